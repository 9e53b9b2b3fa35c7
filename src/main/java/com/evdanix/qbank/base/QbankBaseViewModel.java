package com.evdanix.qbank.base;

import android.arch.lifecycle.ViewModel;

/**
 * A view model of the question bank's screens.
 */
public class QbankBaseViewModel extends ViewModel {
}
