package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.ChoiceSetupModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice page (one radio button per input) whose inputs may send the survey to another
 * page through their direct_choice.
 */
public class InfoChoiceFragment extends SurveyPageFragment {

    public static InfoChoiceFragment newInstance() {
        InfoChoiceFragment fragment = new InfoChoiceFragment();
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

    /**
     * The skip targets, worked out as InfoCheckBoxFragment does: an input's page is nextPage when
     * its direct_choice is empty, -1 for "-1", else its direct_choice plus the ad count minus one.
     * The chosen input's page is in skipSelect (when it has a direct_choice), every other input's in
     * skipUnSelect.
     */
    public ChoiceSetupModel getValueChoices(String nextPage, int finishPage, ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds) {
        int ads = (listAds == null ? 0 : listAds.size()) - 1;
        ArrayList<Integer> skipSelect = new ArrayList<>();
        ArrayList<Integer> skipUnSelect = new ArrayList<>();
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            String directChoice = pagesEntity.getInputs().get(i).getDirect_choice();
            int page;
            if (TextUtils.isEmpty(directChoice)) {
                page = Integer.parseInt(nextPage);
            } else if (Integer.parseInt(directChoice) == -1) {
                page = -1;
            } else {
                page = Integer.parseInt(directChoice) + ads;
            }
            if (i != checked) {
                skipUnSelect.add(page);
            } else if (!TextUtils.isEmpty(directChoice)) {
                skipSelect.add(page);
            }
        }
        return new ChoiceSetupModel.Builder()
                .skipSelect(skipSelect)
                .skipUnSelect(skipUnSelect)
                .build();
    }
}
