/*
 * Lets the user pick one gallery picture per input and keeps the choices in step with the rows
 * that asked for them. addAnswers fills two parallel lists, previews and images, with one entry
 * per input at the input's position. A row tap records that position in pending before the picker
 * opens, and onActivityResult uses it to store the picture and show its preview. clear and
 * getDataInfo walk those same lists, so they only hold entries once addAnswers has run.
 */
package com.pelleren.libs.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.CaptureImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of pictures taken from the device's gallery: one row per input (its caption), tapping it
 * opens the picker and the chosen picture shows under it. The answer is the chosen pictures'
 * addresses in input order, "" for a row without one.
 */
public class BrowseImageFragment extends SurveyPageFragment {

    /**
     * Matched in onActivityResult, so results of other requests made by this fragment are ignored.
     */
    private static final int REQUEST_BROWSE = 9904;

    /**
     * Index i of previews and of images always belongs to input i; an image stays null until a
     * picture is chosen for it.
     */
    private final ArrayList<ImageView> previews = new ArrayList<>();
    private final ArrayList<Uri> images = new ArrayList<>();
    /**
     * Position of the row whose picker is open, or -1; it is reset only after a picture is stored,
     * so a cancelled pick leaves it until the next tap overwrites it.
     */
    private int pending = -1;

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.old_survey_choice_image_height);
        for (int i = 0; i < inputs.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(caption(inputs.get(i)));
            // A final copy of i is needed because the click lambda runs later and may only capture
            // effectively final values.
            final int position = i;
            row.setOnClickListener(v -> {
                pending = position;
                // Started from the fragment rather than its activity, so the result comes back to
                // this fragment's onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_BROWSE);
            });
            ImageView preview = new ImageView(getContext());
            preview.setVisibility(View.GONE);
            previews.add(preview);
            // The null placeholder keeps images the same length as previews, so set(pending, ...)
            // always has a slot.
            images.add(null);
            llAnswers.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each preview goes directly under its row, so llAnswers holds two views per input,
            // all previews at the same fixed height.
            llAnswers.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a result with no pending row leaves every row
        // unchanged.
        if (requestCode == REQUEST_BROWSE && resultCode == Activity.RESULT_OK && pending != -1 && data != null && data.getData() != null) {
            images.set(pending, data.getData());
            previews.get(pending).setVisibility(View.VISIBLE);
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(data.getData()).into(previews.get(pending));
            pending = -1;
        }
    }

    @Override
    public void clear() {
        // This does not call the base clear, since this page never builds a radio group; only the
        // pictures and previews are emptied.
        for (int i = 0; i < images.size(); i++) {
            images.set(i, null);
            previews.get(i).setVisibility(View.GONE);
        }
    }

    public CaptureImageModel getDataInfo() {
        ArrayList<String> addresses = new ArrayList<>();
        // For three inputs where only the second has a picture, this gives ["", <that picture's
        // address>, ""].
        for (Uri image : images) {
            addresses.add(image == null ? "" : image.toString());
        }
        return new CaptureImageModel(addresses);
    }
}
