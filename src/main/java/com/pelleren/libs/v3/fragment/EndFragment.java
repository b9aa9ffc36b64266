/*
 * Runs the last page of a survey inside SurveyActivity. It fills the summary views from the host
 * activity, and on finish it asks for location permission. The redeem path posts the answers,
 * elapsed time and location to the campaign's redeem endpoint, then parses the reply into
 * ActionSubmitSurveyModel. That model drives a chain of dialogs: points, then the first badge,
 * then the first mission, then either a repeat check or a last step. The last step may mark the
 * campaign used and show a code, place a call, finish the activity with result 9999 and open a
 * link. Nearly every step casts mActivity to SurveyActivity to read the token, base URL and
 * models. Fields such as actionSubmitModel and nextRedeemDate are set by earlier steps and read by
 * later ones, so the order of steps matters.
 */
package com.pelleren.libs.v3.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.dialog.DialogUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.badge_mission.DialogBadgeMission;
import com.pelleren.libs.dialog.showcode.ShowCodeDialogForActivity;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.utils.DateUtils;
import com.pelleren.libs.utils.FormatterUtils;
import com.pelleren.sdk.utils.GPSTracker;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.SurveyAction;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.http.CallbackHttpAsyncTask;
import com.pelleren.libs.v2.http.HttpAsynctask;
import com.pelleren.libs.v2.http.HttpMethod;
import com.pelleren.libs.v2.http.okhttp.HttpHeaders;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.listener.OnDialogListener;
import com.pelleren.libs.v2.models.Info1Model;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.UsedModel;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.survey.ActionSubmitSurveyModel;
import com.pelleren.libs.v2.models.survey.SubmitSurveyModel;
import com.pelleren.libs.v2.models.survey.SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity;
import com.pelleren.libs.v3.activity.SurveyActivity;
import com.google.gson.Gson;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Headers;

public class EndFragment extends BaseFragment {

    /**
     * Takes no arguments because every value comes from the host activity in setupWidget, not from
     * fragment arguments.
     */
    public static EndFragment newInstance() {
        return new EndFragment();
    }

    /**
     * These views are bound in createLayout and stay null until it runs, so setupWidget must come
     * after it.
     */
    LinearLayout container;
    AppCompatButton btnFinish;
    TextView tvFinishDate;
    TextView tvPageAll;
    TextView tvThankYou;

    /**
     * Serialized to JSON as the info1 request part and logged first; it is read but not assigned
     * in this class, so it must be non-null when submitResult runs.
     */
    private Info1Model info1;

    private MarketPlaceDetailModel marketDetailModel;
    private SurveyExtraModel surveyModel;
    /**
     * Sent as info2 instead of the elapsed time when the campaign type is "6".
     */
    private String email;
    private boolean showCodeInSurvey;
    private String token;
    private String baseUrl;

