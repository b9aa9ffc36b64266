/*
 * Fills argument-annotated fields from the arguments Bundle through FragmentArgs in onCreate,
 * after the superclass call.
 */
package com.samsung.th.galaxyappcenter.activity.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

public class BaseInjectArgFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
    }
}
