package com.pelleren.libs.v2.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.SurveyPassModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page asking for apps to be installed: one row per input, the app named by the caption and
 * given by its package name in the input's code. Each row says whether the app is on the device;
 * tapping a missing one opens its store page. The answer is whether all of them are installed.
 */
public class AppInstalledFragment extends SurveyPageFragment {

    private final ArrayList<TextView> rows = new ArrayList<>();

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        for (InputsEntity input : inputs) {
            TextView row = new TextView(getContext());
            row.setOnClickListener(v -> {
                if (!isInstalled(input)) {
                    openStore(input.getCode());
                }
            });
            rows.add(row);
            llAnswers.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagesEntity != null) {
            showRows();
        }
    }

    private void showRows() {
        for (int i = 0; i < rows.size(); i++) {
            InputsEntity input = pagesEntity.getInputs().get(i);
            rows.get(i).setText(getString(isInstalled(input) ? R.string.old_survey_app_installed : R.string.old_survey_app_install, caption(input)));
        }
    }

    private boolean isInstalled(InputsEntity input) {
        if (TextUtils.isEmpty(input.getCode())) {
            return false;
        }
        try {
            requireContext().getPackageManager().getPackageInfo(input.getCode(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public SurveyPassModel getDataInfo() {
        for (InputsEntity input : pagesEntity.getInputs()) {
            if (!isInstalled(input)) {
                return new SurveyPassModel(false);
            }
        }
        return new SurveyPassModel(true);
    }
}
