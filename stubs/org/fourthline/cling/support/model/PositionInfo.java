// Stand-in for Cling (not served here): a renderer's track position, in whole seconds.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long trackElapsedSeconds;
    private final long trackDurationSeconds;

    public PositionInfo(long trackElapsedSeconds, long trackDurationSeconds) {
        this.trackElapsedSeconds = trackElapsedSeconds;
        this.trackDurationSeconds = trackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return trackElapsedSeconds;
    }

    public long getTrackDurationSeconds() {
        return trackDurationSeconds;
    }
}
