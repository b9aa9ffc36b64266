/*
 * Maps Android layout resource ids and root-view tags to the ViewDataBinding subclass that belongs
 * to each inflated layout file. In getDataBinder, the R.layout id is first turned into a dense
 * internal number through layoutIds. Views without a tag are rejected, and the call is then handed
 * to one of three creator methods chosen by the block of 50 that the number falls in. Each creator
 * matches the view's tag string against the folder-qualified names it knows, so the default,
 * sw600dp and hdpi files of one layout each get their own binding class, and an unmatched tag
 * throws. getLayoutId goes the other way, from tag to R.layout id, through the nested
 * LayoutTagMap. Both static tables must be kept in step with the switch cases whenever a layout is
 * added.
 */
package com.samsung.th.galaxyappcenter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.samsung.th.galaxyappcenter.databinding.DialogChooseChangeMobileDeviceAlertAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentEditMobileNumberBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialItem1Binding;
import com.samsung.th.galaxyappcenter.databinding.IncNoDataBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderMobileTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderTopupTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityWebview2Binding;
import com.samsung.th.galaxyappcenter.databinding.DialogShowCodeAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentProfileBottomSheetBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCouponMenuBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityConsentBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogConfirmAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogShowCodeAppTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentEditProfileBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialItem2Binding;
import com.samsung.th.galaxyappcenter.databinding.LayoutBlinkPointBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderNotificationBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderTransferBankBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityWebviewBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogConfirmAppTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentRewardsBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderDealchaBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogSuccessChangeMobileDeviceOldToNewBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentGetCoinBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialItem3Binding;
import com.samsung.th.galaxyappcenter.databinding.LayoutPopupColorSizeBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderPriceMobileTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletMenuItemBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityWebviewLogBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogConfirmChangeMobileBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentShippingAddrBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderGetCoinMenuBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletMenuItemTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityEditMobileNumberBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogTransferBankAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialItemBinding;
import com.samsung.th.galaxyappcenter.databinding.LayoutRewardsTabBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderPriceTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityWebviewOnlyBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogLogoutAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentSplashBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHistoryBurnItemBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletTransactionItemBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityEditProfileBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogWalletTransferSuccessBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryContainerBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletBinding;
import com.samsung.th.galaxyappcenter.databinding.LayoutToastBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWalletTransactionItemTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAddressAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogMissionAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogWalletTransferSuccessTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentSubRewardsBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHistoryEarnItemBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityMainBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAddressAppTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHistoryExpirePointBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletComingSoonBinding;
import com.samsung.th.galaxyappcenter.databinding.LayoutToolbarBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileFbBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWebviewLogItemBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogOrderCompleteAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentAboutUsBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentPrivilegeDetailBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferBankBinding;
import com.samsung.th.galaxyappcenter.databinding.LayoutToolbarTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeApplicationBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityMarketDetailBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAlertAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentAboutUsTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHomeHdpiBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletHistoryBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeApplicationTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileLanguageBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWinnerBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogOtpBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHomeBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferBinding;
import com.samsung.th.galaxyappcenter.databinding.SampleSignalR1Binding;
import com.samsung.th.galaxyappcenter.databinding.ActivityMobileTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAlertConnectFbLineAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogOtpTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentCommentBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentHomeTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletLoginBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeDashboard1Binding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileNotificationBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferOtpBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletLoginTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.SampleSignalRBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityNewsEventBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAlertDeliveryOrDrawBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogProgressAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentConsentBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentLoginBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferOtpTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeDashboard2Binding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeDashboard2TabletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletPlaceholderTransactionBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderAddressSubAndDistrictBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityRequestHelpBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAlertServerAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogRecommendedMethodAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentCouponBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentLoginShowBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferStep1Binding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpMeBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletSkipLoginBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeMissionBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityScannerBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogAlertVerticalAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogRedeemConfirmInputMobileBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentCouponDetail2Binding;
import com.samsung.th.galaxyappcenter.databinding.FragmentMobileTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferStep2Binding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeMissionTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpReplyBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletTransactionBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentMeBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivitySplashBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogChangeMobileDeviceInputMobileAlertAppBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogShippingAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentCouponDetailBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentNotificationBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferWalletBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletTransactionTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeSurveyBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRewardsBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogShippingAppTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentReplyBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRewardsTabletBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityTransferWalletBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogChangeMobileDeviceOtpAlertAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentDetailBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentProfileHdpiBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentTutorialBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentWebviewBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderMarketDetailImageBinding;
import com.samsung.th.galaxyappcenter.databinding.DialogShowAdsAlertAppBinding;
import com.samsung.th.galaxyappcenter.databinding.FragmentProfileBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCouponBinding;
import com.samsung.th.galaxyappcenter.databinding.ViewHolderTopupBinding;
import com.samsung.th.galaxyappcenter.databinding.ActivityTutorialBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Has no instance fields, so every instance gives the same answers. Both lookup tables are static,
 * filled once by static initialisers, and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Key is the public R.layout id and value is the internal number, 1 to 127, that the creator
     * switches use. SparseIntArray.get returns 0 for an absent key, so numbering starts at 1 and
     * every caller treats a value above 0 as a known layout. The constructor argument is only an
     * initial capacity; the array grows when more entries are put.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(126);
    static {
        // Numbers 1 to 50 form the first block and are served by createBindingsFirst. They follow
        // the alphabetical order of the layout names, with activity layouts first, then dialogs,
        // then fragments.
        layoutIds.put(R.layout.activity_consent, 1);
        layoutIds.put(R.layout.activity_container, 2);
        layoutIds.put(R.layout.activity_edit_mobile_number, 3);
        layoutIds.put(R.layout.activity_edit_profile, 4);
        layoutIds.put(R.layout.activity_main, 5);
        layoutIds.put(R.layout.activity_market_detail, 6);
        layoutIds.put(R.layout.activity_mobile_topup, 7);
        layoutIds.put(R.layout.activity_news_event, 8);
        layoutIds.put(R.layout.activity_request_help, 9);
        layoutIds.put(R.layout.activity_scanner, 10);
        layoutIds.put(R.layout.activity_splash, 11);
        layoutIds.put(R.layout.activity_transfer_wallet, 12);
        layoutIds.put(R.layout.activity_tutorial, 13);
        layoutIds.put(R.layout.activity_webview, 14);
        layoutIds.put(R.layout.activity_webview2, 15);
        layoutIds.put(R.layout.activity_webview_log, 16);
        layoutIds.put(R.layout.activity_webview_only, 17);
        // Dialog layouts start at 18. Some of them, like this one, have both a default and an
        // sw600dp file, but each layout still gets a single number because every file variant
        // shares one R.layout id; the tag tells them apart later.
        layoutIds.put(R.layout.dialog_address_app, 18);
        layoutIds.put(R.layout.dialog_alert_app, 19);
        layoutIds.put(R.layout.dialog_alert_connect_fb_line_app, 20);
        layoutIds.put(R.layout.dialog_alert_delivery_or_draw, 21);
        layoutIds.put(R.layout.dialog_alert_server_app, 22);
        layoutIds.put(R.layout.dialog_alert_vertical_app, 23);
        layoutIds.put(R.layout.dialog_change_mobile_device_input_mobile_alert_app, 24);
        layoutIds.put(R.layout.dialog_change_mobile_device_otp_alert_app, 25);
        layoutIds.put(R.layout.dialog_choose_change_mobile_device_alert_app, 26);
        layoutIds.put(R.layout.dialog_confirm_app, 27);
        layoutIds.put(R.layout.dialog_confirm_change_mobile, 28);
        layoutIds.put(R.layout.dialog_logout_app, 29);
        layoutIds.put(R.layout.dialog_mission_app, 30);
        layoutIds.put(R.layout.dialog_order_complete_app, 31);
        layoutIds.put(R.layout.dialog_otp, 32);
        layoutIds.put(R.layout.dialog_progress_app, 33);
        layoutIds.put(R.layout.dialog_recommended_method_app, 34);
        layoutIds.put(R.layout.dialog_redeem_confirm_input_mobile, 35);
        layoutIds.put(R.layout.dialog_shipping_app, 36);
        layoutIds.put(R.layout.dialog_show_ads_alert_app, 37);
        layoutIds.put(R.layout.dialog_show_code_app, 38);
        layoutIds.put(R.layout.dialog_success_change_mobile_device_old_to_new, 39);
        layoutIds.put(R.layout.dialog_transfer_bank_app, 40);
        layoutIds.put(R.layout.dialog_wallet_transfer_success, 41);
        layoutIds.put(R.layout.fragment_about_us, 42);
        layoutIds.put(R.layout.fragment_comment, 43);
        layoutIds.put(R.layout.fragment_consent, 44);
        layoutIds.put(R.layout.fragment_coupon, 45);
        layoutIds.put(R.layout.fragment_coupon_detail, 46);
        layoutIds.put(R.layout.fragment_coupon_detail2, 47);
        layoutIds.put(R.layout.fragment_detail, 48);
        layoutIds.put(R.layout.fragment_edit_mobile_number, 49);
        layoutIds.put(R.layout.fragment_edit_profile, 50);
        // Number 51 opens the second block, 51 to 100, served by createBindingsSecond, since (51 -
        // 1) / 50 is 1.
        layoutIds.put(R.layout.fragment_get_coin, 51);
        layoutIds.put(R.layout.fragment_history, 52);
        layoutIds.put(R.layout.fragment_history_container, 53);
        layoutIds.put(R.layout.fragment_history_expire_point, 54);
        // fragment_home, at 55, has the most file variants: default, hdpi and sw600dp. All three
        // share this one entry.
        layoutIds.put(R.layout.fragment_home, 55);
        layoutIds.put(R.layout.fragment_login, 56);
        layoutIds.put(R.layout.fragment_login_show, 57);
        layoutIds.put(R.layout.fragment_mobile_topup, 58);
        layoutIds.put(R.layout.fragment_notification, 59);
        layoutIds.put(R.layout.fragment_profile, 60);
        layoutIds.put(R.layout.fragment_profile_bottom_sheet, 61);
        layoutIds.put(R.layout.fragment_rewards, 62);
        layoutIds.put(R.layout.fragment_shipping_addr, 63);
        layoutIds.put(R.layout.fragment_splash, 64);
        layoutIds.put(R.layout.fragment_sub_rewards, 65);
        layoutIds.put(R.layout.fragment_transfer, 66);
        layoutIds.put(R.layout.fragment_transfer_bank, 67);
        layoutIds.put(R.layout.fragment_transfer_otp, 68);
        layoutIds.put(R.layout.fragment_transfer_step_1, 69);
        layoutIds.put(R.layout.fragment_transfer_step_2, 70);
        layoutIds.put(R.layout.fragment_transfer_wallet, 71);
        layoutIds.put(R.layout.fragment_tutorial, 72);
        layoutIds.put(R.layout.fragment_tutorial_item, 73);
        layoutIds.put(R.layout.fragment_tutorial_item1, 74);
        layoutIds.put(R.layout.fragment_tutorial_item2, 75);
        layoutIds.put(R.layout.fragment_tutorial_item3, 76);
        layoutIds.put(R.layout.fragment_wallet, 77);
        layoutIds.put(R.layout.fragment_wallet_coming_soon, 78);
        layoutIds.put(R.layout.fragment_wallet_history, 79);
        layoutIds.put(R.layout.fragment_wallet_login, 80);
        layoutIds.put(R.layout.fragment_wallet_placeholder_transaction, 81);
        layoutIds.put(R.layout.fragment_wallet_skip_login, 82);
        layoutIds.put(R.layout.fragment_wallet_transaction, 83);
        layoutIds.put(R.layout.fragment_webview, 84);
        // The numbers keep rising past the fragment names into the include, layout, sample and
        // view_holder layouts, still in alphabetical order.
        layoutIds.put(R.layout.inc_no_data, 85);
        layoutIds.put(R.layout.layout_blink_point, 86);
        layoutIds.put(R.layout.layout_popup_color_size, 87);
        layoutIds.put(R.layout.layout_rewards_tab, 88);
        layoutIds.put(R.layout.layout_toast, 89);
        layoutIds.put(R.layout.layout_toolbar, 90);
        layoutIds.put(R.layout.sample_signal_r, 91);
        layoutIds.put(R.layout.sample_signal_r1, 92);
        layoutIds.put(R.layout.view_holder_address_sub_and_district, 93);
        layoutIds.put(R.layout.view_holder_comment, 94);
        layoutIds.put(R.layout.view_holder_comment_me, 95);
        layoutIds.put(R.layout.view_holder_comment_reply, 96);
        layoutIds.put(R.layout.view_holder_coupon, 97);
        layoutIds.put(R.layout.view_holder_coupon_menu, 98);
        layoutIds.put(R.layout.view_holder_dealcha, 99);
        layoutIds.put(R.layout.view_holder_get_coin_menu, 100);
        // Number 101 opens the third block, served by createBindingsThird, since (101 - 1) / 50 is
        // 2.
        layoutIds.put(R.layout.view_holder_history_burn_item, 101);
        layoutIds.put(R.layout.view_holder_history_earn_item, 102);
        layoutIds.put(R.layout.view_holder_home_application, 103);
        layoutIds.put(R.layout.view_holder_home_dashboard1, 104);
        layoutIds.put(R.layout.view_holder_home_dashboard2, 105);
        layoutIds.put(R.layout.view_holder_home_mission, 106);
        layoutIds.put(R.layout.view_holder_home_survey, 107);
        layoutIds.put(R.layout.view_holder_market_detail_image, 108);
        layoutIds.put(R.layout.view_holder_mobile_topup, 109);
        layoutIds.put(R.layout.view_holder_notification, 110);
        layoutIds.put(R.layout.view_holder_price_mobile_topup, 111);
        layoutIds.put(R.layout.view_holder_price_topup, 112);
        layoutIds.put(R.layout.view_holder_profile, 113);
        layoutIds.put(R.layout.view_holder_profile_fb, 114);
        layoutIds.put(R.layout.view_holder_profile_language, 115);
        layoutIds.put(R.layout.view_holder_profile_notification, 116);
        layoutIds.put(R.layout.view_holder_request_help, 117);
        layoutIds.put(R.layout.view_holder_request_help_me, 118);
        layoutIds.put(R.layout.view_holder_request_help_reply, 119);
        layoutIds.put(R.layout.view_holder_rewards, 120);
        layoutIds.put(R.layout.view_holder_topup, 121);
        layoutIds.put(R.layout.view_holder_transfer_bank, 122);
        layoutIds.put(R.layout.view_holder_wallet_menu_item, 123);
        layoutIds.put(R.layout.view_holder_wallet_transaction_item, 124);
        layoutIds.put(R.layout.view_holder_webview_log_item, 125);
        layoutIds.put(R.layout.view_holder_winner, 126);
        // fragment_privilege_detail takes 127, after the alphabetical run ends at 126. A new
        // layout needs the next free number plus a case in the creator for its block; for 127 that
        // block is (127 - 1) / 50 = 2, the third.
        layoutIds.put(R.layout.fragment_privilege_detail, 127);
    }

    /**
     * Builds the binding for internal numbers 1 to 50. Each case compares the view's tag with the
     * folder-qualified names of that layout's files and constructs the class for the matching
     * file, passing the component and the root view. A tag that matches none of them throws
     * IllegalArgumentException with the received tag in the message.
     */
    private final ViewDataBinding createBindingsFirst(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                // Number 1, R.layout.activity_consent, has one file, so only the default-folder
                // tag is accepted. equals is called on the literal, which stays null-safe, though
                // getDataBinder has already rejected a null tag.
                case  1:{
                    if ("layout/activity_consent_0".equals(tag)) {
                        return new ActivityConsentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_consent is invalid. Received: " + tag);
                }
                // Number 2, activity_container. A view routed here by id but tagged for some other
                // layout fails the tag check instead of being bound with the wrong class.
                case  2:{
                    if ("layout/activity_container_0".equals(tag)) {
                        return new ActivityContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
                }
                // Number 3, activity_edit_mobile_number. The tag is an Object, so a non-String tag
                // never equals the literal and ends in the exception, with its toString() shown in
                // the message.
                case  3:{
                    if ("layout/activity_edit_mobile_number_0".equals(tag)) {
                        return new ActivityEditMobileNumberBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_mobile_number is invalid. Received: " + tag);
                }
                // Number 4, activity_edit_profile, has a single default variant. Any
                // qualified-folder tag throws.
                case  4:{
                    if ("layout/activity_edit_profile_0".equals(tag)) {
                        return new ActivityEditProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
                }
                // Number 5, activity_main. The exception message names the layout, which makes a
                // tag mismatch easy to trace from the stack trace.
                case  5:{
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // Number 6, activity_market_detail, with one default file.
                case  6:{
                    if ("layout/activity_market_detail_0".equals(tag)) {
                        return new ActivityMarketDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_market_detail is invalid. Received: " + tag);
                }
                // Number 7, activity_mobile_topup. Only "layout/activity_mobile_topup_0" produces
                // a binding.
                case  7:{
                    if ("layout/activity_mobile_topup_0".equals(tag)) {
                        return new ActivityMobileTopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mobile_topup is invalid. Received: " + tag);
                }
                // Number 8, activity_news_event, with a single accepted tag.
                case  8:{
                    if ("layout/activity_news_event_0".equals(tag)) {
                        return new ActivityNewsEventBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_event is invalid. Received: " + tag);
                }
                // Number 9, activity_request_help. Any other tag throws rather than returning
                // null.
                case  9:{
                    if ("layout/activity_request_help_0".equals(tag)) {
                        return new ActivityRequestHelpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_request_help is invalid. Received: " + tag);
                }
                // Number 10, activity_scanner, with a default-folder tag only.
                case  10:{
                    if ("layout/activity_scanner_0".equals(tag)) {
                        return new ActivityScannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
                }
                // Number 11, activity_splash, with one variant and one accepted tag.
                case  11:{
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                // Number 12, activity_transfer_wallet.
                case  12:{
                    if ("layout/activity_transfer_wallet_0".equals(tag)) {
                        return new ActivityTransferWalletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transfer_wallet is invalid. Received: " + tag);
                }
                // Number 13, activity_tutorial, the last of the activity layouts that have no
                // webview in the name.
                case  13:{
                    if ("layout/activity_tutorial_0".equals(tag)) {
                        return new ActivityTutorialBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
                }
                // Number 14, activity_webview. Its tag differs from 15, 16 and 17 only in suffix,
                // so each case must compare the full string exactly.
                case  14:{
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                // Number 15, activity_webview2. Its tag "layout/activity_webview2_0" is not
                // confused with activity_webview's because equals compares whole strings.
                case  15:{
                    if ("layout/activity_webview2_0".equals(tag)) {
                        return new ActivityWebview2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview2 is invalid. Received: " + tag);
                }
                // Number 16, activity_webview_log, with a default file only.
                case  16:{
                    if ("layout/activity_webview_log_0".equals(tag)) {
                        return new ActivityWebviewLogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview_log is invalid. Received: " + tag);
                }
                // Number 17, activity_webview_only, the last activity layout in the first block.
                case  17:{
                    if ("layout/activity_webview_only_0".equals(tag)) {
                        return new ActivityWebviewOnlyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview_only is invalid. Received: " + tag);
                }
                // Number 18, dialog_address_app, has two files. An sw600dp tag yields
                // DialogAddressAppTabletBinding and the default tag yields
                // DialogAddressAppBinding. The two literals are distinct, so checking sw600dp
                // first does not change the outcome.
                case  18:{
                    if ("layout-sw600dp/dialog_address_app_0".equals(tag)) {
                        return new DialogAddressAppTabletBinding(component, view);
                    }
                    if ("layout/dialog_address_app_0".equals(tag)) {
                        return new DialogAddressAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_address_app is invalid. Received: " + tag);
                }
                // Number 19, dialog_alert_app, with one file.
                case  19:{
                    if ("layout/dialog_alert_app_0".equals(tag)) {
                        return new DialogAlertAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_app is invalid. Received: " + tag);
                }
                // Number 20, dialog_alert_connect_fb_line_app, with the default tag only.
                case  20:{
                    if ("layout/dialog_alert_connect_fb_line_app_0".equals(tag)) {
                        return new DialogAlertConnectFbLineAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_connect_fb_line_app is invalid. Received: " + tag);
                }
                // Number 21, dialog_alert_delivery_or_draw.
                case  21:{
                    if ("layout/dialog_alert_delivery_or_draw_0".equals(tag)) {
                        return new DialogAlertDeliveryOrDrawBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_delivery_or_draw is invalid. Received: " + tag);
                }
                // Number 22, dialog_alert_server_app, single variant.
                case  22:{
                    if ("layout/dialog_alert_server_app_0".equals(tag)) {
                        return new DialogAlertServerAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_server_app is invalid. Received: " + tag);
                }
                // Number 23, dialog_alert_vertical_app.
                case  23:{
                    if ("layout/dialog_alert_vertical_app_0".equals(tag)) {
                        return new DialogAlertVerticalAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert_vertical_app is invalid. Received: " + tag);
                }
                // Number 24, dialog_change_mobile_device_input_mobile_alert_app. The long tag must
                // match character for character.
                case  24:{
                    if ("layout/dialog_change_mobile_device_input_mobile_alert_app_0".equals(tag)) {
                        return new DialogChangeMobileDeviceInputMobileAlertAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_change_mobile_device_input_mobile_alert_app is invalid. Received: " + tag);
                }
                // Number 25, dialog_change_mobile_device_otp_alert_app, single variant.
                case  25:{
                    if ("layout/dialog_change_mobile_device_otp_alert_app_0".equals(tag)) {
                        return new DialogChangeMobileDeviceOtpAlertAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_change_mobile_device_otp_alert_app is invalid. Received: " + tag);
                }
                // Number 26, dialog_choose_change_mobile_device_alert_app.
                case  26:{
                    if ("layout/dialog_choose_change_mobile_device_alert_app_0".equals(tag)) {
                        return new DialogChooseChangeMobileDeviceAlertAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_choose_change_mobile_device_alert_app is invalid. Received: " + tag);
                }
                // Number 27, dialog_confirm_app. The default tag is checked before sw600dp here,
                // the reverse of 18, and the order has no effect because only one literal can
                // equal the tag.
                case  27:{
                    if ("layout/dialog_confirm_app_0".equals(tag)) {
                        return new DialogConfirmAppBinding(component, view);
                    }
                    if ("layout-sw600dp/dialog_confirm_app_0".equals(tag)) {
                        return new DialogConfirmAppTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_confirm_app is invalid. Received: " + tag);
                }
                // Number 28, dialog_confirm_change_mobile, one file.
                case  28:{
                    if ("layout/dialog_confirm_change_mobile_0".equals(tag)) {
                        return new DialogConfirmChangeMobileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_confirm_change_mobile is invalid. Received: " + tag);
                }
                // Number 29, dialog_logout_app.
                case  29:{
                    if ("layout/dialog_logout_app_0".equals(tag)) {
                        return new DialogLogoutAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_logout_app is invalid. Received: " + tag);
                }
                // Number 30, dialog_mission_app, single accepted tag.
                case  30:{
                    if ("layout/dialog_mission_app_0".equals(tag)) {
                        return new DialogMissionAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_mission_app is invalid. Received: " + tag);
                }
                // Number 31, dialog_order_complete_app.
                case  31:{
                    if ("layout/dialog_order_complete_app_0".equals(tag)) {
                        return new DialogOrderCompleteAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_order_complete_app is invalid. Received: " + tag);
                }
                // Number 32, dialog_otp. The default tag builds DialogOtpBinding and the sw600dp
                // tag builds DialogOtpTabletBinding; an hdpi tag, for example, would throw.
                case  32:{
                    if ("layout/dialog_otp_0".equals(tag)) {
                        return new DialogOtpBinding(component, view);
                    }
                    if ("layout-sw600dp/dialog_otp_0".equals(tag)) {
                        return new DialogOtpTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_otp is invalid. Received: " + tag);
                }
                // Number 33, dialog_progress_app, one variant.
                case  33:{
                    if ("layout/dialog_progress_app_0".equals(tag)) {
                        return new DialogProgressAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress_app is invalid. Received: " + tag);
                }
                // Number 34, dialog_recommended_method_app.
                case  34:{
                    if ("layout/dialog_recommended_method_app_0".equals(tag)) {
                        return new DialogRecommendedMethodAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_recommended_method_app is invalid. Received: " + tag);
                }
                // Number 35, dialog_redeem_confirm_input_mobile.
                case  35:{
                    if ("layout/dialog_redeem_confirm_input_mobile_0".equals(tag)) {
                        return new DialogRedeemConfirmInputMobileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_redeem_confirm_input_mobile is invalid. Received: " + tag);
                }
                // Number 36, dialog_shipping_app. sw600dp is checked first and gives
                // DialogShippingAppTabletBinding; otherwise the default tag gives
                // DialogShippingAppBinding.
                case  36:{
                    if ("layout-sw600dp/dialog_shipping_app_0".equals(tag)) {
                        return new DialogShippingAppTabletBinding(component, view);
                    }
                    if ("layout/dialog_shipping_app_0".equals(tag)) {
                        return new DialogShippingAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_shipping_app is invalid. Received: " + tag);
                }
                // Number 37, dialog_show_ads_alert_app, single variant.
                case  37:{
                    if ("layout/dialog_show_ads_alert_app_0".equals(tag)) {
                        return new DialogShowAdsAlertAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_ads_alert_app is invalid. Received: " + tag);
                }
                // Number 38, dialog_show_code_app, with a default and an sw600dp file, each mapped
                // to its own class.
                case  38:{
                    if ("layout/dialog_show_code_app_0".equals(tag)) {
                        return new DialogShowCodeAppBinding(component, view);
                    }
                    if ("layout-sw600dp/dialog_show_code_app_0".equals(tag)) {
                        return new DialogShowCodeAppTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_code_app is invalid. Received: " + tag);
                }
                // Number 39, dialog_success_change_mobile_device_old_to_new.
                case  39:{
                    if ("layout/dialog_success_change_mobile_device_old_to_new_0".equals(tag)) {
                        return new DialogSuccessChangeMobileDeviceOldToNewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_success_change_mobile_device_old_to_new is invalid. Received: " + tag);
                }
                // Number 40, dialog_transfer_bank_app, one file.
                case  40:{
                    if ("layout/dialog_transfer_bank_app_0".equals(tag)) {
                        return new DialogTransferBankAppBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_transfer_bank_app is invalid. Received: " + tag);
                }
                // Number 41, dialog_wallet_transfer_success. The sw600dp tag gives the Tablet
                // binding and the default tag the plain one.
                case  41:{
                    if ("layout-sw600dp/dialog_wallet_transfer_success_0".equals(tag)) {
                        return new DialogWalletTransferSuccessTabletBinding(component, view);
                    }
                    if ("layout/dialog_wallet_transfer_success_0".equals(tag)) {
                        return new DialogWalletTransferSuccessBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wallet_transfer_success is invalid. Received: " + tag);
                }
                // Number 42, fragment_about_us, the first fragment layout, also has an sw600dp
                // variant with its own binding class.
                case  42:{
                    if ("layout-sw600dp/fragment_about_us_0".equals(tag)) {
                        return new FragmentAboutUsTabletBinding(component, view);
                    }
                    if ("layout/fragment_about_us_0".equals(tag)) {
                        return new FragmentAboutUsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
                }
                // Number 43, fragment_comment, default file only.
                case  43:{
                    if ("layout/fragment_comment_0".equals(tag)) {
                        return new FragmentCommentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
                }
                // Number 44, fragment_consent.
                case  44:{
                    if ("layout/fragment_consent_0".equals(tag)) {
                        return new FragmentConsentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_consent is invalid. Received: " + tag);
                }
                // Number 45, fragment_coupon.
                case  45:{
                    if ("layout/fragment_coupon_0".equals(tag)) {
                        return new FragmentCouponBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
                }
                // Number 46, fragment_coupon_detail. Its literal is distinct from the one in case
                // 47.
                case  46:{
                    if ("layout/fragment_coupon_detail_0".equals(tag)) {
                        return new FragmentCouponDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
                }
                // Number 47, fragment_coupon_detail2.
                case  47:{
                    if ("layout/fragment_coupon_detail2_0".equals(tag)) {
                        return new FragmentCouponDetail2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_detail2 is invalid. Received: " + tag);
                }
                // Number 48, fragment_detail.
                case  48:{
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new FragmentDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                }
                // Number 49, fragment_edit_mobile_number, single variant.
                case  49:{
                    if ("layout/fragment_edit_mobile_number_0".equals(tag)) {
                        return new FragmentEditMobileNumberBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_mobile_number is invalid. Received: " + tag);
                }
                // Number 50, fragment_edit_profile, the highest number this method handles. (50 -
                // 1) / 50 = 0 keeps it in the first block.
                case  50:{
                    if ("layout/fragment_edit_profile_0".equals(tag)) {
                        return new FragmentEditProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
                }
        }
        // Reached only for a number with no case above. Every number from 1 to 50 has one, so
        // getDataBinder never gets null from here.
        return null;
    }

    /**
     * Builds the binding for internal numbers 51 to 100, in the same way as the first block. The
     * tag picks the class, and an unknown tag throws IllegalArgumentException.
     */
    private final ViewDataBinding createBindingsSecond(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                // Number 51, fragment_get_coin, the first layout of this block.
                case  51:{
                    if ("layout/fragment_get_coin_0".equals(tag)) {
                        return new FragmentGetCoinBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_get_coin is invalid. Received: " + tag);
                }
                // Number 52, fragment_history. It is kept apart from 53 and 54 by the full tag
                // string.
                case  52:{
                    if ("layout/fragment_history_0".equals(tag)) {
                        return new FragmentHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
                }
                // Number 53, fragment_history_container.
                case  53:{
                    if ("layout/fragment_history_container_0".equals(tag)) {
                        return new FragmentHistoryContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history_container is invalid. Received: " + tag);
                }
                // Number 54, fragment_history_expire_point.
                case  54:{
                    if ("layout/fragment_history_expire_point_0".equals(tag)) {
                        return new FragmentHistoryExpirePointBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history_expire_point is invalid. Received: " + tag);
                }
                // Number 55, fragment_home, has three files: the default tag gives
                // FragmentHomeBinding, the hdpi tag gives FragmentHomeHdpiBinding and the sw600dp
                // tag gives FragmentHomeTabletBinding. A tag from any other folder throws.
                case  55:{
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(component, view);
                    }
                    if ("layout-hdpi/fragment_home_0".equals(tag)) {
                        return new FragmentHomeHdpiBinding(component, view);
                    }
                    if ("layout-sw600dp/fragment_home_0".equals(tag)) {
                        return new FragmentHomeTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                // Number 56, fragment_login, default only.
                case  56:{
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                // Number 57, fragment_login_show.
                case  57:{
                    if ("layout/fragment_login_show_0".equals(tag)) {
                        return new FragmentLoginShowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_show is invalid. Received: " + tag);
                }
                // Number 58, fragment_mobile_topup.
                case  58:{
                    if ("layout/fragment_mobile_topup_0".equals(tag)) {
                        return new FragmentMobileTopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mobile_topup is invalid. Received: " + tag);
                }
                // Number 59, fragment_notification.
                case  59:{
                    if ("layout/fragment_notification_0".equals(tag)) {
                        return new FragmentNotificationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
                }
                // Number 60, fragment_profile, has a default and an hdpi file. There is no sw600dp
                // case, so an sw600dp-tagged profile root throws.
                case  60:{
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBinding(component, view);
                    }
                    if ("layout-hdpi/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileHdpiBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                // Number 61, fragment_profile_bottom_sheet, single variant.
                case  61:{
                    if ("layout/fragment_profile_bottom_sheet_0".equals(tag)) {
                        return new FragmentProfileBottomSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_bottom_sheet is invalid. Received: " + tag);
                }
                // Number 62, fragment_rewards.
                case  62:{
                    if ("layout/fragment_rewards_0".equals(tag)) {
                        return new FragmentRewardsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
                }
                // Number 63, fragment_shipping_addr.
                case  63:{
                    if ("layout/fragment_shipping_addr_0".equals(tag)) {
                        return new FragmentShippingAddrBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_shipping_addr is invalid. Received: " + tag);
                }
                // Number 64, fragment_splash.
                case  64:{
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                // Number 65, fragment_sub_rewards.
                case  65:{
                    if ("layout/fragment_sub_rewards_0".equals(tag)) {
                        return new FragmentSubRewardsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sub_rewards is invalid. Received: " + tag);
                }
                // Number 66, fragment_transfer, distinct from the transfer_bank, transfer_otp,
                // transfer_step and transfer_wallet tags that follow.
                case  66:{
                    if ("layout/fragment_transfer_0".equals(tag)) {
                        return new FragmentTransferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer is invalid. Received: " + tag);
                }
                // Number 67, fragment_transfer_bank.
                case  67:{
                    if ("layout/fragment_transfer_bank_0".equals(tag)) {
                        return new FragmentTransferBankBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_bank is invalid. Received: " + tag);
                }
                // Number 68, fragment_transfer_otp. The sw600dp tag yields
                // FragmentTransferOtpTabletBinding and the default tag yields
                // FragmentTransferOtpBinding.
                case  68:{
                    if ("layout-sw600dp/fragment_transfer_otp_0".equals(tag)) {
                        return new FragmentTransferOtpTabletBinding(component, view);
                    }
                    if ("layout/fragment_transfer_otp_0".equals(tag)) {
                        return new FragmentTransferOtpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_otp is invalid. Received: " + tag);
                }
                // Number 69, fragment_transfer_step_1, single variant.
                case  69:{
                    if ("layout/fragment_transfer_step_1_0".equals(tag)) {
                        return new FragmentTransferStep1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_step_1 is invalid. Received: " + tag);
                }
                // Number 70, fragment_transfer_step_2.
                case  70:{
                    if ("layout/fragment_transfer_step_2_0".equals(tag)) {
                        return new FragmentTransferStep2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_step_2 is invalid. Received: " + tag);
                }
                // Number 71, fragment_transfer_wallet.
                case  71:{
                    if ("layout/fragment_transfer_wallet_0".equals(tag)) {
                        return new FragmentTransferWalletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_wallet is invalid. Received: " + tag);
                }
                // Number 72, fragment_tutorial.
                case  72:{
                    if ("layout/fragment_tutorial_0".equals(tag)) {
                        return new FragmentTutorialBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
                }
                // Number 73, fragment_tutorial_item, whose tag differs from 74 to 76 only by the
                // trailing digit before "_0".
                case  73:{
                    if ("layout/fragment_tutorial_item_0".equals(tag)) {
                        return new FragmentTutorialItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial_item is invalid. Received: " + tag);
                }
                // Number 74, fragment_tutorial_item1.
                case  74:{
                    if ("layout/fragment_tutorial_item1_0".equals(tag)) {
                        return new FragmentTutorialItem1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial_item1 is invalid. Received: " + tag);
                }
                // Number 75, fragment_tutorial_item2.
                case  75:{
                    if ("layout/fragment_tutorial_item2_0".equals(tag)) {
                        return new FragmentTutorialItem2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial_item2 is invalid. Received: " + tag);
                }
                // Number 76, fragment_tutorial_item3.
                case  76:{
                    if ("layout/fragment_tutorial_item3_0".equals(tag)) {
                        return new FragmentTutorialItem3Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial_item3 is invalid. Received: " + tag);
                }
                // Number 77, fragment_wallet, one file.
                case  77:{
                    if ("layout/fragment_wallet_0".equals(tag)) {
                        return new FragmentWalletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
                }
                // Number 78, fragment_wallet_coming_soon.
                case  78:{
                    if ("layout/fragment_wallet_coming_soon_0".equals(tag)) {
                        return new FragmentWalletComingSoonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_coming_soon is invalid. Received: " + tag);
                }
                // Number 79, fragment_wallet_history.
                case  79:{
                    if ("layout/fragment_wallet_history_0".equals(tag)) {
                        return new FragmentWalletHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_history is invalid. Received: " + tag);
                }
                // Number 80, fragment_wallet_login, has an sw600dp file served by
                // FragmentWalletLoginTabletBinding besides the default.
                case  80:{
                    if ("layout-sw600dp/fragment_wallet_login_0".equals(tag)) {
                        return new FragmentWalletLoginTabletBinding(component, view);
                    }
                    if ("layout/fragment_wallet_login_0".equals(tag)) {
                        return new FragmentWalletLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_login is invalid. Received: " + tag);
                }
                // Number 81, fragment_wallet_placeholder_transaction.
                case  81:{
                    if ("layout/fragment_wallet_placeholder_transaction_0".equals(tag)) {
                        return new FragmentWalletPlaceholderTransactionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_placeholder_transaction is invalid. Received: " + tag);
                }
                // Number 82, fragment_wallet_skip_login.
                case  82:{
                    if ("layout/fragment_wallet_skip_login_0".equals(tag)) {
                        return new FragmentWalletSkipLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_skip_login is invalid. Received: " + tag);
                }
                // Number 83, fragment_wallet_transaction, with sw600dp and default variants, each
                // bound by its own class.
                case  83:{
                    if ("layout-sw600dp/fragment_wallet_transaction_0".equals(tag)) {
                        return new FragmentWalletTransactionTabletBinding(component, view);
                    }
                    if ("layout/fragment_wallet_transaction_0".equals(tag)) {
                        return new FragmentWalletTransactionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet_transaction is invalid. Received: " + tag);
                }
                // Number 84, fragment_webview.
                case  84:{
                    if ("layout/fragment_webview_0".equals(tag)) {
                        return new FragmentWebviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                // Number 85, inc_no_data, single variant.
                case  85:{
                    if ("layout/inc_no_data_0".equals(tag)) {
                        return new IncNoDataBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for inc_no_data is invalid. Received: " + tag);
                }
                // Number 86, layout_blink_point.
                case  86:{
                    if ("layout/layout_blink_point_0".equals(tag)) {
                        return new LayoutBlinkPointBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_blink_point is invalid. Received: " + tag);
                }
                // Number 87, layout_popup_color_size.
                case  87:{
                    if ("layout/layout_popup_color_size_0".equals(tag)) {
                        return new LayoutPopupColorSizeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_popup_color_size is invalid. Received: " + tag);
                }
                // Number 88, layout_rewards_tab.
                case  88:{
                    if ("layout/layout_rewards_tab_0".equals(tag)) {
                        return new LayoutRewardsTabBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rewards_tab is invalid. Received: " + tag);
                }
                // Number 89, layout_toast.
                case  89:{
                    if ("layout/layout_toast_0".equals(tag)) {
                        return new LayoutToastBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
                }
                // Number 90, layout_toolbar. The sw600dp tag gives LayoutToolbarTabletBinding and
                // the default tag gives LayoutToolbarBinding.
                case  90:{
                    if ("layout-sw600dp/layout_toolbar_0".equals(tag)) {
                        return new LayoutToolbarTabletBinding(component, view);
                    }
                    if ("layout/layout_toolbar_0".equals(tag)) {
                        return new LayoutToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
                }
                // Number 91, sample_signal_r.
                case  91:{
                    if ("layout/sample_signal_r_0".equals(tag)) {
                        return new SampleSignalRBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sample_signal_r is invalid. Received: " + tag);
                }
                // Number 92, sample_signal_r1, told apart from 91 by the full tag.
                case  92:{
                    if ("layout/sample_signal_r1_0".equals(tag)) {
                        return new SampleSignalR1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sample_signal_r1 is invalid. Received: " + tag);
                }
                // Number 93, view_holder_address_sub_and_district, the first view_holder layout.
                case  93:{
                    if ("layout/view_holder_address_sub_and_district_0".equals(tag)) {
                        return new ViewHolderAddressSubAndDistrictBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_address_sub_and_district is invalid. Received: " + tag);
                }
                // Number 94, view_holder_comment.
                case  94:{
                    if ("layout/view_holder_comment_0".equals(tag)) {
                        return new ViewHolderCommentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_comment is invalid. Received: " + tag);
                }
                // Number 95, view_holder_comment_me.
                case  95:{
                    if ("layout/view_holder_comment_me_0".equals(tag)) {
                        return new ViewHolderCommentMeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_comment_me is invalid. Received: " + tag);
                }
                // Number 96, view_holder_comment_reply.
                case  96:{
                    if ("layout/view_holder_comment_reply_0".equals(tag)) {
                        return new ViewHolderCommentReplyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_comment_reply is invalid. Received: " + tag);
                }
                // Number 97, view_holder_coupon.
                case  97:{
                    if ("layout/view_holder_coupon_0".equals(tag)) {
                        return new ViewHolderCouponBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_coupon is invalid. Received: " + tag);
                }
                // Number 98, view_holder_coupon_menu.
                case  98:{
                    if ("layout/view_holder_coupon_menu_0".equals(tag)) {
                        return new ViewHolderCouponMenuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_coupon_menu is invalid. Received: " + tag);
                }
                // Number 99, view_holder_dealcha.
                case  99:{
                    if ("layout/view_holder_dealcha_0".equals(tag)) {
                        return new ViewHolderDealchaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_dealcha is invalid. Received: " + tag);
                }
                // Number 100, view_holder_get_coin_menu, the last number in this block, since (100
                // - 1) / 50 = 1.
                case  100:{
                    if ("layout/view_holder_get_coin_menu_0".equals(tag)) {
                        return new ViewHolderGetCoinMenuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_get_coin_menu is invalid. Received: " + tag);
                }
        }
        // Every number from 51 to 100 has a case, so this null is not reached through
        // getDataBinder.
        return null;
    }

    /**
     * Builds the binding for internal numbers 101 and up, in the same way as the other two
     * creators. Its cases currently end at 127.
     */
    private final ViewDataBinding createBindingsThird(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                // Number 101, view_holder_history_burn_item.
                case  101:{
                    if ("layout/view_holder_history_burn_item_0".equals(tag)) {
                        return new ViewHolderHistoryBurnItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_history_burn_item is invalid. Received: " + tag);
                }
                // Number 102, view_holder_history_earn_item.
                case  102:{
                    if ("layout/view_holder_history_earn_item_0".equals(tag)) {
                        return new ViewHolderHistoryEarnItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_history_earn_item is invalid. Received: " + tag);
                }
                // Number 103, view_holder_home_application. The sw600dp tag yields
                // ViewHolderHomeApplicationTabletBinding and the default tag the plain binding.
                case  103:{
                    if ("layout-sw600dp/view_holder_home_application_0".equals(tag)) {
                        return new ViewHolderHomeApplicationTabletBinding(component, view);
                    }
                    if ("layout/view_holder_home_application_0".equals(tag)) {
                        return new ViewHolderHomeApplicationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_home_application is invalid. Received: " + tag);
                }
                // Number 104, view_holder_home_dashboard1, default file only.
                case  104:{
                    if ("layout/view_holder_home_dashboard1_0".equals(tag)) {
                        return new ViewHolderHomeDashboard1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_home_dashboard1 is invalid. Received: " + tag);
                }
                // Number 105, view_holder_home_dashboard2, with default and sw600dp variants.
                // Unlike dashboard1 it has a Tablet class.
                case  105:{
                    if ("layout/view_holder_home_dashboard2_0".equals(tag)) {
                        return new ViewHolderHomeDashboard2Binding(component, view);
                    }
                    if ("layout-sw600dp/view_holder_home_dashboard2_0".equals(tag)) {
                        return new ViewHolderHomeDashboard2TabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_home_dashboard2 is invalid. Received: " + tag);
                }
                // Number 106, view_holder_home_mission. The default tag is checked first, then
                // sw600dp.
                case  106:{
                    if ("layout/view_holder_home_mission_0".equals(tag)) {
                        return new ViewHolderHomeMissionBinding(component, view);
                    }
                    if ("layout-sw600dp/view_holder_home_mission_0".equals(tag)) {
                        return new ViewHolderHomeMissionTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_home_mission is invalid. Received: " + tag);
                }
                // Number 107, view_holder_home_survey.
                case  107:{
                    if ("layout/view_holder_home_survey_0".equals(tag)) {
                        return new ViewHolderHomeSurveyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_home_survey is invalid. Received: " + tag);
                }
                // Number 108, view_holder_market_detail_image.
                case  108:{
                    if ("layout/view_holder_market_detail_image_0".equals(tag)) {
                        return new ViewHolderMarketDetailImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_market_detail_image is invalid. Received: " + tag);
                }
                // Number 109, view_holder_mobile_topup.
                case  109:{
                    if ("layout/view_holder_mobile_topup_0".equals(tag)) {
                        return new ViewHolderMobileTopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_mobile_topup is invalid. Received: " + tag);
                }
                // Number 110, view_holder_notification.
                case  110:{
                    if ("layout/view_holder_notification_0".equals(tag)) {
                        return new ViewHolderNotificationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_notification is invalid. Received: " + tag);
                }
                // Number 111, view_holder_price_mobile_topup.
                case  111:{
                    if ("layout/view_holder_price_mobile_topup_0".equals(tag)) {
                        return new ViewHolderPriceMobileTopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_price_mobile_topup is invalid. Received: " + tag);
                }
                // Number 112, view_holder_price_topup.
                case  112:{
                    if ("layout/view_holder_price_topup_0".equals(tag)) {
                        return new ViewHolderPriceTopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_price_topup is invalid. Received: " + tag);
                }
                // Number 113, view_holder_profile.
                case  113:{
                    if ("layout/view_holder_profile_0".equals(tag)) {
                        return new ViewHolderProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_profile is invalid. Received: " + tag);
                }
                // Number 114, view_holder_profile_fb.
                case  114:{
                    if ("layout/view_holder_profile_fb_0".equals(tag)) {
                        return new ViewHolderProfileFbBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_profile_fb is invalid. Received: " + tag);
                }
                // Number 115, view_holder_profile_language.
                case  115:{
                    if ("layout/view_holder_profile_language_0".equals(tag)) {
                        return new ViewHolderProfileLanguageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_profile_language is invalid. Received: " + tag);
                }
                // Number 116, view_holder_profile_notification.
                case  116:{
                    if ("layout/view_holder_profile_notification_0".equals(tag)) {
                        return new ViewHolderProfileNotificationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_profile_notification is invalid. Received: " + tag);
                }
                // Number 117, view_holder_request_help.
                case  117:{
                    if ("layout/view_holder_request_help_0".equals(tag)) {
                        return new ViewHolderRequestHelpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_request_help is invalid. Received: " + tag);
                }
                // Number 118, view_holder_request_help_me.
                case  118:{
                    if ("layout/view_holder_request_help_me_0".equals(tag)) {
                        return new ViewHolderRequestHelpMeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_request_help_me is invalid. Received: " + tag);
                }
                // Number 119, view_holder_request_help_reply.
                case  119:{
                    if ("layout/view_holder_request_help_reply_0".equals(tag)) {
                        return new ViewHolderRequestHelpReplyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_request_help_reply is invalid. Received: " + tag);
                }
                // Number 120, view_holder_rewards. The default and sw600dp tags select
                // ViewHolderRewardsBinding and ViewHolderRewardsTabletBinding.
                case  120:{
                    if ("layout/view_holder_rewards_0".equals(tag)) {
                        return new ViewHolderRewardsBinding(component, view);
                    }
                    if ("layout-sw600dp/view_holder_rewards_0".equals(tag)) {
                        return new ViewHolderRewardsTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_rewards is invalid. Received: " + tag);
                }
                // Number 121, view_holder_topup, with the same default/sw600dp split as 120.
                case  121:{
                    if ("layout/view_holder_topup_0".equals(tag)) {
                        return new ViewHolderTopupBinding(component, view);
                    }
                    if ("layout-sw600dp/view_holder_topup_0".equals(tag)) {
                        return new ViewHolderTopupTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_topup is invalid. Received: " + tag);
                }
                // Number 122, view_holder_transfer_bank, single variant.
                case  122:{
                    if ("layout/view_holder_transfer_bank_0".equals(tag)) {
                        return new ViewHolderTransferBankBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_transfer_bank is invalid. Received: " + tag);
                }
                // Number 123, view_holder_wallet_menu_item, with default and sw600dp files.
                case  123:{
                    if ("layout/view_holder_wallet_menu_item_0".equals(tag)) {
                        return new ViewHolderWalletMenuItemBinding(component, view);
                    }
                    if ("layout-sw600dp/view_holder_wallet_menu_item_0".equals(tag)) {
                        return new ViewHolderWalletMenuItemTabletBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_wallet_menu_item is invalid. Received: " + tag);
                }
                // Number 124, view_holder_wallet_transaction_item. The sw600dp tag is checked
                // before the default.
                case  124:{
                    if ("layout-sw600dp/view_holder_wallet_transaction_item_0".equals(tag)) {
                        return new ViewHolderWalletTransactionItemTabletBinding(component, view);
                    }
                    if ("layout/view_holder_wallet_transaction_item_0".equals(tag)) {
                        return new ViewHolderWalletTransactionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_wallet_transaction_item is invalid. Received: " + tag);
                }
                // Number 125, view_holder_webview_log_item.
                case  125:{
                    if ("layout/view_holder_webview_log_item_0".equals(tag)) {
                        return new ViewHolderWebviewLogItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_webview_log_item is invalid. Received: " + tag);
                }
                // Number 126, view_holder_winner, the last of the alphabetical run.
                case  126:{
                    if ("layout/view_holder_winner_0".equals(tag)) {
                        return new ViewHolderWinnerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_holder_winner is invalid. Received: " + tag);
                }
                // Number 127, fragment_privilege_detail, placed after the view_holder layouts to
                // match its number in layoutIds.
                case  127:{
                    if ("layout/fragment_privilege_detail_0".equals(tag)) {
                        return new FragmentPrivilegeDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privilege_detail is invalid. Received: " + tag);
                }
        }
        // Reached only for numbers 128 to 150, which would route here by block but have no case. A
        // layout given one of those numbers needs a case added here, or its lookup returns null.
        return null;
    }

    /**
     * Returns the other mappers to consult alongside this one. Here the only dependency is the
     * base-adapters mapper from the androidx data binding library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single entry added below. A new list is built on every
        // call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is required because that class has the same simple name,
        // DataBinderMapperImpl, as this one. A new instance is created each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Entry point for a layout with a single root view. It translates the public R.layout id,
     * requires a tag, and sends the call to the creator for the id's block. Returns null when the
     * layout id is not in layoutIds, meaning this mapper has no binding for it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an R.layout id not in the table this is 0, a number no layout is given, so the check
        // below rejects it.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before dispatch because each creator chooses the binding class by
            // it. For example, a fragment_home root tagged "layout-hdpi/fragment_home_0" gets
            // FragmentHomeHdpiBinding, while "layout/fragment_home_0" gets FragmentHomeBinding.
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to a file variant, so this
            // throws instead of returning the null used for unknown layouts.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Internal ids are split into groups of 50, one creator method per group.
            switch((localizedLayoutId - 1) / 50) {
                // Internal numbers 1 to 50 give block 0; for example 50 gives 49 / 50 = 0 under
                // integer division.
                case 0: {
                    return createBindingsFirst(component, view, localizedLayoutId, tag);
                }
                // Numbers 51 to 100 give block 1; 51 gives 50 / 50 = 1, and 100 gives 99 / 50 = 1.
                case 1: {
                    return createBindingsSecond(component, view, localizedLayoutId, tag);
                }
                // Numbers 101 to 150 give block 2; 127 gives 126 / 50 = 2, which sends
                // fragment_privilege_detail here.
                case 2: {
                    return createBindingsThird(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for layout ids absent from layoutIds. It would also be reached for a block of 3
        // or more, which the current highest number, 127, does not produce.
        return null;
    }

    /**
     * Overload for layouts bound from several root views. Every path returns null; for a known
     * layout its only effect is to check that the first view has a tag, so none of this mapper's
     * layouts can be bound from a view array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
            View[] views, int layoutId) {
        // A null or empty array returns early, before views[0] is read, which would otherwise
        // throw.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same known-layout test as the single-view overload: a value above 0 from
        // layoutIds.
        if(layoutIds.get(layoutId) > 0) {
            // Only the first view's tag is checked; the tags of the other views are never read.
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Even a known layout with a tagged first view gets null, because no multi-root
            // binding is built here.
            return null;
        }
        return null;
    }

    /**
     * The localId argument is never read, so every input gives the same result.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The hand-written bindings declare no BR variables.
        return null;
    }

    /**
     * Reverse lookup from a root-view tag string to its R.layout id. Both a null tag and an
     * unrecognised tag give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning here on null means this path never reads the tag table.
        if (tag == null) {
            return 0;
        }
        // The first read of tagToLayoutId triggers LayoutTagMap's static initialiser. For a tag
        // not in the table the result is null.
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        // Unboxes the id, or gives 0. For example, "layout-sw600dp/dialog_otp_0" and
        // "layout/dialog_otp_0" both give R.layout.dialog_otp.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holding the table in a nested class means it is built on the first call to getLayoutId, not
     * when the outer mapper class loads. Under Java's class-initialisation rules the static block
     * runs once, even with concurrent first callers.
     */
    private static class LayoutTagMap {

        /**
         * Maps every folder-qualified root tag to its R.layout id. Unlike layoutIds it has one key
         * per file variant, so several keys can share one value.
         */
        static final HashMap<String, Integer> tagToLayoutId;
        static {
            // 147 is only the initial capacity; the HashMap resizes if it fills past its load
            // factor.
            tagToLayoutId = new HashMap<String, Integer>(147);
            // Keys must equal the literals in the creator methods exactly, or getLayoutId would
            // give 0 for a tag the creators still accept.
            tagToLayoutId.put("layout/activity_consent_0", R.layout.activity_consent);
            tagToLayoutId.put("layout/activity_container_0", R.layout.activity_container);
            tagToLayoutId.put("layout/activity_edit_mobile_number_0", R.layout.activity_edit_mobile_number);
            tagToLayoutId.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
            tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
            tagToLayoutId.put("layout/activity_market_detail_0", R.layout.activity_market_detail);
            tagToLayoutId.put("layout/activity_mobile_topup_0", R.layout.activity_mobile_topup);
            tagToLayoutId.put("layout/activity_news_event_0", R.layout.activity_news_event);
            tagToLayoutId.put("layout/activity_request_help_0", R.layout.activity_request_help);
            tagToLayoutId.put("layout/activity_scanner_0", R.layout.activity_scanner);
            tagToLayoutId.put("layout/activity_splash_0", R.layout.activity_splash);
            tagToLayoutId.put("layout/activity_transfer_wallet_0", R.layout.activity_transfer_wallet);
            tagToLayoutId.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
            tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
            tagToLayoutId.put("layout/activity_webview2_0", R.layout.activity_webview2);
            tagToLayoutId.put("layout/activity_webview_log_0", R.layout.activity_webview_log);
            tagToLayoutId.put("layout/activity_webview_only_0", R.layout.activity_webview_only);
            // dialog_address_app is the first layout with two keys; its sw600dp and default tags
            // map to the same R.layout id.
            tagToLayoutId.put("layout-sw600dp/dialog_address_app_0", R.layout.dialog_address_app);
            tagToLayoutId.put("layout/dialog_address_app_0", R.layout.dialog_address_app);
            tagToLayoutId.put("layout/dialog_alert_app_0", R.layout.dialog_alert_app);
            tagToLayoutId.put("layout/dialog_alert_connect_fb_line_app_0", R.layout.dialog_alert_connect_fb_line_app);
            tagToLayoutId.put("layout/dialog_alert_delivery_or_draw_0", R.layout.dialog_alert_delivery_or_draw);
            tagToLayoutId.put("layout/dialog_alert_server_app_0", R.layout.dialog_alert_server_app);
            tagToLayoutId.put("layout/dialog_alert_vertical_app_0", R.layout.dialog_alert_vertical_app);
            tagToLayoutId.put("layout/dialog_change_mobile_device_input_mobile_alert_app_0", R.layout.dialog_change_mobile_device_input_mobile_alert_app);
            tagToLayoutId.put("layout/dialog_change_mobile_device_otp_alert_app_0", R.layout.dialog_change_mobile_device_otp_alert_app);
            tagToLayoutId.put("layout/dialog_choose_change_mobile_device_alert_app_0", R.layout.dialog_choose_change_mobile_device_alert_app);
            tagToLayoutId.put("layout/dialog_confirm_app_0", R.layout.dialog_confirm_app);
            // The sw600dp key for dialog_confirm_app follows its default key here, matching the
            // order of its case.
            tagToLayoutId.put("layout-sw600dp/dialog_confirm_app_0", R.layout.dialog_confirm_app);
            tagToLayoutId.put("layout/dialog_confirm_change_mobile_0", R.layout.dialog_confirm_change_mobile);
            tagToLayoutId.put("layout/dialog_logout_app_0", R.layout.dialog_logout_app);
            tagToLayoutId.put("layout/dialog_mission_app_0", R.layout.dialog_mission_app);
            tagToLayoutId.put("layout/dialog_order_complete_app_0", R.layout.dialog_order_complete_app);
            tagToLayoutId.put("layout/dialog_otp_0", R.layout.dialog_otp);
            // Both dialog_otp tags map to R.layout.dialog_otp, so getLayoutId cannot tell which
            // file a view came from; only the creator's class choice can.
            tagToLayoutId.put("layout-sw600dp/dialog_otp_0", R.layout.dialog_otp);
            tagToLayoutId.put("layout/dialog_progress_app_0", R.layout.dialog_progress_app);
            tagToLayoutId.put("layout/dialog_recommended_method_app_0", R.layout.dialog_recommended_method_app);
            tagToLayoutId.put("layout/dialog_redeem_confirm_input_mobile_0", R.layout.dialog_redeem_confirm_input_mobile);
            tagToLayoutId.put("layout-sw600dp/dialog_shipping_app_0", R.layout.dialog_shipping_app);
            tagToLayoutId.put("layout/dialog_shipping_app_0", R.layout.dialog_shipping_app);
            tagToLayoutId.put("layout/dialog_show_ads_alert_app_0", R.layout.dialog_show_ads_alert_app);
            tagToLayoutId.put("layout/dialog_show_code_app_0", R.layout.dialog_show_code_app);
            tagToLayoutId.put("layout-sw600dp/dialog_show_code_app_0", R.layout.dialog_show_code_app);
            tagToLayoutId.put("layout/dialog_success_change_mobile_device_old_to_new_0", R.layout.dialog_success_change_mobile_device_old_to_new);
            tagToLayoutId.put("layout/dialog_transfer_bank_app_0", R.layout.dialog_transfer_bank_app);
            tagToLayoutId.put("layout-sw600dp/dialog_wallet_transfer_success_0", R.layout.dialog_wallet_transfer_success);
            tagToLayoutId.put("layout/dialog_wallet_transfer_success_0", R.layout.dialog_wallet_transfer_success);
            // fragment_about_us has sw600dp and default keys, as in case 42.
            tagToLayoutId.put("layout-sw600dp/fragment_about_us_0", R.layout.fragment_about_us);
            tagToLayoutId.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
            tagToLayoutId.put("layout/fragment_comment_0", R.layout.fragment_comment);
            tagToLayoutId.put("layout/fragment_consent_0", R.layout.fragment_consent);
            tagToLayoutId.put("layout/fragment_coupon_0", R.layout.fragment_coupon);
            tagToLayoutId.put("layout/fragment_coupon_detail_0", R.layout.fragment_coupon_detail);
            tagToLayoutId.put("layout/fragment_coupon_detail2_0", R.layout.fragment_coupon_detail2);
            tagToLayoutId.put("layout/fragment_detail_0", R.layout.fragment_detail);
            tagToLayoutId.put("layout/fragment_edit_mobile_number_0", R.layout.fragment_edit_mobile_number);
            tagToLayoutId.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
            tagToLayoutId.put("layout/fragment_get_coin_0", R.layout.fragment_get_coin);
            tagToLayoutId.put("layout/fragment_history_0", R.layout.fragment_history);
            tagToLayoutId.put("layout/fragment_history_container_0", R.layout.fragment_history_container);
            tagToLayoutId.put("layout/fragment_history_expire_point_0", R.layout.fragment_history_expire_point);
            // fragment_home has three keys, default, hdpi and sw600dp, all mapped to
            // R.layout.fragment_home.
            tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
            tagToLayoutId.put("layout-hdpi/fragment_home_0", R.layout.fragment_home);
            tagToLayoutId.put("layout-sw600dp/fragment_home_0", R.layout.fragment_home);
            tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
            tagToLayoutId.put("layout/fragment_login_show_0", R.layout.fragment_login_show);
            tagToLayoutId.put("layout/fragment_mobile_topup_0", R.layout.fragment_mobile_topup);
            tagToLayoutId.put("layout/fragment_notification_0", R.layout.fragment_notification);
            // fragment_profile has default and hdpi keys but no sw600dp key, so an sw600dp-tagged
            // profile tag gives 0 here.
            tagToLayoutId.put("layout/fragment_profile_0", R.layout.fragment_profile);
            tagToLayoutId.put("layout-hdpi/fragment_profile_0", R.layout.fragment_profile);
            tagToLayoutId.put("layout/fragment_profile_bottom_sheet_0", R.layout.fragment_profile_bottom_sheet);
            tagToLayoutId.put("layout/fragment_rewards_0", R.layout.fragment_rewards);
            tagToLayoutId.put("layout/fragment_shipping_addr_0", R.layout.fragment_shipping_addr);
            tagToLayoutId.put("layout/fragment_splash_0", R.layout.fragment_splash);
            tagToLayoutId.put("layout/fragment_sub_rewards_0", R.layout.fragment_sub_rewards);
            tagToLayoutId.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
            tagToLayoutId.put("layout/fragment_transfer_bank_0", R.layout.fragment_transfer_bank);
            // fragment_transfer_otp has two keys that share one id, in the same order as case 68.
            tagToLayoutId.put("layout-sw600dp/fragment_transfer_otp_0", R.layout.fragment_transfer_otp);
            tagToLayoutId.put("layout/fragment_transfer_otp_0", R.layout.fragment_transfer_otp);
            tagToLayoutId.put("layout/fragment_transfer_step_1_0", R.layout.fragment_transfer_step_1);
            tagToLayoutId.put("layout/fragment_transfer_step_2_0", R.layout.fragment_transfer_step_2);
            tagToLayoutId.put("layout/fragment_transfer_wallet_0", R.layout.fragment_transfer_wallet);
            tagToLayoutId.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
            tagToLayoutId.put("layout/fragment_tutorial_item_0", R.layout.fragment_tutorial_item);
            tagToLayoutId.put("layout/fragment_tutorial_item1_0", R.layout.fragment_tutorial_item1);
            tagToLayoutId.put("layout/fragment_tutorial_item2_0", R.layout.fragment_tutorial_item2);
            tagToLayoutId.put("layout/fragment_tutorial_item3_0", R.layout.fragment_tutorial_item3);
            tagToLayoutId.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
            tagToLayoutId.put("layout/fragment_wallet_coming_soon_0", R.layout.fragment_wallet_coming_soon);
            tagToLayoutId.put("layout/fragment_wallet_history_0", R.layout.fragment_wallet_history);
            // fragment_wallet_login has sw600dp and default keys.
            tagToLayoutId.put("layout-sw600dp/fragment_wallet_login_0", R.layout.fragment_wallet_login);
            tagToLayoutId.put("layout/fragment_wallet_login_0", R.layout.fragment_wallet_login);
            tagToLayoutId.put("layout/fragment_wallet_placeholder_transaction_0", R.layout.fragment_wallet_placeholder_transaction);
            tagToLayoutId.put("layout/fragment_wallet_skip_login_0", R.layout.fragment_wallet_skip_login);
            // fragment_wallet_transaction has sw600dp and default keys.
            tagToLayoutId.put("layout-sw600dp/fragment_wallet_transaction_0", R.layout.fragment_wallet_transaction);
            tagToLayoutId.put("layout/fragment_wallet_transaction_0", R.layout.fragment_wallet_transaction);
            tagToLayoutId.put("layout/fragment_webview_0", R.layout.fragment_webview);
            tagToLayoutId.put("layout/inc_no_data_0", R.layout.inc_no_data);
            tagToLayoutId.put("layout/layout_blink_point_0", R.layout.layout_blink_point);
            tagToLayoutId.put("layout/layout_popup_color_size_0", R.layout.layout_popup_color_size);
            tagToLayoutId.put("layout/layout_rewards_tab_0", R.layout.layout_rewards_tab);
            tagToLayoutId.put("layout/layout_toast_0", R.layout.layout_toast);
            // layout_toolbar has both variants listed, and both give R.layout.layout_toolbar.
            tagToLayoutId.put("layout-sw600dp/layout_toolbar_0", R.layout.layout_toolbar);
            tagToLayoutId.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
            tagToLayoutId.put("layout/sample_signal_r_0", R.layout.sample_signal_r);
            tagToLayoutId.put("layout/sample_signal_r1_0", R.layout.sample_signal_r1);
            tagToLayoutId.put("layout/view_holder_address_sub_and_district_0", R.layout.view_holder_address_sub_and_district);
            tagToLayoutId.put("layout/view_holder_comment_0", R.layout.view_holder_comment);
            tagToLayoutId.put("layout/view_holder_comment_me_0", R.layout.view_holder_comment_me);
            tagToLayoutId.put("layout/view_holder_comment_reply_0", R.layout.view_holder_comment_reply);
            tagToLayoutId.put("layout/view_holder_coupon_0", R.layout.view_holder_coupon);
            tagToLayoutId.put("layout/view_holder_coupon_menu_0", R.layout.view_holder_coupon_menu);
            tagToLayoutId.put("layout/view_holder_dealcha_0", R.layout.view_holder_dealcha);
            tagToLayoutId.put("layout/view_holder_get_coin_menu_0", R.layout.view_holder_get_coin_menu);
            tagToLayoutId.put("layout/view_holder_history_burn_item_0", R.layout.view_holder_history_burn_item);
            tagToLayoutId.put("layout/view_holder_history_earn_item_0", R.layout.view_holder_history_earn_item);
            // view_holder_home_application has its sw600dp key listed before the default, as in
            // case 103.
            tagToLayoutId.put("layout-sw600dp/view_holder_home_application_0", R.layout.view_holder_home_application);
            tagToLayoutId.put("layout/view_holder_home_application_0", R.layout.view_holder_home_application);
            tagToLayoutId.put("layout/view_holder_home_dashboard1_0", R.layout.view_holder_home_dashboard1);
            tagToLayoutId.put("layout/view_holder_home_dashboard2_0", R.layout.view_holder_home_dashboard2);
            // The sw600dp key for view_holder_home_dashboard2 has no counterpart for dashboard1,
            // which has only a default key.
            tagToLayoutId.put("layout-sw600dp/view_holder_home_dashboard2_0", R.layout.view_holder_home_dashboard2);
            tagToLayoutId.put("layout/view_holder_home_mission_0", R.layout.view_holder_home_mission);
            // view_holder_home_mission has default and sw600dp keys sharing one id.
            tagToLayoutId.put("layout-sw600dp/view_holder_home_mission_0", R.layout.view_holder_home_mission);
            tagToLayoutId.put("layout/view_holder_home_survey_0", R.layout.view_holder_home_survey);
            tagToLayoutId.put("layout/view_holder_market_detail_image_0", R.layout.view_holder_market_detail_image);
            tagToLayoutId.put("layout/view_holder_mobile_topup_0", R.layout.view_holder_mobile_topup);
            tagToLayoutId.put("layout/view_holder_notification_0", R.layout.view_holder_notification);
            tagToLayoutId.put("layout/view_holder_price_mobile_topup_0", R.layout.view_holder_price_mobile_topup);
            tagToLayoutId.put("layout/view_holder_price_topup_0", R.layout.view_holder_price_topup);
            tagToLayoutId.put("layout/view_holder_profile_0", R.layout.view_holder_profile);
            tagToLayoutId.put("layout/view_holder_profile_fb_0", R.layout.view_holder_profile_fb);
            tagToLayoutId.put("layout/view_holder_profile_language_0", R.layout.view_holder_profile_language);
            tagToLayoutId.put("layout/view_holder_profile_notification_0", R.layout.view_holder_profile_notification);
            tagToLayoutId.put("layout/view_holder_request_help_0", R.layout.view_holder_request_help);
            tagToLayoutId.put("layout/view_holder_request_help_me_0", R.layout.view_holder_request_help_me);
            tagToLayoutId.put("layout/view_holder_request_help_reply_0", R.layout.view_holder_request_help_reply);
            tagToLayoutId.put("layout/view_holder_rewards_0", R.layout.view_holder_rewards);
            // view_holder_rewards has an sw600dp key here; the matching Tablet binding is built in
            // case 120.
            tagToLayoutId.put("layout-sw600dp/view_holder_rewards_0", R.layout.view_holder_rewards);
            tagToLayoutId.put("layout/view_holder_topup_0", R.layout.view_holder_topup);
            // view_holder_topup has an sw600dp key, matching case 121.
            tagToLayoutId.put("layout-sw600dp/view_holder_topup_0", R.layout.view_holder_topup);
            tagToLayoutId.put("layout/view_holder_transfer_bank_0", R.layout.view_holder_transfer_bank);
            tagToLayoutId.put("layout/view_holder_wallet_menu_item_0", R.layout.view_holder_wallet_menu_item);
            // view_holder_wallet_menu_item has an sw600dp key, matching case 123.
            tagToLayoutId.put("layout-sw600dp/view_holder_wallet_menu_item_0", R.layout.view_holder_wallet_menu_item);
            // view_holder_wallet_transaction_item has its sw600dp key listed before the default,
            // as in case 124.
            tagToLayoutId.put("layout-sw600dp/view_holder_wallet_transaction_item_0", R.layout.view_holder_wallet_transaction_item);
            tagToLayoutId.put("layout/view_holder_wallet_transaction_item_0", R.layout.view_holder_wallet_transaction_item);
            tagToLayoutId.put("layout/view_holder_webview_log_item_0", R.layout.view_holder_webview_log_item);
            tagToLayoutId.put("layout/view_holder_winner_0", R.layout.view_holder_winner);
            // Last key, for fragment_privilege_detail. It pairs with number 127 in layoutIds and
            // with the final case of createBindingsThird.
            tagToLayoutId.put("layout/fragment_privilege_detail_0", R.layout.fragment_privilege_detail);
        }
    }
}
