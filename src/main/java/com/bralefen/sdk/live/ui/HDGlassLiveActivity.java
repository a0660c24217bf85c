/*
 * Glass-mode live screen that uses HDLivingFragment as its broadcast fragment.
 */
package com.bralefen.sdk.live.ui;

public class HDGlassLiveActivity extends GlassLiveActivity {
	

	@Override
	protected LivingFragment createLivingFragment() {
		return new HDLivingFragment();
	}

}
