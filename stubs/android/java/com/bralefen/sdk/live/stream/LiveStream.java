package com.bralefen.sdk.live.stream;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Stand-in: camera, encoder and push stream are a device. This keeps only the state the living
 * screen reads and logs each step.
 */
public class LiveStream {
    private final boolean hardwareEncoding;
    private boolean frontCamera = true;
    private long startTime;

    public LiveStream(boolean hardwareEncoding) {
        this.hardwareEncoding = hardwareEncoding;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        LogUtils.f("live", "stream start, hardware encoding: " + hardwareEncoding);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        LogUtils.f("live", "camera front: " + frontCamera);
    }

    /**
     * Stops the stream and returns its length in seconds.
     */
    public long stop() {
        LogUtils.f("live", "stream stop");
        return (System.currentTimeMillis() - startTime) / 1000;
    }
}
