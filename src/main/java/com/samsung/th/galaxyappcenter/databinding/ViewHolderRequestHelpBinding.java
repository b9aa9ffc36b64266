// Hand-written binding for res/layout/view_holder_request_help.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the comment container, name, message, image and date views of one help-request row; the
 * "me" and "reply" bindings resolve the same five ids from their own layouts.
 */
public class ViewHolderRequestHelpBinding extends AppViewBinding {

    /**
     * Plain View type, so content_comment can be any container class in the layout.
     */
    public final View contentComment;
    public final TextView txtName;
    public final TextView txtMessage;
    public final ImageView image;
    public final TextView txtDate;

    /**
     * The five lookups are independent; any id missing from this layout leaves just that field
     * null.
     */
    public ViewHolderRequestHelpBinding(DataBindingComponent component, View root) {
        super(component, root);
        contentComment = root.findViewById(R.id.content_comment);
        txtName = root.findViewById(R.id.txt_name);
        txtMessage = root.findViewById(R.id.txt_message);
        image = root.findViewById(R.id.image);
        txtDate = root.findViewById(R.id.txt_date);
    }
}
