// Hand-written binding for res/layout/dialog_wallet_transfer_success.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the transfer-success dialog, which holds two groups of details: a mobile group (number and
 * total) and a bank group (bank name, account name, account number, total and fee), plus a
 * campaign image and a done button. The constructor finds each view once by id under the given
 * root, and a tablet subclass reuses it unchanged.
 */
public class DialogWalletTransferSuccessBinding extends AppViewBinding {

    public final ImageView imgCampaign;
    public final TextView txtTitle;
    /**
     * The two layout fields are typed as plain View containers, so only View methods such as
     * setVisibility can be called on them without a cast.
     */
    public final View layoutMobile;
    public final TextView txtMobileNo;
    public final TextView txtTotal;
    public final View layoutBank;
    public final TextView txtBankName;
    public final TextView txtBankAccountName;
    public final TextView txtBankAccountNo;
    public final TextView txtBankTotal;
    public final TextView txtFee;
    public final View btnDone;

    public DialogWalletTransferSuccessBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgCampaign = root.findViewById(R.id.img_campaign);
        txtTitle = root.findViewById(R.id.txt_title);
        layoutMobile = root.findViewById(R.id.layout_mobile);
        txtMobileNo = root.findViewById(R.id.txt_mobile_no);
        txtTotal = root.findViewById(R.id.txt_total);
        layoutBank = root.findViewById(R.id.layout_bank);
        txtBankName = root.findViewById(R.id.txt_bank_name);
        txtBankAccountName = root.findViewById(R.id.txt_bank_account_name);
        txtBankAccountNo = root.findViewById(R.id.txt_bank_account_no);
        txtBankTotal = root.findViewById(R.id.txt_bank_total);
        txtFee = root.findViewById(R.id.txt_fee);
        btnDone = root.findViewById(R.id.btn_done);
    }
}
