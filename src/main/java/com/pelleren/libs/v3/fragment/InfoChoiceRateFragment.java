/*
 * Uses a whole-step RatingBar as the choice. A rating of n stars sets checked to n-1, so three
 * stars on a five-input page picks the third input, and that input's caption shows below the bar.
 * Zero stars gives -1 and an empty caption.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerModel;

import java.util.List;

/**
 * A rating page: one star per input, lowest first; the chosen star's input is the answer and its
 * caption shows under the stars.
 */
public class InfoChoiceRateFragment extends SurveyPageFragment {

    private RatingBar ratingBar;

    public static InfoChoiceRateFragment newInstance() {
        InfoChoiceRateFragment fragment = new InfoChoiceRateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(inputs.size());
        ratingBar.setStepSize(1f);
        TextView tvRate = new TextView(getContext());
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Math.round turns the float rating into a whole star count before the shift to a
            // zero-based index.
            checked = Math.round(rating) - 1;
            tvRate.setText(checked == -1 ? "" : caption(inputs.get(checked)));
        });
        llAnswers.addView(ratingBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llAnswers.addView(tvRate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void clear() {
        if (ratingBar != null) {
            ratingBar.setRating(0f);
        }
        // setRating(0f) already sets checked to -1 through the listener. It is set here as well
        // for when the bar has not been built yet.
        checked = -1;
    }

    public AnswerModel getDataInfo() {
        return choiceAnswer();
    }
}
