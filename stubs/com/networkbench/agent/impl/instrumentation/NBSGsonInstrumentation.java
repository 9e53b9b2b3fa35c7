// Stand-in for the NetworkBench (TingYun) SDK: its Gson wrapper, which serialises with the given Gson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
