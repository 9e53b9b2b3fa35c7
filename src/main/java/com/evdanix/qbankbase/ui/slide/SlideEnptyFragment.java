/*
 * Supplies a page whose view is only the fragment_slide_enpty layout, inflated without a parent
 * container; it keeps no state and handles no input.
 */
package com.evdanix.qbankbase.ui.slide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.qbankbase.QbankConfig;

public class SlideEnptyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(QbankConfig.layout.fragment_slide_enpty, null);
    }
}
