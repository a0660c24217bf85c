/*
 * Turns a chatroom message packet into typed chatroom messages. The payload is decoded as UTF-8
 * text and parsed as a JSON array, and each element becomes one message chosen by its "type".
 * Types 100, 103, 201 and 202 get their own classes. Any other type is kept as a plain
 * ChatroomMessage with its room id and member count, and the list keeps the array's order.
 */
package com.bralefen.sdk.imchat.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.comm.chatroom.ChatroomDataMessage;
import com.bralefen.comm.chatroom.ChatroomMessage;
import com.bralefen.comm.chatroom.JoinResultMessage;
import com.bralefen.comm.chatroom.MemberInfo;
import com.bralefen.comm.chatroom.MemberJoinedMessage;
import com.bralefen.comm.chatroom.MemberQuitMessage;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the chatroom payload of a message packet: a UTF-8 JSON array of messages, each with
 * "type" and "roomid", plus by type: 100 "sender", "content", "total", "registered"; 103 "result",
 * "reason", "member_count", "uid"; 201/202 "member_count", "members" ([{"uid"}]).
 */
public class ChatroomHelper {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public List<ChatroomMessage> parse(Packet packet) {
        List<ChatroomMessage> list = new ArrayList<>();
        // Returns a fresh empty list rather than null for other packet kinds or a null payload, so
        // callers can always iterate the result.
        if (!(packet instanceof MessagePacket) || ((MessagePacket) packet).getPayload() == null) {
            return list;
        }
        JSONArray array = JSON.parseArray(new String(((MessagePacket) packet).getPayload(), UTF_8));
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            String roomId = o.getString("roomid");
            // getIntValue gives 0 for a missing key, so a message without member_count reports 0,
            // and one without type falls to the default case as type 0.
            int count = o.getIntValue("member_count");
            int type = o.getIntValue("type");
            switch (type) {
                case 100:
                    // content is passed on as UTF-8 bytes, and total and registered are read as
                    // ints.
                    list.add(new ChatroomDataMessage(roomId, o.getString("sender"), bytes(o, "content"),
                            o.getIntValue("total"), o.getIntValue("registered")));
                    break;
                case 103:
                    // reason and uid are passed on as UTF-8 bytes, or null when the key is absent.
                    list.add(new JoinResultMessage(roomId, o.getIntValue("result"), bytes(o, "reason"),
                            count, bytes(o, "uid")));
                    break;
                case 201:
                    list.add(new MemberJoinedMessage(roomId, count, members(o)));
                    break;
                case 202:
                    list.add(new MemberQuitMessage(roomId, count, members(o)));
                    break;
                default:
                    // Keeps unknown types instead of dropping them, so callers see every element
                    // of the array.
                    list.add(new ChatroomMessage(type, roomId, count));
                    break;
            }
        }
        return list;
    }

    private static byte[] bytes(JSONObject o, String key) {
        String value = o.getString(key);
        // Returns null, not an empty array, for a missing key or a JSON null.
        return value == null ? null : value.getBytes(UTF_8);
    }

    private static List<MemberInfo> members(JSONObject o) {
        JSONArray members = o.getJSONArray("members");
        // A missing "members" key gives an empty list, never null. Each element maps to MemberInfo
        // through its uid setter, so [{"uid":"7"}] gives one member with uid "7".
        return members == null ? new ArrayList<MemberInfo>() : members.toJavaList(MemberInfo.class);
    }
}
