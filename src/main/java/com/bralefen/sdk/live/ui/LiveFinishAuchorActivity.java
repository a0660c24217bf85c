/*
 * Summary screen shown after a broadcast ends. It reads a FocusInfo from the "info" extra and an
 * "income" long, then fills in the duration, viewer count, praises, income and the account's user
 * name. It also loads the author's avatar both as a rounded header and as the background image.
 * Without the "info" extra it finishes at once and shows nothing.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveFinishAuchorActivity extends BaseFragmentActivity{

	ImageView bgImage;
	private boolean avatarLoaded = false;

	/**
	 * Overridable so a subclass can supply another layout, which must contain the same view ids
	 * used in onCreate.
	 */
	protected int getLayoutId() {
		return R.layout.hj_ui_live_activity_living_finish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// hasExtra only checks that the key is present; the parcelable can still be null, so each
		// use below checks info again.
		if (intent != null && intent.hasExtra("info")) {
			FocusInfo info = intent.getParcelableExtra("info");
			setContentView(getLayoutId());
    		TextView durationTxt = (TextView) findViewById(R.id.finish_text_duration);
            // A missing feed or a duration of 0 or less falls back to the default time string.
            if (info != null && info.feed != null && info.feed.duration > 0) {
                durationTxt.setText(TimeUtils.getTimeBySplit(info.feed.duration, ":"));
            } else {
                durationTxt.setText(getResources().getString(R.string.hj_ui_live_live_time_default));
            }
            View close = findViewById(R.id.finish_close);
            if (close != null) {
                close.setOnClickListener(new FinishCloseClickListener(this));
            }
            bgImage = (ImageView) findViewById(R.id.finish_bg);
            if (info != null && info.author != null) {
                // The large avatar is preferred, and the small one is used when avatar_l is empty.
                if (TextUtils.isEmpty(info.author.avatar_l)) {
                    loadBackground(info.author.avatar);
				} else {
					loadBackground(info.author.avatar_l);
				}
                
                RoundedImageView headerImage = (RoundedImageView) findViewById(R.id.finish_header);
                if(headerImage != null) {
                    ImageHelper.displayImage(info.author.avatar, headerImage, HJImageDownloader.OPTIONS_DEFAULT_HEADER);
                }
            }
            // Defaults to 0 when the launch intent carries no income.
            long peppers = intent.getLongExtra("income", 0);
            TextView pepperTxt = (TextView) findViewById(R.id.finish_text_pepper_bean);
            pepperTxt.setText(String.valueOf(peppers));
            if (info != null && info.feed != null) {
                TextView peopleTxt = (TextView) findViewById(R.id.finish_text_people);
                peopleTxt.setText(String.valueOf(info.feed.watches));
                TextView praiseTxt = (TextView) findViewById(R.id.finish_text_praise);
                praiseTxt.setText(String.valueOf(info.feed.praises));
            }
            TextView usernameTxt = (TextView) findViewById(R.id.finish_text_username);
            usernameTxt.setText(AccountManager.getUserName());
		} else {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			// Back always finishes this screen and is reported as handled.
			finish();
		}
		return handled;
	}

    private void loadBackground(String url) {
        // The flag limits the background to one load per activity instance.
        if (!avatarLoaded) {
            avatarLoaded = true;
            ImageHelper.loadImage(url, HJImageDownloader.VIDEO_IMAGE_OPTIONS,
                    new FinishBackgroundListener(LiveFinishAuchorActivity.this));
        }
    }

}
