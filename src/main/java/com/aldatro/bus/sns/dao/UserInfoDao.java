/*
 * Sends profile updates for the signed-in user and, once the server accepts one, stores the same
 * value in the user manager under its local key. Each public method names the field's API, its
 * server parameter and its UserManager key. update keeps that key and value in fields, so
 * onSuccess can apply them when the answer arrives.
 */
package com.aldatro.bus.sns.dao;

import com.evvenix.base.AppManager;
import com.evvenix.base.UserManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's profile on the server; a saved value is kept in the user too.
 */
public class UserInfoDao extends BaseDao {
    public static final String API_UPDATE_NICKNAME = "user.update.nickname";
    public static final String API_UPDATE_SEX = "user.update.sex";

    /**
     * Key and value of the last update sent, read back in onSuccess.
     */
    private String userKey;
    private String value;

    public void updateNickName(int requestId, String tag, String nickName, boolean ordered) {
        update(requestId, tag, API_UPDATE_NICKNAME, "nickname", nickName, UserManager.KEY_NICK_NAME);
    }

    public void updateSex(int requestId, String tag, int sex, boolean ordered) {
        // The sex goes as its decimal string, so 1 is sent as "1".
        update(requestId, tag, API_UPDATE_SEX, "sex", String.valueOf(sex), UserManager.KEY_SEX);
    }

    private void update(int requestId, String tag, String api, String name, String value, String userKey) {
        this.userKey = userKey;
        this.value = value;
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        // The value is wrapped as "params[name]"; for example, a nickname update sends
        // params[nickname]=<value>.
        params.put("params[" + name + "]", value);
        request(params, requestId, tag, BaseBean.class);
    }

    @Override
    protected void onSuccess(int requestId, BaseBean result) {
        // The local user changes only after success, so a failed update leaves the stored profile
        // as it was; the inherited handling runs afterwards.
        AppManager.getInstance().getUserManager().update(userKey, value);
        super.onSuccess(requestId, result);
    }
}
