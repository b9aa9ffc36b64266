/*
 * Shows one survey page as a column of checkboxes, one per page input, above a question shown
 * either as HTML in a WebView or as the plain title in a TextView. onSetSelectWidget has to run
 * first: it stores the page and builds the views once, adding one ViewHolder per input to objects
 * in input order. clear, validate, getValueChoice, getValueChoices and getDataInfo then walk
 * objects by position and read the input at the same index, so objects and pagesEntity.getInputs()
 * must stay aligned. The results are a SurveyEnum verdict, page numbers for navigation, and a
 * CheckboxModel of the chosen inputs' indexes.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.ChoiceSetupModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.CheckboxModel;

import java.util.ArrayList;

public class InfoCheckBoxFragment extends BaseViewPagerFragment {

    LinearLayout container;
    LinearLayout llGroup;
    View vLine;
    WebView wvQuestion;
    TextView tvQuestion;

    /**
     * Page model set by onSetSelectWidget; every later method reads it, so each needs that call to
     * have happened first.
     */
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    /**
     * Holds one ViewHolder per input, at the same position as its input; it is filled once in
     * setupWidget and never emptied.
     */
    private final ArrayList<Object> objects = new ArrayList<>();
    /**
     * Last list built by getValueChoice or getValueChoices; each call replaces it with a new list.
     */
    private ArrayList<Integer> pages;

    /**
     * The arguments bundle is empty; the page data arrives later through onSetSelectWidget.
     */
    public static InfoCheckBoxFragment newInstance() {
        InfoCheckBoxFragment fragment = new InfoCheckBoxFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_checkbox;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The this. prefix is needed because the parameter named container shadows the field.
        this.container = ButterKnife.findById(rootView, R.id.container);
        llGroup = ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntityModel) {
        // isUpdateUI limits the build to the first call, so later calls with another page model
        // leave pagesEntity and the views unchanged and add no duplicate boxes.
        if (!isUpdateUI) {
            pagesEntity = pagesEntityModel;

            // show either the HTML question or the plain title
            initWidget();

            // input components
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // An empty HTML question hides the web view and leaves the title; any other value hides
        // the title, so only one of the two shows.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        // The title is set even when initWidget has hidden it, since that method only chooses
        // which view is visible.
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();

        // Position i becomes both the box's view id and its slot in objects, which later lookups
        // use to find input i.
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            // multi select
            ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_check_box));
            holder.onBind(i, inputsEntity);
            objects.add(holder);
        }
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        // Visibility is set again from the same empty test as initWidget, so the web view shows
        // only when html_question has text.
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        // A fully transparent ARGB color lets the fragment background show behind the HTML.
        wvQuestion.setBackgroundColor(0x00000000);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            wvQuestion.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true consumes every long press, so the WebView does not run its own long-press
        // handling such as text selection.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        // The question HTML is wrapped in a width:100% div so it fills the view width, matching
        // the SINGLE_COLUMN layout set below.
        final String htmlData = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    /**
     * Resets every box to unchecked with its caption reapplied, passing input i to box i; it reads
     * pagesEntity, so onSetSelectWidget must have run.
     */
    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                holder.clear(i, inputsEntity);
            }

        }
    }

    /**
     * Boxes are visited in input order and the first checked one decides the result.
     */
    public SurveyEnum validate() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (holder.cbButton.isChecked()) {
                    // With "true", only that first checked box's position is compared with
                    // getAnswer(). Example: boxes 1 and 3 checked, answer 3, box 1 decides, so the
                    // result is INCORRECT.
                    if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("true")) {
                        if (i == pagesEntity.getAnswer()) {
                            return SurveyEnum.CORRECT;
                        } else {
                            return SurveyEnum.INCORRECT;
                        }
                    } else if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("false")) {
                        return SurveyEnum.CORRECT;
                    }
                }
            }
        }
        // Reached when no box is checked, or when no checked box met a known force_correct_answer
        // value.
        return SurveyEnum.REQUIRE_ANSWER;
    }

    /**
     * Adds a page for each checked box whose direct_choice is not null: that number, or nextPage
     * when it is empty. Example: checked choices "4" and "", nextPage "2", gives [4, 2]. Both
     * strings go through Integer.parseInt, so non-numeric text throws NumberFormatException.
     */
    public ArrayList<Integer> getValueChoice(String nextPage) {
        pages = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (holder.cbButton.isChecked()) {
                    if (pagesEntity.getInputs().get(i).getDirect_choice() != null) {
                        pages.add(Integer.parseInt(ValidateUtils.empty(pagesEntity.getInputs().get(i).getDirect_choice()) ? nextPage : pagesEntity.getInputs().get(i).getDirect_choice()));
                    }
                }
            }
        }

        return pages;
    }

    /**
     * Computes a target page for every box and then splits them: checked boxes go to skipSelect,
     * unchecked ones to skipUnSelect; a null listAds counts as empty.
     */
    public ChoiceSetupModel getValueChoices(String nextPage, int finishPage, ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds) {
        if (listAds == null) {
            listAds = new ArrayList<>();
        }
        pages = new ArrayList<>();
        ArrayList<Integer> skipSelect = new ArrayList<>();
        ArrayList<Integer> skipUnSelect = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                int page = 0;
                // Empty direct_choice gives nextPage, -1 stays -1, and any other value is shifted
                // by listAds.size() - 1. Example: direct_choice 5 with 3 ads gives 7, and with no
                // ads gives 4.
                if (ValidateUtils.empty(pagesEntity.getInputs().get(i).getDirect_choice())) {
                    page = Integer.parseInt(nextPage);
                } else {
                    if (Integer.parseInt(pagesEntity.getInputs().get(i).getDirect_choice()) == -1) {
                        page = -1;
                    } else {
                        int ads = (listAds.size() - 1);
                        page = Integer.parseInt(ValidateUtils.value(pagesEntity.getInputs().get(i).getDirect_choice())) + ads;

                    }
                }

                // Checked boxes with a null direct_choice are left out of skipSelect, while
                // unchecked boxes are always added to skipUnSelect.
                if (holder.cbButton.isChecked()) {
                    if (pagesEntity.getInputs().get(i).getDirect_choice() != null) {
                        skipSelect.add(page);
                    }
                } else {
                    skipUnSelect.add(page);
                }
            }
        }

        return new ChoiceSetupModel.Builder()
                .skipSelect(skipSelect)
                .skipUnSelect(skipUnSelect)
                .build();
    }

    /**
     * Collects getIndex() of each checked input into the CheckboxModel; the list is empty when
     * nothing is checked.
     */
    public CheckboxModel getDataInfo() {
        ArrayList<Integer> list = new ArrayList<>();

        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (holder.cbButton.isChecked()) {
                    // The box text has been through Html.fromHtml, so it is matched against the
                    // rendered caption. The value recorded is the input's
                    // getIndex(), not its position.
                    if (holder.cbButton.getText().toString().equals(Html.fromHtml(pagesEntity.getInputs().get(i).getCaption()).toString())) {
                        list.add(pagesEntity.getInputs().get(i).getIndex());
                    }
                }
            }

        }

        return new CheckboxModel(list);
    }

    /**
     * Wraps one inflated checkbox row; as an inner class it uses the fragment's llGroup and
     * getResources().
     */
    class ViewHolder {
        AppCompatCheckBox cbButton;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            // cbButton is looked up by R.id.cb_button inside the inflated layout after ButterKnife
            // binding.
            cbButton = ButterKnife.findById(v, R.id.cb_button);
        }

        // when init component
        public void onBind(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
            // Only the checkbox itself is added to llGroup, not the inflated root, so boxes stack
            // in the order they are bound.
            llGroup.addView(cbButton);
        }

        // logic of widget
        public void setupWidget(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            cbButton.setId(position);
            cbButton.setText(Html.fromHtml(inputsEntity.getCaption()));
            // The text size is read as an integer resource and applied in sp units.
            cbButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_size_normal));
            cbButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Unchecking here lets clear reuse this method, so a reset matches the first bind.
            cbButton.setChecked(false);
        }

        /**
         * A reset repeats the first setup: caption, size and layout are applied again and the box
         * is unchecked.
         */
        public void clear(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
        }
    }

}
