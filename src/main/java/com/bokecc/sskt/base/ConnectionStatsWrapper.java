/*
 * Flattens one WebRTC ConnectionStats snapshot into public counters plus a list of typed per-track
 * records. The constructor copies the timestamp and video bandwidth figures, stores the snapshot,
 * then calls initTrackStatses. That method walks mediaTracksStatsList, builds one inner record per
 * track and, for video and audio tracks, also overwrites the matching flat counters. When several
 * tracks of one kind appear, the flat fields end up holding the values of the last such track in
 * list order. The inner record classes are non-static, and VideoSenderMediaTrackStats reads
 * connectionStats while it is being created.
 */
package com.bokecc.sskt.base;

import com.intel.webrtc.base.ConnectionStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConnectionStatsWrapper {
    /**
     * Always overwritten from the snapshot's videoBandwidthStats by the constructor, so these 0
     * initializers never survive construction.
     */
    public long availableReceiveBandwidth = 0;
    public long availableSendBandwidth = 0;
    public long transmitBitrate = 0;
    public long reTransmitBitrate = 0;

    /**
     * Video-receive figures taken from a VideoReceiverMediaTrackStats entry; each keeps 0 when the
     * list has no such track and holds the last one's value when it has several.
     */
    public long bytesReceived = 0;
    public long packetsReceived = 0;
    public long packetsLost = 0;
    public long firsSent = 0;
    public long naksSent = 0;
    public long plisSent = 0;
    public int frameWidthReceived = 0;
    public int frameHeightReceived = 0;
    public int frameRateReceived = 0;
    public int frameRateOutput = 0;
    public long currentDelayMs = 0;
    /**
     * video_resv_* repeat packetsReceived, packetsLost and currentDelayMs from the receiver
     * branch, while video_send_* come from the sender branch; each stays 0 if its track kind is
     * absent.
     */
    public long video_send_packets = 0;
    public long video_send_packets_lost = 0;
    public long video_resv_packets = 0;
    public long video_resv_packets_lost = 0;
    public long video_resv_delay = 0;

    /**
     * The send pair is set by the audio-sender branch and the receive pair by the final else
     * branch, each defaulting to 0 when that kind of track is not in the list.
     */
    public long audio_send_packets = 0;
    public long audio_send_packets_lost = 0;
    public long audio_resv_packets = 0;
    public long audio_resv_packets_lost = 0;
    public Date timeStamp;
    /**
     * Shared by reference with the snapshot; initTrackStatses iterates it with a for-each, so a
     * null list throws NullPointerException during construction.
     */
    public List<ConnectionStats.MediaTrackStats> trackStatsList;
    /**
     * One record per entry of trackStatsList, in the same order; replaced by a new list on every
     * initTrackStatses call.
     */
    public List<MediaTrackStats> trackStatses;
    /**
     * Package-private copies of byte counts and frame sizes written by the video sender and
     * receiver branches, with the same last-track-wins rule as the public fields.
     */
    long videoSendBytesSent = 0L;
    long videoSendFrameWidth = 0L;
    long videoSendFrameHeight = 0L;
    long videoReceiveBytes = 0L;
    long videoReceiveFrameWidth = 0L;
    long videoReceiveFrameHeight = 0L;

    /**
     * Must be assigned before any VideoSenderMediaTrackStats is created, because that class's
     * field initializer calls connectionStats.new AdaptReason().
     */
    public ConnectionStats connectionStats;
    /**
     * Package-private, so wrappers are built only inside this package. connectionStats is set
     * before initTrackStatses so that sender records can be created; a snapshot whose
     * videoBandwidthStats is null throws here before any track is read.
     */
    ConnectionStatsWrapper(ConnectionStats rtcStats) {
        this.timeStamp = rtcStats.timeStamp;
        this.availableReceiveBandwidth = rtcStats.videoBandwidthStats.availableReceiveBandwidth;
        this.availableSendBandwidth = rtcStats.videoBandwidthStats.availableSendBandwidth;
        this.transmitBitrate = rtcStats.videoBandwidthStats.transmitBitrate;
        this.reTransmitBitrate = rtcStats.videoBandwidthStats.reTransmitBitrate;
        this.trackStatsList = rtcStats.mediaTracksStatsList;
        connectionStats = rtcStats;
        initTrackStatses();
    }


    /**
     * Dispatches on each entry's runtime type: video receiver, video sender and audio sender are
     * tested explicitly, and every other entry is cast to the audio-receiver type, which throws
     * ClassCastException if it is not one. An empty list yields an empty trackStatses and leaves
     * all track counters at 0.
     */
    public void initTrackStatses() {
        trackStatses = new ArrayList<MediaTrackStats>();
        for(ConnectionStats.MediaTrackStats trackStats : trackStatsList) {
            //Video
            MediaTrackStats mediaTrackStats;
            // This branch writes only the flat fields; the new VideoReceiverMediaTrackStats record
            // keeps its zero defaults except for the three common fields set after the if chain.
            if (trackStats instanceof ConnectionStats.VideoReceiverMediaTrackStats) {
                mediaTrackStats = new VideoReceiverMediaTrackStats();
                bytesReceived = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).bytesReceived;
                videoReceiveBytes = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).bytesReceived;
                packetsReceived = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).packetsReceived;
                video_resv_packets = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).packetsReceived;
                video_resv_packets_lost = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).packetsLost;
                packetsLost = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).packetsLost;
                firsSent = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).firsSent;
                naksSent = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).naksSent;
                plisSent = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).plisSent;
                frameWidthReceived = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameWidthReceived;
                videoReceiveFrameWidth = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameWidthReceived;
                frameHeightReceived = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameHeightReceived;
                videoReceiveFrameHeight = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameHeightReceived;
                frameRateReceived = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameRateReceived;
                frameRateOutput = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).frameRateOutput;
                currentDelayMs = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).currentDelayMs;
                video_resv_delay = ((ConnectionStats.VideoReceiverMediaTrackStats)trackStats).currentDelayMs;
            } else if (trackStats instanceof ConnectionStats.VideoSenderMediaTrackStats) {
                // Copies every sender field into the record and mirrors bytes, packets, loss and
                // frame size into the flat fields. The adaptReason created by the record's
                // initializer is replaced by the source track's object.
                mediaTrackStats = new VideoSenderMediaTrackStats();
                ((VideoSenderMediaTrackStats) mediaTrackStats).adaptReason = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).adaptReason;
                ((VideoSenderMediaTrackStats) mediaTrackStats).adaptChanges = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).adaptChanges;
                ((VideoSenderMediaTrackStats) mediaTrackStats).bytesSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).bytesSent;
                videoSendBytesSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).bytesSent;
                ((VideoSenderMediaTrackStats) mediaTrackStats).packetsSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).packetsSent;
                ((VideoSenderMediaTrackStats) mediaTrackStats).packetsLost = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).packetsLost;
                video_send_packets = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).packetsSent;
                video_send_packets_lost = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).packetsLost;
                ((VideoSenderMediaTrackStats) mediaTrackStats).firsReceived = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).firsReceived;
                ((VideoSenderMediaTrackStats) mediaTrackStats).plisReceived = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).plisReceived;
                ((VideoSenderMediaTrackStats) mediaTrackStats).naksReceived = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).naksReceived;
                ((VideoSenderMediaTrackStats) mediaTrackStats).frameWidthSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).frameWidthSent;
                videoSendFrameWidth = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).frameWidthSent;
                ((VideoSenderMediaTrackStats) mediaTrackStats).frameHeightSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).frameHeightSent;
                videoSendFrameHeight = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).frameHeightSent;
                ((VideoSenderMediaTrackStats) mediaTrackStats).frameRateSent = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).frameRateSent;
                ((VideoSenderMediaTrackStats)mediaTrackStats).rtt = ((ConnectionStats.VideoSenderMediaTrackStats)trackStats).rtt;
            } else if(trackStats instanceof ConnectionStats.AudioSenderMediaTrackStats){
                //Audio
                mediaTrackStats = new AudioSenderMediaTrackStats();
                ((AudioSenderMediaTrackStats)mediaTrackStats).bytesSent = ((ConnectionStats.AudioSenderMediaTrackStats)trackStats).bytesSent;
                ((AudioSenderMediaTrackStats)mediaTrackStats).packetsSent = ((ConnectionStats.AudioSenderMediaTrackStats)trackStats).packetsSent;
                ((AudioSenderMediaTrackStats)mediaTrackStats).packetsLost = ((ConnectionStats.AudioSenderMediaTrackStats)trackStats).packetsLost;
                audio_send_packets = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsSent;
                audio_send_packets_lost = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsLost;
                ((AudioSenderMediaTrackStats)mediaTrackStats).rtt = ((ConnectionStats.AudioSenderMediaTrackStats)trackStats).rtt;
                ((AudioSenderMediaTrackStats)mediaTrackStats).audioInputLevel = ((ConnectionStats.AudioSenderMediaTrackStats)trackStats).audioInputLevel;
            } else {
                mediaTrackStats = new AudioReceiverMediaTrackStats();
                ((AudioReceiverMediaTrackStats)mediaTrackStats).bytesReceived = ((ConnectionStats.AudioReceiverMediaTrackStats)trackStats).bytesReceived;
                ((AudioReceiverMediaTrackStats)mediaTrackStats).packetsReceived = ((ConnectionStats.AudioReceiverMediaTrackStats)trackStats).packetsReceived;
                ((AudioReceiverMediaTrackStats)mediaTrackStats).packetsLost = ((ConnectionStats.AudioReceiverMediaTrackStats)trackStats).packetsLost;
                ((AudioReceiverMediaTrackStats)mediaTrackStats).delayEstimatedMs = ((ConnectionStats.AudioReceiverMediaTrackStats)trackStats).delayEstimatedMs;
                audio_resv_packets = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsReceived;
                audio_resv_packets_lost = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsLost;
                ((AudioReceiverMediaTrackStats)mediaTrackStats).audioOutputLevel = ((ConnectionStats.AudioReceiverMediaTrackStats)trackStats).audioOutputLevel;
            }
            // Common fields are copied once after the chain; this compiles because each of the
            // four branches assigns mediaTrackStats.
            mediaTrackStats.codecName = trackStats.codecName;
            mediaTrackStats.id = trackStats.id;
            mediaTrackStats.trackId = trackStats.trackId;
            trackStatses.add(mediaTrackStats);
        }
    }
    /**
     * Shared base for the four record kinds. It is abstract and is an inner, non-static class, so
     * records exist only as subclasses created through a wrapper instance.
     */
    public abstract class MediaTrackStats {
        public String codecName;
        public String id;
        public String trackId;
    }

    /**
     * Filled field by field from an audio-sender track, with packet counts mirrored into
     * audio_send_packets and audio_send_packets_lost.
     */
    public class AudioSenderMediaTrackStats extends MediaTrackStats {
        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long rtt = 0;
        public int audioInputLevel = 0;
    }

    /**
     * Built by the final else branch; packetsReceived and packetsLost are also mirrored into
     * audio_resv_packets and audio_resv_packets_lost.
     */
    public class AudioReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long delayEstimatedMs = 0;
        public int audioOutputLevel = 0;
    }

    public class VideoSenderMediaTrackStats extends MediaTrackStats {
        /**
         * This runs when the record is constructed and dereferences the outer connectionStats, so
         * it depends on the constructor having stored the snapshot; initTrackStatses then
         * overwrites it with the source track's adaptReason.
         */
        public ConnectionStats.AdaptReason adaptReason = connectionStats.new AdaptReason();

        public int adaptChanges = 0;

        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long firsReceived = 0;
        public long plisReceived = 0;
        public long naksReceived = 0;

        public int frameWidthSent = 0;
        public int frameHeightSent = 0;
        public int frameRateSent = 0;
        public long rtt = 0;
    }

    /**
     * Only codecName, id and trackId are set on instances made by initTrackStatses; the receiver
     * values are kept in the wrapper's flat fields instead.
     */
    public class VideoReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long firsSent = 0;
        public long naksSent = 0;
        public long plisSent = 0;
        public int frameWidthReceived = 0;
        public int frameHeightReceived = 0;
        public int frameRateReceived = 0;
        public int frameRateOutput = 0;
        public long currentDelayMs = 0;
    }

}
