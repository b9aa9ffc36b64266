// Hand-written binding for res/layout/activity_main.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Binds the main screen: the toolbar under id header, the content layout, a ViewPager, five tab
 * containers and their five labels. Every lookup happens once in the constructor, and an id
 * missing from the layout leaves its field null.
 */
public class ActivityMainBinding extends AppViewBinding {

    public final LayoutToolbarBinding header;
    public final View layoutContent;
    public final ViewPager adapter;
    public final View tabHome;
    public final View tabRewards;
    public final View tabGetCoin;
    public final View tabWallet;
    public final View tabProfile;
    public final TextView tvTabHome;
    public final TextView tvTabRewards;
    public final TextView tvTabGetCoin;
    public final TextView tvTabWallet;
    public final TextView tvTabProfile;

    private ToolbarModel toolbar;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Unlike the other screens, the toolbar here is found under id header rather than
        // toolbar_main.
        header = new LayoutToolbarBinding(component, root.findViewById(R.id.header));
        layoutContent = root.findViewById(R.id.layout_content);
        // The field is named adapter, but it holds the ViewPager found under id adapter, not a
        // pager adapter.
        adapter = root.findViewById(R.id.adapter);
        tabHome = root.findViewById(R.id.tab_home);
        tabRewards = root.findViewById(R.id.tab_rewards);
        tabGetCoin = root.findViewById(R.id.tab_get_coin);
        tabWallet = root.findViewById(R.id.tab_wallet);
        tabProfile = root.findViewById(R.id.tab_profile);
        // The five label TextViews pair by name with the tab views above: tvTabHome with tabHome,
        // and so on through tvTabProfile with tabProfile.
        tvTabHome = root.findViewById(R.id.tv_tab_home);
        tvTabRewards = root.findViewById(R.id.tv_tab_rewards);
        tvTabGetCoin = root.findViewById(R.id.tv_tab_get_coin);
        tvTabWallet = root.findViewById(R.id.tv_tab_wallet);
        tvTabProfile = root.findViewById(R.id.tv_tab_profile);
    }

    // Hands the model to the included toolbar (header), which applies it to its views.
    public void setToolbar(ToolbarModel toolbar) {
        // Stores the model, so getToolbar returns the last value or null, and then passes it to
        // the header toolbar binding.
        this.toolbar = toolbar;
        header.setToolbarModel(toolbar);
    }

    public ToolbarModel getToolbar() {
        return toolbar;
    }
}
