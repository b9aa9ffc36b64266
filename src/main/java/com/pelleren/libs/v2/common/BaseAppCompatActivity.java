package com.pelleren.libs.v2.common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelleren.libs.dialog.DialogUtils;

import butterknife.ButterKnife;

/**
 * An activity that shows getLayoutResource(), binds its views (ButterKnife) and then lets the
 * subclass build its screen in createLayout. getDialog() is the screen's "please wait" dialog.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected AppCompatActivity mActivity;
    private Dialog dialog;

    protected abstract int getLayoutResource();

    protected abstract void createLayout(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        createLayout(savedInstanceState);
    }

    /**
     * The same dialog on every call; the screen shows and dismisses it around its requests.
     */
    public Dialog getDialog() {
        if (dialog == null) dialog = DialogUtils.getDialogProgress(this);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
        ButterKnife.unbind(this);
    }
}
