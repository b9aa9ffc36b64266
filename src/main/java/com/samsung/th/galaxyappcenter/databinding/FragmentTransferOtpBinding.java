// Hand-written binding for res/layout/fragment_transfer_otp.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Collects the OTP confirmation layout's views into public final fields by id, once, in the
 * constructor. They include a header and campaign image, a bank group (layoutBank and its name,
 * account, total and fee texts), a mobile group (layoutMobile and its number), a total, OTP and
 * reference texts, the OTP EditText, and resend and confirm views. Both groups are always looked
 * up, so the caller decides which one to show. The caller also reads edtOtp when the confirm view
 * is clicked. FragmentTransferOtpTabletBinding extends this class unchanged, so its layout must
 * carry every id used here.
 */
public class FragmentTransferOtpBinding extends AppViewBinding {

    public final TextView tvHeader;
    public final ImageView imgCampaign;
    public final TextView tvCardAmount;
    public final View layoutBank;
    public final TextView tvBankName;
    public final TextView tvBankAccountName;
    public final TextView tvBankAccountNo;
    public final TextView tvBankTotal;
    public final TextView tvBankFee;
    public final View layoutMobile;
    public final TextView tvMobileNumber;
    public final TextView tvTotal;
    public final TextView tvOtpLine1;
    public final TextView tvRefCode;
    /**
     * Only the view is held. Nothing here limits the OTP's length or format, so any check happens
     * where the caller reads the text.
     */
    public final EditText edtOtp;
    /**
     * Resend and confirm are plain Views, so their listeners must be attached by the caller.
     */
    public final View btnResendOtp;
    public final View btnConfirm;

    public FragmentTransferOtpBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvHeader = root.findViewById(R.id.tv_header);
        imgCampaign = root.findViewById(R.id.img_campaign);
        tvCardAmount = root.findViewById(R.id.tv_card_amount);
        layoutBank = root.findViewById(R.id.layout_bank);
        tvBankName = root.findViewById(R.id.tv_bank_name);
        tvBankAccountName = root.findViewById(R.id.tv_bank_account_name);
        tvBankAccountNo = root.findViewById(R.id.tv_bank_account_no);
        tvBankTotal = root.findViewById(R.id.tv_bank_total);
        tvBankFee = root.findViewById(R.id.tv_bank_fee);
        layoutMobile = root.findViewById(R.id.layout_mobile);
        tvMobileNumber = root.findViewById(R.id.tv_mobile_number);
        tvTotal = root.findViewById(R.id.tv_total);
        tvOtpLine1 = root.findViewById(R.id.tv_otp_line1);
        tvRefCode = root.findViewById(R.id.tv_ref_code);
        edtOtp = root.findViewById(R.id.edt_otp);
        btnResendOtp = root.findViewById(R.id.btn_resend_otp);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
