/*
 * Shows a survey page that carries only a question, either as plain title text or as HTML in a
 * WebView, and collects no answer. onSetSelectWidget fills the views once, guarded by the
 * inherited isUpdateUI flag; later calls leave the views as they are. validate always returns
 * CORRECT, clear has nothing to reset, and getDataInfo reports a pass model built with true.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Build;
import android.os.Bundle;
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

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.SurveyPassModel;

import java.util.ArrayList;

public class DescriptionFragment extends BaseViewPagerFragment {

    public static DescriptionFragment newInstance() {
        DescriptionFragment fragment = new DescriptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_question;
    }

    /**
     * Set by the first onSetSelectWidget call; initWidget and initWebView read it, so that call
     * has to come first.
     */
    public SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = (LinearLayout) ButterKnife.findById(rootView, R.id.container);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = (WebView) ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = (TextView) ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity) {
        // Only the first call stores the page and builds the views; isUpdateUI is set afterwards
        // on every call.
        if(!isUpdateUI){
            this.pagesEntity = pagesEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // Only one question view stays visible: with empty HTML the WebView is hidden and the
        // title shows, otherwise the title is hidden.
        if(ValidateUtils.empty(pagesEntity.getHtml_question())){
            ViewUtils.gone(wvQuestion);
        }else{
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        // Same empty-HTML test as initWidget, so the WebView is visible only when there is HTML to
        // render.
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        wvQuestion.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning true marks every long press as handled, so the WebView's own long-press
        // handling does not run.
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        String data = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    LinearLayout container;
    android.view.View vLine;
    android.widget.TextView tvQuestion;
    WebView wvQuestion;

    private final ArrayList<Object> objects = new ArrayList<>();

    /**
     * The page holds no input state, so there is nothing to reset.
     */
    public void clear() {

    }

    /**
     * With no inputs to check, the page passes whatever the user has done.
     */
    public SurveyEnum validate() {
        return SurveyEnum.CORRECT;
    }

    /**
     * No answer is collected, so the result carries only the pass value true.
     */
    public SurveyPassModel getDataInfo() {
        return new SurveyPassModel(true);
    }


}
