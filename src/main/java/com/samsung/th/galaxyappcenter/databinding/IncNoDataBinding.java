// Hand-written binding for res/layout/inc_no_data.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

public class IncNoDataBinding extends AppViewBinding {

    public final ImageView imageNoData;
    public final TextView txtNoData;
    /** The same text view as txtNoData, under the name some screens use. */
    public final TextView txtMessage;
    /** The same text view as txtNoData, under the name some screens use. */
    public final TextView textNoData;

    public IncNoDataBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageNoData = root.findViewById(R.id.image_no_data);
        txtNoData = root.findViewById(R.id.txt_no_data);
        txtMessage = txtNoData;
        textNoData = txtNoData;
    }
}
