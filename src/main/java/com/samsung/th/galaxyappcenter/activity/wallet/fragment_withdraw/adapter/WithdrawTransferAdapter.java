/*
 * Backs a list of campaign banners. addItem supplies the list, getCount reports its size, and
 * getView inflates or reuses a row whose ViewHolder loads the campaign's full image with Glide and
 * logs a view event. getItem returns null and getItemId returns 0 for every position.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.utils.Logg;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceListModel;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import java.util.ArrayList;

public class WithdrawTransferAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<MarketPlaceListModel> marketPlaceListModels;

    private final Typeface font;
    private final Typeface fontReg;
    private final Typeface fontBold;
    private final Typeface fontMarket;

    public WithdrawTransferAdapter(final Context context) {
        mContext = context;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/kit55p.ttf");
        fontReg = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
        fontMarket = Typeface.createFromAsset(context.getAssets(), "fonts/supermarket.ttf");
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not call notifyDataSetChanged.
     */
    public void addItem(ArrayList<MarketPlaceListModel> marketPlaceListModels) {
        this.marketPlaceListModels = marketPlaceListModels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before addItem.
        return marketPlaceListModels == null ? 0 : marketPlaceListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A reused row already carries its ViewHolder as its tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_wallet_withdraw_transfer_row, parent, false);

            holder = new ViewHolder(convertView, mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind runs for every row shown, new or reused, so the image load and analytics event
        // repeat each time a row comes into view.
        holder.bind(marketPlaceListModels.get(position));

        return convertView;
    }

    class ViewHolder {
        private final View view;
        private final Context mContext;
        @Bind(R.id.img_campaign)
        ImageView imgCampaign;

        ViewHolder(View view, Context context) {
            this.view = view;
            mContext = context;
            ButterKnife.bind(this, view);
        }

        public void bind(final MarketPlaceListModel item) {
            // With a null item nothing is loaded, so a reused row keeps whatever image it last
            // showed.
            if (item != null) {
                // Width is the screen width minus 16dp, and height keeps a 600:155 ratio. For
                // example, a 1080px screen at 3x density gives width 1080 − 48 = 1032 and height
                // 1032 × 155 / 600 = 266.6, cast to 266.
                final int width = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.getDpToPixel(mContext, 16));
                final int height = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.getDpToPixel(mContext, 16)) * 155.0F / 600.0F);

                // Logs the same image URL that Glide loads below.
                Logg.i(UrlStampWalletBzbs.bzbs.fullImage(AppSetting.API_URL_BUZZEBEES, ValidateUtils.value(item.getFullImageUrl()), ValidateUtils.value(item.getID())));

                // The placeholder shows while loading, the image cross-fades in, and override
                // loads it at the computed row size.
                Glide
                        .with(mContext)
                        .load(UrlStampWalletBzbs.bzbs.fullImage(AppSetting.API_URL_BUZZEBEES, ValidateUtils.value(item.getFullImageUrl()), ValidateUtils.value(item.getID())))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.t1_1)
                        .override(width, height)
                        .into(imgCampaign);

                // Sent on every bind, so a campaign that scrolls into view several times is logged
                // several times.
                AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrasferList, AnalyticsConstant.eventView + "E-Wallet Campaign", item.getID() + "|" + item.getName());
            }
        }
    }
}
