// Hand-written binding for res/layout/fragment_shipping_addr.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the shipping address form's name, address and zipcode EditTexts, a Spinner and a save
 * Button under the root by id, once, in the constructor. Nothing here reads, checks or fills the
 * inputs. Validation and saving start from the caller's handling of btnSave.
 */
public class FragmentShippingAddrBinding extends AppViewBinding {

    public final EditText edtFirstName;
    public final EditText edtLastName;
    public final EditText edtAddress;
    public final EditText edtZipcode;
    /**
     * The Spinner gets no adapter here, so it has no entries until the caller sets one.
     */
    public final Spinner spnSubDistrict;
    public final Button btnSave;

    public FragmentShippingAddrBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtFirstName = root.findViewById(R.id.edt_first_name);
        edtLastName = root.findViewById(R.id.edt_last_name);
        edtAddress = root.findViewById(R.id.edt_address);
        edtZipcode = root.findViewById(R.id.edt_zipcode);
        spnSubDistrict = root.findViewById(R.id.spn_sub_district);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
