/*
 * Opens the page a PushBean points to after a notification tap. clickNotification checks whether a
 * process named exactly like the package is running. If one is, it builds a new NEW_TASK intent
 * marked with the "GetuiReceiver" extra. If none is, it starts from the package's launch intent so
 * the app restarts. goNextActivity then picks the target from the bean's type and media type and
 * starts it.
 */
package com.aldatro.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvenix.base.AppManager;
import com.aldatro.activity.MainActivity;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.bus.sns.ui.activity.VideoDetailActivity;
import com.evvenix.report.ui.WebViewActivity;

import java.util.List;

/**
 * 通知跳转助手
 */
public class NotificationJumpHelper {

	// 上下文
	private Context context;
	// 包名
	private String packageName;
	// PushBean
	private PushBean pushBean;

	public NotificationJumpHelper(Context context, String packageName, PushBean pushBean) {
		this.context = context;
		this.packageName = packageName;
		this.pushBean = pushBean;
	}

	/**
	 * 通知被点击了
	 */
	public void clickNotification() {
		if (isAppAlive()) {
			// 如果APP还运行着
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("GetuiReceiver", true);
			goNextActivity(intent);
		} else {
			// 如果APP进程已经被杀死,先重新启动APP
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// goNextActivity retargets this launch intent with setClass for types "1" and "2". For
			// type "3" the intent is not started; the jump manager navigates by the data id
			// instead.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			goNextActivity(intent);
		}
	}

	/**
	 * 根据推送类型跳转到对应页面
	 */
	private void goNextActivity(Intent intent) {
		// "1" opens MainActivity, and "3" goes through the jump manager. "2" is split by
		// media_type: "2" opens VideoDetailActivity, "3" opens WebViewActivity with the redirect
		// url, and anything else opens DynamicDetailActivity. Any other type starts nothing.
		if ("1".equals(pushBean.getType())) {
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
		} else if ("2".equals(pushBean.getType())) {
			intent.putExtra("content_id", pushBean.getData().getId());
			// Integer.parseInt throws NumberFormatException when media_type is not numeric, and in
			// that case no activity is started.
			intent.putExtra("media_type", Integer.parseInt(pushBean.getData().getMedia_type()));
			if ("2".equals(pushBean.getData().getMedia_type())) {
				intent.setClass(context, VideoDetailActivity.class);
				context.startActivity(intent);
			} else if ("3".equals(pushBean.getData().getMedia_type())) {
				intent.putExtra("url", pushBean.getData().getRedirect_url());
				intent.setClass(context, WebViewActivity.class);
				context.startActivity(intent);
			} else {
				intent.setClass(context, DynamicDetailActivity.class);
				context.startActivity(intent);
			}
		} else if ("3".equals(pushBean.getType())) {
			AppManager.getInstance().getJumpManager().jumpTo(context, pushBean.getData().getId());
		}
	}

	/**
	 * 判断APP是否在运行中...
	 *
	 * @return 是否在运行中
	 */
	@SuppressWarnings({ "unused" })
	private boolean isAppAlive() {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> listProcInfos = activityManager.getRunningAppProcesses();
		// Only an exact process-name match counts, so a process named with a suffix after the
		// package name is not seen as the app.
		for (int i = 0; i < listProcInfos.size(); i++) {
			if (listProcInfos.get(i).processName.equals(packageName)) {
				Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
				return true;
			}
		}
		Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
		return false;
	}
}
