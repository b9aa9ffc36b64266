/*
 * Keeps the ad item and the optional video address in the fragment's arguments, so both survive
 * recreation, and sets up the VideoView in createLayout. Playback starts on each resume until the
 * video has finished once, and pauses on each pause. The completion listener sets watched, and
 * validate returns CORRECT when it is set, otherwise AD_VIDEO.
 */
package com.pelleren.libs.v3.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;

/**
 * A video ad page before the survey's questions. It plays the video at videoUri (the copy the caller
 * fetched) or, without one, the ad item's src, while the page is shown; the survey goes on only once
 * the video has played to its end.
 */
public class AdVideoFragment extends BaseFragment {

    private static final String ARG_ITEM = "ad_item";
    private static final String ARG_VIDEO_URI = "video_uri";

    private VideoView videoView;
    /**
     * Only the completion listener sets this, and nothing resets it, so a finished video is not
     * started again on resume. It is instance state, not an argument, so a recreated fragment
     * starts as unwatched.
     */
    private boolean watched = false;

    public static AdVideoFragment newInstance(SurveyExtraModel.AdEntity.ItemsEntity item, String videoUri) {
        AdVideoFragment fragment = new AdVideoFragment();
        fragment.setArguments(arguments(item, videoUri));
        return fragment;
    }

    /**
     * Package-level, so AdVideoUrlFragment can build the same bundle with a null address.
     */
    static Bundle arguments(SurveyExtraModel.AdEntity.ItemsEntity item, String videoUri) {
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, new Gson().toJson(item));
        args.putString(ARG_VIDEO_URI, videoUri);
        return args;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.old_survey_ad;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurveyExtraModel.AdEntity.ItemsEntity item = new Gson().fromJson(getArguments().getString(ARG_ITEM), SurveyExtraModel.AdEntity.ItemsEntity.class);
        String videoUri = getArguments().getString(ARG_VIDEO_URI);
        rootView.findViewById(R.id.survey_ad_image).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.survey_ad_caption)).setText(item.getCaption());
        videoView = rootView.findViewById(R.id.survey_ad_video);
        videoView.setOnCompletionListener(mp -> watched = true);
        // A null or empty videoUri falls back to src, so newInstance(item, null) plays the item's
        // own address.
        videoView.setVideoURI(Uri.parse(TextUtils.isEmpty(videoUri) ? item.getSrc() : videoUri));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && !watched) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public SurveyEnum validate() {
        return watched ? SurveyEnum.CORRECT : SurveyEnum.AD_VIDEO;
    }
}
