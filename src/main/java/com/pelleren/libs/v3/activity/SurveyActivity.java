/*
 * Runs a paged survey that is started only through createIntent. The static factory checks the
 * model JSON, packs the settings into extras and keeps the result listener in a static field. On
 * create, the activity reads those extras, picks the screen orientation from the ad setting and
 * runs InitialSurvey. Its completion callback hands over fragments, pages, ads and page models.
 * Only then are the pager, adapter, SurveyActionView and SkipPagerSurvey built and the buttons
 * wired. Next validates the shown pages and calls skipPagerSurvey.jumpTo(), Back drops an entry
 * and calls backTo(), and uploads, scanner results and activity results go to the fragment at the
 * pager's current index.
 */
package com.pelleren.libs.v3.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.bus.BusProvider;
import com.pelleren.libs.bus.event.HandleResultScanner;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ProgressUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseAppCompatActivity;
import com.pelleren.libs.v2.event.EventSurveyModel;
import com.pelleren.libs.v2.listener.EventSurveyListener;
import com.pelleren.libs.v2.listener.OnSurveyListener;
import com.pelleren.libs.v2.models.SurveyCaptureImageModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v3.InitialSurvey;
import com.pelleren.libs.v3.SkipPagerSurvey;
import com.pelleren.libs.v3.adapter.SectionsPagerAdapter;
import com.pelleren.libs.v3.fragment.CaptureImageFragment;
import com.pelleren.libs.v3.model.PageCurrentModel;
import com.pelleren.libs.v3.views.SurveyActionView;
import com.pelleren.libs.widget.video.VideoControllerView;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fields are filled in two stages: the extras in createLayout, then the survey lists inside the
 * InitialSurvey callback. Until that callback has run, the lists, adapter and helpers are null and
 * the buttons have no listeners.
 */
public class SurveyActivity extends BaseAppCompatActivity {

    @Override
    public int getLayoutResource() {
        // The layout must contain every id looked up in initWidget, or those fields stay null.
        return R.layout.activity_main_survey;
    }

