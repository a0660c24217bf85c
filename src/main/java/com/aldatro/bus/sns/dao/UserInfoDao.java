package com.aldatro.bus.sns.dao;

import com.evvenix.base.AppManager;
import com.evvenix.base.UserManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's profile on the server; a saved value is kept in the user too.
 */
public class UserInfoDao extends BaseDao {
    public static final String API_UPDATE_NICKNAME = "user.update.nickname";
    public static final String API_UPDATE_SEX = "user.update.sex";

    public void updateNickName(int requestId, String tag, String nickName, boolean ordered) {
        update(requestId, tag, API_UPDATE_NICKNAME, "nickname", nickName, UserManager.KEY_NICK_NAME);
    }

    public void updateSex(int requestId, String tag, int sex, boolean ordered) {
        update(requestId, tag, API_UPDATE_SEX, "sex", String.valueOf(sex), UserManager.KEY_SEX);
    }

    private void update(final int requestId, String tag, String api, String name, final String value,
                        final String userKey) {
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        params.put("params[" + name + "]", value);
        params.put("params[uid]", AppManager.getInstance().getUserManager().getUserId());
        params.put("params[token]", AppManager.getInstance().getUserManager().getToken());
        NetClient.requestApi(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onStart(requestId);
                }
            }

            @Override
            public void onResponse(String response) {
                AppManager.getInstance().getUserManager().update(userKey, value);
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onSuccess(requestId, parseJsonObject(response, BaseBean.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(error, requestId);
                }
            }
        });
    }
}
