/*
 * Hosts screen fragments in the R.id.container view through two paths: replace swaps out whatever
 * the container holds, while add lays the new fragment over an optional old one, which is hidden
 * rather than removed. Each public pair differs only in whether the transaction joins the back
 * stack under the fragment's class name, so Back can undo it. Every transaction uses the same four
 * slide animations and is committed straight away. The request and progressDialog fields are left
 * for subclasses to fill.
 */
package com.samsung.th.galaxyappcenter.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelleren.libs.v2.common.BaseAppCompatActivity;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.samsung.th.galaxyappcenter.R;

public abstract class BaseCompatActivity extends BaseAppCompatActivity {

    public HttpRequest request;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void replace(Fragment fragment) {
        replace(fragment, false);
    }

    public void replaceBackStack(Fragment fragment) {
        replace(fragment, true);
    }

    /**
     * The four animation ids are enter, exit, pop enter and pop exit, so undoing a back stack
     * entry slides the other way.
     */
    private void replace(Fragment fragment, boolean addBackStack) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                        R.anim.slide_in_right, R.anim.slide_out_right)
                .replace(R.id.container, fragment);
        if (addBackStack)
            fragmentManager.addToBackStack(fragment.getClass().getName());
        fragmentManager.commit();
    }

    public void add(Fragment oldFragment, Fragment fragment) {
        addStack(oldFragment, fragment, false);
    }

    public void addBackStack(Fragment oldFragment, Fragment fragment) {
        addStack(oldFragment, fragment, true);
    }

    private void addStack(Fragment oldFragment, Fragment fragment, boolean backStack) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                        R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.container, fragment);
        // With a null oldFragment the new one is only added. Otherwise the old fragment stays
        // attached but hidden, so its views and state remain.
        if (oldFragment != null) {
            fragmentManager.hide(oldFragment);
        }
        if (backStack)
            fragmentManager.addToBackStack(fragment.getClass().getName());
        fragmentManager.commit();
    }
}
