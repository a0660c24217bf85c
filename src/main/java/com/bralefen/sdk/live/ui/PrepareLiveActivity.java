/*
 * Setup screen shown before a broadcast starts. It hosts PrepareLiveFragment, passes it
 * coordinates from the launch intent, calls PrepareManager.prepare and listens for network changes
 * until destroyed. onCreate also builds a hardware-encoder blacklist from preferences and a fixed
 * whitelist. checkHardwareEncoding combines those lists with the partner switch, API level, camera
 * support and a stored exception flag to set LiveSettings.useHardwareEncoding, so it gives the
 * intended result only after onCreate has filled both sets.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.LiveSettings;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.prepare.PrepareManager;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;

import java.util.Set;
import java.util.TreeSet;

public class PrepareLiveActivity extends BaseFragmentActivity implements NetworkChangeListener{
	private PrepareLiveFragment prepareFragment;
	/**
	 * Holds lower-cased model names; lookups lower-case Build.MODEL, so matching ignores case.
	 */
	private Set<String> hardwareBlackList = new TreeSet<String>();
	private Set<String> hardwareWhiteList = new TreeSet<String>();

	/**
	 * A stored blacklist equal to this value, in any case, turns off hardware encoding on every
	 * device at API 21 and above.
	 */
	public static final String NOT_USE_ALL_HW = "not_use_all_hw"; 
	boolean blackListAll = false;
    public static final String SECRET_PARAM = "SECRET";
    /**
     * Starts empty, so the append in loadBlackList yields just the stored text.
     */
    private String blackListText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_ui_live_activity_prepare_living);

		loadBlackList();
		initWhiteList();
		
		Intent intent = getIntent();
		prepareFragment = new PrepareLiveFragment();

		if (intent != null) {
			String latitudeStr = intent.getStringExtra("latitude");
			String longitudeStr = intent.getStringExtra("longitude");
			// Both extras must be non-empty and parse. For example, "31.2" with "abc" throws
			// NumberFormatException and the fragment gets no arguments.
			if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
				try {
					double latitude = Double.valueOf(latitudeStr);
					double longitude = Double.valueOf(longitudeStr);
					Bundle bundle = new Bundle();
					bundle.putDouble("latitude", latitude);
					bundle.putDouble("longitude", longitude);
					prepareFragment.setArguments(bundle);
				} catch (NumberFormatException e) {
					LogUtils.printStackTrace(e);
				}
			}
		}
		prepareFragment.setListener(new PrepareLiveListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.fg_root, prepareFragment).commit();
		PrepareManager.prepare();
        NetworkMonitor.getInstance().addNetworkChangeListener(this);
	}

    @Override
    protected void onDestroy() {
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            // The fragment handles the back key before the activity finishes.
            prepareFragment.onBackKey();
            finish();
        }
        return handled;
    }
	private void loadBlackList() {
		String storedList = PreferenceManager.getNotUseHWBlackList();
		if(!TextUtils.isEmpty(storedList)) {
			blackListText += storedList;
		}
		if(!TextUtils.isEmpty(blackListText)) {
			if(blackListText.equalsIgnoreCase(NOT_USE_ALL_HW)) {
				blackListAll = true;
				return;
			}
		}
		
		// For example, a stored value of "MI 5,Nexus 6" gives the entries "mi 5" and "nexus 6".
		// Entries are split on commas without trimming.
		if(hardwareBlackList.size() == 0) {
			if(!TextUtils.isEmpty(blackListText)) {
				String models[] = blackListText.split(",");
				if(models.length > 0)
					for (String model : models) {
						hardwareBlackList.add(model.toLowerCase());
					} 
			}
		}
	}

	/**
	 * Models allowed to use hardware encoding below API 21.
	 */
	private void initWhiteList() {
		// Lower-cased here to match the lower-cased Build.MODEL lookup.
		hardwareWhiteList.add("MI 4LTE".toLowerCase());
		hardwareWhiteList.add("coolpad 8675".toLowerCase());
	}


	final void checkHardwareEncoding() {
		// The partner switch overrides everything else, including the whitelist.
		if(!LiveSettings.hardwareCodingEnabled) {
			LiveSettings.useHardwareEncoding = false;
			LogUtils.f("live","not support hardware encoding, reason=partner disable");
			return;
		}
		// Below LOLLIPOP (API 21) the default is off. Only a whitelisted model that is not also
		// blacklisted gets hardware encoding.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			LiveSettings.useHardwareEncoding = false;
			String model = Build.MODEL.toLowerCase();
			if(!hardwareBlackList.contains(model) && hardwareWhiteList.contains(model)) {
				LogUtils.f("live","support hardware encoding, reason=version<22 && white list");
				LiveSettings.useHardwareEncoding = true;
			} else {
				LogUtils.f("live","not support hardware encoding, reason=version<22 && not white list");
			}
		} else {
			LiveSettings.useHardwareEncoding = true;
			// At API 21 and above the default is on. It is turned off by the blacklist-all value,
			// by lack of camera support, or by the model being on the blacklist.
			if(blackListAll || !LiveSettings.cameraSupportHardwareEncoding) {
				LogUtils.f("live","not support hardware encoding, reason=" + (blackListAll ? "black list all" : "camera not support"));
				LiveSettings.useHardwareEncoding = false;
			} else {
				String modelName = Build.MODEL.toLowerCase();
				if(hardwareBlackList.contains(modelName)) {
					LogUtils.f("live","not support hardware encoding, reason=black list");
					LiveSettings.useHardwareEncoding = false;
				}
			}
		}
		
		// A recorded hardware-encoding exception overrides any earlier yes until the flag is
		// cleared with PreferenceManager.setHWException(false). For example, API 23, not
		// blacklisted, camera supported and no exception gives true.
		if(LiveSettings.useHardwareEncoding && PreferenceManager.getHWException()) {
			LogUtils.f("live","not support hardware encoding, reason=exception");
			LiveSettings.useHardwareEncoding = false;
		}
	}

    @Override
    public void onNetworkChange(int status) {
        // 0 means no network
        if (status == 0) {
            ToastUtils.showShort(PrepareLiveActivity.this, R.string.hj_ui_network_disabled);
        } else if (status == 4) {
        } else {
            ToastUtils.showShort(PrepareLiveActivity.this, R.string.hj_ui_network_3g);
        }
    }
}
