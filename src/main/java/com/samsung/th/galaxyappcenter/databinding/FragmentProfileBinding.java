// Hand-written binding for res/layout/fragment_profile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Gathers the profile layout's views into public final fields, each found under the root by id
 * once in the constructor. It covers a guest layout and a member layout with their texts, a level
 * ProgressBar, point, history and wallet areas, four RecyclerViews, and logout, version and
 * connectivity TextViews. There are no setters or stored flags, unlike the history and
 * notification bindings' setHasData. Switching between guest and member content, and giving the
 * lists adapters, is up to the caller. FragmentProfileHdpiBinding extends this class unchanged, so
 * its layout needs the same ids.
 */
public class FragmentProfileBinding extends AppViewBinding {

    /**
     * The guest and member layouts are both held at once. Making one visible and the other gone
     * has to be done by the caller, and nothing here keeps them exclusive.
     */
    public final View layoutGuest;
    public final TextView tvWelcome;
    public final TextView tvWelcomeDesc;
    public final TextView btnLogin;
    public final View layoutMember;
    public final ImageView imgProfile;
    public final TextView tvDisplayName;
    public final TextView tvDisplayPoint;
    public final TextView tvLevel;
    public final TextView tvLevelPoint;
    public final TextView tvLevelMaxPoint;
    /**
     * progressLevel must be a ProgressBar or a subclass. Its range and progress are not set here,
     * so the values the caller gives tvLevelPoint and tvLevelMaxPoint are not linked to it.
     */
    public final ProgressBar progressLevel;
    public final View layoutPoint;
    public final TextView tvPoint;
    public final View layoutHistory;
    public final View layoutWallet;
    public final TextView tvWalletAmount;
    public final TextView tvThb;
    public final TextView tvOpenWallet;
    /**
     * Four separate RecyclerViews, none given an adapter or layout manager here. Each stays empty
     * until the caller supplies one.
     */
    public final RecyclerView rvProfile;
    public final RecyclerView rvPoint;
    public final RecyclerView rvSupport;
    public final RecyclerView rvSocial;
    public final TextView tvLogout;
    public final TextView tvVersion;
    /**
     * Same txt_internet id as in the home and rewards bindings.
     */
    public final TextView txtInternet;

    public FragmentProfileBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutGuest = root.findViewById(R.id.layout_guest);
        tvWelcome = root.findViewById(R.id.tv_welcome);
        tvWelcomeDesc = root.findViewById(R.id.tv_welcome_desc);
        btnLogin = root.findViewById(R.id.btn_login);
        layoutMember = root.findViewById(R.id.layout_member);
        imgProfile = root.findViewById(R.id.img_profile);
        tvDisplayName = root.findViewById(R.id.tv_display_name);
        tvDisplayPoint = root.findViewById(R.id.tv_display_point);
        tvLevel = root.findViewById(R.id.tv_level);
        tvLevelPoint = root.findViewById(R.id.tv_level_point);
        tvLevelMaxPoint = root.findViewById(R.id.tv_level_max_point);
        progressLevel = root.findViewById(R.id.progress_level);
        layoutPoint = root.findViewById(R.id.layout_point);
        tvPoint = root.findViewById(R.id.tv_point);
        layoutHistory = root.findViewById(R.id.layout_history);
        layoutWallet = root.findViewById(R.id.layout_wallet);
        tvWalletAmount = root.findViewById(R.id.tv_wallet_amount);
        tvThb = root.findViewById(R.id.tv_thb);
        tvOpenWallet = root.findViewById(R.id.tv_open_wallet);
        rvProfile = root.findViewById(R.id.rv_profile);
        rvPoint = root.findViewById(R.id.rv_point);
        rvSupport = root.findViewById(R.id.rv_support);
        rvSocial = root.findViewById(R.id.rv_social);
        tvLogout = root.findViewById(R.id.tv_logout);
        tvVersion = root.findViewById(R.id.tv_version);
        txtInternet = root.findViewById(R.id.txt_internet);
    }
}
