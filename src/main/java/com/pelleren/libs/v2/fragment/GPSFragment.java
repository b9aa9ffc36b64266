/*
 * Builds one survey page that shows a question and, for each of the page's inputs, a row whose
 * text holds a "latitude,longitude" string read from a GPS tracker. The first onSetSelectWidget
 * call after createLayout stores the page, hides one of the two question views and inflates one
 * ViewHolder per input into llGroup, keeping them in objects. validate, clear and getDataInfo then
 * walk objects, pairing holder i with input i. Rows are refilled 2 seconds after binding, when the
 * row's get button is tapped, and 2 seconds after an activity result with request code 9901, each
 * time from a fresh instance of the inherited gpsTracker field.
 */
package com.pelleren.libs.v2.fragment;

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
import com.pelleren.libs.utils.LocationGPS;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.LatLngModel;

import java.util.ArrayList;

public class GPSFragment extends BaseViewPagerFragment {
    LinearLayout container;
    LinearLayout llGroup;
    View vLine;
    WebView wvQuestion;
    TextView tvQuestion;
    /**
     * Set only by the first onSetSelectWidget call; clear and validate index its inputs by the
     * holder position, so both lists must keep the same order and length.
     */
    private PagesEntity pagesEntity;
    /**
     * Holds the ViewHolder rows in input order; it is typed Object, so readers cast or check
     * instanceof.
     */
    private final ArrayList<Object> objects = new ArrayList<>();

