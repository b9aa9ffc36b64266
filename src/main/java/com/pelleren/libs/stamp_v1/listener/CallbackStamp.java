/*
 * Events the stamp screens send to their host: a tapped stamp with its profile, a confirmed OTP,
 * and a tap on another promotion or another card.
 */
package com.pelleren.libs.stamp_v1.listener;

import com.pelleren.sdk.action.model.otp.ConfirmOTPModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.models.StampAnimModel;

public interface CallbackStamp {
    void ClickStampItem(StampAnimModel stampAnimModel, StampProfileModel stampProfileModel);
    void CallOTPSuccess(ConfirmOTPModel confirmOTPModel);
    void ClickOtherPromotionItem(StampProfileModel.OtherPromotions otherPromotions);
    void ClickOtherCardItem(StampProfileModel.OtherStamps otherStamps);
}
