/*
 * Shows a list of PurchaseModel records in a RecyclerView, one fragment_history_row per record.
 * addItem supplies the list. onBindViewHolder passes each record, its position and the current
 * OnTabItemListener to ViewHolder.bind. bind turns the record's type, expiry, delivery state and
 * messages into the row's texts, into the visibility of its code and message areas, and into
 * whether a tap reaches the listener. When setTypeHistory has set EWALLET, the message is replaced
 * with wallet wording. The holder is an inner class, so every row reads the adapter's mActivity
 * and typeHistory, and a tap refreshes the whole adapter.
 */
package com.samsung.th.galaxyappcenter.activity.history.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.common.BaseRecyclerHolder;
import com.pelleren.libs.v2.constant.CampaignType;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.pelleren.libs.v2.models.PurchaseModel;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses the message wording in ViewHolder.bind. EWALLET replaces the message with wallet
     * amounts; HISTORY, or no value at all, keeps the purchase message.
     */
    public enum TYPE_HISTORY {
        HISTORY,
        EWALLET
    }

    /**
     * Used to inflate rows, to give Glide its context, and to read strings and colours.
     */
    private Activity mActivity;
    /**
     * Held as the exact list passed to addItem, and null until addItem is called.
     */
    private ArrayList<PurchaseModel> purchaseModels;
    private OnTabItemListener onTabItemListener;

    private int select = 0;
    /**
     * Set to the tapped position on each tap that gets past the clickability check.
     */
    private int selectPos = 0;
    private double sec = 0d;

    /**
     * Read on every bind. Setting it does not redraw rows, so call it before addItem, or refresh
     * the rows afterwards, for it to take effect.
     */
    private TYPE_HISTORY typeHistory;

    public HistoryAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Replaces the whole list with the one given rather than appending to it, then redraws every
     * row.
     */
    public void addItem(ArrayList<PurchaseModel> purchaseModels) {
        this.purchaseModels = purchaseModels;
        notifyDataSetChanged();
    }

    public void setTypeHistory(TYPE_HISTORY typeHistory) {
        this.typeHistory = typeHistory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. viewType is ignored,
        // so every row uses the same layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_history_row, parent, false);
        return new HistoryAdapter.ViewHolder(view, mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // purchaseModels is indexed directly, so it must hold an entry for every position up to
        // getItemCount().
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(purchaseModels.get(position), position, onTabItemListener);
        }
    }

    /**
     * on item select listener
     *
     * @param onTabItemListener listener
     */
    public void setOnTabItemListener(OnTabItemListener onTabItemListener) {
        // Rows already on screen keep the listener they captured when they were bound. A new
        // listener reaches them only when they are bound again.
        this.onTabItemListener = onTabItemListener;
    }

    /**
     * Fails for a position outside the list, or when called before addItem has supplied a list.
     */
    public PurchaseModel getItem(int position) {
        return purchaseModels.get(position);
    }

    @Override
    public int getItemCount() {
        // This count, taken over the list from addItem, is what RecyclerView uses to ask for rows.
        return ValidateUtils.sizeOf(purchaseModels);
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @Bind(R.id.imgCampaign)
        ImageView imgCampaign;
        @Bind(R.id.tvCampaignName)
        TextView tvCampaignName;
        @Bind(R.id.tvHeadType)
        TextView tvHeadType;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.contentType)
        LinearLayout contentType;
        @Bind(R.id.tvHeadPoint)
        TextView tvHeadPoint;
        @Bind(R.id.tvPoint)
        TextView tvPoint;
        @Bind(R.id.contentPoint)
        LinearLayout contentPoint;
        @Bind(R.id.tvHeadDate)
        TextView tvHeadDate;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.contentDate)
        LinearLayout contentDate;
        @Bind(R.id.tvHeadCode)
        TextView tvHeadCode;
        @Bind(R.id.tvCode)
        TextView tvCode;
        @Bind(R.id.contentCode)
        LinearLayout contentCode;
        @Bind(R.id.tvMessage)
        TextView tvMessage;
        @Bind(R.id.contentMessage)
        LinearLayout contentMessage;
        @Bind(R.id.contentMain)
        LinearLayout contentMain;
        @Bind(R.id.content_root_purchase)
        RelativeLayout mRoot;

        /**
         * ButterKnife.bind fills the annotated fields from view, so they are ready before bind
         * runs.
         */
        ViewHolder(View view, Activity mActivity) {
            super(view, mActivity);
            ButterKnife.bind(this, view);
        }

        /**
         * Builds the row in stages, and the order matters because later stages overwrite earlier
         * ones. The stages run as follows: type-specific texts and flags, expiry, delivery state,
         * the install rules again, code visibility from the flags, privilege or ads message, the
         * category override, and finally the wallet rewrite. msgServer collects the message, while
         * isCanClick and isCodeVisible carry the tap and code decisions through all stages.
         */
        public void bind(final PurchaseModel model, final int position, final OnTabItemListener onTabItemListener) {

            // The view event is sent on every bind, so a row scrolled back into view, or redrawn
            // after any tap, reports it again.
            AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catHistory,
                    AnalyticsConstant.eventView + "History Banner",
                    model.getID() + "|" + model.getName());

            String msgServer = "";
            final boolean finalIsCanClick;

            // The picture URL comes from the API base and the record id; for example, id 42 adds
            // api/campaign/42/picture after the base.
            String img_url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + model.getID() + "/picture";
            Glide.with(mActivity).load(img_url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgCampaign);

            tvPoint.setText(" " + model.getOtherPointPerUnit());

            // Formatting in UTC fixes the shown day whatever the device's zone is; a time of 23:30
            // UTC shows that same day even on a device ahead of UTC.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM yyyy");
            dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The redeem date is read as seconds since the epoch and scaled to milliseconds.
            // Putting "0" in front leaves a digit string's value unchanged, so "1500000000"
            // becomes 1500000000000 ms.
            Date dateRedeemDate = new Date(Long.valueOf("0" + model.getRedeemDate()) * 1000L);
            tvDate.setText("" + dateformat.format(dateRedeemDate));

            // Both flags start true; each branch below turns them off or back on.
            boolean isCodeVisible = true;
            boolean isCanClick = true;


            tvCampaignName.setText(model.getName());
            // Draw entries hide the code block and never accept taps here. The message is picked
            // by isHasWinner first and then isWinner: not yet drawn, lost, or won.
            if (model.getType() == 0) { // Draw
                tvType.setText(" " + mActivity.getString(R.string.campaign_list_type_draw));
                contentCode.setVisibility(View.GONE);
                if (model.isHasWinner()) {
                    if (model.isWinner()) {
                        msgServer = mActivity.getString(R.string.purchasing_draw_message_3) + " " + mActivity.getString(R.string.purchasing_deal_free_command_4);
                    } else
                        msgServer = "" + mActivity.getString(R.string.purchasing_draw_message_2);
                } else {
                    msgServer = "" + mActivity.getString(R.string.purchasing_draw_message_1);
                }
                isCanClick = false;
                contentMessage.setVisibility(View.VISIBLE);

            } else if (model.getType() == 1) { // Free
                tvType.setText(" " + mActivity.getString(R.string.campaign_list_type_free));
                tvMessage.setText("");
                contentMessage.setVisibility(View.GONE);
                isCanClick = false;

            } else if (model.getType() == 2) {
                tvType.setText(" " + mActivity.getString(R.string.alert_mobile_format));
                tvMessage.setText("");
                contentMessage.setVisibility(View.GONE);
                isCanClick = false;

            } else if (model.getType() == 3) { // Buy
                tvType.setText(" " + mActivity.getString(R.string.mk_detail_cmd_buy));
                tvMessage.setText("");
                contentMessage.setVisibility(View.GONE);

            } else if (model.getType() == 5) { // Ads
                tvType.setText(" " + mActivity.getString(R.string.market_ads));
                msgServer = model.getAdsMessage();
                contentMessage.setVisibility(View.VISIBLE);
                isCodeVisible = false;
                tvCode.setVisibility(View.GONE);

            } else if (model.getType() == 6) { // Install
                // This install check is repeated after the delivery stage, and that later copy
                // decides the final outcome for type 6.
                if (model.isInstalledApp()) {
                    isCanClick = false;
                    isCodeVisible = false;
                } else {
                    msgServer = model.getInstallingMessage();
                    isCanClick = true;
                    isCodeVisible = false;
                }

                tvType.setText(" Install");
                tvMessage.setText("");
                contentMessage.setVisibility(View.VISIBLE);

            } else if (model.getType() == 8) {
                contentMessage.setVisibility(View.GONE);
                if(model.getPointType() == null) {
                    isCanClick = false;
                    isCodeVisible = false;
                } else if ("web".equals(model.getInterfaceDisplay())) {
                    isCanClick = false;
                    isCodeVisible = false;
                    if (model.getPointType().equals("get")) {
                        // Earn
                        contentMessage.setVisibility(View.VISIBLE);
                        msgServer = mActivity.getString(R.string.badge_you_earned) + " " + model.getPointPerUnit() + " "
                                + mActivity.getString(R.string.point_alert_earn) + " "
                                + mActivity.getString(R.string.purchasing_ads_dec_3) + " "
                                + dateformat.format(dateRedeemDate);
                    } else {
                        // Use
                        isCanClick = true;
                        isCodeVisible = true;
                        tvCode.setTextColor(mActivity.getResources().getColor(R.color.red_light));
                        tvCode.setText(mActivity.getString(R.string.purchasing_use_this_shope));
                    }
                } else if (!model.getPointType().equals("get")) {
                    isCanClick = true;
                    isCodeVisible = true;
                } else {
                    contentMessage.setVisibility(View.VISIBLE);
                    msgServer = mActivity.getString(R.string.badge_you_earned) + " " + model.getPointPerUnit() + " "
                            + mActivity.getString(R.string.point_alert_earn) + " "
                            + mActivity.getString(R.string.purchasing_ads_dec_3) + " "
                            + dateformat.format(dateRedeemDate);
                    isCanClick = false;
                    isCodeVisible = false;
                }
            } else {
                // Any other type keeps both flags true and hides the message.
                tvType.setText(" Unknow");
                tvMessage.setText("");
                contentMessage.setVisibility(View.GONE);
            }

            // Made visible here, but its final visibility is set from isCodeVisible further down.
            tvCode.setVisibility(View.VISIBLE);
            // A negative expireIn shows the expired text and turns off taps. Zero or above shows
            // the purchasing_use_this_shope text in red.
            if (model.getExpireIn() < 0) { // หมดอายุไปแล้ว
                tvCode.setText(mActivity.getString(R.string.purchasing_this_serial_is_expired));
                isCanClick = false;
            } else {
                tvCode.setTextColor(mActivity.getResources().getColor(R.color.red_light));
                tvCode.setText(mActivity.getString(R.string.purchasing_use_this_shope));
            }

            tvHeadCode.setVisibility(View.GONE);
            // Delivered records always show the message area. Shipped ones get the buy_dec_3 text
            // added to any earlier message, with a blank line between; draws get it only when won.
            if (model.isDelivered()) {
                contentMessage.setVisibility(View.VISIBLE);
                if (model.isShipped()) {
                    isCodeVisible = false;
                    isCanClick = false;
                    String strPurchasing_buy_dec = mActivity.getString(R.string.purchasing_buy_dec_3);
                    // The parcel line is added only when the parcel number is non-null and not
                    // empty.
                    if (model.getParcelNo() != null && !model.getParcelNo().equals(""))
                        strPurchasing_buy_dec += " \n" + mActivity.getString(R.string.purchasing_buy_dec_3_1) + " " + model.getParcelNo();

                    if ((model.getType() == 0 && model.isHasWinner() && model.isWinner())) {
                        if (!msgServer.equals("")) {
                            msgServer += "\n\n";
                        }
                        msgServer += strPurchasing_buy_dec;
                    } else if (model.getType() != 0) {
                        if (!msgServer.equals("")) {
                            msgServer += "\n\n";
                        }
                        msgServer += strPurchasing_buy_dec;
                    }

                    // Buy and Free entries become tappable again even though shipping turned taps
                    // off.
                    if (model.getType() == CampaignType.BUY.value()) {
                        isCanClick = true;
                    } else if (model.getType() == CampaignType.FREE.value()) {
                        isCanClick = true;
                    }

                } else {
                    // Delivered but not shipped: draws that were not won get nothing added. Won
                    // draws and every other type get purchasing_buy_dec added and both flags
                    // turned off. Buy and Free are then made tappable again.
                    if (!(model.getType() == 0 && model.isHasWinner() && model.isWinner())) {

                        if (!(model.getType() == 0)) {

                            if (!msgServer.equals("")) {
                                msgServer += "\n\n";
                            }
                            msgServer += mActivity.getString(R.string.purchasing_buy_dec);
                            isCodeVisible = false;
                            isCanClick = false;

                            if (model.getType() == CampaignType.BUY.value()) {
                                isCanClick = true;
                            } else if (model.getType() == CampaignType.FREE.value()) {
                                isCanClick = true;
                            }
                        }
                    } else {
                        if (!msgServer.equals("")) {
                            msgServer += "\n\n";
                        }
                        msgServer += mActivity.getString(R.string.purchasing_buy_dec);
                        isCodeVisible = false;
                        isCanClick = false;
                    }
                }
            } else {

                // Not delivered, for types other than 0, 5 and 6. Type 8 turns off taps when
                // interfaceDisplay is null, and turns off both flags when pointType is "get"; a
                // null pointType counts as "use". All other such types turn on taps. Types 0 and 6
                // turn off taps, and type 5 keeps what was set above.
                if (!(model.getType() == 0) && !(model.getType() == 5) && !(model.getType() == 6)) {
                    if (model.getType() == 8) {
                        if(model.getInterfaceDisplay() == null) {
                            isCanClick = false;
                        } else if(ValidateUtils.value(model.getPointType(),"use").equals("get")){
                            isCanClick = false;
                            isCodeVisible = false;
                        }
                    } else {
                        isCanClick = true;
                    }
                } else if (!(model.getType() == 5)) {
                    isCanClick = false;
                }
            }

            // Runs after the delivery stage, so install state decides the flags and message for
            // type 6 whatever was delivered or shipped.
            if (model.getType() == 6) {
                if (model.isInstalledApp()) {
                    isCanClick = false;
                    isCodeVisible = false;
                } else {
                    msgServer = model.getInstallingMessage();
                    isCanClick = true;
                    isCodeVisible = false;
                }

                tvType.setText(" Install");
                tvMessage.setText("");
                contentMessage.setVisibility(View.VISIBLE);

            }


            // ซ่อน
            if (!isCanClick) {
                // The isCodeVisible check just below sets visibility again, so tvCode's final
                // visibility follows isCodeVisible alone. isCanClick then affects only taps.
                tvCode.setVisibility(View.GONE);
            }
            if (isCodeVisible) {
                tvCode.setVisibility(View.VISIBLE);
            } else {
                tvCode.setVisibility(View.GONE);
            }


            // A non-empty privilege message replaces msgServer unless its format is html, compared
            // without regard to case; in that case the earlier message stays. When there is no
            // privilege message, a non-empty ads message replaces msgServer instead.
            if (!ValidateUtils.value(model.getPrivilegeMessage(), "").equals("")) {
                if (model.getPrivilegeMessageFormat() == null) {
                    msgServer = model.getPrivilegeMessage();
                    contentMessage.setVisibility(View.VISIBLE);
                } else {
                    if (!model.getPrivilegeMessageFormat().toLowerCase().equals("html")) {
                        msgServer = model.getPrivilegeMessage();
                        contentMessage.setVisibility(View.VISIBLE);
                    }
                }

            } else if (!ValidateUtils.value(model.getAdsMessage(), "").equals("")) {
                msgServer = model.getAdsMessage();
                contentMessage.setVisibility(View.VISIBLE);

            }

            // Runs after the visibility stage, so its category check can show tvCode again.
            handlerLazadaType8(model);

            // Written to the view first because the rewrite below reads the text back from
            // tvMessage.
            tvMessage.setText(msgServer);

            // Copied to a final local so the anonymous listener keeps the decision made for this
            // record.
            finalIsCanClick = isCanClick;
            // Set on every bind, replacing any listener left over from the record this recycled
            // row showed before.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabItemListener != null) {
                        // A row that cannot be tapped returns before the position is recorded.
                        // When no listener is set, a tap still records the position and redraws.
                        if (!finalIsCanClick) return;

                        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catHistory,
                                AnalyticsConstant.eventClick + "History Banner",
                                model.getID() + "|" + model.getName());

                        onTabItemListener.onTabItemListener(v, position);
                    }
                    selectPos = position;
                    // notifyDataSetChanged rebinds every visible row, which sends their view
                    // events again.
                    notifyDataSetChanged();
                }
            });

            // For example, "Earn 10 points<br>today" becomes "Earn 10 Coins\rtoday". The last
            // pattern is the literal text <br\>.
            String textReplace = tvMessage.getText().toString()
                    .replace("Points", "Coins")
                    .replace("points", "Coins")
                    .replace("แต้ม", "เหรียญ")
                    .replace("<barcode>", "")
                    .replace("<br/>", "\r")
                    .replace("<br>", "\r")
                    .replace("<br\\>", "\r");

            // Type 13 shows txt_history_ewallet with the price rounded down to a whole number
            // (99.9 gives "99") and the redeem date, and hides the code. Other records show the
            // wallet amount if it is positive, otherwise the point amount if it is positive,
            // otherwise the thank-you text.
            if (typeHistory != null && typeHistory == TYPE_HISTORY.EWALLET) {

                if (model.getType() == 13) {
                    textReplace = mActivity.getString(R.string.txt_history_ewallet,
                            String.valueOf((int) Math.floor(model.getPricePerUnit())),
                            dateformat.format(dateRedeemDate));
                    contentMessage.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.GONE);

                } else if (model.getWalletAmount() > 0) {
                    textReplace = String.format(mActivity.getString(R.string.txt_history_you_get_baht), model.getWalletAmount());
                } else if (model.getWalletAmount() == 0 && model.getPointPerUnit() > 0) {
                    textReplace = String.format(mActivity.getString(R.string.txt_history_you_get_coin), model.getPointPerUnit());
                } else {
                    textReplace = mActivity.getString(R.string.txt_history_thank_you);
                }
            }

            tvMessage.setText(textReplace);
        }

        /**
         * Applies only when the category id is "1647", whatever the record's type. It shows tvCode
         * in black with the privilege message if ValidateUtils.notNull accepts it. Otherwise it
         * shows history_txt_history_custom_lazada, a space and the serial.
         */
        private void handlerLazadaType8(PurchaseModel model) {
            //แสดง Serial กับ Custom Text สำหรับ type 8 Lazada
            if (ValidateUtils.value(model.getCategoryID()).equals("1647")) {
                ViewUtils.visible(tvCode);
                tvCode.setTextColor(getColor(R.color.black));
                //ถ้ามีการ Custom Text ให้แทนด้วย Custom Text ถ้าไม่มี Custom Text จะแสดงข้อความทั่วไปพร้อม Serial
                if (ValidateUtils.notNull(model.getPrivilegeMessage()) ) {
                    tvCode.setText(model.getPrivilegeMessage());
                } else {
                    String customText = getString(mActivity, R.string.history_txt_history_custom_lazada) + " " +model.getSerial();
                    tvCode.setText(customText);
                }
            }
        }

    }

}
