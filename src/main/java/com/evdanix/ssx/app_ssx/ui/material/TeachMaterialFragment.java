/*
 * Serves the mall tab as a fixed page, with no view logic of its own.
 */
package com.evdanix.ssx.app_ssx.ui.material;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

/**
 * The mall tab (teaching material).
 */
public class TeachMaterialFragment extends TabBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the generic tab-page layout and sets nothing on it.
        return inflater.inflate(R.layout.ssx_fragment_tab_page, container, false);
    }
}
