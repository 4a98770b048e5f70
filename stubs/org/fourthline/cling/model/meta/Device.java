// Stand-in for Cling (not served here): a plain stand-in media renderer device. No network: it takes a URI, plays,
// pauses, seeks and stops, and its position runs with the clock while it plays, up to the media length it was made with.
package org.fourthline.cling.model.meta;

import android.os.SystemClock;

import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;

public class Device<DI, D, S> {
    private final DeviceDetails details;
    private final long mediaMillis;
    private String uri;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long positionMillis;
    private long playingSince;

    public Device(String friendlyName, long mediaSeconds) {
        details = new DeviceDetails(friendlyName);
        mediaMillis = mediaSeconds * 1000;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized TransportState getState() {
        position();
        return state;
    }

    /** Updates the position; a track that has run to its end stops there. */
    private long position() {
        if (state == TransportState.PLAYING) {
            long now = SystemClock.elapsedRealtime();
            positionMillis = Math.min(positionMillis + now - playingSince, mediaMillis);
            playingSince = now;
            if (positionMillis >= mediaMillis) state = TransportState.STOPPED;
        }
        return positionMillis;
    }

    public synchronized void setUri(String uri) {
        this.uri = uri;
        positionMillis = 0;
        state = TransportState.STOPPED;
    }

    public synchronized boolean play() {
        if (uri == null) return false;
        position();
        if (state != TransportState.PLAYING) {
            if (positionMillis >= mediaMillis) positionMillis = 0;
            playingSince = SystemClock.elapsedRealtime();
            state = TransportState.PLAYING;
        }
        return true;
    }

    public synchronized boolean pause() {
        position();
        if (state != TransportState.PLAYING) return false;
        state = TransportState.PAUSED_PLAYBACK;
        return true;
    }

    public synchronized boolean stop() {
        if (uri == null) return false;
        state = TransportState.STOPPED;
        positionMillis = 0;
        return true;
    }

    public synchronized boolean seek(long millis) {
        if (uri == null) return false;
        position();
        positionMillis = Math.max(0, Math.min(millis, mediaMillis));
        playingSince = SystemClock.elapsedRealtime();
        return true;
    }

    public synchronized PositionInfo getPositionInfo() {
        long elapsed = position();
        return new PositionInfo(elapsed / 1000, uri == null ? 0 : mediaMillis / 1000);
    }
}
