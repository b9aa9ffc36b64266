// Hand-written binding for res/layout/fragment_transfer_bank.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the bank transfer form's views: a bank selector, a logo area with ImageView and name text,
 * two EditTexts, a RecyclerView and a confirm view. Each is found by id once in the constructor.
 * No listeners, adapters or input checks are added here. The flow from choosing a bank to
 * confirming runs in the code that holds the binding.
 */
public class FragmentTransferBankBinding extends AppViewBinding {

    /**
     * Typed as plain View so any clickable widget can carry this id. Only View methods are
     * available without a cast.
     */
    public final View btnSelectBank;
    public final View lnLogo;
    public final ImageView imgBankLogo;
    public final TextView tvBankName;
    public final EditText edtBookbank;
    public final EditText edtBankAccount;
    /**
     * No adapter is set on this list here, so it shows nothing until the caller provides one.
     */
    public final RecyclerView rcTopupList;
    public final View btnConfirm;

    public FragmentTransferBankBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnSelectBank = root.findViewById(R.id.btn_select_bank);
        lnLogo = root.findViewById(R.id.ln_logo);
        imgBankLogo = root.findViewById(R.id.img_bank_logo);
        tvBankName = root.findViewById(R.id.tv_bank_name);
        edtBookbank = root.findViewById(R.id.edt_bookbank);
        edtBankAccount = root.findViewById(R.id.edt_bank_account);
        rcTopupList = root.findViewById(R.id.rc_topup_list);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
