// Hand-written binding for res/layout/dialog_choose_change_mobile_device_alert_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds option controls under first, second and fourth ids plus a how-to text, each typed View
 * except tvHowTo. A field is null when its id is absent.
 */
public class DialogChooseChangeMobileDeviceAlertAppBinding extends AppViewBinding {

    public final View btnFirstOption;
    public final View btnSecondOption;
    public final TextView tvHowTo;
    public final View btnFourthOption;

    public DialogChooseChangeMobileDeviceAlertAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnFirstOption = root.findViewById(R.id.btn_first_option);
        btnSecondOption = root.findViewById(R.id.btn_second_option);
        // tvHowTo must be a TextView; the option controls accept any view type.
        tvHowTo = root.findViewById(R.id.tv_how_to);
        btnFourthOption = root.findViewById(R.id.btn_fourth_option);
    }
}
