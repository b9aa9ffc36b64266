/*
 * Feeds sticker images to an adapter view from a list of Sticker beans, loading each PictureUrl
 * into a SmartImageView. Rows keep a ViewHolder in the view tag so recycled rows skip inflation
 * and view lookups. add appends to the backing list, so callers still need notifyDataSetChanged
 * before shown rows change.
 */
package com.samsung.th.galaxyappcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.loopj.android.image.SmartImageView;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.bean.Sticker;

import java.util.ArrayList;

public class KeyboardStickerAdapter extends BaseAdapter {

    private ArrayList<Sticker> data;
    private static LayoutInflater inflater = null;

    public KeyboardStickerAdapter(Context appContext, ArrayList<Sticker> data) {
        this.data = data;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void add(Sticker sticker) {
        data.add(sticker);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the Sticker, so callers get an Integer back.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        final Sticker sticker = data.get(position);

        View vi = convertView;

        // Only a newly inflated row builds a holder; a recycled row reads its holder back from the
        // tag set below.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.keyboard_sticker_row, null);

            holder = new ViewHolder();

            holder.progressBarLoading = (ProgressBar) vi.findViewById(R.id.progressBarLoading);

            holder.imgSticker = (SmartImageView) vi.findViewById(R.id.imgSticker);
            holder.imgSticker.ProgressBarLoading = holder.progressBarLoading;
            // Alpha 0 is applied only when the row is created, so recycled rows keep whatever
            // alpha they had.
            holder.imgSticker.setAlpha(0);

            vi.setTag(holder);

        } else {

            holder = (ViewHolder) vi.getTag();
        }

        // Reassigned on every bind so the image view points at this row's own progress bar,
        // including on recycled rows.
        holder.imgSticker.ProgressBarLoading = holder.progressBarLoading;
        holder.imgSticker.setImageUrl(sticker.PictureUrl, false, 0, true, R.drawable.t1_1, 200, 200);

        return vi;
    }

    public static class ViewHolder {
        public ProgressBar progressBarLoading;
        public SmartImageView imgSticker;
    }
}
