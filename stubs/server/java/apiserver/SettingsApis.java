package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's answers to the settings calls: the update check answers the newest released
 * version (publish() releases one), whatever version the app sends.
 */
public class SettingsApis {
    private static final Map<String, Object> release = new LinkedHashMap<>();

    static void install(ApiServer server) {
        publish(1, "1.0.0", "", "");
        server.on("common.version.check", params -> new LinkedHashMap<>(release));
    }

    public static void publish(int versionCode, String versionName, String url, String content) {
        release.put("version_code", versionCode);
        release.put("version_name", versionName);
        release.put("url", url);
        release.put("content", content);
    }
}
