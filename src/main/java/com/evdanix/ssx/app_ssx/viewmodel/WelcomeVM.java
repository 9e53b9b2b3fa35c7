package com.evdanix.ssx.app_ssx.viewmodel;

import android.arch.lifecycle.ViewModel;

/**
 * The welcome screen's state.
 */
public class WelcomeVM extends ViewModel {

    /** What the welcome screen shows: days to the exam (-1 none known), its year and type, the sku. */
    public static class WelcomeInfo {
        public int days;
        public int year;
        public String skuName;
        public String timeType;
    }
}
