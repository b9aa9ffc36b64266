/*
 * Feeds a list of stamp cards to a list view through BaseAdapter. addItem sets the list, and
 * getCount, getItem and getView all read it; getView reuses a recycled row where it can and
 * rewrites each field for the card at that position.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.samsung.th.galaxyappcenter.R;

import java.util.ArrayList;

/**
 * The stamp cards list: each row shows the card's shop image, its name and the stamps collected
 * out of the card's maximum.
 */
public class StampAdapter extends BaseAdapter {
    private final Activity mActivity;
    private ArrayList<StampModel> stampModels;

    public StampAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list; the caller refreshes the view.
     */
    public void addItem(ArrayList<StampModel> stampModels) {
        // Passing null empties the list, since getCount counts a null list as zero rows.
        this.stampModels = stampModels;
    }

    @Override
    public int getCount() {
        return stampModels == null ? 0 : stampModels.size();
    }

    @Override
    public StampModel getItem(int position) {
        // Valid only for positions below getCount; with no list set, getCount is 0, so no position
        // is asked for.
        return stampModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a card's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row; a reused row keeps its old views, which
            // is why the image, name and amount are all set again below.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.screens_item_stamp, parent, false);
        }
        // The amount shows the collected stamps over the maximum, so 3 of 10 shows "3/10".
        StampModel item = getItem(position);
        Glide.with(mActivity).load(item.getStampImageUrl()).into((ImageView) convertView.findViewById(R.id.img_image));
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(ValidateUtils.value(item.getName()));
        ((TextView) convertView.findViewById(R.id.txt_amount)).setText(item.getCurrentQuantity() + "/" + item.getMaxQuantity());
        return convertView;
    }
}
