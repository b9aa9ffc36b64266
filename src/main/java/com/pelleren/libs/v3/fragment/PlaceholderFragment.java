/*
 * Shown in place of a page it cannot build. newInstance stores the page number in the arguments,
 * and onCreateView reads it back into the R.string.old_survey_unknown_page text. That text is
 * shown centred in a bare TextView, with no layout file.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelleren.libs.v2.R;

/**
 * The page for a survey page of a type this library does not know: it says so, with the page's
 * number.
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    public static PlaceholderFragment newInstance(int sectionNumber) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Relies on the arguments set in newInstance; the stored number fills the string's format
        // argument.
        textView.setText(getString(R.string.old_survey_unknown_page, getArguments().getInt(ARG_SECTION_NUMBER)));
        return textView;
    }
}
