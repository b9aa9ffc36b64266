// Hand-written binding for res/layout/view_holder_comment.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderCommentBinding extends AppViewBinding {

    public ViewHolderCommentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
