// Hand-written binding for res/layout/fragment_edit_profile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the profile editing form: a profile image with a change button; inputs for name, mobile,
 * ID card, email, address and zip code; and three action buttons. The constructor looks up every
 * view once by id under the given root and keeps it in a public final field that the form code
 * reads and writes.
 */
public class FragmentEditProfileBinding extends AppViewBinding {

    public final ImageView imageProfile;
    public final View btnChangeImage;
    public final EditText edtFirstName;
    public final EditText edtLastName;
    /**
     * Sex, province, district and sub-district each come as a plain View container and a TextView
     * for the value, not an EditText, so the user cannot type there and the text has to be set
     * from code.
     */
    public final View layoutSex;
    public final TextView tvSex;
    public final EditText edtMobileNumber;
    public final EditText edtIdCard;
    /**
     * The birthday is likewise a TextView, not an input field.
     */
    public final TextView tvBirthday;
    public final EditText edtEmail;
    public final EditText edtAddress;
    public final View layoutProvince;
    public final TextView tvProvince;
    public final View layoutDistrict;
    public final TextView tvDistrict;
    public final View layoutSubDistrict;
    public final TextView tvSubDistrict;
    public final EditText edtZipcode;
    /**
     * The three buttons are typed as plain View, so only View methods such as setOnClickListener
     * are available on them without a cast.
     */
    public final View btnSave;
    public final View btnTransfer;
    public final View btnDelete;

    public FragmentEditProfileBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageProfile = root.findViewById(R.id.image_profile);
        btnChangeImage = root.findViewById(R.id.btn_change_image);
        edtFirstName = root.findViewById(R.id.edt_first_name);
        edtLastName = root.findViewById(R.id.edt_last_name);
        layoutSex = root.findViewById(R.id.layout_sex);
        tvSex = root.findViewById(R.id.tv_sex);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        edtIdCard = root.findViewById(R.id.edt_id_card);
        tvBirthday = root.findViewById(R.id.tv_birthday);
        edtEmail = root.findViewById(R.id.edt_email);
        edtAddress = root.findViewById(R.id.edt_address);
        layoutProvince = root.findViewById(R.id.layout_province);
        tvProvince = root.findViewById(R.id.tv_province);
        layoutDistrict = root.findViewById(R.id.layout_district);
        tvDistrict = root.findViewById(R.id.tv_district);
        layoutSubDistrict = root.findViewById(R.id.layout_sub_district);
        tvSubDistrict = root.findViewById(R.id.tv_sub_district);
        edtZipcode = root.findViewById(R.id.edt_zipcode);
        btnSave = root.findViewById(R.id.btn_save);
        btnTransfer = root.findViewById(R.id.btn_transfer);
        btnDelete = root.findViewById(R.id.btn_delete);
    }
}
