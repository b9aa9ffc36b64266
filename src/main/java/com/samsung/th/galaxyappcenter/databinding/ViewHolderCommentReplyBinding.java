// Hand-written binding for res/layout/view_holder_comment_reply.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderCommentReplyBinding extends AppViewBinding {

    public ViewHolderCommentReplyBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
