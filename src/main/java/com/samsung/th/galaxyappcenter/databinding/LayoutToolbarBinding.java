// Hand-written binding for res/layout/layout_toolbar.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.model.ToolbarModel;

/**
 * Finds every toolbar view once in the given root and exposes them as final fields.
 * setToolbarModel reads a ToolbarModel and applies it: it sets the visibility of the toolbar and
 * of eleven of its controls, then writes the points, the level and, when present, the title.
 * getToolbarModel returns the last model applied. Views that the model does not touch, such as the
 * logo, the icon, the badge and the share button, are left for screens to set through their
 * fields. LayoutToolbarTabletBinding extends this class unchanged and shares all of it.
 */
public class LayoutToolbarBinding extends AppViewBinding {

    public final View toolbarBackground;
    public final Toolbar toolbar;
    public final View layoutToolbar;
    public final View buttonBack;
    public final View buttonClose;
    public final ImageView imageViewLogo;
    public final ImageView imageViewIcon;
    public final TextView textViewTitle;
    public final View imageViewLevel;
    public final TextView textViewLevel;
    public final View btnPoint;
    public final TextView textPoints;
    public final View btnWallet;
    public final View buttonSearch;
    public final View buttonCart;
    public final View buttonNotify;
    /**
     * Not changed by setToolbarModel; screens fill or hide it directly.
     */
    public final TextView txtBadge;
    public final View buttonBook;
    public final View buttonMenu;
    public final View shareButton;

    /**
     * Null until setToolbarModel is first called.
     */
    private ToolbarModel toolbarModel;

    /**
     * All twenty lookups search only below root, and any id missing from the layout leaves its
     * field null.
     */
    public LayoutToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbarBackground = root.findViewById(R.id.toolbar_background);
        toolbar = root.findViewById(R.id.toolbar);
        layoutToolbar = root.findViewById(R.id.layout_toolbar);
        buttonBack = root.findViewById(R.id.button_back);
        buttonClose = root.findViewById(R.id.button_close);
        imageViewLogo = root.findViewById(R.id.image_view_logo);
        imageViewIcon = root.findViewById(R.id.image_view_icon);
        textViewTitle = root.findViewById(R.id.text_view_title);
        imageViewLevel = root.findViewById(R.id.image_view_level);
        textViewLevel = root.findViewById(R.id.text_view_level);
        btnPoint = root.findViewById(R.id.btn_point);
        textPoints = root.findViewById(R.id.text_points);
        btnWallet = root.findViewById(R.id.btn_wallet);
        buttonSearch = root.findViewById(R.id.button_search);
        buttonCart = root.findViewById(R.id.button_cart);
        buttonNotify = root.findViewById(R.id.button_notify);
        txtBadge = root.findViewById(R.id.txt_badge);
        buttonBook = root.findViewById(R.id.button_book);
        buttonMenu = root.findViewById(R.id.button_menu);
        shareButton = root.findViewById(R.id.share_button);
    }

    // Shows the toolbar and each of its buttons as the model says, and fills in points, level and
    // the title (a null title keeps the one the screen set).
    public void setToolbarModel(ToolbarModel toolbarModel) {
        // The model must not be null, because every following line calls a method on it.
        this.toolbarModel = toolbarModel;
        // The root's visibility is set first, but the child visibilities below are still applied
        // when the toolbar is hidden, so showing it later reflects the same model.
        getRoot().setVisibility(visibleIf(toolbarModel.isShowToolbar()));
        // For example, a model with showBackButton false and showCloseBtn true gives buttonBack
        // GONE and buttonClose VISIBLE.
        buttonBack.setVisibility(visibleIf(toolbarModel.isShowBackButton()));
        buttonClose.setVisibility(visibleIf(toolbarModel.isShowCloseBtn()));
        buttonSearch.setVisibility(visibleIf(toolbarModel.isSearchVisible()));
        buttonCart.setVisibility(visibleIf(toolbarModel.isShowCart()));
        buttonNotify.setVisibility(visibleIf(toolbarModel.isShowNotify()));
        buttonBook.setVisibility(visibleIf(toolbarModel.isShowBook()));
        buttonMenu.setVisibility(visibleIf(toolbarModel.getShowMenu()));
        btnWallet.setVisibility(visibleIf(toolbarModel.isWalletVisible()));
        btnPoint.setVisibility(visibleIf(toolbarModel.isPointsVisible()));
        imageViewLevel.setVisibility(visibleIf(toolbarModel.isShowLevelIcon()));
        // Points and level are written on every call, unlike the title below.
        textPoints.setText(toolbarModel.getPoints());
        textViewLevel.setText(toolbarModel.getUserLevel());
        // A null title keeps whatever text the title view already holds.
        if (toolbarModel.getTitle() != null) {
            textViewTitle.setText(toolbarModel.getTitle());
        }
    }

    /**
     * Returns the stored model, not state read back from the views.
     */
    public ToolbarModel getToolbarModel() {
        return toolbarModel;
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden controls take no layout space.
     */
    private static int visibleIf(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
