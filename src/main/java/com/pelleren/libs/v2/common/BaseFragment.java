package com.pelleren.libs.v2.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelleren.sdk.utils.GPSTracker;

import butterknife.ButterKnife;

/**
 * A fragment that inflates getLayoutResource() into rootView, binds its views (ButterKnife) and
 * then lets the subclass build its page in createLayout. mActivity is the host activity; fragment is
 * this page (for the host's back stack), gpsTracker the location a page starts, gson its parser.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    protected Fragment fragment = this;
    protected GPSTracker gpsTracker;
    protected Gson gson = new Gson();

    protected abstract int getLayoutResource();

    protected abstract void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        createLayout(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
