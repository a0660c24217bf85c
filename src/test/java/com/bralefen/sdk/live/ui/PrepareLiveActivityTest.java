/*
 * Tests the screen that prepares a live broadcast. Its start button chooses between the
 * hardware-encoding and software live screens and passes on location and title. The choice depends
 * on the SDK hardware-coding switch, a stored blacklist of device models, a stored hardware
 * exception flag, and LiveSettings.cameraSupportHardwareEncoding, which the tests force on after
 * setup. setUp resets the switch and glasses mode and fixes the device model, so every case starts
 * from the same state.
 */
package com.bralefen.sdk.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.HJLiveSDK;
import com.bralefen.sdk.live.LiveSettings;
import com.bralefen.sdk.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PrepareLiveActivityTest {

    @Before
    public void setUp() {
        SDKCore.getInstance().init(RuntimeEnvironment.getApplication());
        SDKCore.getInstance().isGlassesMode = false;
        HJLiveSDK.setHardwareCodingEnable(true);
        // The model name is what the blacklist entries are compared against.
        ShadowBuild.setModel("Nexus 5");
    }

    /** Opens the prepare screen with the stored settings, taps start, returns the next screen. */
    private Intent start(Intent intent, String blackList, boolean exception) {
        // Both stored values are written before the activity is built, so each case sees only its
        // own list and flag.
        PreferenceManager.setNotUseHWBlackList(blackList);
        PreferenceManager.setHWException(exception);
        PrepareLiveActivity activity = Robolectric.buildActivity(PrepareLiveActivity.class, intent).setup().get();
        // the JVM host has no H.264 encoder: let the lists decide
        LiveSettings.cameraSupportHardwareEncoding = true;
        activity.findViewById(R.id.prepare_start).performClick();
        // This returns null if the click started nothing, and the callers would then fail on
        // getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen(String blackList, boolean exception) {
        return start(new Intent(), blackList, exception).getComponent().getClassName();
    }

    @Test
    public void hardwareEncodingDecision() {
        String hd = HDLiveActivity.class.getName();
        String sw = LiveActivity.class.getName();
        // A blacklist that does not name this model leaves hardware encoding on.
        assertEquals(hd, screen("MI 4LTE,Other", false));
        // The Not_Use_All_HW entry turns hardware encoding off whatever the model.
        assertEquals(sw, screen("Not_Use_All_HW", false));
        // A list naming "Nexus 5" among other models turns hardware encoding off for this device.
        assertEquals(sw, screen("MI 4LTE,Nexus 5", false));
        // A stored exception forces software even with an empty list, until
        // clearHardwareCodingException resets it.
        assertEquals(sw, screen("", true));
        HJLiveSDK.clearHardwareCodingException();
        assertEquals(hd, screen("", false));
        // With the SDK switch off, software is chosen even when nothing else objects.
        HJLiveSDK.setHardwareCodingEnable(false);
        assertEquals(sw, screen("", false));
    }

    @Test
    public void coordinatesAndTitleReachTheBroadcast() {
        // Glasses mode with hardware encoding chosen opens HDGlassLiveActivity.
        SDKCore.getInstance().isGlassesMode = true;
        // Coordinates arrive as strings and leave as doubles, so "30.5" must parse to 30.5.
        Intent intent = new Intent().putExtra("latitude", "30.5").putExtra("longitude", "114.25");
        PreferenceManager.setNotUseHWBlackList("");
        PreferenceManager.setHWException(false);
        PrepareLiveActivity activity = Robolectric.buildActivity(PrepareLiveActivity.class, intent).setup().get();
        LiveSettings.cameraSupportHardwareEncoding = true;
        ((EditText) activity.findViewById(R.id.prepare_title)).setText("夜跑");
        activity.findViewById(R.id.prepare_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDGlassLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30.5, next.getDoubleExtra("latitude", 0), 0);
        assertEquals(114.25, next.getDoubleExtra("longitude", 0), 0);
        assertEquals("夜跑", next.getStringExtra("title"));
    }

    @Test
    public void badCoordinatesGiveNoArguments() {
        // "north" does not parse as a number, so latitude is left out of the next intent entirely
        // rather than sent as a default.
        Intent next = start(new Intent().putExtra("latitude", "north").putExtra("longitude", "1"), "", false);
        assertEquals(false, next.hasExtra("latitude"));
    }
}
