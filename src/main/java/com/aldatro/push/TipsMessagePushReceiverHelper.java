package com.aldatro.push;

import android.content.Context;

import com.evvenix.push.handler.PushMessageHandler;
import com.google.gson.Gson;

/**
 * 弹窗消息推送
 */
public class TipsMessagePushReceiverHelper implements PushMessageHandler {

    /**
     * 上下文
     */
    private static Context mContext;
    private Gson gson = new Gson();

    @Override
    public void handlePushMsg(Context context, String msg) {
        PushBean pushBean = gson.fromJson(msg, PushBean.class);
        if (pushBean != null) {
            // Kept in a static field because openTargetPage is static.
            mContext = context;
            // Unlike the pass-through helper, types "1", "2" and "3" open the target page at once,
            // with no notification.
            if ("2".equals(pushBean.getType()) || "1".equals(pushBean.getType()) || "3".equals(pushBean.getType())) {
                try {
                    openTargetPage(pushBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the page the push names, as a tap on its notification would.
     */
    private static void openTargetPage(PushBean pushBean) {
        new NotificationJumpHelper(mContext, mContext.getPackageName(), pushBean).clickNotification();
    }
}
