// Hand-written binding for res/layout/fragment_history_expire_point.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up the one WebView under the given root by its id, once, in the constructor. It keeps that
 * view in a public final field, and the component and root go unchanged to AppViewBinding.
 */
public class FragmentHistoryExpirePointBinding extends AppViewBinding {

    public final WebView webView;

    public FragmentHistoryExpirePointBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.web_view);
    }
}
