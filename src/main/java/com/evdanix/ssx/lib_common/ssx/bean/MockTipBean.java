package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The latest mock contest and score estimate to announce on the home page.
 */
public class MockTipBean {
    private MockTipDetail mock;
    private MockTipDetail estimate;

    public static class MockTipDetail {
        private int id;
        private String popUpsUrl;

        public int getId() {
            return id;
        }

        public String getPopUpsUrl() {
            return popUpsUrl;
        }
    }

    public MockTipDetail getMock() {
        return mock;
    }

    public MockTipDetail getEstimate() {
        return estimate;
    }
}