    /**
     * Holds the raw parsed redeem response; finishResult passes it to the survey listener's onEnd,
     * so it is still null there if redeem never succeeded.
     */
    private SubmitSurveyModel submitSurveyModel;
    /**
     * The reduced response that the dialog chain reads; it is built in callSubmit's success
     * handler before alertStep1_ShowPoint is called.
     */
    private ActionSubmitSurveyModel actionSubmitModel;
    /**
     * Empty until the points dialog's positive action sets it to a string resource; repeatSurvey
     * passes it to SurveyAction.checkNextRedeem.
     */
    private String nextRedeemDate = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_end;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looks up each view by id inside rootView; an id missing from the layout would leave that
        // field null.
        this.container = ButterKnife.findById(rootView, R.id.container);
        this.btnFinish = ButterKnife.findById(rootView, R.id.btn_finish);
        this.tvFinishDate = ButterKnife.findById(rootView, R.id.tv_finish_date);
        this.tvPageAll = ButterKnife.findById(rootView, R.id.tv_page_all);
        this.tvThankYou = ButterKnife.findById(rootView, R.id.tv_thank_you);

    }

    /**
     * The token, base URL, models and the two summary texts are set only when the host is
     * SurveyActivity, but the finish listener is always attached.
     */
    public void setupWidget() {
        if (mActivity instanceof SurveyActivity) {
            token = ((SurveyActivity) mActivity).getToken();
            baseUrl = ((SurveyActivity) mActivity).getBaseUrl();
            surveyModel = ((SurveyActivity) mActivity).getSurveyExtraModel();
            marketDetailModel = ((SurveyActivity) mActivity).getMarketDetailModel();
            showCodeInSurvey = ((SurveyActivity) mActivity).isShowCodeInSurvey();

            // Shows total pages minus one on both sides of the slash, so getTotalPage() of 6 reads
            // "txt_all : 5 / 5".
            tvPageAll.setText(getString(R.string.txt_all) + " : "
                    + String.valueOf((((SurveyActivity) mActivity).getTotalPage() - 1))
                    + " / "
                    + String.valueOf((((SurveyActivity) mActivity).getTotalPage() - 1))
            );

            // Formats the current time with the given pattern; the "7" and the Thai-language flag
            // are passed through to DateUtils.getDate unchanged.
            tvFinishDate.setText(
                    getString(R.string.txt_finish) + " : " +
                            DateUtils.getDate(Calendar.getInstance().getTimeInMillis(),
                                    "7",
                                    "MMM d, yyyy hh:mm:ss aaa",
                                    ((SurveyActivity) mActivity).isLanguageThai()
                            )
            );
        }
        // Each tap asks again for fine location; onClickFinish runs only when the callback reports
        // it granted, and a denial uses the txt_permission_deny resource.
        btnFinish.setOnClickListener(v -> {
            new RxPermissionUtils.Builder().with(mActivity)
                    .denyPermission(R.string.txt_permission_deny)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new AddOnPermissions() {
                        @Override
                        public void isGranted(boolean isGranted) {
                            super.isGranted(isGranted);
                            if (isGranted) {
                                onClickFinish(v);
                            }
                        }

                    }).build();

        });

    }

    /**
     * Called from the permission callback in setupWidget, with the tapped finish button as v.
     */
    public void onClickFinish(View v) {
    }

    /**
     * Builds the redeem request. Elapsed time is measured from the activity's start calendar to
     * now, truncated to whole seconds.
     */
    private void submitResult() {
        Date endDate = new Date();

        Calendar calEndDate = Calendar.getInstance();
        calEndDate.setTime(endDate);

        // time spent on the survey, in seconds
        int presumedSec = (int) (((calEndDate.getTimeInMillis() - ((SurveyActivity) mActivity).getCalStartDate().getTimeInMillis()) / 1000));

        // Splits seconds without zero padding; for example 3725 gives hours 1, minutes 125 / 60 =
        // 2 and seconds 5, so info2 is "1:2:5".
        int hours = (presumedSec) / 3600;
        int minutes = (presumedSec % 3600) / 60;
        int seconds = presumedSec % 60;
        Logg.json(new Gson().toJson(info1.getObject()));
        final String info2;
        // Campaign type "6" sends the email as info2, and every other type sends the elapsed time;
        // getType must be non-null or equals throws.
        if (((SurveyActivity) mActivity).getMarketDetailModel().getType().equals("6")) {
            info2 = email;
        } else {
            info2 = hours + ":" + minutes + ":" + seconds;
        }
        // The path is appended directly to baseUrl, so an id of "12" yields baseUrl +
        // "api/campaign/12/redeem" and baseUrl needs its trailing slash.
        final String url = baseUrl + "api/campaign/" + marketDetailModel.getID() + "/redeem";
        // A new GPSTracker is created on each submit, and its current latitude and longitude are
        // sent as string parts.
        gpsTracker = new GPSTracker(mActivity);
        HttpParams params = new HttpParams()
                .addPart("info1", new Gson().toJson(info1.getObject()))
                .addPart("info2", info2)
                .addPart("latitude", String.valueOf(gpsTracker.getLatitude()))
                .addPart("longtitude", String.valueOf(gpsTracker.getLongitude()));
        // The server expects the literal prefix "token " before the token value.
        HttpHeaders headers = new HttpHeaders()
                .addPart("Authorization", "token " + token);
        callSubmit(params, headers, url);
    }

    /**
     * Shows the activity's progress dialog before the POST; both callbacks dismiss it before doing
     * anything else.
     */
    private void callSubmit(HttpParams params, HttpHeaders headers, String url) {

        ((SurveyActivity) mActivity).getDialog().show();
        new HttpRequest.Builder()
                .with(mActivity)
                .headers(headers)
                .params(params)
                .load(url)
                .method(HttpRequest.HttpMethod.POST)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        ((SurveyActivity) mActivity).getDialog().dismiss();
                        // A null body ends the survey through exit() and shows none of the reward
                        // dialogs.
                        if (result == null) {
                            if (mActivity instanceof SurveyActivity) {
                                ((SurveyActivity) mActivity).exit();
                            }
                        } else {

                            submitSurveyModel = gson.fromJson(result, SubmitSurveyModel.class);

                            // Points default to 0 when the nested entity is missing. Badges and
                            // missions are set only when it is present, so their getters may
                            // return null, which the later checks allow for.
                            long point = ValidateUtils.Null(submitSurveyModel.getBuzzebees()) ? 0 : submitSurveyModel.getBuzzebees().getPoints();
                            ActionSubmitSurveyModel.Builder submitBuilder = new ActionSubmitSurveyModel.Builder();
                            submitBuilder.withAdsMessage(ValidateUtils.autoValue(submitSurveyModel.getAdsMessage()));
                            submitBuilder.withPoint(point);
                            submitBuilder.withPrivilegeMessage(ValidateUtils.autoValue(submitSurveyModel.getPrivilegeMessage()));
                            if (ValidateUtils.notNull(submitSurveyModel.getBuzzebees())) {
                                submitBuilder.withBadges(submitSurveyModel.getBuzzebees().getBadges());
                                submitBuilder.withMissions(submitSurveyModel.getBuzzebees().getMissions());
                            }
                            actionSubmitModel = submitBuilder.build();

                            // Must run after build(), because the dialog reads actionSubmitModel.
                            alertStep1_ShowPoint();

                        }
                    }


                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);

                        ((SurveyActivity) mActivity).getDialog().dismiss();
                        // On failure the response text is shown as a toast and the user stays on
                        // this page with no next step.
                        ErrorAction.toast(mActivity, result);
                    }
                }).build();

    }


    /**
     * Chooses the message, title and buttons by campaign type. Type "6" shows the ads message with
     * yes/no and no title. Type "5" prefers the privilege message, then the ads message, then the
     * same points text as the default. The default builds a points message whose buttons depend on
     * the survey action type.
     */
    private void alertStep1_ShowPoint() {
        String title = "";
        String message = "";
        String btn_no = "";
        String btn_yes = "";

        // The long point value is widened to double for the formatter and the singular check.
        double points = actionSubmitModel.getPoint();
        if (mActivity instanceof SurveyActivity) {

            String type = ((SurveyActivity) mActivity).getMarketDetailModel().getType();
            switch (type) {
                case "6":
                    message = actionSubmitModel.getAdsMessage();
                    btn_no = getString(R.string.txt_no);
                    btn_yes = getString(R.string.txt_yes);

                    break;
                case "5":
                    message = actionSubmitModel.getPrivilegeMessage();
                    // Message getters pass through ValidateUtils.autoValue when built, so
                    // emptiness is tested with equals("") here.
                    if (!message.equals("")) {
                        title = getString(R.string.txt_congrats_title);
                        btn_yes = getString(R.string.txt_ok);
                    } else {
                        message = actionSubmitModel.getAdsMessage();
                        if (!message.equals("")) {
                            title = getString(R.string.txt_congrats_title);
                            btn_yes = getString(R.string.txt_ok);
                        } else {
                            if (((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getType().equals("none")) {
                                // The plural check is points <= 1, so 0 and 1 both use txt_point
                                // while 250 uses txt_points.
                                message = getString(R.string.txt_congrats1) + " " +
                                        FormatterUtils.formatter.format(points) + " " +
                                        ((points <= 1) ? getString(R.string.txt_point) : getString(R.string.txt_points));
                                title = getString(R.string.txt_congrats_title);
                                btn_yes = getString(R.string.txt_ok);

                            } else {
                                // With a real action, its type name is appended after
                                // txt_congrats2 and the user gets yes/no instead of OK.
                                message = getString(R.string.txt_congrats1) + " " +
                                        FormatterUtils.formatter.format(points) + " " +
                                        getString(R.string.txt_congrats2) + " " + ((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getType();
                                title = getString(R.string.txt_congrats_title);
                                btn_no = getString(R.string.txt_no);
                                btn_yes = getString(R.string.txt_yes);
                            }

                        }
                    }
                    break;
                default:
                    if (((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getType().equals("none")) {
                        message = getString(R.string.txt_congrats1) + " " +
                                FormatterUtils.formatter.format(points) + " " +
                                ((points <= 1) ? getString(R.string.txt_point) : getString(R.string.txt_points));
                        title = getString(R.string.txt_congrats_title);
                        btn_yes = getString(R.string.txt_ok);

                    } else {
                        message = getString(R.string.txt_congrats1) + " " +
                                FormatterUtils.formatter.format(points) + " " +
                                getString(R.string.txt_congrats2) + " " + ((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getType();
                        title = getString(R.string.txt_congrats_title);
                        btn_no = getString(R.string.txt_no);
                        btn_yes = getString(R.string.txt_yes);
                    }
                    break;
            }
        }

        // The dialog cannot be dismissed by back or an outside touch, so the user must press one
        // of the actions.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.cancelable(false);
                dialog.canceledOnTouchOutside(false);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                Logg.toast(mActivity, getString(R.string.txt_dialog_success));

                // Set here so that repeatSurvey, reached from this chain, passes a non-empty value
                // to checkNextRedeem.
                nextRedeemDate = getString(R.string.txt_alert_next_redeem_date);

                // Only element 0 of each list is used. The order is: first badge if present, else
                // first mission, else repeat or the last step.
                if (actionSubmitModel.getBadges() != null && !actionSubmitModel.getBadges().isEmpty() && actionSubmitModel.getBadges().get(0) != null) {
                    alertStep2_ShowBadge(actionSubmitModel.getBadges().get(0));
                } else if (actionSubmitModel.getMissions() != null && !actionSubmitModel.getMissions().isEmpty() && actionSubmitModel.getMissions().get(0) != null) {
                    alertStep3_ShowMission(actionSubmitModel.getMissions().get(0));
                } else {
                    if (((SurveyActivity) mActivity).isRepeat()) {
                        repeatSurvey();
                    } else {
                        lastStep();
                    }
                }

            }

            // The negative action starts no further step, so the chain stops here with the
            // activity still open.
            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) builder).message(message)
                .title(title)
                .positiveAction(btn_yes)
                .negativeAction(btn_no);
        // Actions left as empty strings are passed as they are; the builder is shown through this
        // fragment's own fragment manager.
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Passing true makes showBadgeMission continue to the mission afterwards.
     */
    private void alertStep2_ShowBadge(BadgesAndMissionEntity badgesAndMissionEntity) {
        showBadgeMission(badgesAndMissionEntity, true);
    }

    /**
     * Passing false makes showBadgeMission skip straight to repeat or the last step.
     */
    private void alertStep3_ShowMission(BadgesAndMissionEntity badgesAndMissionEntity) {
        showBadgeMission(badgesAndMissionEntity, false);
    }

    /**
     * Marks the campaign as used. A 200 response shows the code, and closing that dialog continues
     * with lastStepBeforeStep4. Any other success code goes straight to lastStepBeforeStep4.
     */
    private void alertStep4_ShowCodeInSurvey() {
        ((SurveyActivity) mActivity).getDialog().show();
        String url = baseUrl + "api/campaign/" + marketDetailModel.getID() + "/use";
        new HttpRequest.Builder()
                .with(mActivity)
                .headers(new HttpHeaders().addPart("Authorization", "token " + token))
                .load(url)
                .method(HttpRequest.HttpMethod.POST)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        ((SurveyActivity) mActivity).getDialog().dismiss();
                        // Only code 200 parses UsedModel and shows the code dialog; the step after
                        // it runs only once the user closes that dialog.
                        if (code == 200) {
                            UsedModel used = new Gson().fromJson(result, UsedModel.class);
                            Date dateNow = new Date();
                            long server_time = dateNow.getTime() / 1000;
                            long local_time = dateNow.getTime() / 1000;
                            // Integer.parseInt throws NumberFormatException if the campaign id is
                            // not numeric.
                            ShowCodeDialogForActivity.show(mActivity, baseUrl,
                                    Integer.parseInt(marketDetailModel.getID()),
                                    marketDetailModel.getName(),
                                    used.getExpireIn(),
                                    used.getSerial(),
                                    used.getPrivilegeMessage(),
                                    server_time,
                                    local_time,
                                    ((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getTypeads(),
                                    new EventDialog() {
                                        @Override
                                        public void close() {
                                            lastStepBeforeStep4();
                                        }
                                    });
                        } else {
                            lastStepBeforeStep4();
                        }
                    }

                    // Failure only hides the progress dialog, so the flow stops without calling or
                    // finishing.
                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        ((SurveyActivity) mActivity).getDialog().dismiss();
                    }
                }).build();


    }

    /**
     * A badge close moves on to the first mission if there is one. A mission close goes to repeat
     * or the last step, so at most one badge and one mission are shown.
     */
    private void showBadgeMission(BadgesAndMissionEntity badgesAndMissionEntity, boolean badge) {
        DialogBadgeMission.show(mActivity, badgesAndMissionEntity, badge, new EventDialog() {
            @Override
            public void close() {
                // The lambda reads badge from the enclosing parameter, which is effectively final.
                if (badge) {
                    if (actionSubmitModel.getMissions() != null && !actionSubmitModel.getMissions().isEmpty() && actionSubmitModel.getMissions().get(0) != null) {
                        alertStep3_ShowMission(actionSubmitModel.getMissions().get(0));
                    } else {
                        if (((SurveyActivity) mActivity).isRepeat()) {
                            repeatSurvey();
                        } else {
                            lastStep();
                        }
                    }
                } else {
                    if (((SurveyActivity) mActivity).isRepeat()) {
                        repeatSurvey();
                    } else {
                        lastStep();
                    }
                }


            }
        });

    }


    /**
     * Shows the serial only when the action's showserial reads "true" in any case. Otherwise it
     * tries the call, then finishes and opens the link. When the call cannot be made, those two
     * wait until the user closes the notice dialog.
     */
    private void lastStep() {
        if (mActivity instanceof SurveyActivity) {
            if (ValidateUtils.notNull(((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getShowserial()) &&
                    ValidateUtils.autoValue(((SurveyActivity) mActivity).getSurveyExtraModel().getAction().getShowserial()).equalsIgnoreCase("true")) {

                alertStep4_ShowCodeInSurvey();

            } else {
                boolean isCall = callPhone();
                if (!isCall) {
                    // The toast and the dialog both include the call number so the user can see
                    // which number failed.
                    Logg.toast(mActivity, "ไม่สามารถโทรหาเบอร์ : " + ((SurveyActivity) mActivity).getCallNumber() + " ได้");
                    DialogUtils.showDefaultDialog(getFragmentManager(),
                            new DialogUtils.Builder()
                                    .withMessage("ไม่สามารถโทรหาเบอร์ : " + ((SurveyActivity) mActivity).getCallNumber() + " ได้")
                                    .withNegativeAction(getString(R.string.txt_close))
                                    .build(), new OnDialogListener() {
                                @Override
                                public void onNegativeActionClicked(DialogFragment fragment) {
                                    super.onNegativeActionClicked(fragment);
                                    finishResult();
                                    openLink();
                                }
                            });
                } else {
                    finishResult();
                    openLink();
                }
            }
        }
    }

    /**
     * Runs the same call, finish and open-link sequence as lastStep without the showserial check,
     * so returning from the code dialog cannot start alertStep4 again.
     */
    private void lastStepBeforeStep4() {
        boolean isCall = callPhone();
        if (!isCall) {
            Logg.toast(mActivity, "ไม่สามารถโทรหาเบอร์ : " + ((SurveyActivity) mActivity).getCallNumber() + " ได้");
            DialogUtils.showDefaultDialog(getFragmentManager(),
                    new DialogUtils.Builder()
                            .withMessage("ไม่สามารถโทรหาเบอร์ : " + ((SurveyActivity) mActivity).getCallNumber() + " ได้")
                            .withNegativeAction(getString(R.string.txt_close))
                            .build(), new OnDialogListener() {
                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            super.onNegativeActionClicked(fragment);
                            finishResult();
                            openLink();
                        }
                    });
        } else {
            finishResult();
            openLink();
        }
    }

    /**
     * Posted with a 1 ms delay on a Handler bound to the calling thread. It returns result 9999
     * with the activity's own intent, finishes, and then notifies the static survey listener with
     * submitSurveyModel.
     */
    private void finishResult() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = mActivity.getIntent();
                mActivity.setResult(9999, intent);
                mActivity.finish();
                if (mActivity instanceof SurveyActivity && SurveyActivity.getSurveyListener() != null) {
                    SurveyActivity.getSurveyListener().onEnd(submitSurveyModel);
                }
            }
        }, 1);
    }

    /**
     * Fetches the full campaign again with the token in the query string. CONTINUE restarts the
     * survey through onRestart(null). Any other result shows the condition text plus the
     * SurveyAction alert, and closing that dialog falls through to lastStep.
     */
    private void repeatSurvey() {

        if (mActivity instanceof SurveyActivity && ((SurveyActivity) mActivity).isRepeat()) {
            ((SurveyActivity) mActivity).getDialog().show();
            final String url = baseUrl + "api/campaign/" + marketDetailModel.getID() + "?token=" + token + "&format=json&type=full";
            new HttpAsynctask(mActivity, url, null, HttpMethod.GET).execute(new CallbackHttpAsyncTask() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    ((SurveyActivity) mActivity).getDialog().dismiss();
                    if (mActivity instanceof SurveyActivity) {
                        if (responseBody == null) {
                            ((SurveyActivity) mActivity).exit();
                        } else {
                            // This local shadows the field, so lastStep and openLink keep using
                            // the campaign loaded before the repeat.
                            MarketPlaceDetailModel marketDetailModel = gson.fromJson(new String(responseBody),
                                    MarketPlaceDetailModel.class
                            );

                            SurveyAction.ENUM_REDEEM mEnum = SurveyAction.checkNextRedeem(
                                    marketDetailModel,
                                    nextRedeemDate,
                                    ((SurveyActivity) mActivity).isLanguageThai());

                            if (mEnum == SurveyAction.ENUM_REDEEM.CONTINUE) {
                                ((SurveyActivity) mActivity).onRestart(null);
                            } else {
                                Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                                    @Override
                                    protected void onBuildDone(Dialog dialog) {
                                        dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }

                                    @Override
                                    public void onNegativeActionClicked(DialogFragment fragment) {
                                        super.onNegativeActionClicked(fragment);
                                        lastStep();

                                    }
                                };
                                ((SimpleDialog.Builder) builder).message(ValidateUtils.autoValue(marketDetailModel.getCondition()) + SurveyAction.getStrMsgAlert())
                                        .title(ValidateUtils.autoValue(marketDetailModel.getName()))
                                        .negativeAction(getString(R.string.txt_close));
                                DialogFragment fragment = DialogFragment.newInstance(builder);
                                fragment.show(getFragmentManager(), null);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    ((SurveyActivity) mActivity).getDialog().dismiss();
                    // Failure only shows a toast and starts no further step.
                    ViewUtils.toast(mActivity, "Can not get campaign data!");
                }
            });
        }
    }


    /**
     * Returns false only when the number is non-empty and validateLessLength(number, 10) is true.
     * A null or empty number returns true without calling, so callers go straight on to finish. A
     * startActivity failure is caught, shown as a toast and still returns true.
     */
    private boolean callPhone() {
        if (mActivity instanceof SurveyActivity) {
            if (((SurveyActivity) mActivity).getCallNumber() != null &&
                    !((SurveyActivity) mActivity).getCallNumber().equals("")) {

                Logg.i(((SurveyActivity) mActivity).getCallNumber());
                if(ValidateUtils.validateLessLength(((SurveyActivity) mActivity).getCallNumber(), 10)){
                    return false;
                }
                // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws a
                // SecurityException, which the catch below handles.
                final Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + ((SurveyActivity) mActivity).getCallNumber()));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Logg.toast(mActivity, "หมายเลขโทรศัพท์ผิดพลาด : \""
                            + ((SurveyActivity) mActivity).getCallNumber()
                            + "\"");
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Acts only when the action type, lowercased, equals "open link".
     */
    private void openLink() {
        if (surveyModel.getAction().getType().toLowerCase().equals("open link")) {
            // Type "6" replaces {token} in the and_link with baseUrl, then "&contace_number=" and
            // the call number. Other types replace {token} with the token, so "x?t={token}" with
            // token "abc" gives "x?t=abc".
            if (marketDetailModel.getType().equals("6")) {
                final String url = surveyModel.getAction().getAnd_link()
                        .replace("{token}", baseUrl + "&contace_number=" + ((SurveyActivity) mActivity).getCallNumber());
                Logg.i(url);
                // The 100 ms delay is longer than finishResult's 1 ms, so on the same looper the
                // view intent is started after the finish runnable has run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    }
                }, 100);
            } else {
                String url = surveyModel.getAction().getLink().replace("{token}", token);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    }
                }, 100);

            }
        }
    }
}
