/*
 * The ad item travels to the fragment as Gson JSON in its arguments. It is rebuilt from that
 * bundle each time the layout is created, including after the system recreates the fragment. The
 * shared ad layout holds both a picture and a video. This page hides the video and has Glide fill
 * the picture from src.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;

/**
 * A photo ad page before the survey's questions: the ad item's picture (src) with its caption.
 */
public class AdPhotoFragment extends BaseFragment {

    private static final String ARG_ITEM = "ad_item";

    public static AdPhotoFragment newInstance(SurveyExtraModel.AdEntity.ItemsEntity item) {
        AdPhotoFragment fragment = new AdPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, new Gson().toJson(item));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.old_survey_ad;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurveyExtraModel.AdEntity.ItemsEntity item = new Gson().fromJson(getArguments().getString(ARG_ITEM), SurveyExtraModel.AdEntity.ItemsEntity.class);
        ImageView image = rootView.findViewById(R.id.survey_ad_image);
        // AdVideoFragment uses the same layout but hides the picture instead.
        rootView.findViewById(R.id.survey_ad_video).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.survey_ad_caption)).setText(item.getCaption());
        // Glide is bound to this fragment, so the load is dropped if the fragment goes away first.
        Glide.with(this).load(item.getSrc()).into(image);
    }
}
