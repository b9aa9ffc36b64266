/*
 * Shows a dashboard campaign's sub-campaigns as swipeable banner pages in a ViewPager. The
 * constructor uses checkData to turn the campaign into a list with one wrapper per sub-campaign.
 * instantiateItem inflates a page for one wrapper, sends an analytics view event, then sizes and
 * fills the page on the UI thread and adds it to the pager. The page view itself serves as the
 * page key, which is why isViewFromObject compares by identity and destroyItem removes that object
 * directly. Tapping a page opens the marketplace detail for its item.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.models.dashboard.DashboardDataModel;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<DashboardDataModel> listDashboardData;
    /**
     * Decides page height: it is compared case-insensitively with "small" and "medium", and any
     * other value gives the tallest page.
     */
    private String size;

    public DashboardImagePagerAdapter(Activity activity, DashboardModel dashboardModel
            , String size) {
        this.activity = activity;
        // The page list is built once here and stays fixed, and getCount reads its size.
        listDashboardData = checkData(dashboardModel);
        this.size = size;

    }


    // Wraps each sub-campaign in its own DashboardDataModel by building a JSON array and parsing it back.
    public static ArrayList<DashboardDataModel> checkData(DashboardModel dashboardModel) {
        ArrayList<DashboardDataModel> listDash = new ArrayList<>();
        ArrayList<DashboardModel> listModel = new ArrayList<>();
        // One wrapper is reused for every entry, which works because each entry is serialised to a
        // string as soon as its list is set.
        DashboardDataModel d = new DashboardDataModel();
        ArrayList<String> lis = new ArrayList<>();
        lis.add("[");
        // Each sub-campaign is round-tripped through Gson to become a DashboardModel and placed
        // alone in a list, and the wrapper is written out with a trailing comma. The list is then
        // replaced so the next entry starts empty.
        for (int i = 0; i < dashboardModel.getSubcampaigndetails().size(); i++) {
            listModel.add(new Gson().fromJson(new Gson()
                    .toJson(dashboardModel.getSubcampaigndetails().get(i)), DashboardModel.class));
            d.setListDashboard(listModel);
            lis.add(new Gson().toJson(d) + ",");
            listModel = new ArrayList<>();
        }
        if (listModel.size() > 0) {
            d.setListDashboard(listModel);
            lis.add(new Gson().toJson(d));
        } else if (lis.size() > 1) {
            // Removes the trailing comma from the last entry. For two sub-campaigns the pieces
            // "[", "{..},", "{..}," join into "[{..},{..}]". With no sub-campaigns only "[" and
            // "]" remain, which parses to an empty list.
            String t = lis.get(lis.size() - 1).substring(0, lis.get(lis.size() - 1).length() - 1);
            lis.set(lis.size() - 1, t);
        }
        lis.add("]");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lis.size(); i++) {
            text.append(lis.get(i));
        }
        // The TypeToken gives Gson the generic list type, so each element comes back as a
        // DashboardDataModel holding a single model.
        listDash = new Gson().fromJson(text.toString(), new TypeToken<List<DashboardDataModel>>() {
        }.getType());
        return listDash;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount reports the list size, so position is already in range and the modulo leaves it
        // unchanged; with 3 pages, position 2 stays 2.
        final int realPosition = position % listDashboardData.size();
        // Each wrapper carries exactly one model, so index 0 is this page's item.
        final DashboardModel item = listDashboardData.get(realPosition).getListDashboard().get(0);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every page gets a freshly inflated view, so state set on it below never carries over
        // from another page.
        final View view = inflater.inflate(R.layout.fragment_dashboard_custom_item_row, null);
        final ViewHolder holder = new ViewHolder(view);
        // The event is sent each time the pager instantiates this page, including when it is
        // re-created after being destroyed.
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catSuggested,
                AnalyticsConstant.eventView + "App Banner", item.getGa_label());
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it; in the
        // posted case the view is returned before it is added to the container.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams param;
                // With a ScreenWidth of 1080, small gives 540 by 360, medium gives full width by
                // 540, and any other value gives full width by 720.
                if (size.equalsIgnoreCase("small")) {
                    param = new LinearLayout.LayoutParams(ScreenUtils.ScreenWidth / 2,
                            ScreenUtils.ScreenWidth / 3);
                } else if (size.equalsIgnoreCase("medium")) {
                    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ScreenUtils.ScreenWidth / 2);

                } else {
                    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ScreenUtils.ScreenWidth * 2 / 3);
                }
                // INVISIBLE hides an empty caption but keeps its space in the layout.
                if (item.getLine1().isEmpty()) holder.textViewLine.setVisibility(View.INVISIBLE);
                holder.textViewLine.setText(item.getLine1());
                Glide.with((Activity) activity)
                        .load(item.getImage_url())
                        .placeholder(R.drawable.t1_1)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageViewCover);
                holder.contentViewpager.setLayoutParams(param);
                holder.contentViewpager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this page's own item, so each page opens the
                        // detail for the model it shows.
                        DashboardAdapter.nextToMarketPlaceDetail(activity, item);
                    }
                });
                ((ViewPager) container).addView(view, 0);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listDashboardData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key is the page view itself.
        return view == object;
    }


    /**
     * Its fields are filled by ButterKnife through the generated ViewHolder binder, whose IDs must
     * match these annotations.
     */
    class ViewHolder {
        @Bind(R.id.imageViewCover)
        ImageView imageViewCover;
        @Bind(R.id.textViewLine)
        TextView textViewLine;
        @Bind(R.id.contentViewpager)
        RelativeLayout contentViewpager;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
