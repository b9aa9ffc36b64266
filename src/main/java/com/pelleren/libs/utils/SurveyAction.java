package com.pelleren.libs.utils;

import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whether a campaign can be redeemed again after a survey, from its next-redeem date and its
 * per-person limit.
 */
public class SurveyAction {

    public enum ENUM_REDEEM {
        /** Nothing stops another redeem. */
        CONTINUE,
        /** The per-person limit is reached. */
        SURVEY_DONE,
        /** The next redeem date is still ahead. */
        NEXT_REDEEM_ALERT,
        /** The campaign is for some user levels only. */
        ALERT_USER_LEVEL
    }

    /** The offset of the server's dates (Thai time, GMT+7), in seconds. */
    private static final long SERVER_OFFSET_SECONDS = 7 * 60 * 60;

    private static String strMsgAlert = "";

    /**
     * The text to add to the campaign's condition when checkNextRedeem did not answer CONTINUE: the
     * campaign's limit alert, or msgAlertNextRedeemDate with the next redeem date.
     */
    public static String getStrMsgAlert() {
        return strMsgAlert;
    }

    /**
     * Checks the campaign loaded after a survey: the per-person limit first (SURVEY_DONE), then a
     * next redeem date still ahead (NEXT_REDEEM_ALERT, the date shown in Thai or English).
     */
    public static ENUM_REDEEM checkNextRedeem(MarketPlaceDetailModel model, String msgAlertNextRedeemDate, boolean isThai) {
        strMsgAlert = "";
        long nextRedeemDate = Long.parseLong(ValidateUtils.value(model.getNextRedeemDate(), "0", true));
        int mostPerPerson = model.getRedeemMostPerPerson();
        int redeemCount = model.getRedeemCount();
        if (mostPerPerson != 0 && redeemCount >= mostPerPerson) {
            strMsgAlert = "\n\n*" + ValidateUtils.value(model.getConditionAlert());
            return ENUM_REDEEM.SURVEY_DONE;
        }
        if (nextRedeemDate > 0) {
            Date next = new Date((nextRedeemDate - SERVER_OFFSET_SECONDS) * 1000L);
            if (new Date().before(next)) {
                Locale locale = isThai ? new Locale("th", "TH") : new Locale("en", "US");
                strMsgAlert = ValidateUtils.value(msgAlertNextRedeemDate) + " "
                        + new SimpleDateFormat("dd MMM yyyy HH:mm", locale).format(next);
                return ENUM_REDEEM.NEXT_REDEEM_ALERT;
            }
        }
        return ENUM_REDEEM.CONTINUE;
    }
}
