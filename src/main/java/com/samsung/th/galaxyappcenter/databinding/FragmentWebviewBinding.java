// Hand-written binding for res/layout/fragment_webview.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the header, the container and the WebView in the given root and keeps them in final
 * fields; loading pages and configuring the WebView are left to the caller.
 */
public class FragmentWebviewBinding extends AppViewBinding {

    public final View header;
    public final View container;
    /**
     * WebView settings and clients are not set here, so the screen must configure them before
     * loading content.
     */
    public final WebView webView;

    public FragmentWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        header = root.findViewById(R.id.header);
        container = root.findViewById(R.id.container);
        webView = root.findViewById(R.id.web_view);
    }
}
