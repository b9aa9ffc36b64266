// Hand-written binding for res/layout/fragment_detail.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.widget.DotsIndicator;
import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * Binds a detail layout with an image pager and dots indicator, a title and likes, a social
 * button, points with their unit, info text, a condition section and an action button. The
 * constructor looks up each view once by id under the given root; it sets no listeners, text or
 * visibility itself.
 */
public class FragmentDetailBinding extends AppViewBinding {

    public final View layoutImage;
    public final LockableViewPager scrImage;
    public final DotsIndicator indicator;
    public final TextView tvTitle;
    public final View contentLike;
    public final TextView tvLike;
    public final View btnSocial;
    public final TextView tvPoint;
    public final TextView tvPointUnit;
    public final TextView tvInfo;
    /**
     * The condition container, the arm view, the detail text and the error text are each found
     * independently; nothing here changes their visibility, so their first state is whatever the
     * layout declares.
     */
    public final View layoutCondition;
    public final View armCondition;
    public final TextView tvDetail;
    public final TextView tvErrorCondition;
    /**
     * btnAction is a TextView, so its label can be changed with setText without a cast.
     */
    public final TextView btnAction;

    public FragmentDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutImage = root.findViewById(R.id.layout_image);
        scrImage = root.findViewById(R.id.scr_image);
        indicator = root.findViewById(R.id.indicator);
        tvTitle = root.findViewById(R.id.tv_title);
        contentLike = root.findViewById(R.id.content_like);
        tvLike = root.findViewById(R.id.tv_like);
        btnSocial = root.findViewById(R.id.btn_social);
        tvPoint = root.findViewById(R.id.tv_point);
        tvPointUnit = root.findViewById(R.id.tv_point_unit);
        tvInfo = root.findViewById(R.id.tv_info);
        layoutCondition = root.findViewById(R.id.layout_condition);
        armCondition = root.findViewById(R.id.arm_condition);
        tvDetail = root.findViewById(R.id.tv_detail);
        tvErrorCondition = root.findViewById(R.id.tv_error_condition);
        btnAction = root.findViewById(R.id.btn_action);
    }
}
