// Stand-in for Cling 2.x (org.fourthline.cling): the AVTransport LastChange variables the app reads; f_2 and w_2 are the obfuscated CurrentTrackDuration and RelativeTimePosition.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;

public class AVTransportVariable {

    public static class TransportState extends EventedValue<org.fourthline.cling.support.model.TransportState> {
        public TransportState(org.fourthline.cling.support.model.TransportState value) {
            super(value);
        }
    }

    /** CurrentTrackDuration, as H:MM:SS. */
    public static class f_2 extends EventedValue<String> {
        public f_2(String value) {
            super(value);
        }
    }

    /** RelativeTimePosition, as H:MM:SS. */
    public static class w_2 extends EventedValue<String> {
        public w_2(String value) {
            super(value);
        }
    }
}
