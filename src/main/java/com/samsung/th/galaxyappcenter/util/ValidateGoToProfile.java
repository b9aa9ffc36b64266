/*
 * Checks that the stored first name, last name and address are all present and non-blank. If any
 * of them is missing, it shows a dialog that cannot be cancelled and that offers to open
 * ProfileSettingActivity, then returns true; otherwise it shows nothing and returns false.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.ProfileSettingActivity;

public class ValidateGoToProfile {
	public static boolean isValidate(final Activity mActivity) {
		boolean IsGotoProfile = false;
		// Blank means null or only whitespace after trim.
		if (UserLogin.GetFirstName(mActivity) == null
				|| UserLogin.GetFirstName(mActivity).trim().equals("")
				|| UserLogin.GetLastName(mActivity) == null
				|| UserLogin.GetLastName(mActivity).trim().equals("")
				|| UserLogin.GetAddress(mActivity) == null
				|| UserLogin.GetAddress(mActivity).trim().equals("")) 
		{
			IsGotoProfile = true;
		}

		if (IsGotoProfile) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(mActivity.getString(R.string.purchasing_deal_free_command_4))
			.setMessage(mActivity.getString(R.string.dialog_msg_address))
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface p_dialog, int id) {
									p_dialog.cancel();
									Intent intent = new Intent(mActivity,ProfileSettingActivity.class);
									mActivity.startActivity(intent);
								}
							})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface p_dialog, int id) {
									p_dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		// The dialog is asynchronous, so this reports whether the prompt was shown, not what the
		// user picked.
		return IsGotoProfile;
	}

}
