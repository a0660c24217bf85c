/*
 * Checks HJLiveSDK's static settings facade against the stores behind it. Each boolean setter must
 * be read back by its getter, and a few setters are checked directly on SDKCore, LiveSettings and
 * PreferenceManager. The water mark test checks that enableWaterMark calls reach the registered
 * callback in order, with their show flag and position.
 */
package com.bralefen.sdk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HJLiveSDKTest {

    @Test
    public void settingsRoundTrip() {
        SDKCore.getInstance().init(RuntimeEnvironment.getApplication());
        // Running true and then false proves each getter follows the last write, rather than
        // returning a fixed default that happens to match one value.
        for (boolean on : new boolean[]{true, false}) {
            HJLiveSDK.setHardwareCodingEnable(on);
            HJLiveSDK.setSupportMeiyanFeature(on);
            HJLiveSDK.setSupportFaceuFeature(on);
            HJLiveSDK.showSecretLive(on);
            HJLiveSDK.setLivingLandscape(on);
            HJLiveSDK.setFastLive(on);
            assertEquals(on, HJLiveSDK.getHardwareCodingEnable());
            assertEquals(on, HJLiveSDK.getSupportMeiyanFeature());
            assertEquals(on, HJLiveSDK.getSupportFaceuFeature());
            assertEquals(on, HJLiveSDK.isShowSecretLive());
            assertEquals(on, HJLiveSDK.isLivingLandscape());
            assertEquals(on, HJLiveSDK.isFastLive());
        }
        PartnerLiveMessageCallback callback = new PartnerLiveMessageCallback() {
        };
        HJLiveSDK.setPartnerMessageCallback(callback);
        // The setter hands this very callback object to SDKCore, checked by identity.
        assertSame(callback, SDKCore.getInstance().mPartnerLiveMessageCallback);

        HJLiveSDK.setTagName("music");
        // setTagName stores the name wrapped in '#' on each side, so "music" becomes "#music#".
        assertEquals("#music#", LiveSettings.tagName);

        // The flag is set directly first, so clearHardwareCodingException has something to clear
        // and is seen resetting it to false.
        PreferenceManager.setHWException(true);
        assertTrue(PreferenceManager.getHWException());
        HJLiveSDK.clearHardwareCodingException();
        assertFalse(PreferenceManager.getHWException());
    }

    @Test
    public void waterMarkReachesTheCallback() {
        final List<String> calls = new ArrayList<>();
        HJLiveSDK.WaterMark.setCallback(new HJLiveSDK.WaterMark.Callback() {
            @Override
            public void updateWaterMark(boolean show, int x, int y) {
                calls.add(show + " " + x + " " + y);
            }
        });
        // Only show, x and y reach the callback, recorded here as "true 10 20". The null argument
        // is not part of what the callback sees.
        HJLiveSDK.WaterMark.enableWaterMark(true, null, 10, 20);
        HJLiveSDK.WaterMark.enableWaterMark(false, null, 0, 0);
        assertEquals("[true 10 20, false 0 0]", calls.toString());
        // The callback is static, so it is cleared to stop this list from receiving calls made by
        // later tests.
        HJLiveSDK.WaterMark.setCallback(null);
    }
}
