/*
 * Holds two integers, mock and mockLimit, through plain getters and setters; no check relates one
 * to the other.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class MockConfig {
    private int mock;
    private int mockLimit;

    public int getMock() {
        return mock;
    }

    public void setMock(int mock) {
        this.mock = mock;
    }

    public int getMockLimit() {
        return mockLimit;
    }

    public void setMockLimit(int mockLimit) {
        this.mockLimit = mockLimit;
    }
}
