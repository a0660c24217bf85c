/*
 * Changes only the layout id that the finish summary screen asks for; all other behaviour comes
 * unchanged from LiveFinishAuchorActivity.
 */
package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.R;

/**
 * The finish summary in landscape, after a glass-mode broadcast.
 */
public class LiveFinishAuthorGlassmodeActivity extends LiveFinishAuchorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_live_activity_living_finish_glass;
    }
}
