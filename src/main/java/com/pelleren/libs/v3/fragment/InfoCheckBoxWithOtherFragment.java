/*
 * Shows one survey page as checkboxes plus a free-text "other" field, with the question shown as
 * HTML in a WebView or as the plain title. onSetSelectWidget builds the views once: every input
 * but the last becomes a ViewHolder checkbox and the last becomes a ViewHolderEdt text field, each
 * kept in objects at its input position. validate and getDataInfo walk objects in that order to
 * produce a SurveyEnum verdict and a CheckboxWithOtherModel of chosen indexes plus text. Focus
 * changes on the text field post an event on the shared Otto bus, and eventClearWithOther resets
 * every widget when an event's isClear() is true.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.bus.BusProvider;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.event.EventCheckboxWithOtherModel;
import com.pelleren.libs.v2.models.info1.CheckboxWithOtherModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class InfoCheckBoxWithOtherFragment extends BaseViewPagerFragment {
    LinearLayout container;
    LinearLayout llGroup;
    View vLine;
    WebView wvQuestion;
    TextView tvQuestion;

    /**
     * Page model set by onSetSelectWidget; clear, validate and getDataInfo read it and need that
     * call first.
     */
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    /**
     * Holds ViewHolder and ViewHolderEdt objects in input order, so the element type is checked
     * with instanceof before each use.
     */
    private final ArrayList<Object> objects = new ArrayList<>();

    public static InfoCheckBoxWithOtherFragment newInstance() {
        InfoCheckBoxWithOtherFragment fragment = new InfoCheckBoxWithOtherFragment();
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
        this.container = ButterKnife.findById(rootView, R.id.container);
        llGroup = ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntityModel) {
        // isUpdateUI limits the build to the first call, so later page models are ignored and no
        // duplicate widgets are added.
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
        // Only one of the two question views stays visible: the web view when html_question has
        // text, the title otherwise.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();

        // Example: four inputs give checkboxes at positions 0 to 2 and the text field at 3; a
        // single input gives only the text field.
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            if (i != pagesEntity.getInputs().size() - 1) {
                // multi select
                ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_check_box));
                holder.onBind(i, inputsEntity);
                objects.add(holder);
            } else {
                // the last input is the free-text "other" field
                ViewHolderEdt holder = new ViewHolderEdt(ViewUtils.getInflater(mActivity, R.layout.widget_edit_text));
                holder.onBind(i, inputsEntity);
                objects.add(holder);
            }
        }
    }


    private void initWebView() {

        wvQuestion.clearCache(true);

        // Visibility follows the same empty test as initWidget, so the web view shows only when
        // html_question has text.
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        // A fully transparent ARGB color lets the fragment background show behind the HTML.
        wvQuestion.setBackgroundColor(0x00000000);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            wvQuestion.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true consumes every long press, so the WebView does not run its own long-press
        // handling.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        final String htmlData = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Resets each holder by its type: checkboxes are unchecked and the text field is emptied, with
     * input i passed to holder i.
     */
    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                holder.clear(i, inputsEntity);
            } else if (objects.get(i) instanceof ViewHolderEdt) {
                ViewHolderEdt holder = (ViewHolderEdt) objects.get(i);
                holder.clear(i, inputsEntity);
            }
        }
    }

    /**
     * Checkboxes come before the text field because it is last, so the first checked box decides
     * before the text is looked at.
     */
    public SurveyEnum validate() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (holder.cbButton.isChecked()) {
                    // With "true", only the first checked box's position is compared with
                    // getAnswer(). Example: boxes 0 and 2 checked, answer 2, box 0 decides, so the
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
            } else if (objects.get(i) instanceof ViewHolderEdt) {
                ViewHolderEdt holder = (ViewHolderEdt) objects.get(i);
                return ValidateUtils.empty(holder.edtField.getText().toString()) ? SurveyEnum.REQUIRE_ANSWER : SurveyEnum.CORRECT;
            }
        }
        // Reached only when objects has no ViewHolderEdt, which happens when the page has no
        // inputs, because the text field branch always returns.
        return SurveyEnum.REQUIRE_ANSWER;
    }

    /**
     * Gathers getIndex() of the checked inputs together with the other text; other stays "" when
     * the field is empty.
     */
    public CheckboxWithOtherModel getDataInfo() {
        ArrayList<Integer> list = new ArrayList<>();
        String other = "";

        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (holder.cbButton.isChecked()) {
                    // The rendered caption must equal the rendered input caption before the input's
                    // getIndex() is recorded.
                    if (holder.cbButton.getText().toString().equals(Html.fromHtml(pagesEntity.getInputs().get(i).getCaption()).toString())) {
                        list.add(pagesEntity.getInputs().get(i).getIndex());
                    }
                }
            } else if (objects.get(i) instanceof ViewHolderEdt) {
                ViewHolderEdt holder = (ViewHolderEdt) objects.get(i);
                if (!ValidateUtils.empty(holder.edtField.getText().toString())) {
                    // The text is read through ViewUtils.edtToString only after the raw text has
                    // been checked to be non-empty.
                    other = ViewUtils.edtToString(holder.edtField);

                }
            }
        }
        return new CheckboxWithOtherModel(list, other);
    }

    class ViewHolder {
        AppCompatCheckBox cbButton;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            cbButton = ButterKnife.findById(v, R.id.cb_button);
        }

        // when init component
        public void onBind(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            cbButton.setId(position);
            cbButton.setText(Html.fromHtml(inputsEntity.getCaption()));
            cbButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_size_normal));
            cbButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the checkbox is added to llGroup, so the boxes stack in the order they are
            // bound.
            llGroup.addView(cbButton);
        }

        /**
         * Repeats the bind setup without adding the view again, then unchecks the box.
         */
        public void clear(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            cbButton.setId(position);
            cbButton.setText(Html.fromHtml(inputsEntity.getCaption()));
            cbButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_size_normal));
            cbButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cbButton.setChecked(false);
        }
    }

    /**
     * Holds the free-text row: edtField is the input and layoutEditText is the container added to
     * llGroup.
     */
    class ViewHolderEdt {
        EditText edtField;
        LinearLayout layoutEditText;

        ViewHolderEdt(View v) {
            ButterKnife.bind(this, v);
            edtField = ButterKnife.findById(v, R.id.edt_field);
            layoutEditText = ButterKnife.findById(v, R.id.layout_edittext);
        }

        // when init component
        public void onBind(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
            llGroup.addView(layoutEditText);
        }

        // logic of widget
        private void setupWidget(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            edtField.setId(position);
            // The caption is set as a plain hint without Html.fromHtml, unlike the checkbox
            // captions.
            edtField.setHint(inputsEntity.getCaption());
            layoutEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // hasFocus is not checked, so the listener posts an EventCheckboxWithOtherModel built
            // with true both when the field gains focus and when it loses it.
            edtField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v == edtField) {
                        BusProvider.getInstance().post(new EventCheckboxWithOtherModel(true));
                    }
                }
            });
        }

        /**
         * Rebinding installs a new focus listener that replaces the previous one, and the text is
         * then emptied.
         */
        public void clear(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
            edtField.setText("");
        }
    }


    /**
     * Otto calls this for each EventCheckboxWithOtherModel posted on a bus this fragment is
     * registered with; a null event or isClear() false does nothing.
     */
    @Subscribe
    public void eventClearWithOther(EventCheckboxWithOtherModel event) {
        if (event != null) {
            if (event.isClear()) {
                clear();
            }
        }
    }
}
