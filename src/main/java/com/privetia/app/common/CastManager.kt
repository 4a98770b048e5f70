/*
 * Holds the state of one cast session in a single process-wide object, read and written through
 * plain getters and setters with no checks or synchronization. A new device does not reset the
 * URL, name, start position or flags, so callers set each field they rely on.
 */
package com.privetia.app.common

import org.fourthline.cling.model.meta.Device

/** The cast in progress: its device, media URL and name, start position in seconds, and playing/paused state. */
object CastManager {
    /**
     * Starts null until setCurrentDevice is called.
     */
    private var device: Device<*, *, *>? = null
    private var url = ""
    private var name = ""
    private var startPosition = 0L
    private var playing = false
    private var paused = false

    fun getCurrentDevice() = device

    fun setCurrentDevice(device: Device<*, *, *>?) {
        this.device = device
    }

    fun getCurrentUrl() = url

    fun setCurrentUrl(url: String) {
        this.url = url
    }

    fun getCurrentName() = name

    fun setCurrentName(name: String) {
        this.name = name
    }

    fun getStartPosition() = startPosition

    fun setStartPosition(position: Long) {
        startPosition = position
    }

    fun isPlaying() = playing

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun isPaused() = paused

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }
}
