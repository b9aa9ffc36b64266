package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerChoiceInputModel;

import java.util.List;

/**
 * A single-choice page whose last input is a free-text "other" answer instead of a radio button:
 * typing there drops the chosen button, and choosing a button empties the text.
 */
public class InfoChoiceWithOtherFragment extends SurveyPageFragment {

    private EditText edtOther;

    public static InfoChoiceWithOtherFragment newInstance() {
        InfoChoiceWithOtherFragment fragment = new InfoChoiceWithOtherFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        int last = inputs.size() - 1;
        addRadioGroup(inputs.subList(0, Math.max(last, 0)));
        rdGroup.setOnCheckedChangeListener((group, checkedId) -> {
            checked = group.indexOfChild(group.findViewById(checkedId));
            if (checked != -1 && edtOther != null) {
                edtOther.setText("");
            }
        });
        if (last >= 0) {
            edtOther = new EditText(getContext());
            edtOther.setHint(caption(inputs.get(last)));
            edtOther.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    rdGroup.clearCheck();
                }
            });
            llAnswers.addView(edtOther, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private String other() {
        return edtOther == null ? "" : edtOther.getText().toString().trim();
    }

    @Override
    public void clear() {
        super.clear();
        if (edtOther != null) {
            edtOther.setText("");
        }
    }

    /**
     * A chosen button is checked as on the other choice pages; otherwise the "other" text is the
     * answer and must not be empty.
     */
    public SurveyEnum validate() {
        if (checked != -1) {
            return validateChoice();
        }
        return other().isEmpty() ? SurveyEnum.REQUIRE_ANSWER : SurveyEnum.CORRECT;
    }

    /**
     * The chosen input's index (the "other" input's when only text is given, 0 for no answer) with
     * the "other" text.
     */
    public AnswerChoiceInputModel getDataInfo() {
        List<InputsEntity> inputs = pagesEntity.getInputs();
        int answer = 0;
        if (checked != -1) {
            answer = inputs.get(checked).getIndex();
        } else if (!other().isEmpty()) {
            answer = inputs.get(inputs.size() - 1).getIndex();
        }
        return new AnswerChoiceInputModel(answer, other());
    }
}
