/*
 * Gallery adapter that turns a list of image URLs into SmartImageView cells, each with the theme's
 * gallery item background. The background resource id is read once from GalleryTheme in the
 * constructor and reused for every cell. getView builds a new image view on every call, without
 * reusing convertView.
 */
package com.samsung.th.galaxyappcenter.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;

import java.util.ArrayList;

public class StickerGalleryAdapter extends BaseAdapter
{
	int GalItemBg;
	private Context cont;
	private ArrayList<String> gImages;
	
    public StickerGalleryAdapter(Context context, ArrayList<String> images) 
    {        	        	
    	cont = context;   
    	gImages = images;
    	// Reads the first GalleryTheme attribute, falling back to 0 when it is not set. The
    	// TypedArray is recycled right after the read.
    	TypedArray typArray = context.obtainStyledAttributes(R.styleable.GalleryTheme);  
    	GalItemBg = typArray.getResourceId(0, 0); 
    	typArray.recycle();
    }  
    
    public int getCount() 
    { 
    	return gImages.size();
    }  
    public Object getItem(int position) 
    {
        return position;
    }
    public long getItemId(int position)
    {
        return position;
    }
   
    
    public View getView(int position, View convertView, ViewGroup parent)
    {	
    	SmartImageView imgView = new SmartImageView(cont);
    	
    	String photo_src = gImages.get(position);
    	
    	imgView.setImageUrl(photo_src, false, 10, true, R.drawable.t1_1, 200, 200); 
    	
    	// Screens 240 pixels wide or narrower get 48 by 48 cells and all others 128 by 128;
    	// Gallery.LayoutParams takes these as raw pixels.
    	if(AppSetting.screenWidth <= 240) {
    		imgView.setLayoutParams(new Gallery.LayoutParams(48,48));
    	}else {
    		imgView.setLayoutParams(new Gallery.LayoutParams(128,128));
    	}
    	    	            
    	imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);  
    	imgView.setBackgroundResource(GalItemBg);  
         
        return imgView; 
    }   
}
