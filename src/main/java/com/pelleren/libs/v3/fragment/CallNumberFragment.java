/*
 * Shows a single-choice question page; during validate, the checked option also passes its call
 * number to the host when that host is a SurveyActivity. onSetSelectWidget builds the page once.
 * It hides either the plain title or the HTML WebView, then inflates one radio button per input.
 * Each button goes into rdGroup, and its holder goes into objects at the same position as its
 * input. validate and getDataInfo walk objects by that shared position to read the checked button,
 * and clear resets each button from its input.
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

public class CallNumberFragment extends BaseViewPagerFragment {

    public static CallNumberFragment newInstance() {
        CallNumberFragment fragment = new CallNumberFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_question;
    }

    /**
     * Set by the first onSetSelectWidget call; clear, validate and getDataInfo all read it, so
     * that call has to come first.
     */
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = (LinearLayout) ButterKnife.findById(rootView, R.id.container);
        rdGroup = (RadioGroup) ButterKnife.findById(rootView, R.id.rd_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = (WebView) ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = (TextView) ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity) {
        // The inherited isUpdateUI flag keeps the build to one run; a second run would append
        // another full set of buttons to rdGroup and objects.
        if(!isUpdateUI){
            this.pagesEntity = pagesEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // Only one question view stays visible: with empty HTML the WebView is hidden and the
        // title shows, otherwise the title is hidden.
        if(ValidateUtils.empty(pagesEntity.getHtml_question())){
            ViewUtils.gone(wvQuestion);
        }else{
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();
        // Position i becomes both the button's view id and its index in objects, so both line up
        // with getInputs(); for three inputs, objects holds holders 0, 1 and 2.
        for (int i = 0; i < pagesEntity.getInputs().size(); i++){
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_radio_button));
            holder.onBind(i, inputsEntity);
            objects.add(holder);
        }
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        wvQuestion.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true marks every long press as handled, so the WebView's own long-press
        // handling does not run.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        String data = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    LinearLayout container;
    RadioGroup rdGroup;
    android.view.View vLine;
    android.widget.TextView tvQuestion;
    WebView wvQuestion;

    /**
     * Holds one ViewHolder per input, in input order; it is typed as Object, so each reader checks
     * instanceof before casting.
     */
    private final ArrayList<Object> objects = new ArrayList<>();

    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                viewHolder.clear(i, inputsEntity);
            }
        }
    }

    public SurveyEnum validate() {
        // Scans for the checked button; a RadioGroup lets at most one be checked, so the first
        // match decides the result.
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                if (viewHolder.rdButton.isChecked()) {
                    // The call number is passed on before grading, so it is set even when the
                    // answer turns out INCORRECT.
                    if (mActivity instanceof SurveyActivity) {
                        ((SurveyActivity) mActivity).setCallNumber(pagesEntity.getInputs().get(i).getCall_number());
                    }
                    // With force_correct_answer "true" (any case), the position must equal
                    // getAnswer(): checking position 1 with answer 1 gives CORRECT, with answer 2
                    // INCORRECT. With "false", any choice is CORRECT. Any other value lets the
                    // loop go on, which ends in REQUIRE_ANSWER.
                    if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("true")) {
                        return i == pagesEntity.getAnswer() ? SurveyEnum.CORRECT : SurveyEnum.INCORRECT;
                    } else if (pagesEntity.getForce_correct_answer().equalsIgnoreCase("false")) {
                        return SurveyEnum.CORRECT;
                    }
                }
            }
        }
        // Reached when no button is checked, or when the flag on the checked input is neither
        // "true" nor "false".
        return SurveyEnum.REQUIRE_ANSWER;
    }

    /**
     * Returns the input's own getIndex(), not its position. The match needs the button's shown
     * text to equal the caption as rendered from HTML. With no match, the index stays 0.
     */
    public AnswerModel getDataInfo() {
        int index = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                // Example: if the checked button at position 2 shows the rendered caption of input
                // 2, and that input's getIndex() is 7, the result is AnswerModel(7).
                if (viewHolder.rdButton.isChecked() && viewHolder.rdButton.getText().toString().equals(Html.fromHtml(pagesEntity.getInputs().get(i).getCaption()).toString())) {
                    index = pagesEntity.getInputs().get(i).getIndex();
                }
            }
        }
        return new AnswerModel(index);
    }


    class ViewHolder {
        RadioButton rdButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rdButton = (RadioButton) ButterKnife.findById(view, R.id.rd_button);
        }

        public void onBind(int i, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            setupWidget(i, inputsEntity);
            rdGroup.addView(rdButton);
        }

        public void setupWidget(int i, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            rdButton.setId(i);
            // The caption is rendered from HTML here, and getDataInfo renders it the same way to
            // compare against the shown text.
            rdButton.setText(Html.fromHtml(inputsEntity.getCaption()));
            rdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.text_size_normal));
            rdButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both the button and the whole group are unchecked, so binding or clearing any holder
            // leaves no choice selected on the page.
            rdButton.setChecked(false);
            rdGroup.clearCheck();
        }

        public void clear(int i, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Clearing reruns setupWidget without adding the button to rdGroup again; only onBind
            // does that.
            setupWidget(i, inputsEntity);
        }
    }

}
