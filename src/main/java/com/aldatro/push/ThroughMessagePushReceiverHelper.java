/*
 * Turns a JSON push message into a system notification. handleGetuiMsg parses the text with Gson
 * into a PushBean. For types "1", "2" and "3" it calls the static showNotification, catching and
 * printing any exception. Tapping the notification fires a broadcast to GeTuiNotificationReceiver
 * that carries the bean and the package name, and that receiver opens the target page.
 */
package com.aldatro.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.evvenix.common.R;
import com.evvenix.push.handler.GetuiMessageHandler;
import com.google.gson.Gson;

public class ThroughMessagePushReceiverHelper implements GetuiMessageHandler {

    /**
     * Static so the static showNotification can reach it. handleGetuiMsg sets it for any bean with
     * a non-empty type, before the type check.
     */
    private static Context mContext;
    private Gson gson = new Gson();

    @Override
    public void handleGetuiMsg(Context context, String msg) {
        PushBean pushBean = gson.fromJson(msg, PushBean.class);
        // A null bean or an empty type shows nothing.
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getType())) {
            mContext = context;
            if ("2".equals(pushBean.getType()) || "1".equals(pushBean.getType()) || "3".equals(pushBean.getType())) {
                try {
                    showNotification(pushBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示透传消息反馈
     */
    private static void showNotification(PushBean pushBean) {
        String title = null;
        String content = null;
        if (pushBean.getData() != null) {
            // Blank text becomes a single space. When the bean has no data, both title and content
            // stay null.
            title = TextUtils.isEmpty(pushBean.getData().getTitle()) ? " " : pushBean.getData().getTitle();
            content = TextUtils.isEmpty(pushBean.getData().getContent()) ? " " : pushBean.getData().getContent();
        }
        Intent broadCastIntent = new Intent(mContext, GeTuiNotificationReceiver.class);
        broadCastIntent.putExtra("getui_data", pushBean);
        broadCastIntent.putExtra("getui_pkg_name", mContext.getPackageName());
        // Request code 0 on the same component means every notification shares one PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the newest bean's extras.
        PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(title).setContentText(content).setContentIntent(pending).setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher)).setAutoCancel(true);
        // With a fixed id, each new push replaces the notification still on screen instead of
        // adding another.
        int pushId = 2;
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(pushId, builder.build());
    }

}
