/*
 * Supplies sticker set thumbnails to an adapter view, loading each StickerSet's PictureUrl into a
 * SmartImageView held in a ViewHolder. Row 0 is marked selected and every other row unselected
 * each time a row is bound. add appends to the list without notifying, so the caller must refresh
 * the view.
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
import com.samsung.th.galaxyappcenter.bean.StickerSet;

import java.util.ArrayList;

public class KeyboardStickerSetAdapter extends BaseAdapter
{
	private ArrayList<StickerSet> data;
	/**
	 * Static, so every instance shares one inflater, reset by each constructor.
	 */
	private static LayoutInflater inflater = null;

	public KeyboardStickerSetAdapter(Context appContext, ArrayList<StickerSet> data)
	{
		this.data = data;
    	inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	
	public void add(StickerSet stickerset)
	{
		data.add(stickerset);
	}
	
	public int getCount() {
        return data.size();
    }
    
    /**
     * Returns the position, not the StickerSet.
     */
    public Object getItem(int position) {
        return position;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder holder;
    	
    	final StickerSet stickerset = data.get(position);    	
    	
        View vi=convertView;
        
        if(convertView==null){        	
        	
            vi = inflater.inflate(R.layout.keyboard_stickerset_row, null);
            
            holder = new ViewHolder();

            holder.progressBarLoading = (ProgressBar) vi.findViewById(R.id.progressBarLoading);

            holder.imgStickerSet = (SmartImageView) vi.findViewById(R.id.imgStickerSet);
            holder.imgStickerSet.ProgressBarLoading = holder.progressBarLoading;
            holder.imgStickerSet.setAlpha(0);

            vi.setTag(holder);
        
        }else {
        
            holder = (ViewHolder) vi.getTag();
        }
        
        // Both branches are needed because a recycled row keeps the selected state of the position
        // it last showed. Without the reset, a reused first row would stay highlighted at another
        // position.
        if(position == 0) {
        	vi.setSelected(true);
        }else {
        	vi.setSelected(false);
        }        
         
        // Unlike the sticker adapter, the progress bar link is set only when the holder is
        // created, not on each bind.
        holder.imgStickerSet.setImageUrl(stickerset.PictureUrl, false, 0, true, R.drawable.t1_1, 200, 200);
        
        return vi;
    }
    
    public static class ViewHolder {
        public ProgressBar progressBarLoading;
        public SmartImageView imgStickerSet;
    }
}
