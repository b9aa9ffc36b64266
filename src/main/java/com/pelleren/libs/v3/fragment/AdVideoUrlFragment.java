package com.pelleren.libs.v3.fragment;

import com.pelleren.libs.v2.models.SurveyExtraModel;

/**
 * A streamed video ad page: plays the ad item's own URL (src), and like AdVideoFragment lets the
 * survey go on once the video has played to its end.
 */
public class AdVideoUrlFragment extends AdVideoFragment {

    public static AdVideoUrlFragment newInstance(SurveyExtraModel.AdEntity.ItemsEntity item) {
        AdVideoUrlFragment fragment = new AdVideoUrlFragment();
        fragment.setArguments(arguments(item, null));
        return fragment;
    }
}
