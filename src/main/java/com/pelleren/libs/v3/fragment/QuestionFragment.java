package com.pelleren.libs.v3.fragment;

import android.os.Bundle;

import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerModel;

import java.util.List;

/**
 * A quiz question: one radio button per input; with force_correct_answer "true" only the page's
 * answer lets the survey go on, and a wrong one counts as a wrong round.
 */
public class QuestionFragment extends SurveyPageFragment {

    public static QuestionFragment newInstance() {
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        addRadioGroup(inputs);
    }

    public SurveyEnum validate() {
        return validateChoice();
    }

    public AnswerModel getDataInfo() {
        return choiceAnswer();
    }
}
