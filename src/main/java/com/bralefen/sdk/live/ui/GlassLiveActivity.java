/*
 * Glass-mode variant of the live broadcast screen. When the broadcast finishes it opens the
 * glass-mode summary screen instead of the standard one. Its stop dialog hides the cancel button
 * and takes key input through GlassCloseDialogKeyListener.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;

import com.bralefen.sdk.live.R;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.CustomDialog.OnDialogClickListener;

public class GlassLiveActivity extends LiveActivity {

	@Override
	protected void doLivingFinish(Intent intent) {
		intent.setClass(GlassLiveActivity.this, LiveFinishAuthorGlassmodeActivity.class);
		startActivity(intent);
		if (mInteractFragment != null) {
			mInteractFragment.onLivingFinish();
		}
	}

	@Override 
	protected void showCloseDialog() {
		final CustomDialog dialog = new CustomDialog(GlassLiveActivity.this).setTitle(
				getString(R.string.hj_ui_live_live_stop_warning)).setCancelBtnVisible(
				false);
		dialog.setOnClickListener(new OnDialogClickListener() {
			@Override
			public void onOkClick() {
				dialog.dismiss();
				// Confirming dismisses the dialog, then sends INTERNAL_LIVING_STOPPED through
				// LivingFragment's static handler.
				LivingFragment.mHandler.sendEmptyMessage(LivingFragment.INTERNAL_LIVING_STOPPED);
			}

			@Override
			public void onCancelClick() {
			}
		});
		dialog.setOnKeyListener(new GlassCloseDialogKeyListener(this));
		dialog.show();
	}
}
