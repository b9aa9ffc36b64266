package com.pelleren.libs.v2.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerModel;

import java.util.List;

/**
 * A question page whose answer views are made in code: the question on top (its HTML when the page
 * has some, else its title, as the other pages show it) and below it what addAnswers puts in
 * llAnswers for the page's inputs, built once like the other pages. For the single-choice pages,
 * checked is the position of the chosen input (-1 for none).
 */
public abstract class SurveyPageFragment extends BaseViewPagerFragment {

    protected PagesEntity pagesEntity;
    protected LinearLayout llAnswers;
    protected RadioGroup rdGroup;
    protected int checked = -1;
    private TextView tvQuestion;
    private WebView wvQuestion;

    @Override
    protected int getLayoutResource() {
        return R.layout.old_survey_page;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tvQuestion = rootView.findViewById(R.id.survey_question);
        wvQuestion = rootView.findViewById(R.id.survey_question_html);
        llAnswers = rootView.findViewById(R.id.survey_answers);
    }

    @Override
    public void onSetSelectWidget(PagesEntity pagesEntity) {
        if (!isUpdateUI) {
            this.pagesEntity = pagesEntity;
            showQuestion();
            addAnswers(pagesEntity.getInputs());
        }
        isUpdateUI = true;
    }

    /**
     * Adds the answer views for the page's inputs to llAnswers, in input order.
     */
    protected abstract void addAnswers(List<InputsEntity> inputs);

    /**
     * Unchecks the choice; pages with other answer views reset those too.
     */
    public void clear() {
        if (rdGroup != null) {
            rdGroup.clearCheck();
        }
        checked = -1;
    }

    private void showQuestion() {
        tvQuestion.setText(pagesEntity.getTitle());
        if (TextUtils.isEmpty(pagesEntity.getHtml_question())) {
            wvQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setVisibility(View.GONE);
            wvQuestion.setBackgroundColor(Color.TRANSPARENT);
            wvQuestion.setOnLongClickListener(v -> true);
            wvQuestion.getSettings().setJavaScriptEnabled(true);
            wvQuestion.loadDataWithBaseURL("", "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>", "text/html", "UTF-8", "");
        }
    }

    /**
     * An input's caption, which may hold HTML.
     */
    protected CharSequence caption(InputsEntity input) {
        return input.getCaption() == null ? "" : Html.fromHtml(input.getCaption());
    }

    /**
     * Adds rdGroup to llAnswers with one radio button per input; checking one sets checked to its
     * position.
     */
    protected void addRadioGroup(List<InputsEntity> inputs) {
        rdGroup = new RadioGroup(getContext());
        for (InputsEntity input : inputs) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(caption(input));
            rdGroup.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        rdGroup.setOnCheckedChangeListener((group, checkedId) -> checked = group.indexOfChild(group.findViewById(checkedId)));
        llAnswers.addView(rdGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The check of a single-choice page: a choice is needed; with force_correct_answer "true" it
     * must be the page's answer (by position, as the other pages compare), otherwise any passes.
     */
    protected SurveyEnum validateChoice() {
        if (checked == -1) {
            return SurveyEnum.REQUIRE_ANSWER;
        }
        if ("true".equalsIgnoreCase(pagesEntity.getForce_correct_answer())) {
            return checked == pagesEntity.getAnswer() ? SurveyEnum.CORRECT : SurveyEnum.INCORRECT;
        }
        return SurveyEnum.CORRECT;
    }

    /**
     * The chosen input's index, or 0 when none is chosen (as the other pages give).
     */
    protected AnswerModel choiceAnswer() {
        return new AnswerModel(checked == -1 ? 0 : pagesEntity.getInputs().get(checked).getIndex());
    }
}
