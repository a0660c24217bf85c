/*
 * Drives BusinessReceiver as a Robolectric service. Each test packet goes in as an intent extra
 * through startCommand, the service turns it into ChatBean pushes, and a listener registered with
 * the PushManager singleton collects them into a shared list. setUp registers the listener before
 * the service is created. tearDown removes it so the singleton stops feeding this list once the
 * test is done. One test covers chatroom packets of several types and a client state packet,
 * checking the fields each push carries.
 */
package com.bralefen.sdk.imchat.push.service;

import com.aldatro.TestUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralefen.comm.im.ClientState;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.im.packet.StatePacket;
import com.bralefen.sdk.imchat.push.PushChannel;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessReceiverTest {
    /**
     * Shared between the listener and deliver. deliver clears it before each packet, so it holds
     * only the pushes of the latest delivery.
     */
    private final List<ChatBean> pushes = new ArrayList<>();
    private final PushManager.PushListener listener = new PushManager.PushListener() {
        @Override
        public void onPush(int channel, Object data) {
            // Every push is taken to carry a ChatBean, and the channel number is ignored, so
            // pushes from any channel land in this list.
            pushes.add((ChatBean) data);
        }
    };
    private ServiceController<BusinessReceiver> service;

    @Before
    public void setUp() {
        PushManager.getInstance().addListener(listener);
        service = Robolectric.buildService(BusinessReceiver.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        PushManager.getInstance().removeListener(listener);
    }

    /** Delivers the packet as the IM client does and waits for the pushes it gives. */
    private List<ChatBean> deliver(Packet packet, int expected) throws InterruptedException {
        pushes.clear();
        // The packet travels as the "key8" extra. startCommand with flags 0 and start id 1 runs
        // the service's onStartCommand with that intent.
        service.withIntent(new Intent().putExtra("key8", packet)).startCommand(0, 1);
        // Pushes can arrive after startCommand returns, so this waits until at least the expected
        // count is in. The following assertion then catches any extra push that came along.
        TestUtil.idleUntil(() -> pushes.size() >= expected);
        assertEquals(expected, pushes.size());
        return pushes;
    }

    private static MessagePacket chatroom(String json) {
        // The JSON goes in as UTF-8 bytes under the chatroom channel's app id. The encoding
        // matters because the messages carry non-ASCII text that the test expects back unchanged.
        return new MessagePacket(PushChannel.CHATROOM.getAppId(), "chatroom", json.getBytes(Charset.forName("UTF-8")));
    }

    @Test
    public void chatroomPacketsAndStatesPushChatBeans() throws Exception {
        // This type 100 entry has a content field that is itself a JSON string. The action comes
        // from the inner type 9, the outer type stays 100, total becomes memberCount, and the
        // inner text and uid u2 reach the bean.
        ChatBean data = deliver(chatroom("[{\"type\":100,\"roomid\":\"r1\",\"sender\":\"u2\",\"total\":7,"
                + "\"content\":\"{\\\"type\\\":9,\\\"text\\\":\\\"你好\\\",\\\"uid\\\":\\\"u2\\\"}\"}]"), 1).get(0);
        assertEquals(9, data.action);
        assertEquals(100, data.type);
        assertEquals("r1", data.roomId);
        assertEquals(7, data.memberCount);
        assertEquals("你好", data.text);
        assertEquals("u2", data.anchorBean.uid);

        // With result 0, type 103 gives a push whose action and type are both 103. memberCount
        // comes from member_count and content is set to the uid.
        ChatBean join = deliver(chatroom("[{\"type\":103,\"roomid\":\"r1\",\"result\":0,\"member_count\":5,"
                + "\"uid\":\"u1\"}]"), 1).get(0);
        assertEquals(103, join.action);
        assertEquals(103, join.type);
        assertEquals(5, join.memberCount);
        assertEquals("u1", join.content);

        // The same type with a nonzero result gives type 10001 instead of 103.
        ChatBean failed = deliver(chatroom("[{\"type\":103,\"roomid\":\"r1\",\"result\":4,\"reason\":\"full\"}]"), 1).get(0);
        assertEquals(10001, failed.type);

        // One entry listing two members yields two pushes, one per member in list order, each with
        // action 16 and that member's uid. member_count 4 is checked on the second push.
        List<ChatBean> quit = deliver(chatroom("[{\"type\":202,\"roomid\":\"r1\",\"member_count\":4,"
                + "\"members\":[{\"uid\":\"u3\"},{\"uid\":\"u4\"}]}]"), 2);
        assertEquals(16, quit.get(0).action);
        assertEquals("u3", quit.get(0).anchorBean.uid);
        assertEquals("u4", quit.get(1).anchorBean.uid);
        assertEquals(4, quit.get(1).memberCount);

        // A state packet also produces a push, not only chatroom messages. The Disconnected state
        // gives action 3.
        ChatBean down = deliver(new StatePacket(0, ClientState.Disconnected), 1).get(0);
        assertEquals(3, down.action);
    }
}
