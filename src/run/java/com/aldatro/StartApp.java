/*
 * Launches one app page inside Robolectric against ApiServer and dumps what it shows. The server
 * lives as long as the class. run first lets queued main-looper work settle, then builds the page
 * from system properties and runs the looper again. It then walks the visible view tree for text
 * and renders the decor view to a PNG. runLooper and collectTexts touch only the main looper and
 * the view tree.
 */
package com.aldatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import apiserver.ApiServer;

/**
 * The start command (README): runs the app under Robolectric with the API stand-in, launches
 * MainActivity or -Dactivity=CLASS with -Dextras=key=value,..., prints the texts on screen and
 * writes target/screen.png. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Set by the class-level start hook before run executes, and stopped by the class-level stop
     * hook.
     */
    private static ApiServer server;

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // the app's start-up requests (remote config) finish before a page opens
        runLooper(1000);
        String name = System.getProperty("activity", "com.aldatro.activity.MainActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            // Limit 2 keeps any further '=' inside the value, so "id=a=b" gives key id and value
            // a=b. An empty property splits into one empty piece with no '=', which is skipped.
            // Values always go in as strings.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(name);
        // setup drives the page through create, start and resume before its views are read.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        runLooper(3000);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + name + (activity.isFinishing() ? " (finished)" : "") + ":" + texts);
        // With the configured w360dp-h640dp-xxhdpi qualifiers, the decor view measures 1080 by
        // 1920 pixels, because xxhdpi scales by 3.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (OutputStream os = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void runLooper(long ms) throws InterruptedException {
        // Runs on wall-clock time and idles every 50 ms, so work that background threads post
        // during the wait also runs.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so returning here skips all of its descendants.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
