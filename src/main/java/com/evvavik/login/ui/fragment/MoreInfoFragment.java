/*
 * Displays a single string in a TextView built in code, with no layout file; the string travels in
 * the fragment's arguments.
 */
package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.R;

/**
 * Shows one text, such as where to get help.
 */
public class MoreInfoFragment extends Fragment {
    private static final String TEXT = "text";

    /**
     * Keeping the text in the arguments bundle rather than a field means it survives when the
     * system recreates the fragment through its no-argument constructor.
     */
    public static MoreInfoFragment newInstance(String text) {
        MoreInfoFragment fragment = new MoreInfoFragment();
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(requireContext());
        textView.setTextColor(getResources().getColor(R.color.common_font_color));
        // requireArguments throws IllegalStateException when the fragment was made without
        // newInstance and so has no arguments.
        textView.setText(requireArguments().getString(TEXT));
        return textView;
    }
}
