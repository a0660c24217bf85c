/*
 * Answers true to LivingFragment's hardware encoding question and inherits everything else.
 */
package com.bralefen.sdk.live.ui;

/**
 * Living fragment that encodes in hardware.
 */
public class HDLivingFragment extends LivingFragment {

    @Override
    protected boolean isHardwareEncoding() {
        return true;
    }
}
