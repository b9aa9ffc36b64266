/*
 * Shows campaign categories as rows, each with a checkbox mirroring the category's IsSelected flag
 * and a name label. getView attaches the CampaignCategory itself as the tag of the checkbox, the
 * root layout and the label. Click handlers elsewhere can therefore read the category back from
 * whichever view was touched. getItem and getItemId return the position rather than the category.
 */
package com.samsung.th.galaxyappcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.bean.CampaignCategory;

import java.util.ArrayList;

public class CampaignCategoryAdapter extends BaseAdapter{
	
	private Activity activity;
	private ArrayList<CampaignCategory> data;
	/**
	 * Static, so one inflater is shared by all instances and replaced by each new adapter's
	 * constructor.
	 */
	private static LayoutInflater inflater=null;
	
	public CampaignCategoryAdapter(Activity a, ArrayList<CampaignCategory> d) {
        activity = a;
        data=d;                
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	public int getCount() {
        return data.size();
    }
    
    public Object getItem(int position) {
        return position;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	final CampaignCategory message=data.get(position);    	
    	
        View vi=convertView;
        // A fresh row is inflated on every call, so the convertView passed in is overwritten
        // rather than reused.
        vi = inflater.inflate(R.layout.campaign_category_row, null);
       
        CheckBox chkCategoryName = (CheckBox) vi.findViewById(R.id.chkCategoryName);        
        // Selected and checked state are set together in both branches so the checkbox matches
        // IsSelected at the moment the row is bound.
        if(message.IsSelected) {
        	chkCategoryName.setSelected(true);
        	chkCategoryName.setChecked(true);
        	
        }else {
        	chkCategoryName.setSelected(false);
        	chkCategoryName.setChecked(false);
        }        
        chkCategoryName.setTag(message);
        
        
        RelativeLayout layoutRoot = (RelativeLayout) vi.findViewById(R.id.layoutRoot);
        
        TextView tvCategoryName = (TextView) vi.findViewById(R.id.tvCategoryName);
        tvCategoryName.setText(message.Name);
        
        layoutRoot.setTag(message);        
        tvCategoryName.setTag(message);
        
        return vi;
    }
}
