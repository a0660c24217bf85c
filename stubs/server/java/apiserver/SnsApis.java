package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's news and post calls: Home channels, channel lists (news, posts, sorted posts),
 * followed and own posts, search, albums, detail, likes and the news banner. Items are made once
 * and kept; lists page after the id of the last item shown ("0" for the first page).
 */
class SnsApis {
    static final int PAGE_SIZE = 10;
    private static final String[] TITLES = {"城市公交新线路开通", "地铁延长运营时间", "视频：早高峰实拍", "周末出行提示", "公交卡优惠活动"};

    /**
     * All items, made on the first call (their links are on the stand-in's host); "channel" tells
     * where they are listed (0: posts of users, -1: the album).
     */
    private final List<Map<String, Object>> items = new ArrayList<>();

    static void install(ApiServer server) {
        new SnsApis().register(server);
    }

    private synchronized List<Map<String, Object>> items() {
        if (items.isEmpty()) {
            int id = 1000;
            for (int channel = -1; channel <= 3; channel++) {
                for (int n = 0; n < (channel < 0 ? 45 : 35); n++) {
                    items.add(item(++id, channel, n));
                }
            }
        }
        return items;
    }

    private static String host() {
        return System.getProperty(ApiServer.HOST_PROPERTY);
    }

    private static Map<String, Object> item(int id, int channel, int n) {
        Map<String, Object> item = new LinkedHashMap<>();
        String base = host() + "/img/" + id + ".png";
        int media = channel < 0 ? 2 : n % 3;
        item.put("id", String.valueOf(id));
        item.put("user_id", "u" + (n % 4));
        item.put("channel", channel);
        item.put("type", channel <= 0 || channel == 2 ? 0 : n % 4 == 3 ? 3 : media == 2 ? 2 : 1);
        item.put("title", TITLES[n % TITLES.length] + " " + id);
        item.put("content", "内容 " + id);
        item.put("status", "1");
        item.put("is_top", n == 0 ? 1 : 0);
        item.put("post_count", n * 3 % 7);
        item.put("like_count", n * 5 % 11);
        item.put("user_action", -1);
        item.put("publish_time", 1700000000L + id * 600L);
        item.put("media_type", media);
        item.put("cover_image", base);
        List<Map<String, Object>> images = new ArrayList<>();
        if (media == 1) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", host() + "/img/" + id + "-1.png");
            images.add(image);
        }
        item.put("img_urls", images);
        if (media == 2) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("video_url", host() + "/video/" + id + ".mp4");
            video.put("image_url", base);
            item.put("video_info", video);
        }
        return item;
    }

    private void register(ApiServer server) {
        server.on("sns.home.tag.list", params -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            tags.add(tag(1, "推荐", "", null));
            tags.add(tag(2, "社区", "2", null));
            tags.add(tag(3, "视频", "3", null));
            tags.add(tag(4, "活动", "1", host() + "/web/activity"));
            return tags;
        });
        server.onPath("/web/activity", params -> "活动");
        server.on("sns.news.list", params -> page(channel(params.get("channelId")), params.get("lastMixtureId"), PAGE_SIZE));
        server.on("sns.dynamic.list", params -> {
            List<Map<String, Object>> list = channel(params.get("channelId"));
            if ("hot".equals(params.get("sort"))) {
                list.sort(Comparator.comparing(item -> -(Integer) item.get("like_count")));
            }
            return page(list, params.get("lastMixtureId"), PAGE_SIZE);
        });
        server.on("sns.focus.list", params -> page(channel("0"), params.get("lastMixtureId"), PAGE_SIZE));
        server.on("sns.publish.list", params -> page(channel("0"), params.get("lastMixtureId"), PAGE_SIZE));
        server.on("sns.search.mixture", params -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : items()) {
                if (((String) item.get("title")).contains(params.get("keywords"))) {
                    found.add(item);
                }
            }
            return page(found, params.get("lastMixtureId"), PAGE_SIZE);
        });
        server.on("sns.album.list", params -> page(channel("-1"), params.get("lastAlbumId"), Integer.parseInt(params.get("pageSize"))));
        server.on("sns.dynamic.detail", params -> find(params.get("content_id")));
        server.on("sns.user.action", params -> {
            Map<String, Object> item = find(params.containsKey("targetId") ? params.get("targetId") : params.get("target_id"));
            boolean like = "1".equals(params.get("likeType"));
            item.put("like_count", (Integer) item.get("like_count") + (like ? 1 : 0));
            item.put("user_action", like ? 1 : 0);
            return null;
        });
        server.on("comment.send", params -> {
            Map<String, Object> item = find(params.get("params[mixture_id]"));
            if (server.users.muted.contains(params.get("uid"))) {
                throw new ApiServer.ApiException(821, "你已被禁言");
            }
            if (params.get("params[content]").contains(UserApis.BANNED_WORD)) {
                throw new ApiServer.ApiException(720, "内容含有敏感词");
            }
            item.put("post_count", (Integer) item.get("post_count") + 1);
            return java.util.Collections.singletonMap("id", "c" + server.count("comment.send"));
        });
        // the banner api is shared: the find center's positions are answered by FindApis
        ApiServer.Api positionBanners = server.handler("common.banner.list");
        server.on("common.banner.list", params -> {
            if (!params.containsKey("type")) {
                return positionBanners.handle(params);
            }
            List<Map<String, Object>> banners = new ArrayList<>();
            for (int i = 1; "zixun".equals(params.get("type")) && i <= 3; i++) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("title", "资讯 " + i);
                banner.put("image_url", host() + "/banner/" + i + ".png");
                banner.put("url", host() + "/web/activity");
                banners.add(banner);
            }
            return banners;
        });
    }

    private static Map<String, Object> tag(int id, String name, String pageType, String url) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        tag.put("page_type", pageType);
        tag.put("url", url);
        return tag;
    }

    private List<Map<String, Object>> channel(String channel) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items()) {
            if (String.valueOf(item.get("channel")).equals(channel)) {
                list.add(item);
            }
        }
        return list;
    }

    private Map<String, Object> find(String id) throws ApiServer.ApiException {
        for (Map<String, Object> item : items()) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        throw new ApiServer.ApiException(603, "该动态已不存在");
    }

    /** The items after the one with id "after" (from the start for "0" or an unknown id). */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, String after, int size) {
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").equals(after)) {
                start = i + 1;
            }
        }
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + size)));
    }
}
