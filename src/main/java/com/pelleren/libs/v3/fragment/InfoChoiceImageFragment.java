/*
 * Builds one vertical tile per input inside llAnswers: a Glide-loaded picture of fixed height
 * above the input's caption. Tiles are stored in input order, so a tile's list position equals its
 * input index. A tap calls select, which stores that index in checked, where validateChoice and
 * choiceAnswer read it, and marks only that tile as selected. clear calls select(-1), which leaves
 * no tile marked.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.AnswerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice page of pictures: one tile per input (its image_url above its caption); tapping a
 * tile chooses it and marks it as selected.
 */
public class InfoChoiceImageFragment extends SurveyPageFragment {

    /**
     * Kept in input order, and select relies on a tile's list index matching its input index.
     */
    private final ArrayList<LinearLayout> tiles = new ArrayList<>();

    public static InfoChoiceImageFragment newInstance() {
        InfoChoiceImageFragment fragment = new InfoChoiceImageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        // Read once as pixels, so every picture row gets the same height.
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.old_survey_choice_image_height);
        for (int i = 0; i < inputs.size(); i++) {
            LinearLayout tile = new LinearLayout(getContext());
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setBackgroundResource(R.drawable.old_survey_choice_background);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(inputs.get(i).getImage_url()).into(image);
            TextView tvCaption = new TextView(getContext());
            tvCaption.setText(caption(inputs.get(i)));
            tile.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            tile.addView(tvCaption, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Copied into a final local, because the click lambda cannot capture the changing loop
            // variable.
            final int position = i;
            tile.setOnClickListener(v -> select(position));
            tiles.add(tile);
            llAnswers.addView(tile, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void select(int position) {
        checked = position;
        for (int i = 0; i < tiles.size(); i++) {
            // With position -1 no index matches, so every tile is unselected.
            tiles.get(i).setSelected(i == position);
        }
    }

    @Override
    public void clear() {
        select(-1);
    }

    public SurveyEnum validate() {
        return validateChoice();
    }

    public AnswerModel getDataInfo() {
        return choiceAnswer();
    }
}
