/*
 * Turns a server error payload, or a bare number when the payload is not a JSON object, into a
 * localized message or into an ErrorStatus category. The public toast and build overloads both go
 * through the private execute. execute parses the JSON with Gson into ErrorDialogModel and picks a
 * string resource from the error's code and, for 409, from its id. errorStatus parses the same
 * input on its own and classifies it by id alone, so it needs no Activity. Callers that pass no
 * number get 0, which matters only when the input is not a JSON object.
 */
package com.pelleren.libs.redeem;

import android.app.Activity;

import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.Res;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.models.error.ErrorDialogModel;
import com.google.gson.Gson;

public class ErrorAction {
    public static final String KEEP_LOGOUT = "KEEP_LOGOUT";

    /**
     * Supplies 0 as the fallback number, which matches no case in the non-JSON switch, so such
     * input yields the generic error_forget_404_conflict text.
     */
    private static String execute(Activity mActivity, String errMsg) {
        return execute(mActivity, errMsg, 0/*default*/);
    }

    /**
     * Returns the message chosen from the parsed error. When the input is a JSON object but Gson
     * yields null or the model has no error part, the initial empty message comes back unchanged.
     * VALUE is read only when the input is not a JSON object.
     */
    private static String execute(Activity mActivity, String errMsg, int VALUE) {
        String dlgMsg = "";
        ErrorDialogModel error_dialog;
        // Any result other than an object, including an array, sends control to the VALUE switch
        // below, and the content of errMsg is then ignored.
        if (ValidateUtils.isJSONValid(errMsg) == ValidateUtils.JSON_TYPE.Object) {
            // A fresh Gson is built on each call, and fields absent from the JSON keep the model's
            // defaults.
            error_dialog = new Gson().fromJson(errMsg, ErrorDialogModel.class);
            if (error_dialog != null) {
                if (ValidateUtils.notNull(error_dialog.getError())) {
                    // Codes are compared as strings. 400, 403 and 404 map straight to fixed
                    // resources, 409 and 401 are refined by id or message, and any other code
                    // shows the server's own message.
                    switch (ValidateUtils.autoValue(error_dialog.getError().getCode())) {
                        case "400":
                            dlgMsg = mActivity.getString(R.string.error_redeem_400);

                            break;
                        case "403":
                            dlgMsg = mActivity.getString(R.string.error_profile_update_403);
                            break;
                        case "404":
                            dlgMsg = mActivity.getString(R.string.error_profile_update_404);
                            break;
                        // Conflict responses are resolved in two stages: the error id first
                        // selects an intermediate type number, then that number selects the
                        // string.
                        case "409":
                            // Stays -1 when the id matches none of the cases below, which falls to
                            // the default branch and shows the server's message text instead of a
                            // resource.
                            int type = -1;
                            switch (ValidateUtils.autoValue(error_dialog.getError().getId())) {
                                case "2093":
                                    type = 1;
                                    break;
                                case "1201":
                                    type = 15;
                                    break;
                                case "2092":
                                    type = 16;
                                    break;
                                case "2091":
                                    type = 2;
                                    break;
                                case "2099":
                                    type = 17;
                                    break;
                                case "2100":
                                    type = 18;
                                    break;
                                case "1":
                                    type = 5;
                                    break;
                                case "2":
                                    type = 8;
                                    break;
                                case "3":
                                    type = 9;
                                    break;
                                case "2090":
                                    type = 3;
                                    break;
                                case "1409":
                                    type = 6;
                                    break;
                                case "1406":
                                    type = 7;
                                    break;
                                case "1423":
                                    type = 13;
                                    break;
                                case "1416":
                                    type = 0;
                                    break;
                                case "1424":
                                    type = 14;
                                    break;
                                case "1417":
                                    type = 10;
                                    break;
                                case "1410":
                                    type = 4;
                                    break;
                                case "1905":
                                    type = 11;
                                    break;
                                case "2076":
                                    type = 12;
                                    break;
                            }
                            // The second stage turns the intermediate number into a resource; for
                            // example, id "1409" sets type 6 and then error_redeem_409_1409. The
                            // numbers only link the two switches and are used nowhere else.
                            switch (type) {
                                case 5:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1);
                                    break;
                                case 8:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_2);
                                    break;
                                case 9:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_3);
                                    break;
                                case 3:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_2090);
                                    break;
                                case 6:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1409);
                                    break;
                                case 7:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1406);
                                    break;
                                case 13:
                                    dlgMsg = mActivity.getString(R.string.error_profile_update_409_1423);
                                    break;
                                case 0:
                                    // Id 1416 is split by its message, compared in lowercase:
                                    // "VersionExpired" gives the versionexpired resource, and any
                                    // other message gives the plain 1416 one.
                                    if (ValidateUtils.autoValue(error_dialog.getError().getMessage()).toLowerCase().equals("versionexpired"))
                                        dlgMsg = mActivity.getString(R.string.error_redeem_409_1416_versionexpired);
                                    else
                                        dlgMsg = mActivity.getString(R.string.error_redeem_409_1416);
                                    break;
                                case 14:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1424);
                                    break;
                                case 10:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1417);
                                    break;
                                case 4:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1410);
                                    break;
                                case 15:
                                    dlgMsg = mActivity.getString(R.string.error_auth_wallet_stamp_1201);
                                    break;
                                case 18:
                                    dlgMsg = mActivity.getString(R.string.error_not_found_ewallet_2100);
                                    break;
                                // Ids 2099 (type 17) and 1201 (type 15) end on the same resource,
                                // as do 1905 and 2076 through types 11 and 12.
                                case 17:
                                    dlgMsg = mActivity.getString(R.string.error_auth_wallet_stamp_1201);
                                    break;
                                case 1:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_2093);
                                    break;
                                case 2:
                                    // Ids 2091 and 2092 lead to the OTP resources here;
                                    // errorStatus gives the same ids the OTP_INVALID and
                                    // OTP_NOT_MATCH categories.
                                    dlgMsg = mActivity.getString(R.string.error_incorrect_otp);
                                    break;
                                case 16:
                                    dlgMsg = mActivity.getString(R.string.alert_otp_server_format);
                                    break;
                                case 11:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1905);
                                    break;
                                case 12:
                                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1905);
                                    break;
                                default:
                                    // Unlisted ids show the server message taken through
                                    // ValidateUtils.value, whereas the other message reads in this
                                    // method use autoValue.
                                    dlgMsg = ValidateUtils.value(error_dialog.getError().getMessage());
                                    break;
                            }
                            break;
                        case "401":
                            // Preset fallback, kept when the lowercased message matches none of
                            // the three names below.
                            dlgMsg = mActivity.getString(R.string.error_redeem_409_1424);
                            // Lowercasing makes the match case-insensitive, so "UserNotFound" sets
                            // codeMessage 1 and selects the usernotfound login resource.
                            String message = ValidateUtils.autoValue(error_dialog.getError().getMessage()).toLowerCase();
                            int codeMessage = -1;
                            switch (message) {
                                case "invalidusernameorpassword":
                                    codeMessage = 2;
                                    break;
                                case "usernotfound":
                                    codeMessage = 1;
                                    break;
                                case "unauthorized":
                                    codeMessage = 0;
                                    break;
                            }
                            switch (codeMessage) {
                                case 2:
                                    dlgMsg = mActivity.getString(R.string.error_auth_login_401_invalidusernameorpassword);
                                    break;
                                case 1:
                                    dlgMsg = mActivity.getString(R.string.error_auth_login_401_usernotfound);
                                    break;
                                case 0:
                                    dlgMsg = mActivity.getString(R.string.error_auth_login_401_unauthorized);
                                    break;
                            }
                            break;
                        default:
                            // Any code not handled above, for example 500, shows the server's own
                            // message.
                            dlgMsg = ValidateUtils.autoValue(error_dialog.getError().getMessage());
                            break;
                    }
                }
            }
        } else {
            // Here VALUE alone picks the resource. Ids such as 1409 and status codes such as 400
            // share this one switch, while ids like 2091 or 1201, which the JSON path handles,
            // fall to the default.
            switch (VALUE) {
                case 2093:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_2093);
                    break;
                case 1:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1);
                    break;
                case 2:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_2);
                    break;
                case 3:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_3);
                    break;
                case 1410:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1410);
                    break;
                case 1409:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1409);
                    break;
                case 1406:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1406);
                    break;
                case 1423:
                    dlgMsg = mActivity.getString(R.string.error_profile_update_409_1423);
                    break;
                case 1417:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1417);
                    break;
                case 1424:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1424);
                    break;
                case 1905:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1905);
                    break;
                case 2076:
                    dlgMsg = mActivity.getString(R.string.error_redeem_409_1905);
                    break;
                case 400:
                    dlgMsg = mActivity.getString(R.string.error_redeem_400);
                    break;
                case 404:
                    dlgMsg = mActivity.getString(R.string.error_profile_update_404);
                    break;
                default:
                    // Reached for 0 and for every unlisted number; only this resource is read
                    // through Res.getString rather than the Activity.
                    dlgMsg = Res.getString(mActivity, R.string.error_forget_404_conflict);
                    break;
            }
        }
        return dlgMsg;
    }

    private static void getCode() {

    }

    /**
     * Classifies the error for control flow rather than display. NONE stays when nothing matches,
     * including when the parsed model or its error part is null.
     */
    public static ErrorStatus errorStatus(String errMsg, int VALUE) {
        ErrorStatus status = ErrorStatus.NONE;
        ErrorDialogModel error_dialog;
        // Parses errMsg apart from execute, so calling both build and errorStatus on one payload
        // parses it twice.
        if (ValidateUtils.isJSONValid(errMsg) == ValidateUtils.JSON_TYPE.Object) {
            error_dialog = new Gson().fromJson(errMsg, ErrorDialogModel.class);
            if (error_dialog != null) {
                if (ValidateUtils.notNull(error_dialog.getError())) {
                    // Keys on the error id only, never the code, so a payload whose id field is
                    // "409" counts as OTP_NOT_MATCH just as id "2092" does.
                    switch (ValidateUtils.value(error_dialog.getError().getId())) {
                        case "2092":
                        case "409":
                            status = ErrorStatus.OTP_NOT_MATCH;
                            break;
                        case "2091":
                            status = ErrorStatus.OTP_INVALID;
                            break;
                        case "2099":
                            status = ErrorStatus.WALLET_CARD_REQUIRE;
                            break;
                        case "2100":
                            status = ErrorStatus.EWALLET_NOT_FOUND;
                            break;
                        case "1201":
                            status = ErrorStatus.AUTHENTICATED;
                            break;
                        case "1905":
                            status = ErrorStatus.TOKEN_EXPIRE;
                            break;
                    }
                }
            }
        } else {
            // Mirrors the id cases for a bare number; a number outside these seven, such as 400,
            // leaves NONE.
            switch (VALUE) {
                case 409:
                    status = ErrorStatus.OTP_NOT_MATCH;
                    break;
                case 2091:
                    status = ErrorStatus.OTP_INVALID;
                    break;
                case 2092:
                    status = ErrorStatus.OTP_NOT_MATCH;
                    break;
                case 2099:
                    status = ErrorStatus.WALLET_CARD_REQUIRE;
                    break;
                case 2100:
                    status = ErrorStatus.EWALLET_NOT_FOUND;
                    break;
                case 1201:
                    status = ErrorStatus.AUTHENTICATED;
                    break;
                case 1905:
                    status = ErrorStatus.TOKEN_EXPIRE;
                    break;
            }
        }
        return status;
    }

    public static void toast(Activity mActivity, String errMsg) {
        toast(mActivity, errMsg, 0/*default*/);
    }

    public static void toast(Activity mActivity, String errMsg, int VALUE) {
        // Builds the text through execute and hands it to Logg.toast, which then receives the
        // initial empty message when the JSON carries no error part.
        Logg.toast(mActivity, execute(mActivity, errMsg, VALUE));
    }

    public static String build(Activity mActivity, String errMsg) {
        // With VALUE 0, a non-JSON errMsg returns the generic fallback text.
        return build(mActivity, errMsg, 0);
    }

    public static String build(Activity mActivity, String errMsg, int VALUE) {
        // Returns the same text that toast would show and leaves display to the caller.
        return execute(mActivity, errMsg, VALUE);
    }

    /**
     * Categories returned by errorStatus; NONE is the starting value.
     */
    public enum ErrorStatus {
        NONE,
        AUTHENTICATED,
        TOKEN_EXPIRE,
        OTP_NOT_MATCH,
        OTP_INVALID,
        WALLET_CARD_REQUIRE,
        EWALLET_NOT_FOUND
    }
}
