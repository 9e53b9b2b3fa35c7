// Stand-in for Cling 2.x (org.fourthline.cling): the AVTransport TransportState values of the UPnP spec.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    PAUSED_RECORDING,
    RECORDING,
    NO_MEDIA_PRESENT,
    CUSTOM;

    /** A value outside the spec is CUSTOM. */
    public static TransportState valueOrCustomOf(String s) {
        try {
            return valueOf(s);
        } catch (IllegalArgumentException e) {
            return CUSTOM;
        }
    }
}
