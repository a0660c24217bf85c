/*
 * Registers server handlers that store nicknames, sexes and report payloads per uid in shared
 * concurrent maps and lists, reject a nickname held by another uid with error 717, and return
 * three fixed advert entries.
 */
package apiserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in's user profiles (nickname and sex per uid; a nickname is one user's only), who may
 * not comment, the list header's adverts and the report records it has received.
 */
public class UserApis {
    /** Comments holding it are refused. */
    static final String BANNED_WORD = "违禁";
    /** Users who may not comment. */
    public final java.util.Set<String> muted = ConcurrentHashMap.newKeySet();
    public final Map<String, String> nicknames = new ConcurrentHashMap<>();
    public final Map<String, String> sexes = new ConcurrentHashMap<>();
    /** The data_json of every report received. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    static void install(ApiServer server) {
        UserApis users = server.users;
        users.nicknames.put("1001", "路人甲");
        server.on("user.update.nickname", params -> {
            String name = params.get("params[nickname]");
            for (Map.Entry<String, String> entry : users.nicknames.entrySet()) {
                if (entry.getValue().equals(name) && !entry.getKey().equals(params.get("uid"))) {
                    throw new ApiServer.ApiException(717, "昵称已被占用");
                }
            }
            users.nicknames.put(params.get("uid"), name);
            return true;
        });
        server.on("user.update.sex", params -> {
            users.sexes.put(params.get("uid"), params.get("params[sex]"));
            return true;
        });
        server.on("common.advert.list", params -> {
            List<Map<String, String>> list = new java.util.ArrayList<>();
            String[][] adverts = {{"0", "1001"}, {"1", "7"}, {"2", "http://m.app.example/advert"}};
            for (String[] advert : adverts) {
                Map<String, String> bean = new java.util.LinkedHashMap<>();
                bean.put("img_url", System.getProperty(ApiServer.HOST_PROPERTY) + "/advert/" + advert[0] + ".png");
                bean.put("redirect_type", advert[0]);
                bean.put("redirect_data", advert[1]);
                list.add(bean);
            }
            return java.util.Collections.singletonMap("list", list);
        });
        server.on("common.report", params -> {
            users.reports.add(params.get("params[data_json]"));
            return true;
        });
    }
}
