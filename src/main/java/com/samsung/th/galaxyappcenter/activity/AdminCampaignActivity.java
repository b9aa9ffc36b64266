/*
 * Looks up one campaign at a time by the numeric ID an admin types, fetches its JSON from the
 * BuzzeBees API using the logged-in user's token, and adds it to a list shown in a ListView.
 * doCampaignID reads the ID and calls getCampaign. getCampaign's success callback parses the
 * reply, appends it to gCampaignViews and then rebuilds the adapter on the UI thread. Parse and
 * HTTP errors are reported through showToast, which relies on mHandler from onCreate.
 * CampaignListAdapter colours each row by matching its category ID against admin config values
 * kept in shared preferences.
 */
package com.samsung.th.galaxyappcenter.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONObject;

public class AdminCampaignActivity extends FragmentActivity {
    private final String LOGCAT = "AdminCampaignActivity";
    private String TAG = AdminCampaignActivity.class.getName();
    private Handler mHandler;

    private static final String IMAGE_CACHE_DIR = "cache_market";
    private int gScreenHeight;
    private int gScreenWidth;

    private int gSDK_INT = 0;
    /**
     * Holds every campaign parsed so far. Nothing shown clears it, so each lookup adds one more
     * row, and looking up the same ID twice shows it twice.
     */
    private ArrayList<CampaignView> gCampaignViews = new ArrayList<CampaignView>();
    private CampaignListAdapter gAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admin_campaign);

        // The handler is created on the main thread, so anything showToast posts to it runs there.
        // It must exist before any request callback can call showToast.
        mHandler = new Handler();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //---get screen resolution size---
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        gScreenHeight = displaymetrics.heightPixels;
        gScreenWidth = displaymetrics.widthPixels;

        int myImageSize = gScreenWidth;
        int imgSize = gScreenHeight;

        ListView listCampaign = (ListView) findViewById(R.id.listCampaign);
        listCampaign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        gSDK_INT = Build.VERSION.SDK_INT;
    }

    /**
     * The View argument lets the layout bind this as a click handler; the typed text is converted
     * by BBUtil.CTypeInteger before the request is made.
     */
    public void doCampaignID(View v) {
        EditText etCampaignID = (EditText) findViewById(R.id.etCampaignID);
        int  id = BBUtil.CTypeInteger(etCampaignID.getText().toString());
        getCampaign(id);
    }

    public void doBack(View v) {
        this.finish();
    }


    private void getCampaign(int id){
        // The campaign ID goes in the path and the token and format go in the query; for ID 42 the
        // URL is the base URL plus "api/campaign/42?token=<token>&format=json".
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + id + "?token=" + UserLogin.GetTokenBuzzeBees(this.getApplicationContext()) + "&format=json";
        new HttpRequest.Builder(this, url, new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {

                try {

                    // If either the JSON parse or the CampaignView constructor throws, the catch
                    // below shows the HTTP code and body, and nothing is added to the list.
                    JSONObject jsonRoot = new JSONObject(result);
                    CampaignView campaign = new CampaignView(jsonRoot);

                    gCampaignViews.add(campaign);


                    //------- add to view
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListView listCampaign = (ListView) findViewById(R.id.listCampaign);

                            // A new adapter is built over the same list object, not a copy, so it
                            // shows every campaign collected so far, including the one just added.
                            gAdapter = new CampaignListAdapter(getApplicationContext(), gCampaignViews);
                            if (gCampaignViews != null && gCampaignViews.size() > 0) {
                                listCampaign.setAdapter(gAdapter);
                            } else {
                                listCampaign.setAdapter(null);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Can not get campaign data!\r\n" + code + "\r\n" + ValidateUtils.value(result));
                }

            }
            @Override
            public void failure(String tag, int code, Headers headers, String result) {
                // The superclass handler runs first, then the admin sees the status code and
                // response body in a long toast.
                super.failure(tag, code, headers, result);
                showToast("Can not get campaign data!\r\n" + code + "\r\n" + ValidateUtils.value(result));
            }
        }).build();
    }



    /**
     * Can be called from any thread, because the toast is built and shown by a Runnable posted to
     * the main-thread handler.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AdminCampaignActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }


    /**
     * An inner, non-static class, so getView can use the activity's resources, getString and
     * getApplicationContext. The custom font is loaded from assets each time an adapter is built,
     * which happens once per successful lookup.
     */
    class CampaignListAdapter extends BaseAdapter {
        private LayoutInflater gInflater;
        private ArrayList<CampaignView> data;
        private Typeface font;

        public CampaignListAdapter(Context context, ArrayList<CampaignView> campaignViews) {
            gInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = campaignViews;
            font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/kit55p.ttf");
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the CampaignView; getView reads campaigns straight
            // from data instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position,
                                         android.view.View convertView, android.view.ViewGroup parent) {
            final CampaignView campaign = data.get(position);
            View view = convertView;
            ViewHolderMarketPlaceRow holder;

            // A row is inflated only when there is no recycled view or the recycled view has no
            // holder tag; otherwise the cached view lookups in the holder are reused.
            if (convertView == null || view.getTag() == null) {
                view = gInflater.inflate(R.layout.campaign_list_row,
                        parent, false);
                holder = new ViewHolderMarketPlaceRow();
                holder.imgCampaign = (ImageView) view.findViewById(R.id.imgCampaign);
                holder.tvAgencyName = (TextView) view.findViewById(R.id.tvAgencyName);
                holder.tvCampaignName = (TextView) view.findViewById(R.id.tvCampaignName);
                holder.tvRemaining = (TextView) view.findViewById(R.id.tvRemaining);
                holder.imageNew = (ImageView) view.findViewById(R.id.imageNew);
                // If setting the typeface fails, the error is ignored and the row keeps its
                // default typeface.
                try {
                    holder.tvAgencyName.setTypeface(font);
                    holder.tvCampaignName.setTypeface(font);
                    holder.tvRemaining.setTypeface(font);
                } catch (Exception ex) {
                }
                view.setTag(holder);
            } else {
                holder= (ViewHolderMarketPlaceRow) view.getTag();
            }

            // The defaults match the final else branch. The chain compares CategoryID with each
            // configured category, and the first match wins; for example, a CategoryID equal to
            // the GIFT_CAT_DESSERTS config value gives the cat_desserts colour and listitem_bg3.
            int listBack = R.drawable.listitem_bg1;
            int textColor = AdminCampaignActivity.this.getResources().getColor(R.color.cat_all);
            if(campaign.CategoryID.equals(SharedPreferencesUtil.GetAdminConfig(getApplicationContext(), "GIFT_CAT_RESTAURANT"))) {//Food & Beverage
                textColor = getResources().getColor(R.color.cat_restaurant);

                listBack = R.drawable.listitem_bg2;
            }
            else if(campaign.CategoryID.equals(SharedPreferencesUtil.GetAdminConfig(getApplicationContext(), "GIFT_CAT_DESSERTS")))  {
                textColor = getResources().getColor(R.color.cat_desserts);

                listBack = R.drawable.listitem_bg3;
            }
            else if(campaign.CategoryID.equals(SharedPreferencesUtil.GetAdminConfig(getApplicationContext(), "GIFT_CAT_BEAUTY"))) {
                textColor = getResources().getColor(R.color.cat_beauty);

                listBack = R.drawable.listitem_bg4;
            }
            else if(campaign.CategoryID.equals(SharedPreferencesUtil.GetAdminConfig(getApplicationContext(), "GIFT_CAT_MUSIC"))) {
                textColor = getResources().getColor(R.color.cat_music);

                listBack = R.drawable.listitem_bg5;
            }
            else {
                textColor = getResources().getColor(R.color.cat_all);

                listBack = R.drawable.listitem_bg1;
            }
            try {
                view.setBackgroundResource(listBack);
            } catch(Exception ex) {}

            // Only the agency name takes the category colour; the campaign name keeps its layout
            // colour.
            holder.tvAgencyName.setTextColor(textColor);
            holder.tvAgencyName.setText(campaign.AgencyName);
            holder.tvCampaignName.setText(campaign.Name);

            // The remaining count is shown only to admins. The pattern groups digits in threes, so
            // 1234567 is shown as 1,234,567 using the locale's grouping separator.
            if(UserLogin.IS_ADMIN(getApplicationContext())) {
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                holder.tvRemaining.setText(getString(R.string.campaign_remain) + " " + formatter.format(campaign.Qty));
                holder.tvRemaining.setVisibility(View.VISIBLE);
            }
            else
                holder.tvRemaining.setVisibility(View.GONE);

            // Remaining stock is Quantity minus ItemCountSold; with 100 and 98 it is 2. With
            // DayProceed 1 the "new" badge shows, but if all items are sold (remaining 0) it is
            // hidden.
            double dblRemain = Double.valueOf(campaign.Quantity) - Double.valueOf(campaign.ItemCountSold);
            if(campaign.DayProceed <= 2 && dblRemain > 0) {
                // Visibility is set in both branches because recycled rows keep whatever state
                // their previous campaign left.
                holder.imageNew.setVisibility(View.VISIBLE);
            }
            else {
                holder.imageNew.setVisibility(View.GONE);
            }


            String img_url = campaign.FullImageUrlMedium();

            // Glide is tied to the activity, loads the medium-size image URL into the row's image
            // and cross-fades it in.
            Glide.with(AdminCampaignActivity.this)
                    .load(img_url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgCampaign);

            return view;
        }

        /**
         * Caches the row's child views in the view tag so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolderMarketPlaceRow {
            public ImageView imgCampaign;
            public TextView tvAgencyName;
            public TextView tvCampaignName;
            public TextView tvRemaining;
            public ImageView imageNew;
        }
    }



}
