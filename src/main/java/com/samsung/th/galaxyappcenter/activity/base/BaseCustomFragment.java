/*
 * Gives fragments one indeterminate, cancelable please-wait dialog on the host mActivity, along
 * with per-screen fields for subclasses. Each show call overwrites progressDialog, so
 * hideProgressDialog dismisses only the most recent dialog.
 */
package com.samsung.th.galaxyappcenter.activity.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.utils.Res;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.samsung.th.galaxyappcenter.R;

public abstract class BaseCustomFragment extends BaseFragment {

    public MarketPlaceDetailModel marketPlaceDetail;
    public HttpRequest request;
    public ProgressDialog progressDialog;
    public boolean isToggle = false;
    public boolean isCallService = false;

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(mActivity, "",
                Res.getString(mActivity, R.string.txt_please_wait), true, true);
    }

    /**
     * The EventDialog is closed whenever this dialog goes away, whether hideProgressDialog
     * dismissed it or the user cancelled it, because cancelling also fires the dismiss listener.
     */
    public void showProgressDialog(final EventDialog eventDialog) {
        progressDialog = ProgressDialog.show(mActivity, "",
                Res.getString(mActivity, R.string.txt_please_wait), true, true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                eventDialog.close();
            }
        });
    }

    /**
     * Does nothing until a show method has created a dialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
