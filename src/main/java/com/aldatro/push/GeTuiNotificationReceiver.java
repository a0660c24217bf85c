/*
 * Handles the broadcast a tapped push notification sends: it reads the package name and the
 * PushBean from the extras and passes them to NotificationJumpHelper.
 */
package com.aldatro.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个推 通知消息接收器
 */
public class GeTuiNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("getui_pkg_name");
        PushBean pushBean = (PushBean) intent.getSerializableExtra("getui_data");
        new NotificationJumpHelper(context, packageName, pushBean).clickNotification();
    }
}
