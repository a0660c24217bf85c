package apiserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in's user profiles (nickname and sex per uid; a nickname is one user's only) and the
 * report records it has received.
 */
public class UserApis {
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
                if (entry.getValue().equals(name) && !entry.getKey().equals(params.get("params[uid]"))) {
                    throw new ApiServer.ApiException(717, "昵称已被占用");
                }
            }
            users.nicknames.put(params.get("params[uid]"), name);
            return true;
        });
        server.on("user.update.sex", params -> {
            users.sexes.put(params.get("params[uid]"), params.get("params[sex]"));
            return true;
        });
        server.on("common.report", params -> {
            users.reports.add(params.get("params[data_json]"));
            return true;
        });
    }
}
