package com.evdanix.qbankbase.config;

/**
 * Paper types the lists ask the server for.
 */
public class QbankPaperTypeConfig {
    public static class PaperType {
        /** 历年真题 */
        public static int realPaperType() {
            return 3;
        }

        /** 内部押题卷 */
        public static int innerPaperType() {
            return 4;
        }
    }
}
