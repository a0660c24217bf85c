/*
 * Holds live flags for the whole process as mutable statics. Several screens read and write them
 * without locking, and the defaults shown hold until something sets them.
 */
package com.bralefen.sdk.live;

/**
 * Live settings of the process, set through HJLiveSDK and PrepareLiveActivity.
 */
public class LiveSettings {
    /** The partner's switch; false forces software encoding. */
    public static boolean hardwareCodingEnabled = true;
    /** The outcome of PrepareLiveActivity.checkHardwareEncoding. */
    public static boolean useHardwareEncoding = false;
    /** Set by PrepareManager.prepare from the device's encoders. */
    public static boolean cameraSupportHardwareEncoding = true;
    /**
     * Both default to false and stay so until set.
     */
    public static boolean supportMeiyan = false;
    public static boolean supportFaceu = false;
    public static String tagName = "";
    public static boolean fastLive = false;
}
