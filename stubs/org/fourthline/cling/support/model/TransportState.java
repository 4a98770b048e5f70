// Stand-in for Cling (not served here): a renderer's transport states.
package org.fourthline.cling.support.model;

public enum TransportState {
    NO_MEDIA_PRESENT, STOPPED, PLAYING, PAUSED_PLAYBACK
}
