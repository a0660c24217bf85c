/*
 * Hosts a live broadcast. onCreate builds the broadcast fragment from createLivingFragment, hands
 * it the launch extras, and links it both ways with an InteractFragment placed in a second
 * container. Subclasses override createLivingFragment, doLivingFinish and showCloseDialog to
 * change the fragment type, the finish screen and the stop dialog. The back key goes to the
 * interact fragment first and opens the stop dialog only when that fragment does not consume it.
 * Network changes are listened for from onCreate until onDestroy.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.CustomDialog.OnDialogClickListener;

public class LiveActivity extends BaseFragmentActivity implements NetworkChangeListener{

    protected final static String TAG = "LiveActivity";

	protected LivingFragment mLivingFragment;
	protected InteractFragment mInteractFragment;
	protected boolean isFinish;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_ui_live_activity_living);

        Intent intent = getIntent();
        // The factory method lets subclasses substitute their own fragment, for example
        // HDLivingFragment, without changing this setup.
        mLivingFragment = createLivingFragment();
		mLivingFragment.setLivingCallback(new LivingFragmentCallback(LiveActivity.this));
        if (intent != null) {
        	mLivingFragment.setArguments(intent.getExtras());
        }
		getSupportFragmentManager().beginTransaction().replace(R.id.fg_root, mLivingFragment).commit();

		mInteractFragment = new InteractFragment();
		mInteractFragment.setLivingFragment(mLivingFragment);
		mInteractFragment.addListener(new InteractListener(LiveActivity.this));
		// The two fragments hold references to each other, so both must be created before either
		// transaction takes effect.
		mLivingFragment.setInteractFragment(mInteractFragment);
		// The interact fragment is attached only while isFinish is false.
		if (!isFinish) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fg_live_interact, mInteractFragment)
					.commit();
		}
        NetworkMonitor.getInstance().addNetworkChangeListener(this);
	}

    @Override
    protected void onDestroy() {
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    protected LivingFragment createLivingFragment() {
		return new LivingFragment();
	}

	/**
	 * The intent passed in carries the finish data. It is retargeted to the summary screen, and
	 * the interact fragment is then told that the broadcast ended.
	 */
	protected void doLivingFinish(Intent intent) {
		intent.setClass(LiveActivity.this, LiveFinishAuchorActivity.class);
		LiveActivity.this.startActivity(intent);
		if (mInteractFragment != null) {
			mInteractFragment.onLivingFinish();
		}
	}

	protected void showCloseDialog() {
        new CustomDialog(this).setTitle(
                getString(R.string.hj_ui_live_live_stop_warning)).setOnClickListener(
                new OnDialogClickListener() {

                    @Override
                    public void onOkClick() {
                        LivingFragment.mHandler
                                .sendEmptyMessage(LivingFragment.INTERNAL_LIVING_STOPPED);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back is always reported as handled, so the system's default back action never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			if (this.mInteractFragment != null) {
				if (!this.mInteractFragment.onBackPressed()) {
					showCloseDialog();

				}
			}else{
				showCloseDialog();
			}
	     }
		 return handled;
	} 

    @Override
    public void onNetworkChange(int status) {
        // 0 means no network
        if (status == 0) {
            ToastUtils.showShort(LiveActivity.this, R.string.hj_ui_network_disabled);
        } else if (status == 4) {
        } else {
            ToastUtils.showShort(LiveActivity.this, R.string.hj_ui_network_3g);
        }
    }
}
