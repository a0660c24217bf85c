package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's fun center: third-party tokens, the live server behind HJSDK (partner login,
 * user info, tag feeds) and the book list the app reaches by its outside URL.
 */
public class FunApis {
    private static final Map<ApiServer, FunApis> INSTANCES = new HashMap<>();

    /** Broadcasts on the square: liveId, tag, title, watches, author's nickname. */
    public final List<Map<String, Object>> lives = new ArrayList<>();
    public final List<Map<String, Object>> books = new ArrayList<>();
    /** Third-party tokens handed out, in order. */
    public final List<String> tokens = new ArrayList<>();
    /** Live users by partner id: uid, nickname. */
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    /** Live sessions: token -> partner id. */
    private final Map<String, String> sessions = new HashMap<>();

    public static FunApis of(ApiServer server) {
        return INSTANCES.get(server);
    }

    static void install(ApiServer server) {
        FunApis apis = new FunApis();
        INSTANCES.put(server, apis);
        server.config.put("g_lytx_pz", "[{\"item\":\"精彩直播\",\"sectionHeader\":\"热门直播\",\"sectionFooter\":\"查看更多直播\"}]");
        for (int i = 1; i <= 40; i++) {
            apis.addLive("live", "直播间" + i, i * 10);
        }
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("bid", 1000 + i);
            book.put("bn", "小说" + i);
            book.put("fm", "");
            apis.books.add(book);
        }
        server.on("user.third.token", params -> apis.token());
        server.on("live.partner.login", apis::partnerLogin);
        server.on("live.user.modify", apis::modifyUser);
        server.on("live.square.feeds", apis::feeds);
        server.onPath("/v1/book/", apis::bookList);
    }

    public synchronized void addLive(String tag, String nickname, int watches) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("liveId", "L" + (lives.size() + 1));
        live.put("tag", tag);
        live.put("nickname", nickname);
        live.put("watches", watches);
        lives.add(live);
    }

    private synchronized Object token() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return Collections.singletonMap("token", token);
    }

    private synchronized Object partnerLogin(Map<String, String> params) throws ApiServer.ApiException {
        String partnerId = params.get("partner_id");
        if (partnerId == null || partnerId.isEmpty() || !tokens.contains(params.get("partner_token"))) {
            throw new ApiServer.ApiException(401, "授权失败");
        }
        Map<String, Object> user = users.get(partnerId);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("uid", "hj" + (users.size() + 1));
            user.put("nickname", "");
            users.put(partnerId, user);
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, partnerId);
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.put("token", session);
        return data;
    }

    private synchronized Object modifyUser(Map<String, String> params) throws ApiServer.ApiException {
        String partnerId = sessions.get(params.get("token"));
        Map<String, Object> user = partnerId == null ? null : users.get(partnerId);
        if (user == null || !user.get("uid").equals(params.get("uid"))) {
            throw new ApiServer.ApiException(401, "未登录");
        }
        if (params.containsKey("nickname")) {
            user.put("nickname", params.get("nickname"));
        }
        return user;
    }

    /** Name of the live user a partner id logged in as, null before its first login. */
    public synchronized String nicknameOf(String partnerId) {
        Map<String, Object> user = users.get(partnerId);
        return user == null ? null : (String) user.get("nickname");
    }

    private synchronized Object feeds(Map<String, String> params) {
        List<Map<String, Object>> tagged = new ArrayList<>();
        for (Map<String, Object> live : lives) {
            if (live.get("tag").equals(params.get("tag"))) {
                tagged.add(live);
            }
        }
        int start = Math.min(Integer.parseInt(params.get("offset")), tagged.size());
        int end = Math.min(start + Integer.parseInt(params.get("count")), tagged.size());
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (Map<String, Object> live : tagged.subList(start, end)) {
            Map<String, Object> feed = new LinkedHashMap<>();
            feed.put("liveId", live.get("liveId"));
            feed.put("sn", "sn-" + live.get("liveId"));
            feed.put("channel", "live");
            feed.put("image", "");
            feed.put("watches", live.get("watches"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", 1);
            info.put("feed", feed);
            if ("1".equals(params.get("with_author"))) {
                info.put("author", Collections.singletonMap("nickname", live.get("nickname")));
            }
            feeds.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offset", String.valueOf(end));
        data.put("feeds", feeds);
        return data;
    }

    private synchronized Object bookList(Map<String, String> params) {
        int size = Integer.parseInt(params.get("size"));
        int start = Math.min((Integer.parseInt(params.get("index")) - 1) * size, books.size());
        return Collections.singletonMap("dt", books.subList(start, Math.min(start + size, books.size())));
    }
}
