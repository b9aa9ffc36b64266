package com.pelleren.libs.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A sheet along the bottom of the screen: animateFromBottom makes a dialog of the layout, as wide
 * as the screen, that slides up when shown and down when dismissed; a tap outside closes it.
 */
public class DialogFromBottomUtils {

    private Dialog dialog;
    private View view;

    public void animateFromBottom(Activity activity, int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    /** The sheet's dialog (after animateFromBottom). */
    public Dialog getDialog() {
        return dialog;
    }

    /** The sheet's inflated layout (after animateFromBottom). */
    public View getView() {
        return view;
    }
}
