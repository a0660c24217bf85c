/*
 * Builds the parameter map for each sns API call and passes it to the inherited request, together
 * with the bean class the answer is parsed into. Every map names its API under "api". The list,
 * search and action calls start from a map the caller fills, and the album and detail calls build
 * the whole map from their arguments. The method id and tag go along with each request, so one
 * listener can tell the answers apart.
 */
package com.aldatro.bus.sns.dao;

import com.aldatro.bus.sns.bean.DynamicListBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * News and post calls: lists (the caller's params name the api), search, albums, detail and the
 * like action. Results go to the status listener under the caller's method id.
 */
public class DynamicDao extends BaseDao {
    public static final String NEWS_LIST_API = "sns.news.list";
    public static final String DYNAMIC_LIST_API = "sns.dynamic.list";
    public static final String FOCUS_LIST_API = "sns.focus.list";
    public static final String PUBLISH_LIST_API = "sns.publish.list";
    public static final String ALBUM_LIST_API = "sns.album.list";
    public static final String DETAIL_API = "sns.dynamic.detail";
    public static final String USER_ACTION_API = "sns.user.action";

    /** A page of a list; params hold "api" and the list's cursor. */
    public void getDynamicList(HashMap<String, String> params, int method, String tag) {
        // No "api" is added here, so the caller's map must already name one of the list APIs and
        // carry its cursor.
        request(params, method, tag, DynamicListBean.class);
    }

    /** Search by "keywords", paged by "lastMixtureId". */
    public void searchNewList(HashMap<String, String> params, int method, String tag) {
        // Search shares the list call and its DynamicListBean result; the caller's map names the
        // API and carries the keywords.
        getDynamicList(params, method, tag);
    }

    /**
     * A page of a user's album after lastAlbumId. needLogin: albums are public, callers pass
     * false (the token goes along whenever signed in).
     */
    public void getAlbumList(int method, String tag, String lastAlbumId, String pageSize, String userId, boolean needLogin) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", ALBUM_LIST_API);
        params.put("lastAlbumId", lastAlbumId);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        // Albums parse into the same DynamicListBean as the lists, so list code can show them.
        request(params, method, tag, DynamicListBean.class);
    }

    public void getDynamicDetail(String contentId, int method, String tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", DETAIL_API);
        params.put("content_id", contentId);
        // The detail answer is parsed as DetailBean, whose getData holds the single item.
        request(params, method, tag, DynamicListBean.DetailBean.class);
    }

    /** Like or unlike; see needLogin above. */
    public void userActionDynamic(HashMap<String, String> params, int method, boolean needLogin, String tag) {
        // The caller's map is changed in place, and any "api" it already held is overwritten with
        // USER_ACTION_API.
        params.put("api", USER_ACTION_API);
        // Only BaseBean is parsed, since the action answer carries no item.
        request(params, method, tag, BaseBean.class);
    }
}
