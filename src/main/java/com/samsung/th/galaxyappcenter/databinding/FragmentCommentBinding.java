// Hand-written binding for res/layout/fragment_comment.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the comment layout that several screens share and switches its list between content and an
 * empty state. The constructor looks up twelve views by id, then points a set of alias fields at
 * those same objects, so each screen can use its own names for them. setEmptyVisible and
 * setEmptyState each store their flag and call showList, and only showList changes the visibility
 * of the list and the no-data view.
 */
public class FragmentCommentBinding extends AppViewBinding {

    public final TextView tvHeader;
    public final View layoutExtra;
    public final TextView txtHelpCode;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    /**
     * Private, so only showList changes the no-data view; callers reach it only through the two
     * setters.
     */
    private final View layoutNoData;
    public final View layoutPreview;
    public final ImageView imgPreview;
    public final View btnRemovePreview;
    public final View btnAttach;
    public final EditText edtComment;
    public final View btnSend;
    public final TextView headerText;
    public final TextView txtTitle;
    public final View previewLayout;
    public final View layoutPhoto;
    public final ImageView previewImage;
    public final ImageView imgPhoto;
    public final View editButton;
    public final View btnClosePreview;
    public final View btnRemove;
    public final View attachButton;
    public final View btnPhoto;
    public final View postButton;
    public final View btnSubmit;

    /**
     * The two flags are stored separately, but each setter calls showList with its own value, so
     * the visibility follows whichever setter ran last. For example, setEmptyVisible(false)
     * followed by setEmptyState(true) shows the list while getEmptyVisible still returns false.
     */
    private Boolean emptyVisible;
    private Boolean emptyState;

    public FragmentCommentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvHeader = root.findViewById(R.id.tv_header);
        layoutExtra = root.findViewById(R.id.layout_extra);
        txtHelpCode = root.findViewById(R.id.txt_help_code);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutNoData = root.findViewById(R.id.layout_no_data);
        layoutPreview = root.findViewById(R.id.layout_preview);
        imgPreview = root.findViewById(R.id.img_preview);
        btnRemovePreview = root.findViewById(R.id.btn_remove_preview);
        btnAttach = root.findViewById(R.id.btn_attach);
        edtComment = root.findViewById(R.id.edt_comment);
        btnSend = root.findViewById(R.id.btn_send);
        // The four screens on this layout name the same views differently: one view, several names.
        headerText = tvHeader;
        txtTitle = tvHeader;
        previewLayout = layoutPreview;
        layoutPhoto = layoutPreview;
        previewImage = imgPreview;
        imgPhoto = imgPreview;
        // Three aliases share the same button object, so a click listener set through any one of
        // them replaces a listener set through another.
        editButton = btnRemovePreview;
        btnClosePreview = btnRemovePreview;
        btnRemove = btnRemovePreview;
        attachButton = btnAttach;
        btnPhoto = btnAttach;
        postButton = btnSend;
        btnSubmit = btnSend;
    }

    // The screens pass true when there are comments; false puts the no-data view in place of the list;
    // null (not known yet) and true show the list.
    public void setEmptyVisible(Boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
        showList(emptyVisible);
    }

    public Boolean getEmptyVisible() {
        return emptyVisible;
    }

    // Same as emptyVisible, under the name the help-request screen uses.
    public void setEmptyState(Boolean emptyState) {
        this.emptyState = emptyState;
        showList(emptyState);
    }

    public Boolean getEmptyState() {
        return emptyState;
    }

    /**
     * A view is hidden only for an explicit Boolean.FALSE; Boolean.FALSE.equals(null) is false, so
     * null leaves the list visible. GONE is used rather than INVISIBLE, so the hidden view takes
     * no layout space.
     */
    private void showList(Boolean hasItems) {
        boolean empty = Boolean.FALSE.equals(hasItems);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
