/*
 * Shows one survey page that collects GPS coordinates: a question shown as plain text or as HTML,
 * plus one tappable row per page input whose text holds a "lat,lng" reading. onSetSelectWidget
 * builds the views once, creating a ViewHolder for each input and storing it in objects in input
 * order. clear, validate and getDataInfo later walk that list, and clear and validate pair each
 * holder with the input at the same index. Readings come from the gpsTracker field, which
 * createLayout creates and which permission grants, row taps and activity results replace with a
 * new tracker.
 */
package com.pelleren.libs.v3.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.sdk.utils.GPSTracker;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.LocationGPS;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.LatLngModel;

import java.util.ArrayList;

public class GPSFragment extends BaseViewPagerFragment {

    LinearLayout container;
    LinearLayout llGroup;
    TextView tvQuestion;
    WebView wvQuestion;
    View vLine;

    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    /**
     * Holds one ViewHolder per input, in the same order as pagesEntity.getInputs(); clear and
     * validate depend on that index match to pick each holder's input.
     */
    private final ArrayList<Object> objects = new ArrayList<>();

    public static GPSFragment newInstance() {
        GPSFragment fragment = new GPSFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_info_input;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The "this." prefix is required because the container parameter shadows the field of the
        // same name.
        this.container = ButterKnife.findById(rootView, R.id.container);
        llGroup = ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = ButterKnife.findById(rootView, R.id.tv_question);
        // First tracker; each row's delayed first fill in onBind reads it before anything replaces
        // it.
        gpsTracker = new GPSTracker(mActivity);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity) {
        // Views are built only on the first call; later calls leave the page untouched, so rows
        // are not appended to llGroup and objects a second time.
        if (!isUpdateUI) {
            this.pagesEntity = pagesEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {

        // Exactly one question view stays visible: the WebView when HTML is present, otherwise the
        // plain-text title.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_text_view_gps));
            holder.onBind(i, inputsEntity);
            objects.add(holder);
        }
    }

    /**
     * WebView
     */
    private void initWebView() {
        wvQuestion.clearCache(true);
        // Repeats initWidget's visibility choice, so an empty HTML question keeps the WebView
        // hidden even though content is still loaded into it.
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        wvQuestion.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 11) {
            // The SDK check only gates the call on very old platforms; every newer one renders
            // this WebView in software.
            wvQuestion.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();

        // Wraps the question HTML in a full-width div and loads it with an empty base URL.
        String html = "<div style='width:" + "100%;" + "'>"
                + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Clear
     */
    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            // Takes the input at the same index as the holder, which assumes objects was filled in
            // input order by setupWidget.
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ViewHolder holder = (ViewHolder) objects.get(i);
            holder.clear(inputsEntity);
        }
    }

    /**
     * Validation
     */
    public SurveyEnum validate() {
        // Starts as CORRECT, so a page with no rows passes; the loop returns the first non-CORRECT
        // result and skips the remaining rows.
        SurveyEnum se = SurveyEnum.CORRECT;
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ViewHolder holder = (ViewHolder) objects.get(i);
            se = holder.validate(inputsEntity);
            if (se != SurveyEnum.CORRECT) break;
        }
        return se;
    }


    /**
     * Data
     */
    public LatLngModel getDataInfo() {
        // Both stay 0 when every row is empty. A row reading "10.5,106.7" splits into two parts,
        // giving lat 10.5 and lng 106.7. Text without a comma sets only lat, and a later non-empty
        // row overwrites an earlier one. Non-numeric parts make Double.parseDouble throw
        // NumberFormatException.
        double lat = 0;
        double lng = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (!ValidateUtils.empty(holder.tvGps.getText().toString())) {
                    String[] latLng = holder.tvGps.getText().toString().split(",");
                    for (int j = 0; j < latLng.length; j++) {
                        switch (j) {
                            case 0:
                                lat = Double.parseDouble(latLng[0]);
                                break;
                            case 1:
                                lng = Double.parseDouble(latLng[1]);
                                break;
                        }
                    }
                }
            }
        }
        return new LatLngModel(lat, lng);
    }

    class ViewHolder {
        TextView tvGps;
        LinearLayout layoutGps;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvGps = ButterKnife.findById(view, R.id.tv_gps);
            layoutGps = ButterKnife.findById(view, R.id.layout_gps);
        }

        @SuppressLint("SetTextI18n")
        public void onBind(int i, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Gives each row's text view its index as its view id, so the rows get ids 0, 1, 2 and
            // so on.
            tvGps.setId(i);
            tvGps.setHint(inputsEntity.getCaption());
            // After 2 s the row is filled from the current tracker, then a permission request runs
            // and, if granted, overwrites it with a reading from a freshly created tracker.
            new Handler().postDelayed(() -> {
                tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                getGPS(latLng -> tvGps.setText(latLng));
            }, 2000);
            // Tapping the row asks for permission again; on grant the callback ignores the string
            // it is handed and writes a reading from yet another new tracker, then calls the
            // LocationGPS helpers.
            layoutGps.setOnClickListener(v -> getGPS(latLng -> {
                gpsTracker = new GPSTracker(mActivity);
                tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                LocationGPS.EnableGPSIfPossible(mActivity);
                LocationGPS.isEnabledGPS(mActivity);
            }));
            // Only the row's layoutGps view is added to the page group, not the whole inflated
            // view.
            llGroup.addView(layoutGps);
        }

        final void getGPS(OnGpsTracker onGpsTracker) {
            new RxPermissionUtils.Builder()
                    .with(mActivity)
                    .denyPermission(R.string.txt_permission_deny)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new AddOnPermissions() {
                        @Override
                        public void isGranted(boolean granted) {
                            super.isGranted(granted);
                            // Only a granted permission produces a reading; on denial the callback
                            // is never invoked and a toast is shown instead.
                            if (granted) {
                                gpsTracker = new GPSTracker(mActivity);
                                onGpsTracker.granted(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                            } else {
                                Logg.toast(mActivity, "Permission denied can't enable");
                            }
                        }
                    })
                    .build();
        }

        public SurveyEnum validate(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Optional inputs are always CORRECT, even when empty; required ones fail on empty
            // text or on text shorter than the length limit below.
            if (inputsEntity.isRequired()) {
                if (ValidateUtils.empty(tvGps.getText().toString())) {
                    return SurveyEnum.REQUIRE_ANSWER;
                } else if (ValidateUtils.validateLessLength(tvGps.getText().toString(), 8)) {
                    // a "lat,lng" value shorter than this counts as unanswered
                    return SurveyEnum.REQUIRE_ANSWER;
                }
            }
            return SurveyEnum.CORRECT;
        }

        public void clear(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Restores the caption hint and empties the text, so a later validate of a required
            // input returns REQUIRE_ANSWER.
            tvGps.setHint(inputsEntity.getCaption());
            tvGps.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9901 triggers a refresh: after 2 s a new tracker is created, and its
        // single reading is written into every row, replacing earlier values.
        if (requestCode == 9901) {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    gpsTracker = new GPSTracker(mActivity);
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i) instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) objects.get(i);
                            holder.tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Receives the formatted "lat,lng" string that getGPS builds once the location permission is
     * granted.
     */
    interface OnGpsTracker {
        void granted(String latLng);
    }

}
