package com.evdanix.ssx.lib_common.ssx;

/**
 * Named integer codes whose first twenty values are exactly the keys of
 * ResourceNameMaps.primaryNames. The fields are static but not final, so they are not compile-time
 * constants: readers see the current value at runtime, and an assignment anywhere changes it for
 * every caller.
 */
public class ResultCodes {
    public static int zjsyysjCode = 1046;
    public static int ltsyCode = 1051;
    public static int tzxqyCode = 1052;
    public static int wdlzlCode = 1054;
    public static int tkdltkCode = 1053;
    public static int tkviptkCode = 1055;
    public static int spkCode = 1049;
    public static int spxqyCode = 1048;
    public static int spxqylzlCode = 1047;
    public static int zbkCode = 1050;
    public static int xsfltkCode = 1056;
    public static int ltggzxhzcCode = 1063;
    public static int tzhfzxhzcCode = 1057;
    public static int xxtzzxhzcCode = 1064;
    public static int syggzxhzcCode = 1062;
    public static int ydyggzxhzcCode = 1058;
    /**
     * Both this 1059 and syggzxhzcCode's 1062 resolve to rc_syggzxhzc_fcrc in primaryNames.
     */
    public static int syggzxhzcAltCode = 1059;
    public static int tkggzxhzcCode = 1060;
    public static int wdyggzxhzcCode = 1061;
    public static int tkztbgzxhzcCode = 1065;

    /**
     * None of these five codes is a key in any ResourceNameMaps table.
     */
    public static int extraCodeOne = 1104;
    public static int extraCodeTwo = 1107;
    public static int extraCodeThree = 1108;
    public static int extraCodeFour = 1109;
    public static int extraCodeFive = 1095;
}
