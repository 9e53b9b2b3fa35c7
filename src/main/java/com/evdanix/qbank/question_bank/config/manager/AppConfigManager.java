package com.evdanix.qbank.question_bank.config.manager;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.lib.model.LibModel;

/**
 * The question bank's configuration for the host app (one LibModel): the key requested last, by default the
 * question bank's own ("app_qbank"), with the duia progress view and online mode.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private LibModel libModel = new LibModel(QBankConfig.getLibKey(), "progress_duia", "1");

    /** The one manager; the argument (a context or the library key) only names who asks. */
    public static AppConfigManager getInstance(Object owner) {
        return INSTANCE;
    }

    /** Makes the configuration the one of the given app key. */
    public void requestConfig(String key) {
        if (!key.equals(libModel.getType())) {
            libModel = new LibModel(key, libModel.getProgressStyle(), libModel.getMode());
        }
    }

    public LibModel getLibModel() {
        return libModel;
    }

    public LibModel getConfig() {
        return libModel;
    }
}
