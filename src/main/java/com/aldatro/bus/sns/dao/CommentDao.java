/*
 * Builds the comment.send form and hands it to BaseDao.request with the caller's request id, tag
 * and SendCommentBean as the answer type. Keys use the params[name] form, and is_dynamic is sent
 * as "1" or "0".
 */
package com.aldatro.bus.sns.dao;

import com.aldatro.bus.sns.bean.SendCommentBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends comments as the signed-in user.
 */
public class CommentDao extends BaseDao {
    public static final String API_SEND_COMMENT = "comment.send";

    /**
     * Comments on a dynamic (mixtureId), or replies to the comment parentId ("0" for none) of
     * replyUserId in floor floorId.
     */
    public void sendComment(int requestId, String tag, String mixtureId, String parentId, String replyUserId,
                            String floorId, String content, boolean isDynamic, boolean ordered) {
        Map<String, String> params = new HashMap<>();
        params.put("api", API_SEND_COMMENT);
        // HashMap accepts nulls, so a null id or content is put into the form as a null value.
        params.put("params[mixture_id]", mixtureId);
        params.put("params[parent_id]", parentId);
        params.put("params[reply_user_id]", replyUserId);
        params.put("params[floor_id]", floorId);
        params.put("params[content]", content);
        params.put("params[is_dynamic]", isDynamic ? "1" : "0");
        request(params, requestId, tag, SendCommentBean.class);
    }
}