    @Override
    public void createLayout(Bundle savedInstanceState) {

        // Starting without extras fails here at once with a RuntimeException, instead of failing
        // later on a null model in getValueExtra.
        if (getIntent().getExtras() == null) {
            throw new RuntimeException("use intent from \"MainActivity.createIntent(params)\" and put data only");
        }

        initWidget();

        getValueExtra();

        // Landscape is chosen only when an ad exists and its orientation equals exactly
        // "landscape". A missing ad or any other value gives portrait.
        if (ValidateUtils.notNull(surveyExtraModel.getAd())) {
            if (ValidateUtils.autoValue(surveyExtraModel.getAd().getOrientation()).equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Everything that needs the survey lists is done inside onInitialComplete rather than
        // after execute(), so it runs whenever InitialSurvey reports completion.
        initialSurvey = new InitialSurvey(mActivity, surveyExtraModel, videoUri);
        initialSurvey.setOnInitial(new InitialSurvey.addOnInitial() {
                    @Override
                    public void onInitialComplete(ArrayList<Fragment> listFragment,
                                                  ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage,
                                                  ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds,
                                                  ArrayList<PageCurrentModel> pageCurrentModels) {
                        // The start time is stamped when the pages are ready, not when the
                        // activity opens; getCalStartDate returns this value.
                        Date d1 = new Date();
                        calStartDate = Calendar.getInstance();
                        calStartDate.setTime(d1);
                        SurveyActivity.this.listFragment = listFragment;
                        SurveyActivity.this.listPage = listPage;
                        SurveyActivity.this.listAds = listAds;
                        SurveyActivity.this.pageCurrentModels = pageCurrentModels;

                        // The order matters: initSurvey creates the adapter, surveyActionView and
                        // skipPagerSurvey that setupWidget and the button handlers then use.
                        initSurvey();

                        setupWidget();

                        setWidgetButton();
                    }
                }).execute();
    }


    private void getValueExtra() {
        // KEY_MODEL carries the whole model as JSON text, which is parsed here into
        // MarketPlaceDetailModel.
        marketDetailModel = new Gson().fromJson(getIntent().getExtras().getString(KEY_MODEL), MarketPlaceDetailModel.class);
        token = getIntent().getExtras().getString(KEY_TOKEN);
        baseUrl = getIntent().getExtras().getString(KEY_BASE_URL);
        blobUrl = getIntent().getExtras().getString(KEY_BLOB_URL);
        languageThai = getIntent().getExtras().getBoolean(KEY_LANGUAGE);
        showCodeInSurvey = getIntent().getExtras().getBoolean(KEY_SHOW_CODE_IN_SURVEY);
        // This extra exists only when createIntent got a non-empty URI; otherwise videoUri keeps
        // its null default.
        if (getIntent().getExtras().get(KEY_URI_VIDEO) != null) {
            videoUri = getIntent().getExtras().getString(KEY_URI_VIDEO);
        }
        // The model's extra content is parsed a second time into SurveyExtraModel. That model
        // drives the orientation choice, InitialSurvey and the wrong-answer limit.
        surveyExtraModel = new Gson().fromJson(marketDetailModel.getExtra(), SurveyExtraModel.class);
    }

    private void initWidget() {
        layoutFooter = ButterKnife.findById(mActivity, R.id.layout_footer);
        btnExit = ButterKnife.findById(mActivity, R.id.btn_exit);
        btnNext = ButterKnife.findById(mActivity, R.id.btn_next);
        tvPageNow = ButterKnife.findById(mActivity, R.id.tv_page_now);
        btnBack = ButterKnife.findById(mActivity, R.id.btn_back);
        btnRestart = ButterKnife.findById(mActivity, R.id.btn_restart);
        lintTopFooter = ButterKnife.findById(mActivity, R.id.line_top_footer);
        mViewPager = ButterKnife.findById(mActivity, R.id.enabled_view_pager);
    }

    /**
     * Back and Next share onClickNextBack, which tells them apart by comparing the clicked view
     * with the btnBack and btnNext fields, so those fields must stay the same views after wiring.
     */
    private void setWidgetButton() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNextBack(v);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNextBack(v);
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction(v);
            }
        });

        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRestart(v);
            }
        });
    }


    private void initSurvey() {
        // The pager shows only what this shared list holds, and it starts with the first page
        // model. An empty pageCurrentModels throws here. Back removes entries from this list,
        // while SkipPagerSurvey holds the same list and adapter for jumpTo and backTo.
        listPageCurrent = new ArrayList<>();
        listPageCurrent.add(pageCurrentModels.get(0));
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), listPageCurrent);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The offscreen limit equals the full page count, so pages the pager has added are kept
        // instead of being destroyed when they leave the screen, and their fragments keep what was
        // entered.
        mViewPager.setOffscreenPageLimit(pageCurrentModels.size());
        mViewPager.setPagingEnabled(false);
        surveyActionView = new SurveyActionView(listFragment, mViewPager, listPage, listAds, pageCurrentModels);
        skipPagerSurvey = new SkipPagerSurvey(listFragment, mViewPager, listPage, listAds, listPageCurrent, mSectionsPagerAdapter, pageCurrentModels);
    }

    private void setupWidget() {

        // The first page never offers Back. With a single fragment Next is hidden as well, and the
        // counter is set with 0 instead of 1.
        ViewUtils.invisible(btnBack);
        ViewUtils.visible(layoutFooter);
        ViewUtils.visible(lintTopFooter);

        if (listFragment.size() == 1) {
            setTvPageNow(0);
            ViewUtils.invisible(btnNext);
        } else {
            setTvPageNow(1);
        }

        // surveyActionView is given the single starting page before any page-change event can
        // fire.
        surveyActionView.update(listPageCurrent);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Button visibility follows the selected position. Position 0 shows only Next. Any
            // later position shows Back, and it hides Next once listPageCurrent holds as many
            // entries as listFragment. Example: with 5 fragments and 5 entries, position 4 shows
            // only Back.
            public void onPageSelected(int position) {

                setTvPageNow(position + 1);

                if (position == 0) {
                    ViewUtils.invisible(btnBack);
                    ViewUtils.visible(btnNext);
                } else {
                    if (listFragment.size() == listPageCurrent.size()) {
                        ViewUtils.visible(btnBack);
                        ViewUtils.invisible(btnNext);
                    } else {
                        ViewUtils.visible(btnBack);
                        ViewUtils.visible(btnNext);
                    }

                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    public void onClickNextBack(View v) {

        if (v == btnBack) {
            ViewUtils.hideKeyboard(mActivity);
            // Back removes the entry just before the current pager item and notifies the adapter.
            // Example: at item 2 with three entries, index 1 is removed. The shortened list then
            // goes to surveyActionView.clear, skipPagerSurvey.backTo() runs and the view is
            // refreshed.
            if (listPageCurrent.size() != 0) {
                listPageCurrent.remove(mViewPager.getCurrentItem() - 1);
                mSectionsPagerAdapter.notifyDataSetChanged();
                surveyActionView.clear(listPageCurrent);
                skipPagerSurvey.backTo();
                updateCurrentSurvey();
            }
        } else if (v == btnNext) {
            ViewUtils.hideKeyboard(mActivity);
            // Only a CORRECT result moves on. Every other result stays on the page and shows a
            // toast, except when too many wrong answers trigger a restart.
            SurveyEnum surveyEnum = surveyActionView.validate(listPageCurrent);
            switch (surveyEnum) {
                case CORRECT:
                    skipPagerSurvey.jumpTo();
                    updateCurrentSurvey();
                    break;
                case INCORRECT:
                    // The count lives only in this instance. Once it exceeds incorrect_limit,
                    // onRestart launches a fresh instance whose count starts at 0. Example: with a
                    // limit of 2, the third wrong answer restarts, and the toast still appears.
                    inCorrectLimit++;
                    if (inCorrectLimit > surveyExtraModel.getSurvey().getIncorrect_limit()) {
                        onRestart(null);
                    }
                    ViewUtils.toast(mActivity, "Wrong round : " + inCorrectLimit);
                    break;
                case REQUIRE_ANSWER:
                    ViewUtils.toast(mActivity, "Please answer the question.");
                    break;
                case ALERT_FORMAT_EMAIL:
                    ViewUtils.toast(mActivity, "Invalid email addresses.");
                    break;
                case ALERT_FORMAT_MOBILE:
                    ViewUtils.toast(mActivity, "Invalid mobile number.");
                    break;
                case ALERT_FORMAT_NATIONAL_ID:
                    ViewUtils.toast(mActivity, "Invalid national id.");
                    break;
                case AD_VIDEO:
                    ViewUtils.toast(mActivity, "Please watch video.");
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setTvPageNow(Object pageNow) {
        // The displayed number comes from the pager's current item, not from pageNow. Ad pages
        // count one by one, and later items use the survey page's own page number plus the ad
        // count. Example with 2 ads: item 1 shows 2, and item 3 reads listPage.get(1), whose page
        // number "2" gives 4. With no ads list the raw item index is shown, and a non-numeric page
        // number makes parseInt throw.
        int currentPage = mViewPager.getCurrentItem();

        if (listAds != null) {
            if (currentPage < listAds.size()) {
                currentPage++;
            } else {
                currentPage = Integer.parseInt(listPage.get(currentPage - listAds.size()).getPageNumber()) + listAds.size();
            }
        }

        int percent = (Integer.parseInt(pageNow.toString()) * 100) / listFragment.size() - 1;
        if (Integer.parseInt(pageNow.toString()) == 1) {

        } else if (percent >= 100) {

        } else if (percent > 79) {

        } else if (percent > 59) {

        } else if (percent > 39) {

        } else if (percent > 19) {

        } else if (percent > 0) {

        }

        // The total is one less than the fragment count, matching getTotalPage minus one.
        tvPageNow.setText((currentPage) + "/" + (listFragment.size() - 1));
    }

    public void onClickAction(View v) {
        // Exit first asks for confirmation. Only the positive action calls exit(), and both
        // choices send an analytics event.
        AnalyticsUtils.sendAnalyticsEvent("Survey Category", "Click Exit Icon", AnalyticsUtils.setFormatPie(ValidateUtils.autoValue(marketDetailModel.getID()),
                ValidateUtils.autoValue(marketDetailModel.getName())));

        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            @Override
            protected void onBuildDone(Dialog dialog) {
                // onBuildDone stretches the dialog to the full width of the screen.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }


            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
                AnalyticsUtils.sendAnalyticsEvent("Survey Category", "Click No Exit Survey Pop-Up", AnalyticsUtils.setFormatPie(ValidateUtils.autoValue(marketDetailModel.getID()),
                        ValidateUtils.autoValue(marketDetailModel.getName())));
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                AnalyticsUtils.sendAnalyticsEvent("Survey Category", "Click No Exit Survey Pop-Up", AnalyticsUtils.setFormatPie(ValidateUtils.autoValue(marketDetailModel.getID()),
                        ValidateUtils.autoValue(marketDetailModel.getName())));
                exit();
            }

        };

        ((SimpleDialog.Builder) builder).message(getString(R.string.txt_survey_confirm_exit))
                .title(getString(R.string.app_name))
                .negativeAction(getString(R.string.txt_close))
                .positiveAction(getString(R.string.txt_yes));

        DialogFragment fragment = DialogFragment.newInstance(builder);

        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * The view argument is never read, so onRestart(null), called from the wrong-answer path and
     * the bus handler, acts the same as a click on the restart button.
     */
    public void onRestart(View v) {
        AnalyticsUtils.sendAnalyticsEvent("Survey Category", "Click Refresh Icon", AnalyticsUtils.setFormatPie(ValidateUtils.autoValue(marketDetailModel.getID()),
                ValidateUtils.autoValue(marketDetailModel.getName())));
        // The restart relaunches with the same extras and then finishes this instance. The
        // current show-code setting is passed on.
        startActivity(SurveyActivity.createIntent(mActivity, token, baseUrl, blobUrl, new Gson().toJson(marketDetailModel), videoUri, showCodeInSurvey, languageThai, surveyListener));
        // The new instance is started before this one finishes, so the task still has an activity
        // when this one closes.
        exit();
    }

    public void exit() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The result goes only to the fragment that listFragment holds at the pager's current
        // index; fragments at other indexes do not receive it.
        listFragment.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Static, so it can be reached without a SurveyActivity instance; it only forwards to
     * ViewUtils.toast for the given activity.
     */
    public static ViewUtils.addToastListener toastListener = new ViewUtils.addToastListener() {
        @Override
        public void toast(Activity mActivity, String msg) {
            ViewUtils.toast(mActivity, msg);
        }
    };


    public void showProgressUploadImage(int index, File file) {
        // The dialog's content comes from dialog_progress. onBuildDone stores its progress views
        // into fields and only then starts the upload, so the progress callbacks never see views
        // that do not exist yet. Because the dialog cannot be cancelled, only the upload callback
        // closes it.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.canceledOnTouchOutside(false);
                dialog.cancelable(false);

                tvProgress = (TextView) dialog.findViewById(R.id.tv_progress);
                progressBar = (ProgressBar) dialog.findViewById(R.id.progress);

                uploadImageSurvey(dialog, index, file);
            }
        };
        builder.contentView(R.layout.dialog_progress);

        DialogFragment fragment = DialogFragment.newInstance(builder);

        fragment.show(mActivity.getSupportFragmentManager(), null);
    }

    public void uploadImageSurvey(Dialog dialog, int index, File file) {
        // The question id joins the pager item and the image index; for example item 3 with index
        // 1 gives "3.1".
        String questionId = ((mViewPager.getCurrentItem()) + "." + index);
        // The path is appended to baseUrl without a separator, so baseUrl must end with "/".
        String url = baseUrl + "api/campaign/" + marketDetailModel.getID() + "/survey_img";

        // The request is built on the UI thread, where the progress bar and text it updates
        // belong.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the token, the questionId and the file as the multipart part temp1. Any
                // path containing "jpg" is sent as image/jpg and every other file as image/png.
                // The reply is read as a JSON array.
                Ion.with(mActivity)
                        .load(url)
                        .uploadProgressBar(progressBar)
                        .uploadProgressHandler(new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {
                                // The upload progress is shown as a percentage that
                                // ProgressUtils.withPercent derives from the bytes sent and the
                                // total.
                                tvProgress.setText("" + ProgressUtils.withPercent(downloaded, total));
                            }
                        })
                        .setMultipartParameter("token", token)
                        .setMultipartParameter("questionId", questionId)
                        .setMultipartFile("temp1", file.toString().contains("jpg") ? "image/jpg" : "image/png", file)
                        .asJsonArray()
                        .setCallback(new FutureCallback<JsonArray>() {
                            @Override
                            public void onCompleted(Exception e, JsonArray result) {
                                // The dialog is dismissed first, whether the upload succeeded or
                                // failed.
                                dialog.dismiss();

                                // On failure the image slot at index is reset with null. On
                                // success the first element of the returned array becomes that
                                // slot's model. Either update is made only when the fragment at
                                // the current index is a CaptureImageFragment.
                                if (e != null) {
                                    Toast.makeText(mActivity, "Error uploading file", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    if (listFragment.get(mViewPager.getCurrentItem()) instanceof CaptureImageFragment) {
                                        ((CaptureImageFragment) listFragment.get(mViewPager.getCurrentItem())).updateCaptureImage(index, null);
                                    }
                                } else {
                                    Logg.json(result.toString());
                                    Type resultType = new TypeToken<List<SurveyCaptureImageModel>>() {
                                    }.getType();
                                    ArrayList<SurveyCaptureImageModel> sampleModels = new Gson().fromJson(result.toString(), resultType);
                                    if (listFragment.get(mViewPager.getCurrentItem()) instanceof CaptureImageFragment) {
                                        ((CaptureImageFragment) listFragment.get(mViewPager.getCurrentItem())).updateCaptureImage(index, sampleModels.get(0));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Scanner results arrive as an Otto event. They are repacked into an Intent under
     * "@:requestScanner" and "@:requestScannerIndex" and handed to the current fragment's
     * onActivityResult, as if an activity had returned them.
     */
    @Subscribe
    public void onResultScanner(HandleResultScanner event) {
        if (event != null) {
            Intent intent = new Intent();
            intent.putExtra("@:requestScanner", event.getResult());
            intent.putExtra("@:requestScannerIndex", event.getIndex());

            listFragment.get(mViewPager.getCurrentItem()).onActivityResult(event.getRequestCode(), event.getResultCode(), intent);
        }
    }

    /**
     * Called after Back and after a correct Next, once SkipPagerSurvey has moved, so
     * surveyActionView tracks the pages now shown.
     */
    public void updateCurrentSurvey() {
        surveyActionView.update(listPageCurrent);
    }

    public SwipeEnabledViewPager getmViewPager() {
        return mViewPager;
    }

    public ArrayList<Fragment> getListFragment() {
        return listFragment;
    }

    public SkipPagerSurvey getSkipPagerSurvey() {
        return skipPagerSurvey;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setController(VideoControllerView controller) {
        this.controller = controller;
    }

    public MarketPlaceDetailModel getMarketDetailModel() {
        return marketDetailModel;
    }

    public void setAdTypeSurvey(SurveyEnum adTypeSurvey) {
        AdTypeSurvey = adTypeSurvey;
    }

    public Calendar getCalStartDate() {
        return calStartDate;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public String getBlobUrl() {
        return blobUrl;
    }

    public SurveyExtraModel getSurveyExtraModel() {
        return surveyExtraModel;
    }

    public boolean isLanguageThai() {
        return languageThai;
    }

    public boolean isShowCodeInSurvey() {
        return showCodeInSurvey;
    }

    /**
     * All pages of the survey, the closing page included (the counter shows one less).
     */
    public int getTotalPage() {
        return listFragment.size();
    }

    /**
     * The wait dialog the end page shows while it sends the answers or fetches the campaign.
     */
    public ProgressDialog getDialog() {
        // Built once on first use and then reused. It is set not to cancel when the user presses
        // back, so whoever shows it must also dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.old_survey_wait));
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    /**
     * Returns the listener given to the most recent createIntent call; every instance shares it.
     */
    public static OnSurveyListener getSurveyListener() {
        return surveyListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed. Such a touch reveals
        // the video controller if one was set, and returning false leaves the event unhandled.
        if (controller != null) {
            controller.show();
        }
        return false;
    }

    //widget
    private ProgressDialog progressDialog;
    /**
     * progressBar and tvProgress are set inside showProgressUploadImage's onBuildDone and read by
     * the upload callbacks; they are null before the first upload dialog is built.
     */
    private ProgressBar progressBar;
    private TextView tvProgress;
    SwipeEnabledViewPager mViewPager;
    ImageButton btnBack, btnRestart, btnNext, btnExit;
    TextView tvPageNow;
    LinearLayout layoutFooter;
    View lintTopFooter;
    private VideoControllerView controller;

    //initial variable model
    private MarketPlaceDetailModel marketDetailModel;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private SkipPagerSurvey skipPagerSurvey;
    private InitialSurvey initialSurvey;
    private SurveyActionView surveyActionView;
    private SurveyEnum AdTypeSurvey = SurveyEnum.AD_PHOTOGALLERY;
    private ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds;
    private ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage;
    private ArrayList<Fragment> listFragment;
    /**
     * listPageCurrent is what the pager shows and changes with navigation; pageCurrentModels is
     * the full set that InitialSurvey delivered.
     */
    private ArrayList<PageCurrentModel> listPageCurrent;
    private ArrayList<PageCurrentModel> pageCurrentModels;

    //helper variable data
    private String token;
    private String baseUrl;
    private String blobUrl;
    private Calendar calStartDate;
    private boolean isRepeat = false;
    private boolean showCodeInSurvey = false;
    private String callNumber = "";
    private boolean languageThai = false;
    private String videoUri = null;
    private SurveyExtraModel surveyExtraModel;
    /**
     * This counter belongs to this instance only; a restart creates a new activity, so counting
     * begins again at 0.
     */
    private int inCorrectLimit = 0;

    /**
     * The listener comes from createIntent, not from the intent extras. It is overwritten by each
     * createIntent call, including the one in onRestart, which passes the same listener back.
     */
    private static OnSurveyListener surveyListener;
    /**
     * Static bridge: code without a reference to the activity posts Restart or Exit on the bus,
     * and onEventSurvey carries them out; none() does nothing.
     */
    public static EventSurveyListener eventSurveyListener = new EventSurveyListener() {
        @Override
        public void restart() {
            BusProvider.getInstance().post(new EventSurveyModel(EventSurveyModel.Event.Restart));
        }

        @Override
        public void exit() {
            BusProvider.getInstance().post(new EventSurveyModel(EventSurveyModel.Event.Exit));
        }

        @Override
        public void none() {
        }
    };

    @Subscribe
    public void onEventSurvey(final EventSurveyModel event) {
        if (event != null) {
            // A Handler created on the current thread's looper runs the action after 1 ms. The
            // exit or restart therefore happens after the bus dispatch returns, not inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (event.getEventSurvey()) {
                        case Exit:
                            exit();
                            break;
                        case Restart:
                            onRestart(null);
                            break;
                    }
                }
            }, 1);
        }
    }

    /**
     * createIntent writes and getValueExtra reads these keys, so renaming one on only one side
     * breaks the handoff.
     */
    private static final String KEY_MODEL = ":@model";
    private static final String KEY_TOKEN = ":@token";
    private static final String KEY_BLOB_URL = ":@blob_url";
    private static final String KEY_BASE_URL = ":@base_url";
    private static final String KEY_LANGUAGE = ":@language";
    private static final String KEY_SHOW_CODE_IN_SURVEY = ":@show_code";
    private static final String KEY_URI_VIDEO = ":@video_uri";

    /**
     * Delegates with a null video URI, so no video extra is written.
     */
    public static Intent createIntent(Context mContext, String token, String baseUrl, String blobUrl, String marketDetailModel, boolean isLanguageThai,
                                      OnSurveyListener mSurveyListener) {
        return createIntent(mContext, token, baseUrl, blobUrl, marketDetailModel, null, isLanguageThai, mSurveyListener);
    }

    /**
     * Delegates with the show-code flag set to true.
     */
    public static Intent createIntent(Context mContext, String token, String baseUrl, String blobUrl, String marketDetailModel, String videoUri, boolean isLanguageThai,
                                      OnSurveyListener mSurveyListener) {
        return createIntent(mContext, token, baseUrl, blobUrl, marketDetailModel, videoUri, true, isLanguageThai, mSurveyListener);
    }

    /**
     * The check is a plain substring test on the JSON text, so a key name found anywhere, even
     * inside a value, lets it pass. A model with none of them throws before any intent is built,
     * and a null model throws as well.
     */
    public static Intent createIntent(Context mContext, String token, String baseUrl, String blobUrl, String marketDetailModel, String videoUri, boolean isShowCodeInSurvey, boolean isLanguageThai,
                                      OnSurveyListener mSurveyListener) {

        // the model JSON must carry at least one of the survey extra fields
        if (marketDetailModel.contains("typeads")
                || marketDetailModel.contains("typeinstall")
                || marketDetailModel.contains("ios_link")
                || marketDetailModel.contains("ios_schema")
                || marketDetailModel.contains("ios_itunes")
                || marketDetailModel.contains("and_link")
                || marketDetailModel.contains("and_ns")
                || marketDetailModel.contains("verify_type")
                || marketDetailModel.contains("thankyou_message")
                || marketDetailModel.contains("install_agency")) {

        } else {
            throw new RuntimeException("====================================================== put field \"Extra Survey\" only");
        }

        Intent mIntent = new Intent(mContext, SurveyActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_MODEL, marketDetailModel);
        mBundle.putString(KEY_TOKEN, token);
        mBundle.putString(KEY_BLOB_URL, blobUrl);
        mBundle.putString(KEY_BASE_URL, baseUrl);
        mBundle.putBoolean(KEY_SHOW_CODE_IN_SURVEY, isShowCodeInSurvey);
        mBundle.putBoolean(KEY_LANGUAGE, isLanguageThai);

        // Null and empty URIs are both left out, so getValueExtra finds no KEY_URI_VIDEO and
        // videoUri stays null.
        if (videoUri != null && !videoUri.equals("")) {
            mBundle.putString(KEY_URI_VIDEO, videoUri);
        }

        mIntent.putExtras(mBundle);

        // The listener is stored statically as soon as an intent is built, even if that intent is
        // never started.
        SurveyActivity.surveyListener = mSurveyListener;

        return mIntent;
    }

}
