/*
 * Finds the activity's top-coins TextView by id with ButterKnife's findById, holding it in a local
 * variable.
 */
package com.samsung.th.galaxyappcenter.util;

import android.app.Activity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class CheckAuthUtils {

	public static void auth(Activity mActivity, TextView txtCoinsBottom) {
       final TextView view = ButterKnife.findById(mActivity, R.id.tv_top_coins);
	}
}