    /**
     * The Bundle stays empty: page data arrives later through onSetSelectWidget, not through
     * arguments.
     */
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
        // The parameter named container shadows the field, hence the explicit this.
        this.container = (LinearLayout) ButterKnife.findById(rootView, R.id.container);
        llGroup = (LinearLayout) ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = (WebView) ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = (TextView) ButterKnife.findById(rootView, R.id.tv_question);
        // The inherited gpsTracker is replaced with a new instance each time the code below reads
        // a fresh position.
        gpsTracker = new GPSTracker(mActivity);
    }

    @Override
    public void onSetSelectWidget(PagesEntity pagesEntity) {
        // Only the first call builds widgets; later calls, even with a different page, change
        // nothing, so rows are never added to llGroup twice.
        if (!isUpdateUI) {
            this.pagesEntity = pagesEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // Exactly one question view stays visible: no HTML hides the WebView, otherwise the plain
        // title is hidden.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(ValidateUtils.value(pagesEntity.getTitle()));
        initWebView();
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            // Each input gets its own inflated row; onBind attaches it to llGroup.
            ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_text_view_gps));
            holder.onBind(i, inputsEntity);
            objects.add(holder);
        }
    }

    private void initWebView() {
        // Without HTML, the WebView stays hidden as initWidget left it.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            return;
        }
        wvQuestion.clearCache(true);
        wvQuestion.setVisibility(View.VISIBLE);
        wvQuestion.setBackgroundColor(Color.TRANSPARENT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        wvQuestion.loadDataWithBaseURL("", "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>", "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            // Assumes each holder i has a matching input i in the stored page.
            InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ((ViewHolder) objects.get(i)).clear(inputsEntity);
        }
    }

    /**
     * Returns the first holder result that is not CORRECT; with no holders, or when all pass, CORRECT.
     */
    public SurveyEnum validate() {
        // Example: with three inputs where the second is required but empty, the loop stops at i =
        // 1 and returns REQUIRE_ANSWER without checking the third.
        SurveyEnum se = SurveyEnum.CORRECT;
        for (int i = 0; i < objects.size(); i++) {
            InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            se = ((ViewHolder) objects.get(i)).validate(inputsEntity);
            if (se != SurveyEnum.CORRECT) break;
        }
        return se;
    }

    /**
     * One GPS row per page input, bound to the views of a single inflated widget_text_view_gps
     * layout.
     */
    class ViewHolder {
        TextView tvGps;
        LinearLayout layoutGps;
        LinearLayout layoutGpsGet;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvGps = (TextView) ButterKnife.findById(view, R.id.tv_gps);
            layoutGps = (LinearLayout) ButterKnife.findById(view, R.id.layout_gps);
            layoutGpsGet = (LinearLayout) ButterKnife.findById(view, R.id.layout_gps_get);
        }

        public void onBind(int i, InputsEntity inputsEntity) {
            // The text view's id becomes the input index, so rows get ids 0, 1, 2 and so on.
            tvGps.setId(i);
            tvGps.setHint(inputsEntity.getCaption());
            // Each holder posts its own delayed task: it first writes the tracker's current
            // reading with no permission check, then asks for permission and overwrites the text
            // with a fresh reading if granted.
            new Handler().postDelayed(() -> {
                tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                getGPS(latLng -> tvGps.setText(latLng));
            }, 2000);
            layoutGpsGet.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // On grant, the latLng argument is ignored: a new tracker is read directly,
                    // then the LocationGPS helpers are called on the activity.
                    getGPS(latLng -> {
                        gpsTracker = new GPSTracker(mActivity);
                        tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                        LocationGPS.EnableGPSIfPossible(mActivity);
                        LocationGPS.isEnabledGPS(mActivity);
                    });
                }
            });
            // onBind must run once per holder, because adding a view that already has a parent
            // throws IllegalStateException.
            llGroup.addView(layoutGps);
        }

        /**
         * Requests ACCESS_FINE_LOCATION; on grant it builds a new tracker and hands its "lat,lng"
         * string to the callback, on denial it shows a toast and never calls the callback.
         */
        final void getGPS(OnGpsTracker onGpsTracker) {
            new RxPermissionUtils.Builder()
                    .with(mActivity)
                    .denyPermission(R.string.txt_permission_deny)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new AddOnPermissions() {
                        @Override
                        public void isGranted(boolean isGranted) {
                            super.isGranted(isGranted);
                            if (isGranted) {
                                gpsTracker = new GPSTracker(mActivity);
                                onGpsTracker.granted(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                            } else {
                                Logg.toast(mActivity, "Permission denied can't enable");
                            }
                        }
                    }).build();
        }

        /**
         * Only required inputs are checked: empty text, or text that validateLessLength flags
         * against 8, gives REQUIRE_ANSWER; optional inputs always pass.
         */
        public SurveyEnum validate(InputsEntity inputsEntity) {
            if (inputsEntity.isRequired()) {
                if (ValidateUtils.empty(tvGps.getText().toString())) {
                    return SurveyEnum.REQUIRE_ANSWER;
                } else {
                    if (ValidateUtils.validateLessLength(tvGps.getText().toString(), 8)) {
                        return SurveyEnum.REQUIRE_ANSWER;
                    }
                }
            }
            return SurveyEnum.CORRECT;
        }

        public void clear(InputsEntity inputsEntity) {
            // Restores the caption hint and empties the text, so a cleared required row then fails
            // validate.
            tvGps.setHint(inputsEntity.getCaption());
            tvGps.setText("");
        }
    }

    /**
     * Every non-empty row overwrites the previous values, so the result comes from the last
     * non-empty row. For example, "10.5,106.7" gives latitude 10.5 and longitude 106.7, and parts
     * beyond the second are ignored. Text with no comma leaves longitude at 0, and with no
     * non-empty row both are 0. A non-numeric part makes parseDouble throw NumberFormatException.
     */
    public LatLngModel getDataInfo() {
        double latitude = 0;
        double longitude = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objects.get(i);
                if (!ValidateUtils.empty(holder.tvGps.getText().toString())) {
                    String[] latLng = holder.tvGps.getText().toString().split(",");
                    for (int j = 0; j < latLng.length; j++) {
                        switch (j) {
                            case 0:
                                latitude = Double.parseDouble(latLng[0]);
                                break;
                            case 1:
                                longitude = Double.parseDouble(latLng[1]);
                                break;
                        }
                    }
                }
            }
        }
        return new LatLngModel(latitude, longitude);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 9901, after 2000 ms one new tracker reading is written into every row
        // alike.
        if (requestCode == 9901) {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    gpsTracker = new GPSTracker(mActivity);
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i) instanceof ViewHolder) {
                            ((ViewHolder) objects.get(i)).tvGps.setText(String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude()));
                        }
                    }

                }
            }, 2000);
        }
    }

    /**
     * Receives the "latitude,longitude" string built in getGPS once permission is granted.
     */
    interface OnGpsTracker {
        void granted(String latLng);
    }
}
