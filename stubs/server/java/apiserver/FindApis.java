package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the find center's server part, the sections of the find page with their tools, and
 * the banners of each position. The list answers every section with its first LIST_TOOLS tools;
 * the detail answers the named sections with all their tools. Images are paths on this host.
 */
public class FindApis {
    static final int LIST_TOOLS = 8;
    private static final String[] LINKS = {"web://inner?url=http://m.app.example/find/tool%d",
            "native://dynamicDetail?id=%d&type=1", "native://albumDetail?id=%d",
            "web://outer?url=http://m.app.example/out/%d"};

    final List<Map<String, Object>> sections = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> banners = new HashMap<>();

    public static void install(ApiServer server) {
        final FindApis find = new FindApis();
        find.addSection(1, "热门推荐", 14, 10);
        find.addSection(2, "精选专题", 22, 2);
        find.addSection(3, "", 34, 4);
        find.addSection(4, "实用工具", 12, 3);
        find.addBanner("discovery", "web://inner?url=http://m.app.example/find/event");
        find.addBanner("discovery", "native://albumDetail?id=7");
        server.on("find.list", params -> find.sections(LIST_TOOLS, false));
        server.on("find.detail", params -> find.sections(Integer.MAX_VALUE, true));
        server.on("common.banner.list", params -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> banner : find.banners.getOrDefault(params.get("params[position]"), new ArrayList<>())) {
                out.add(withHost(banner, "cover_url"));
            }
            return out;
        });
    }

    void addSection(int id, String name, int type, int tools) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", id);
        section.put("name", name);
        section.put("type", type);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= tools; i++) {
            int toolId = id * 100 + i;
            Map<String, Object> tool = new LinkedHashMap<>();
            tool.put("name", name.isEmpty() ? "工具" + toolId : name + i);
            tool.put("url", String.format(LINKS[i % LINKS.length], toolId));
            tool.put("image_url", "/find/img/" + toolId + ".png");
            tool.put("image_tips_url", i == 1 ? "/find/img/hot.png" : "");
            list.add(tool);
        }
        section.put("tools", list);
        sections.add(section);
    }

    void addBanner(String position, String link) {
        List<Map<String, Object>> list = banners.computeIfAbsent(position, k -> new ArrayList<>());
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("cover_url", "/find/banner/" + (list.size() + 1) + ".png");
        banner.put("source_url", link);
        list.add(banner);
    }

    /** The sections with at most max tools each; named only: those with a name. */
    private List<Map<String, Object>> sections(int max, boolean namedOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> section : sections) {
            if (namedOnly && "".equals(section.get("name"))) {
                continue;
            }
            Map<String, Object> copy = new LinkedHashMap<>(section);
            List<Map<String, Object>> tools = new ArrayList<>();
            for (Object o : (List<?>) section.get("tools")) {
                if (tools.size() < max) {
                    tools.add(withHost((Map<String, Object>) o, "image_url", "image_tips_url"));
                }
            }
            copy.put("tools", tools);
            out.add(copy);
        }
        return out;
    }

    /** A copy of the item with its image paths made URLs on this host. */
    private static Map<String, Object> withHost(Map<String, Object> item, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        for (String key : keys) {
            if (!"".equals(copy.get(key))) {
                copy.put(key, System.getProperty(ApiServer.HOST_PROPERTY, "") + copy.get(key));
            }
        }
        return copy;
    }
}
