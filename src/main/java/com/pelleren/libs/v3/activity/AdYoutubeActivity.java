/*
 * createIntent packs the ad item and the campaign detail as Gson JSON extras. onCreate reads them
 * back, titles the screen and loads the item's src in a WebView that fills the screen. The web
 * view's pause, resume and destroy calls follow the activity's own lifecycle, so the page is
 * paused while the screen is hidden and released when the screen ends.
 */
package com.pelleren.libs.v3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;

/**
 * Plays a survey's YouTube ad (the ad item's src) in a web view, titled with the campaign's name,
 * over the survey; Back closes it and the survey goes on.
 */
public class AdYoutubeActivity extends AppCompatActivity {

    /**
     * These extra keys are shared by createIntent and onCreate, and both must use the same pair.
     */
    private static final String KEY_ITEM = ":@ad_item";
    private static final String KEY_MODEL = ":@model";

    private WebView webView;

    public static Intent createIntent(Context context, SurveyExtraModel.AdEntity.ItemsEntity item, MarketPlaceDetailModel marketDetailModel) {
        Gson gson = new Gson();
        return new Intent(context, AdYoutubeActivity.class)
                .putExtra(KEY_ITEM, gson.toJson(item))
                .putExtra(KEY_MODEL, gson.toJson(marketDetailModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        SurveyExtraModel.AdEntity.ItemsEntity item = gson.fromJson(getIntent().getStringExtra(KEY_ITEM), SurveyExtraModel.AdEntity.ItemsEntity.class);
        MarketPlaceDetailModel marketDetailModel = gson.fromJson(getIntent().getStringExtra(KEY_MODEL), MarketPlaceDetailModel.class);
        // The title is set only when the detail extra parsed to a model. Otherwise the activity's
        // default title stays.
        if (marketDetailModel != null) {
            setTitle(marketDetailModel.getName());
        }
        webView = new WebView(this);
        // Turns on JavaScript and DOM storage for the player page, and lets media start without a
        // tap.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(item.getSrc());
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
