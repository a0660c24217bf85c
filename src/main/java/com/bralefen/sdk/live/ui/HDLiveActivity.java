/*
 * Standard live screen that uses HDLivingFragment as its broadcast fragment.
 */
package com.bralefen.sdk.live.ui;

public class HDLiveActivity extends LiveActivity {

	@Override
	protected LivingFragment createLivingFragment() {
		return new HDLivingFragment();
	}

}
