/*
 * Sets up every screen that extends this activity: the title bar is hidden, the hardware volume
 * keys drive the music stream, and stopped and destroyed flags follow the lifecycle for subclasses
 * to check. Pause and resume are reported to the event agent. An entry from a notification is
 * reported whenever the starting or a later intent carries a notification type.
 */
package com.bralefen.base;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * True from onStop until the next onResume, so it is still true while a restarted activity is
	 * between onStart and onResume.
	 */
	protected boolean stopped;

	protected boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, and asking before
		// super.onCreate keeps it ahead of any subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		destroyed = false;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The -1 default means the intent did not come from a notification; any other value, 0
		// included, is reported together with the trace id.
		int notificationType = getIntent().getIntExtra("notification_type", -1);
		if (notificationType != -1) {
			EventAgentWrapper.onEnterFromNotification(this, notificationType, getIntent().getStringExtra("notification_traceid"));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Extras are unmarshalled with the app's class loader; a SecurityException is only
			// printed, so the notification check below still runs.
			intent.setExtrasClassLoader(BaseFragmentActivity.class.getClassLoader());
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// The new intent is read here because getIntent() still returns the one that first started
		// the activity.
		int notificationType = intent.getIntExtra("notification_type", -1);
		if (notificationType != -1) {
			EventAgentWrapper.onEnterFromNotification(this, notificationType, intent.getStringExtra("notification_traceid"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventAgentWrapper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventAgentWrapper.onResume(this);
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

}
