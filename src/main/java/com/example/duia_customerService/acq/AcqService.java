package com.example.duia_customerService.acq;

import android.util.Log;

import app.config.ParamConfigLoader;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The customer-acquisition link of a sku's mini-program position, from the online config; a
 * missing link is reported to the error callback.
 */
public class AcqService {

    public interface ErrorCallback {
        void onError(String message);
    }

    public static String gatherAcqLink(int sku, String position, String scene, boolean showLoading, ErrorCallback onError) {
        String link = ParamConfigLoader.getInstance().getCachedValue(AppContextHolder.getContext(), "acq_" + position + "_" + sku);
        if (link == null || link.isEmpty()) {
            onError.onError("no acquisition link for " + position + " in " + scene);
            return null;
        }
        Log.d("AcqService", "acquisition link " + link);
        return link;
    }
}
