/*
 * Declares the callbacks an implementer supplies for error, alert, confirmation and condition
 * dialogs and related screens. Most of them receive the Activity to act on plus a
 * MarketPlaceDetailModel, and three also take a ConfirmOnDialogRedeemModel.
 */
package com.pelleren.libs.redeem.listener;

import android.app.Activity;

import com.pelleren.libs.redeem.model.ConfirmOnDialogRedeemModel;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;

public interface OnRedeemListener {
    void ShowErrorDialogModel(Activity currentActivity, MarketPlaceDetailModel marketPlaceDetail, String _errorType);
    void ShowAlertDialog(Activity currentActivity, String _type, String _status,
                         String _title, String _message, String _reason, MarketPlaceDetailModel marketPlaceDetail);
    void ServiceConditionTypeGetShowPointBlink(Activity activity, int pointBlink);
    void ShowUsedShowCode(Activity currentActivity, MarketPlaceDetailModel marketdetail, ConfirmOnDialogRedeemModel confirmModel);
    void callPoint();
    void ShowDialogConfirmDealsGet(Activity currentActivity, MarketPlaceDetailModel marketdetail);
    void ShowDialogConditionCampaignType0178(Activity currentActivity, MarketPlaceDetailModel marketdetail);
    void ShowDialogDeliveryNDrawBlurDialog(Activity currentActivity, MarketPlaceDetailModel marketdetail, ConfirmOnDialogRedeemModel confirmModel);
    /**
     * The only callback given a ConfirmOnDialogRedeemModel with no Activity or detail model, so an
     * implementer must obtain its own context to show anything.
     */
    void ShowType7ConfirmOnDialogRedeemModel(ConfirmOnDialogRedeemModel _onDialogRedeemModel);

}
