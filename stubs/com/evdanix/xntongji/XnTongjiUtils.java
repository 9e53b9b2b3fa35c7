// Stand-in for the Xiaoneng registration statistics SDK: keeps the parameters of the next registration report.
package com.evdanix.xntongji;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the registration statistics SDK: keeps the parameters of the next registration
 * report.
 */
public class XnTongjiUtils {
    static final Bundle registerParams = new Bundle();

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String source, String phone, String wx, int isPlan) {
        setRegisterParams(context, sku, scene, position, serialNumber, source, phone, wx, isPlan, "", "");
    }

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String source, String phone, String wx, int isPlan, String chatId, String optionIds) {
        registerParams.clear();
        registerParams.putInt("sku", sku);
        registerParams.putString("scene", scene);
        registerParams.putString("position", position);
        registerParams.putString("serialNumber", serialNumber);
        registerParams.putString("source", source);
        registerParams.putString("phone", phone);
        registerParams.putString("wx", wx);
        registerParams.putInt("isPlan", isPlan);
        registerParams.putString("chatId", chatId);
        registerParams.putString("optionIds", optionIds);
    }

    public static Bundle getRegisterParams() {
        return registerParams;
    }
}
