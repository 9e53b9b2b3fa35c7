package com.evdanix.ssx.lib_common.ssx;

import java.util.HashMap;
import java.util.Map;

/**
 * Three lookup tables from integer codes to resource name strings, each holding the same set of
 * names under its own block of codes: 1046–1065, 1030–1049 and 1013–1032. Interface fields are
 * implicitly public, static and final, so each map is built once when the interface is
 * initialized, through an anonymous HashMap subclass whose instance initializer runs the put
 * calls. Only the reference is final; the map itself stays mutable and is shared by every reader.
 */
public interface ResourceNameMaps {
    /**
     * Keys equal the codes in ResultCodes, e.g. spkCode 1049 gives rc_spkzxhzc_fcrc, which sits
     * under 1038 in secondaryNames and under 1028 in tertiaryNames.
     */
    Map<Integer, String> primaryNames = new HashMap<Integer, String>() {
        {
            put(1058, "rc_ydyggzxhzc_fcrc");
            put(1064, "rc_xxtzzxhzc_fcrc");
            // 1059 and 1062 both map to this name, so reversing the map from name to code is
            // ambiguous; 20 entries hold 19 distinct names.
            put(1059, "rc_syggzxhzc_fcrc");
            put(1060, "rc_tkggzxhzc_fcrc");
            put(1063, "rc_ltggzxhzc_fcrc");
            put(1061, "rc_wdyggzxhzc_fcrc");
            put(1056, "rc_xsfltkzxhzc_fcrc");
            put(1062, "rc_syggzxhzc_fcrc");
            put(1046, "rc_zjsyysjzxhzc_fcrc");
            put(1049, "rc_spkzxhzc_fcrc");
            put(1048, "rc_spxqyzxhzc_fcrc");
            put(1047, "rc_spxqylzlzxhzc_fcrc");
            put(1050, "rc_zbkzxhzc_fcrc");
            put(1053, "rc_tkdltkzxhzc_fcrc");
            put(1055, "rc_tkviptkzxhzc_fcrc");
            put(1065, "rc_tkztbgzxhzc_fcrc");
            put(1051, "rc_ltsyzxhzc_fcrc");
            put(1052, "rc_tzxqyzxhzc_fcrc");
            put(1057, "rc_tzhfzxhzc_fcrc");
            put(1054, "rc_wdlzlzxhzc_fcrc");
        }
    };

    /**
     * Codes 1046–1049 also appear in primaryNames with different names, e.g. 1048 is
     * rc_spxqyzxhzc_fcrc there but rc_xxtzzxhzc_fcrc here, so the maps cannot be merged or
     * searched interchangeably.
     */
    Map<Integer, String> secondaryNames = new HashMap<Integer, String>() {
        {
            put(1034, "rc_ydyggzxhzc_fcrc");
            put(1048, "rc_xxtzzxhzc_fcrc");
            // Shares its name with 1032, as 1059 and 1062 do in primaryNames.
            put(1030, "rc_syggzxhzc_fcrc");
            put(1045, "rc_tkggzxhzc_fcrc");
            put(1044, "rc_ltggzxhzc_fcrc");
            put(1046, "rc_wdyggzxhzc_fcrc");
            put(1033, "rc_xsfltkzxhzc_fcrc");
            put(1047, "rc_zjsyysjzxhzc_fcrc");
            put(1032, "rc_syggzxhzc_fcrc");
            put(1038, "rc_spkzxhzc_fcrc");
            put(1040, "rc_spxqyzxhzc_fcrc");
            put(1036, "rc_spxqylzlzxhzc_fcrc");
            put(1049, "rc_zbkzxhzc_fcrc");
            put(1042, "rc_tkdltkzxhzc_fcrc");
            put(1041, "rc_tkviptkzxhzc_fcrc");
            put(1031, "rc_tkztbgzxhzc_fcrc");
            put(1039, "rc_ltsyzxhzc_fcrc");
            put(1035, "rc_tzxqyzxhzc_fcrc");
            put(1043, "rc_tzhfzxhzc_fcrc");
            put(1037, "rc_wdlzlzxhzc_fcrc");
        }
    };

    /**
     * Codes 1030–1032 also appear in secondaryNames and map to the same names in both.
     */
    Map<Integer, String> tertiaryNames = new HashMap<Integer, String>() {
        {
            put(1019, "rc_ydyggzxhzc_fcrc");
            put(1015, "rc_xxtzzxhzc_fcrc");
            put(1032, "rc_syggzxhzc_fcrc");
            put(1018, "rc_tkggzxhzc_fcrc");
            put(1014, "rc_ltggzxhzc_fcrc");
            put(1017, "rc_wdyggzxhzc_fcrc");
            put(1029, "rc_xsfltkzxhzc_fcrc");
            put(1016, "rc_zjsyysjzxhzc_fcrc");
            put(1030, "rc_syggzxhzc_fcrc");
            put(1028, "rc_spkzxhzc_fcrc");
            put(1026, "rc_spxqyzxhzc_fcrc");
            put(1025, "rc_spxqylzlzxhzc_fcrc");
            put(1013, "rc_zbkzxhzc_fcrc");
            put(1022, "rc_tkdltkzxhzc_fcrc");
            put(1023, "rc_tkviptkzxhzc_fcrc");
            put(1031, "rc_tkztbgzxhzc_fcrc");
            put(1027, "rc_ltsyzxhzc_fcrc");
            put(1024, "rc_tzxqyzxhzc_fcrc");
            put(1021, "rc_tzhfzxhzc_fcrc");
            put(1020, "rc_wdlzlzxhzc_fcrc");
        }
    };
}
