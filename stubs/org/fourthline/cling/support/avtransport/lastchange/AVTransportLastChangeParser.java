// Stand-in for Cling 2.x (org.fourthline.cling): parses AVTransport LastChange events into the AVTransportVariable values.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChangeParser;
import org.fourthline.cling.support.model.TransportState;

public class AVTransportLastChangeParser extends LastChangeParser {

    @Override
    protected EventedValue createValue(String variableName, String value) {
        switch (variableName) {
            case "TransportState":
                return new AVTransportVariable.TransportState(TransportState.valueOrCustomOf(value));
            case "CurrentTrackDuration":
                return new AVTransportVariable.f_2(value);
            case "RelativeTimePosition":
                return new AVTransportVariable.w_2(value);
            default:
                return null;
        }
    }
}
