/*
 * Fragment whose only behaviour is inflating the fragment_subcategory layout as its view, with no
 * state, arguments or event handling.
 */
package com.example.homesouq.ui.subcategory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.homesouq.R;

public class SubcategoryFragment extends Fragment {
    /**
     * The false attachToRoot argument is needed because the fragment manager adds the returned
     * view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subcategory, container, false);
    }
}
