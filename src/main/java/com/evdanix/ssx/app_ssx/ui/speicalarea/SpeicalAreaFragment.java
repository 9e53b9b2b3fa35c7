/*
 * Fragment whose only behavior is supplying the special-area layout id to BaseFragment.
 */
package com.evdanix.ssx.app_ssx.ui.speicalarea;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;

public class SpeicalAreaFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.ssx_fragment_special_area;
    }
}
