package com.aldatro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.AppConfig;
import com.evvenix.base.AppManager;
import com.evvenix.cache.CacheManager;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.push.PushManager;
import com.evvenix.report.UpdateChecker;
import com.evvenix.share.ShareApiFactory;
import com.evvenix.ui.BaseActivity;
import com.evvenix.utils.AppUtils;
import com.evvenix.utils.FileUtils;
import com.evvenix.utils.ShareUtils;
import com.aldatro.R;
import com.aldatro.bus.base.event.LoginEvent;
import com.evvenix.report.ui.WebViewActivity;
import com.aldatro.bus.sns.ui.dialog.DeleteDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部设置
 */
public class SettingMoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView finishImage;

    private TextView loginOutView;

    private View copyrightLayout;

    private View aboutLayout;

    private View contactLayout;

    private View clearLayout;

    private TextView cacheSizeText;

    private TextView versionText;

    /**
     * Time in milliseconds of the last accepted about tap; starting at 0 lets the first tap pass,
     * since the current time minus 0 is far above 1000.
     */
    private long lastAboutTime = 0;

    /**
     * Time of the last accepted clear tap; it also starts at 0, so the first clear always runs.
     */
    private long lastClearTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_setting);
        // The translucent status and navigation flags exist only from KITKAT on, so older devices
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        hideActionBar();
        // This id comes from the com.evvenix_user R class, and the close branch in onClick
        // compares against that same id.
        finishImage = (ImageView) findViewById(com.evvenix_user.R.id.finishImage);
        cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
        copyrightLayout = findViewById(R.id.copyright_layout);
        aboutLayout = findViewById(R.id.about_layout);
        clearLayout = findViewById(R.id.clear_layout);
        contactLayout = findViewById(R.id.contact_layout);
        versionText = (TextView) findViewById(R.id.app_version);
        loginOutView = (TextView) findViewById(R.id.login_out);

        copyrightLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        loginOutView.setOnClickListener(this);
        finishImage.setOnClickListener(this);
        versionText.setText(AppUtils.getVersionName(this));

        // When the total is 0 the label keeps whatever text the layout gives it.
        if (getCacheSize() != 0) {
            cacheSizeText.setText(FileUtils.formatSize(getCacheSize()));
        }
    }

    @Override
    public void onClick(View v) {
        // An id that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.copyright_layout) { //版权声明
            Intent intent = new Intent(SettingMoreActivity.this, WebViewActivity.class);
            intent.putExtra("url", "http://m.app.example/agreement");
            intent.putExtra("default_title", "版权声明");
            startActivity(intent);

        } else if (id == R.id.about_layout) {
            openAbout();

        } else if (id == R.id.clear_layout) {
            clearCache();

        } else if (id == R.id.contact_layout) { //联系我们
            Intent intent = new Intent(SettingMoreActivity.this, WebViewActivity.class);
            intent.putExtra("url", "http://m.app.example/agreement");
            intent.putExtra("default_title", "联系我们");
            startActivity(intent);

        } else if (id == R.id.login_out) {// 注销
            showLogoutDialog();

        } else if (id == com.evvenix_user.R.id.finishImage) {
            finish();

        }
    }




    /**
     * Throttled by lastClearTime with a strict greater-than: taps at 5000 and 5600 ms run once,
     * and a tap exactly 1000 ms later is also ignored.
     */
    public void clearCache() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClearTime > 1000) {
            lastClearTime = currentTime;
            // Deletion runs only when the formatted size is not the string "0", and it runs on a
            // new thread so the file work stays off the UI thread.
            if (!FileUtils.formatSize(getCacheSize()).equals("0")) {
                ShareUtils.showToast(this, "正在清理...");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ImageLoader.getInstance().clearDiskCache();
                            FileUtils.clearCache(SettingMoreActivity.this);
                            CacheManager.clear(SettingMoreActivity.this);
                        } catch (Exception e) {
                            // Any failure while deleting is printed and swallowed, so the
                            // remaining clear calls after the failing one are skipped.
                            e.printStackTrace();
                        }
                    }
                }).start();

                ShareUtils.showToast(this, "清理完毕");
            } else {
                ShareUtils.showToast(this, "已经干干净净了");
            }
            // The label is set to "0M" in both branches right away, without waiting for the
            // background thread.
            cacheSizeText.setText("0M");
        }
    }


    /**
     * Sums three folders plus the netcache.db file under the database path.
     */
    private long getCacheSize() {
        return FileUtils.getFolderSize(AppConfig.ROOT_PATH) + FileUtils.getFolderSize(AppConfig.CACHE_PATH)
                + FileUtils.getFolderSize(AppConfig.IMAGE_CACHE_PATH) + FileUtils.getFileSize(AppConfig.DATABASE_PATH + "netcache.db");
    }

    /**
     * 关于我们
     */
    private void openAbout() {
        // Throttled with greater-or-equal, so a tap exactly 1000 ms after the last one is
        // accepted, unlike clearCache.
        if (System.currentTimeMillis() - lastAboutTime >= 1000) {
            lastAboutTime = System.currentTimeMillis();
            UpdateChecker.getInstance().check(this, new UpdateChecker.UpdateListener() {
                @Override
                public void onChecked(boolean hadUpdate) {

                }
            }, true);
        }
    }

    public void logout() {
        // The user id is read for the alias unbind before the user manager's logout call runs.
        PushManager.unbindAlias(SettingMoreActivity.this, AppManager.getInstance().getUserManager().getUserId());
        AppManager.getInstance().getUserManager().logout();
        new ShareApiFactory(SettingMoreActivity.this).logout();
        LoginEvent event = new LoginEvent();
        event.setLogined(false);
        // Subscribers learn of the logout through this event before the screen finishes.
        EventBus.getDefault().post(event);
        finish();
    }

    private void showLogoutDialog() {
        // The dialog can be dismissed and shows no title or icon; only its confirm button triggers
        // logout.
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setContent("确定要退出登录吗？");
        deleteDialog.setCancelText("取消");
        deleteDialog.setConfirmText("确定退出");
        deleteDialog.setCancelable(true);
        deleteDialog.setShowTitle(false);
        deleteDialog.setShowIcon(false);
        deleteDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        deleteDialog.show(SettingMoreActivity.this);
    }

}
