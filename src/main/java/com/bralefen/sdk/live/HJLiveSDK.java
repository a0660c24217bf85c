package com.bralefen.sdk.live;

import android.graphics.Bitmap;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.ui.fair.faceu.FaceuManager;
import com.bralefen.sdk.live.watermark.WaterMarkManager;

/**
 * Live settings exposed to the host app.
 */
public class HJLiveSDK implements KeepProguard {
	/**
	 * pay attention: once you set the value false, 
	 * then we will force the device not use hardware coding anymore
	 * @param enable
	 */
	public static void setHardwareCodingEnable(boolean enable) {
		// false makes checkHardwareEncoding pick software encoding whatever the model or API level
		// is.
		LiveSettings.hardwareCodingEnabled = enable;
		LogUtils.f("live","partner enable hardware coding: " + enable);
	}
	
	public static boolean getHardwareCodingEnable() {
		LogUtils.f("live","partner get enable hardware coding: " + LiveSettings.hardwareCodingEnabled);
		return LiveSettings.hardwareCodingEnabled;
	}
	
	/**
	 * once you call this method, the onException flag will be cleared
	 */
	public static void clearHardwareCodingException() {
		// checkHardwareEncoding consults this stored flag last. While the flag stays set, hardware
		// encoding stays off even for allowed models.
		PreferenceManager.setHWException(false);
	}
	
	/**
	 * set whether the beauty filter is supported
	 * @param enable
	 */
	public static void setSupportMeiyanFeature(boolean enable) {
		LiveSettings.supportMeiyan = enable;
	}
	
	/**
	 * @return whether the beauty filter is supported
	 */
	public static boolean getSupportMeiyanFeature() {
		return LiveSettings.supportMeiyan;
	}

    /**
     * 设置是否支持faceu
     * @param enable
     */
	public static void setSupportFaceuFeature(boolean enable) {
		// true calls FaceuManager.init on every call. false only clears the flag and does not undo
		// init.
		LiveSettings.supportFaceu = enable;
		if(enable) {
			FaceuManager.init();
		}
	}
	
	/**
	 * 获取是否支持faceu
	 * @return
	 */
	public static boolean getSupportFaceuFeature() {
		return LiveSettings.supportFaceu;
	}

    /**
     * 设置用户是否开通高级直播
     * @param showSecretLive
     */
    public static void showSecretLive(boolean showSecretLive) {
        SDKCore.getInstance().showSecretLive = showSecretLive;
    }

    /**
     * 是否开通高级直播
     * @return
     */
    public static boolean isShowSecretLive() {
        return SDKCore.getInstance().showSecretLive;
    }
    /**
     * 设置标签名称
     * @param tagName
     */
    public static void setTagName(String tagName) {
        // Wraps the name in '#', e.g. "music" becomes "#music#". A null argument gives "#null#".
        LiveSettings.tagName = "#" + tagName + "#";
    }

    /**
     * 设置直播是否横屏
     */
    public static void setLivingLandscape(boolean isGlassesMode) {
        // The landscape choice is stored as isGlassesMode, and isLivingLandscape reads the same
        // field.
        SDKCore.getInstance().isGlassesMode = isGlassesMode;
    }
    /**
     * 是否是横屏
     */
    public static boolean isLivingLandscape() {
        return SDKCore.getInstance().isGlassesMode;
    }

    /**
     * 设置是否是超极速开播
     * @param fastLive
     */
    public static void setFastLive(boolean fastLive) {
        LiveSettings.fastLive = fastLive;
    }

    /**
     * 是否是极速开播
     * @return
     */
    public static boolean isFastLive() {
        return LiveSettings.fastLive;
    }

    /**
     * 设置sdk宿主的用户消息回调
     * @param callback
     */
    public static void setPartnerMessageCallback (PartnerLiveMessageCallback callback) {
        SDKCore.getInstance().mPartnerLiveMessageCallback = callback;
    }

    public static class WaterMark  implements KeepProguard {
    	
    	/**
    	 * Single static slot: setting a callback replaces the previous one for the whole process.
    	 */
    	private static Callback callback;
    	
    	public static void setCallback(Callback c) {
    		callback = c;
    	}
    	
    	public static Callback getCallback() {
    		return callback;
    	}
    	
    	/**
    	 * Forwards to the WaterMarkManager singleton. x and y are passed through unchanged.
    	 */
    	public static void enableWaterMark(boolean enable, Bitmap bitmap, int x, int y) {
    		WaterMarkManager.getInstance().enableWaterMark(enable, bitmap, x, y);
    	}
    	
    	public interface Callback extends KeepProguard {
    		public void updateWaterMark(boolean show, int x, int y);
    	}
    }
}
