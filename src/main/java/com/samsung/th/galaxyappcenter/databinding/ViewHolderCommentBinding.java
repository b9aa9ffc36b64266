// Hand-written binding for res/layout/view_holder_comment.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the name, message, image, date, like and reply views of one comment row in the given root.
 * ViewHolderCommentMeBinding looks up the same six ids, but the two are separate types, so code
 * written for one does not accept the other.
 */
public class ViewHolderCommentBinding extends AppViewBinding {

    public final TextView txtName;
    public final TextView txtMessage;
    public final ImageView image;
    public final TextView txtDate;
    public final TextView tvLike;
    public final TextView tvReplyComment;

    /**
     * The root is one row's view; each lookup searches only that row, and a missing id leaves its
     * field null.
     */
    public ViewHolderCommentBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtName = root.findViewById(R.id.txt_name);
        txtMessage = root.findViewById(R.id.txt_message);
        image = root.findViewById(R.id.image);
        txtDate = root.findViewById(R.id.txt_date);
        tvLike = root.findViewById(R.id.tv_like);
        tvReplyComment = root.findViewById(R.id.tv_reply_comment);
    }
}
