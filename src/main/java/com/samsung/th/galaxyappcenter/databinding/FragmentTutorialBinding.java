// Hand-written binding for res/layout/fragment_tutorial.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up a ViewPager and three separate dot views by id, once, in the constructor. The dots are
 * not held in an array or linked to the pager. Code that follows page changes must map page
 * positions 0, 1 and 2 to dot1, dot2 and dot3 itself.
 */
public class FragmentTutorialBinding extends AppViewBinding {

    public final ViewPager viewPager;
    public final View dot1;
    public final View dot2;
    public final View dot3;

    public FragmentTutorialBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewPager = root.findViewById(R.id.view_pager);
        dot1 = root.findViewById(R.id.dot1);
        dot2 = root.findViewById(R.id.dot2);
        dot3 = root.findViewById(R.id.dot3);
    }
}
