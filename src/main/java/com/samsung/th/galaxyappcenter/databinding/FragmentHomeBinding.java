// Hand-written binding for res/layout/fragment_home.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.widget.DotsIndicator;

/**
 * Holds final references to the home layout's views, each found under the root by id once in the
 * constructor, after the component and root have gone to AppViewBinding. Callers read the public
 * fields directly. Nothing here sets text, adapters or visibility, so showing the before or after
 * content, or any section, is left to the code holding the binding. FragmentHomeHdpiBinding and
 * FragmentHomeTabletBinding extend this class and add no fields. A field added here is therefore
 * looked up in their layouts too, and it comes back null where a layout lacks the id.
 */
public class FragmentHomeBinding extends AppViewBinding {

    public final SwipeRefreshLayout swipeHome;
    public final View layoutProfile;
    public final ImageView imvProfile;
    public final TextView tvUserName;
    public final TextView tvProfileUserPoint;
    public final ProgressBar pbPoints;
    public final TextView tvProfileLogin;
    public final View layoutContentBefore;
    public final TextView tvWelcomeSkip;
    public final TextView tvWelcomeDesc;
    public final View layoutContentAfter;
    public final ImageView imgWalletLogo;
    public final TextView tvWalletUserPoint;
    public final TextView tvWalletAmount;
    public final TextView tvWalletCurrency;
    public final TextView tvWalletOpen;
    /**
     * Declared as a TextView, so the view with id imv_wallet must be a TextView or a subclass. The
     * generic result of findViewById is cast on assignment, and a mismatch throws
     * ClassCastException in the constructor.
     */
    public final TextView imvWallet;
    public final TextView tvNotiCount;
    public final TextView tvCouponCount;
    public final TextView tvCouponMaxCount;
    /**
     * The banner pager and the DotsIndicator below are looked up separately, and this class does
     * not link them. Any syncing of the indicator with the pager's pages has to be done by the
     * caller.
     */
    public final ViewPager vpBanner;
    public final DotsIndicator pageIndicatorView;
    /**
     * From here the fields come in repeated groups of a title layout, header TextViews, a
     * RecyclerView and a spacer View. No adapter or layout manager is set on any list here, so
     * each RecyclerView shows nothing until the caller gives it one.
     */
    public final View layoutMissionTitle;
    public final TextView tvHeaderMission;
    public final TextView tvHeaderBadgeFull;
    public final RecyclerView rcvMission;
    public final View spaceMission;
    public final View layoutPopularTitle;
    public final TextView tvHeaderPopular;
    public final TextView tvHeaderPopularFull;
    public final RecyclerView rcvPopular;
    public final View spacePopular;
    public final View layoutOtherMarketTitle;
    public final TextView tvHeaderApplication;
    public final TextView tvHeaderApplicationFull;
    public final RecyclerView rcvOtherMarket;
    public final View spaceOtherMarket;
    public final View layoutBadgeTitle;
    public final TextView tvHeaderSurvey;
    public final TextView tvHeaderSurveyFull;
    public final RecyclerView rcvBadge;
    public final View spaceBadge;
    /**
     * The same txt_internet id is also looked up by the profile and rewards bindings, so code that
     * shows or hides it can treat all three screens alike.
     */
    public final TextView txtInternet;

    /**
     * Java requires super(component, root) to run first. After that, each lookup is independent of
     * the others, so their order can change freely, and an id missing from the layout leaves just
     * that field null.
     */
    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeHome = root.findViewById(R.id.swipe_home);
        layoutProfile = root.findViewById(R.id.layout_profile);
        imvProfile = root.findViewById(R.id.imv_profile);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvProfileUserPoint = root.findViewById(R.id.tv_profile_user_point);
        pbPoints = root.findViewById(R.id.pb_points);
        tvProfileLogin = root.findViewById(R.id.tv_profile_login);
        layoutContentBefore = root.findViewById(R.id.layout_content_before);
        tvWelcomeSkip = root.findViewById(R.id.tv_welcome_skip);
        tvWelcomeDesc = root.findViewById(R.id.tv_welcome_desc);
        layoutContentAfter = root.findViewById(R.id.layout_content_after);
        imgWalletLogo = root.findViewById(R.id.img_wallet_logo);
        tvWalletUserPoint = root.findViewById(R.id.tv_wallet_user_point);
        tvWalletAmount = root.findViewById(R.id.tv_wallet_amount);
        tvWalletCurrency = root.findViewById(R.id.tv_wallet_currency);
        tvWalletOpen = root.findViewById(R.id.tv_wallet_open);
        imvWallet = root.findViewById(R.id.imv_wallet);
        tvNotiCount = root.findViewById(R.id.tv_noti_count);
        tvCouponCount = root.findViewById(R.id.tv_coupon_count);
        tvCouponMaxCount = root.findViewById(R.id.tv_coupon_max_count);
        vpBanner = root.findViewById(R.id.vp_banner);
        pageIndicatorView = root.findViewById(R.id.page_indicator_view);
        layoutMissionTitle = root.findViewById(R.id.layout_mission_title);
        tvHeaderMission = root.findViewById(R.id.tv_header_mission);
        tvHeaderBadgeFull = root.findViewById(R.id.tv_header_badge_full);
        rcvMission = root.findViewById(R.id.rcv_mission);
        spaceMission = root.findViewById(R.id.space_mission);
        layoutPopularTitle = root.findViewById(R.id.layout_popular_title);
        tvHeaderPopular = root.findViewById(R.id.tv_header_popular);
        tvHeaderPopularFull = root.findViewById(R.id.tv_header_popular_full);
        rcvPopular = root.findViewById(R.id.rcv_popular);
        spacePopular = root.findViewById(R.id.space_popular);
        layoutOtherMarketTitle = root.findViewById(R.id.layout_other_market_title);
        tvHeaderApplication = root.findViewById(R.id.tv_header_application);
        tvHeaderApplicationFull = root.findViewById(R.id.tv_header_application_full);
        rcvOtherMarket = root.findViewById(R.id.rcv_other_market);
        spaceOtherMarket = root.findViewById(R.id.space_other_market);
        layoutBadgeTitle = root.findViewById(R.id.layout_badge_title);
        tvHeaderSurvey = root.findViewById(R.id.tv_header_survey);
        tvHeaderSurveyFull = root.findViewById(R.id.tv_header_survey_full);
        rcvBadge = root.findViewById(R.id.rcv_badge);
        spaceBadge = root.findViewById(R.id.space_badge);
        txtInternet = root.findViewById(R.id.txt_internet);
    }
}
