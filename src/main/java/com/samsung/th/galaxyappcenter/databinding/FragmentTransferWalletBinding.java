// Hand-written binding for res/layout/fragment_transfer_wallet.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the wallet transfer layout's detail ImageView, mobile number EditText, top-up RecyclerView
 * and submit view, each found by id once in the constructor. The list gets no adapter here, so
 * choosing a top-up item and submitting are both wired by the caller.
 */
public class FragmentTransferWalletBinding extends AppViewBinding {

    public final ImageView ivDetail;
    public final EditText edtMobileNumber;
    public final RecyclerView rvTopup;
    public final View btnSubmit;

    public FragmentTransferWalletBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivDetail = root.findViewById(R.id.iv_detail);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        rvTopup = root.findViewById(R.id.rv_topup);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
