// Hand-written binding for res/layout/fragment_history.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the history screen: a title, three tab views and a ViewPager, all looked up by id under
 * the given root in the constructor. The binding itself neither links the tabs to the pager nor
 * sets an adapter on it.
 */
public class FragmentHistoryBinding extends AppViewBinding {

    public final TextView titleText;
    public final View tabEarn;
    public final View tabBurn;
    public final View tabExpirePoint;
    public final ViewPager viewPager;

    public FragmentHistoryBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        tabEarn = root.findViewById(R.id.tab_earn);
        tabBurn = root.findViewById(R.id.tab_burn);
        tabExpirePoint = root.findViewById(R.id.tab_expire_point);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
