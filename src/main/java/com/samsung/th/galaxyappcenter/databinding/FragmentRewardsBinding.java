// Hand-written binding for res/layout/fragment_rewards.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up a SmartTabLayout, a ViewPager and a connectivity TextView under the root by id, once,
 * in the constructor. The tab strip and the pager are not connected here, so the caller must
 * attach the pager to the tabs after giving it an adapter.
 */
public class FragmentRewardsBinding extends AppViewBinding {

    /**
     * SmartTabLayout comes from the smarttablayout library, so the layout must declare that class,
     * or a subclass, for id tab_layout.
     */
    public final SmartTabLayout tabLayout;
    public final ViewPager viewPager;
    public final TextView txtInternet;

    public FragmentRewardsBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        txtInternet = root.findViewById(R.id.txt_internet);
    }
}
