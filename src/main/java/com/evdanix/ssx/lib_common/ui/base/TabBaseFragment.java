package com.evdanix.ssx.lib_common.ui.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A page of the main tabs: told when its tab is entered, entered again and left.
 */
public abstract class TabBaseFragment extends RxFragment {

    public void onEnter(int from) {
    }

    public void onReenter(int from) {
    }

    public void onExit(int to) {
    }
}
