/*
 * Shows one single-choice survey page: the page title or an HTML question in a WebView, plus one
 * radio button per input, all inside a single RadioGroup. The host calls onSetSelectWidget, which
 * stores the page and builds the views only on its first call. validate, clear and getDataInfo
 * then walk the stored ViewHolders and rely on holder i matching input i. validate also tells a
 * SurveyActivity host, through setRepeat, whether the chosen input matches the page answer.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.AnswerModel;
import com.pelleren.libs.v3.activity.SurveyActivity;

import java.util.ArrayList;

public class RepeatSurveyFragment extends BaseViewPagerFragment {
    LinearLayout container;
    View vLine;
    WebView wvQuestion;
    RadioGroup rdGroup;
    TextView tvQuestion;
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    /**
     * Holds one ViewHolder per input, in input order, so position i here and getInputs().get(i)
     * describe the same choice; entries are only added, by setupWidget.
     */
    private final ArrayList<Object> objects = new ArrayList<>();
    /**
     * Wraps one inflated radio button that is placed in the shared rdGroup, so the group, not the
     * holder, keeps at most one button checked.
     */
    class ViewHolder {
        RadioButton rdButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rdButton = ButterKnife.findById(view, R.id.rd_button);
        }

        public void onBind(int position,final SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
            rdGroup.addView(rdButton);
        }

        public void setupWidget(int position,final SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // The view id is the input position, 0 to n-1, which RadioGroup uses to track the
            // checked button; clear reassigns the same values.
            rdButton.setId(position);
            rdButton.setText(Html.fromHtml(inputsEntity.getCaption()));
            // The integer resource is read as a size in sp.
            rdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_size_normal));
            rdButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rdButton.setChecked(false);
            // Runs once per button during setup, so the group is cleared n times; what matters is
            // that nothing is left checked.
            rdGroup.clearCheck();
        }

        /**
         * Reruns setupWidget without adding the button again, since it already has rdGroup as
         * parent and a second addView would throw.
         */
        public void clear(int position,final SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(position, inputsEntity);
        }
    }

    public static RepeatSurveyFragment newInstance() {
        RepeatSurveyFragment fragment = new RepeatSurveyFragment();
        Bundle bundle = new Bundle();
        // Arguments are empty; the page data arrives later through onSetSelectWidget.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_question;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The this. prefix is needed because the unused parameter named container hides the field.
        this.container = ButterKnife.findById(rootView, R.id.container);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = ButterKnife.findById(rootView, R.id.tv_question);
        rdGroup = ButterKnife.findById(rootView, R.id.rd_group);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity dataWidgetsEntity) {
        // isUpdateUI keeps the widgets from being built twice; a later call with another page is
        // ignored and the first page stays in use.
        if (!isUpdateUI) {
            this.pagesEntity = dataWidgetsEntity;
            setupWidget();
            // Must follow setupWidget: initWebView forces the WebView visible, and only this step
            // hides it again when html_question is empty.
            initWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // Example: an empty html_question hides the WebView and leaves the title; a non-empty one
        // hides the title instead.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        // init html_question webview
        initWebView();
        // init answers
        for (int i = 0 ; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            // Each input gets a freshly inflated button, which onBind adds to rdGroup, so
            // on-screen order follows getInputs().
            ViewHolder viewHolder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_radio_button));
            viewHolder.onBind(i, inputsEntity);
            objects.add(viewHolder);
        }
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        // Made visible whatever the content; initWidget decides afterwards which of the WebView
        // and the title stays.
        wvQuestion.setVisibility(View.VISIBLE);
        // Fully transparent, so the fragment background shows behind the HTML.
        wvQuestion.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            // render the question with software layer
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        // The question HTML is wrapped in a full-width div before loading.
        String summary = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        // Both the base URL and the history URL are empty; the content is read from the string as
        // UTF-8 HTML.
        wvQuestion.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * The first checked button decides the result. With force_correct_answer "true", the result is
     * CORRECT only when the chosen input's index equals getAnswer(). With "false", any choice is
     * CORRECT. Any other value keeps scanning and ends in REQUIRE_ANSWER, the same result as
     * having nothing checked.
     */
    public SurveyEnum validate() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                if (viewHolder.rdButton.isChecked()) {
                    // The repeat flag is set only for a SurveyActivity host and regardless of
                    // force_correct_answer. Example: answer 2 with chosen index 2 gives
                    // setRepeat(true), even when the result comes from the "false" branch.
                    if (mActivity instanceof SurveyActivity) {
                        if (pagesEntity.getAnswer() == ((SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity
                                .getInputs().get(i)).getIndex()) {
                            ((SurveyActivity) mActivity).setRepeat(true);
                        } else {
                            ((SurveyActivity) mActivity).setRepeat(false);
                        }
                    }
                    // Check if selected answer == actual answer
                    if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("true")) {
                        return ((SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i)).getIndex()
                                == pagesEntity.getAnswer() ? SurveyEnum.CORRECT : SurveyEnum.INCORRECT;
                    } else if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("false")) {
                        return SurveyEnum.CORRECT;
                    }
                }
            }
        }
        return SurveyEnum.REQUIRE_ANSWER;
    }

    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            // Read before the type check; this relies on objects and getInputs() sharing sizes and
            // indices, with one holder per input.
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                viewHolder.clear(i, inputsEntity);
            }
        }
    }

    /**
     * Returns the getIndex() of the checked input, but only when the button's displayed text
     * equals the rendered caption. If nothing matches, the result is AnswerModel(0). Example: the
     * second button checked, with index 7, gives AnswerModel(7).
     */
    public AnswerModel getDataInfo() {
        int anwsers = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                        = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
                // The caption is rendered the same way setupWidget set it, so the text of the
                // button built from this input compares equal.
                if (viewHolder.rdButton.isChecked() &&
                        viewHolder.rdButton.getText().toString().equals(Html.fromHtml(inputsEntity.getCaption()).toString())) {
                    anwsers = inputsEntity.getIndex();
                }
            }
        }
        return new AnswerModel(anwsers);
    }
}
