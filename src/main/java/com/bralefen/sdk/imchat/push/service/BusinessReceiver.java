/*
 * Receives push packets in an Android Service and turns them into ChatBean pushes delivered on the
 * main thread. A packet arrives as a serializable extra under "key8" in onStartCommand and is
 * re-posted on the event bus. onEventAsync picks it up on a background thread and branches on the
 * packet action: auth results may start guest initialization, state packets update the connection
 * flag and are pushed, and chatroom packets go to dispatchChatroomPacket. That method parses each
 * packet into ChatMessage objects, and pushChatBean copies each one into a ChatBean for
 * PushManager. A static flag records bus registration across instances.
 */
package com.bralefen.sdk.imchat.push.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bralefen.comm.chatroom.ChatroomDataMessage;
import com.bralefen.comm.chatroom.ChatroomMessage;
import com.bralefen.comm.chatroom.JoinResultMessage;
import com.bralefen.comm.chatroom.MemberInfo;
import com.bralefen.comm.chatroom.MemberJoinedMessage;
import com.bralefen.comm.chatroom.MemberQuitMessage;
import com.bralefen.comm.im.ClientState;
import com.bralefen.comm.im.packet.AuthResultPacket;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.im.packet.StatePacket;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.imchat.push.PushChannel;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.ChatMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessReceiver extends Service {
	private final String tag = BusinessReceiver.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance. The constructor registers only while it is false,
	 * and onDestroy and onUnbind clear it.
	 */
	private static volatile boolean registered = false;
	public BusinessReceiver() {
		// Registration happens in the constructor, before onCreate. An instance constructed while
		// the flag is still set does not register with the bus.
		if (!registered) {
			if (!EventBusManager.isRegistered(this)) {
				EventBusManager.register(this);
			}
			registered = true;
    	}				
	}
	 @Override
	    public void onCreate() {
	        super.onCreate();
	        LogUtils.d(tag, "onCreate:BusinessReceiver");
	      
	    }
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
        	LogUtils.d(tag, "onStartCommand:intent:" + intent+"flags:"+flags+"startId:"+startId);
    		// After a START_STICKY restart the system may deliver a null intent, which this check
    		// covers. The cast to Packet is unchecked, and any exception it throws is swallowed by
    		// the catch below.
    		if (intent != null && intent.hasExtra("key8")) {
    		    Packet packet = (Packet)intent
                        .getSerializableExtra("key8");
    		    if (packet != null) {
    		    	// Posting re-delivers the packet through the bus, so it reaches onEventAsync
    		    	// on a registered instance rather than being handled on the calling thread.
    		    	EventBusManager.post(packet);
					}
    		}
		} catch (Exception e) {
			// failures while reading the extra are ignored
		}
		// START_STICKY asks the system to recreate the service after it is killed, without
		// re-delivering the last intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Clearing the flag before unregistering lets the next constructed instance register
		// again.
		registered = false;
		if (EventBusManager.isRegistered(this)) {
			EventBusManager.unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Only the flag is cleared here; the bus registration itself is removed in onDestroy.
		registered = false;
		return super.onUnbind(intent);
	}

	/**
	 * ThreadMode.ASYNC runs this handler on a background thread apart from the poster, so anything
	 * visible to the UI goes out through sendPushOnMainThread.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(Packet packet) {
		LogUtils.d(tag, "onEventAsync:packet:" + packet);
		if (null != packet) {
			// appid matters only in the last branch: a packet with any other action is treated as
			// a chatroom packet only when appid equals the CHATROOM channel's id.
			int appid = packet.getAppId();
			LogUtils.d(tag,
					"BusinessReceiver onEventAsync appid:" + appid + ", action:"
							+ packet.getAction());
			// The casts are unchecked. ACTION_AUTH_RESULT packets must be AuthResultPacket and
			// ACTION_STATE packets must be StatePacket.
			if (packet.getAction() == Packet.ACTION_AUTH_RESULT) {
				String authResult = ((AuthResultPacket) packet).getResult()
						.toString();
				// The result is matched by its string form, so only a value named AuthFailed
				// triggers guestInit.
				if (authResult
						.equalsIgnoreCase("AuthFailed")) {
					PushHelper.getInstance().guestInit();
				}
			} else if (packet.getAction() == Packet.ACTION_MESSAGE) {
				if (packet instanceof MessagePacket) {
					MessagePacket msg = ((MessagePacket) packet);
					String info_type = msg.getInfoType();

				    LogUtils.d(tag, "onEventAsync:got_msg info_type:" + info_type);
					// Only message packets whose info type is "chatroom", in any case, reach the
					// parser; others are logged and dropped.
					if (info_type.equalsIgnoreCase("chatroom")) {
						dispatchChatroomPacket(packet);
					}
				}
			} else if (packet.getAction() == Packet.ACTION_STATE) {
				ClientState state = ((StatePacket) packet).getState();
				if (null != state) {
					// A client state of AuthFailed re-runs full init, whereas an AuthFailed auth
					// result above runs guestInit.
					if (state.equals(ClientState.AuthFailed)) {
						PushHelper.getInstance().init();
					}
					String action = state.toString();
					ChatMessage message = new ChatMessage();
					// States are matched by name. Every non-null state is pushed, including ones
					// not listed, which keep whatever type a new ChatMessage starts with.
					if (TextUtils.equals(action, "Disconnected")) {
						PushHelper.getInstance().setConnected(false);
						// Types 3, 1 and 2 mark disconnected, connected and logged in elsewhere.
						// pushChatBean later copies the type into the bean's action.
						message.type = 3;
					} else if (TextUtils.equals(action, "Connected")) {
						message.type = 1;
						PushHelper.getInstance().setConnected(true);
					} else if (TextUtils.equals(action, "LoggedInElsewhere")) {
						message.type = 2;
					}
                    pushChatBean(message);
				}
			} else {
				if (appid == PushChannel.CHATROOM.getAppId()) {
					dispatchChatroomPacket(packet);
				}
			}
		}
	}

	/**
	 * 解析数据，生成ChatBean
	 * 
	 * @param msg
	 */
	private void dispatchChatroomPacket(Packet msg) {
		if (msg != null) {
              // If no chatroom helper exists, init is tried once; if the helper is still missing,
              // the packet is dropped.
              if(PushHelper.getChatroomHelper() == null) {
                  PushHelper.getInstance().init();
                  
                  if(PushHelper.getChatroomHelper() == null) return;
              }
			// One packet can yield several chatroom messages. Each becomes its own ChatMessage and
			// its own push.
			List<ChatroomMessage> list = PushHelper.getChatroomHelper().parse(msg);
			if (list == null || list.size() == 0)
				return;
			for (int i = 0; i < list.size(); i++) {
				ChatMessage message = new ChatMessage();
				ChatroomMessage roomMessage = list.get(i);
				if (null != roomMessage) {
					// The casts below rely on the type code matching the subclass: 103
					// JoinResultMessage, 100 ChatroomDataMessage, 201 MemberJoinedMessage, 202
					// MemberQuitMessage.
					if (roomMessage.getType() == 103) {
						JoinResultMessage join = (JoinResultMessage) roomMessage;
						int error_number = join.getResult();
						int member_count = join.getMemberCount();
						byte[] our_uid = join.getUid();

						message.roomId = join.getRoomId();
						// A result of 0 means the join succeeded. The uid bytes are then decoded
						// with the platform default charset to form the content.
						if (error_number == 0) {
							if (our_uid != null) {
								message.type = 103;
								message.memberCount = member_count;
								message.content = new String(our_uid);
							}
						} else {
							String error = new String(roomMessage.getReason());
							message.errno = error_number;
							message.errmsg = error;

							LogUtils.d("chat", "join error =  - " + error_number
									+ " - " + error);
							// A failed join is pushed as type 10001, carrying the result code as
							// errno and the decoded reason as errmsg.
							message.type = 10001;
							message.content = "join room error";
						}
					} else if (roomMessage.getType() == 100) {
						ChatroomDataMessage data = (ChatroomDataMessage) roomMessage;
						if (data != null && data.getContent() != null) {
							String content = new String(data.getContent());
							message.type = 100;
							message.sender = data.getSender();
							message.roomId = data.getRoomId();
							message.content = content;
							message.memberCount = data.getTotalMemberCount();
							LogUtils.d("chat", "msg.get_registered_user_cnt(); = " + data.getRegisteredUserCount());
							LogUtils.d("chat", "msg.get_total_member_cnt(); = " + data.getTotalMemberCount());
						}
					} else if (roomMessage.getType() == 101
							|| roomMessage.getType() == 102) {
						// these types carry nothing to forward
					} else if (roomMessage.getType() == 201) {
						MemberJoinedMessage joined = (MemberJoinedMessage) roomMessage;
						message.roomId = joined.getRoomId();
						message.memberCount = joined.getMemberCount();
						message.type = 201;
						message.content = joined.getMembers();
					} else if (roomMessage.getType() == 202) {
						MemberQuitMessage left = (MemberQuitMessage) roomMessage;
						message.roomId = left.getRoomId();
						message.memberCount = left.getMemberCount();
						message.type = 202;
						message.content = left.getMembers();
					}
				}
                // This runs for every list entry, including null entries and types 101 and 102, so
                // those push a bean built from an untouched ChatMessage.
                pushChatBean(message);
			}
		}
	}

    /**
     * 发送总线消息
     * @param message
     */
    public void pushChatBean(ChatMessage message) {
        ChatBean bean = new ChatBean();
        // The action takes the message type only if a new ChatBean starts with action 0. Types 1
        // and 202 set the action explicitly below.
        if (bean.action == 0){
            bean.action = message.type;
        }
        bean.errno = message.errno;
        bean.errmsg = message.errmsg;
        bean.roomId = message.roomId;
        bean.memberCount = message.memberCount;
        // For example, type 100 with content "{...}" is passed to bean.parse, and nothing is
        // pushed if that returns false. Type 201 takes the default path, so its member list is not
        // copied into the bean.
        switch (message.type) {
            case 10001:
                bean.type = message.type;
                bean.roomId = message.roomId;
                break;
            case 1:
                bean.action = 1;
                bean.type = message.type;
                break;
            case 100:
            case 103:
                bean.type = message.type;
                LogUtils.d("chat", "message.content.toString() = " + message.content.toString());
                if (!bean.parse(message.content.toString())) {
                    return;
                }
                break;
            case 202:
                @SuppressWarnings("unchecked")
                List<MemberInfo> list = (List<MemberInfo>) message.content;
                LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + message.content.toString()); 
                for (MemberInfo item : list) {
                    // one bean a member: each push is read later, on the main thread
                    bean = new ChatBean();
                    bean.roomId = message.roomId;
                    bean.memberCount = message.memberCount;
                    bean.anchorBean.uid = item.getUid();
                    LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + bean.anchorBean.uid); 
                    // Members with an empty uid are skipped, so a quit list of three members where
                    // one uid is empty yields two pushes with action 16.
                    if (!TextUtils.isEmpty(bean.anchorBean.uid)) {
                        bean.action = 16;
                        PushManager.getInstance()
                                .sendPushOnMainThread(1, bean);
                    }
                }
                // Returning here skips the shared push below; only the per-member beans are sent.
                return;
            default:
                break;
        }
        PushManager.getInstance().
                sendPushOnMainThread(1, bean);
    }
}
