// Hand-written binding for res/layout/view_holder_profile_fb.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the logo image, title and status text views of a profile row, each resolved once from the
 * row's root into final fields that callers read while binding.
 */
public class ViewHolderProfileFbBinding extends AppViewBinding {

    public final ImageView imgLogo;
    public final TextView txtTitle;
    public final TextView txtStatus;

    /**
     * Each field gets findViewById's result as is: null for an id the layout lacks,
     * ClassCastException for a mismatched widget type.
     */
    public ViewHolderProfileFbBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgLogo = root.findViewById(R.id.img_logo);
        txtTitle = root.findViewById(R.id.txt_title);
        txtStatus = root.findViewById(R.id.txt_status);
    }
}
