/*
 * A static facade over the live server. Every call builds a parameter map with an "api" name and
 * goes through request, which parses the response's "data" field with Gson into the wanted type
 * and reports to a PartnerResultCallback. A successful login fills the shared session and the
 * AccountManager user. User calls need that session for the uid and token, so a login must succeed
 * first. requestLogin brings in the host's PartnerLoginCallback: it logs in with the host's stored
 * credentials, or asks the host to log its user in. LivePlay only starts the player activity.
 */
package com.bralefen.sdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.live.account.AccountManager;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The live SDK's entry for the host app: partner login, user info, the square's feeds and live
 * play. Calls go to the live server through the app's api client.
 */
public class HJSDK {
    private static final String TAG = "HJSDK";

    /** The SDK user's session, set by a partner login. */
    private static class Session {
        String uid;
        String token;
        String nickname;
    }

    /**
     * Null while logged out. A successful login sets it, logout clears it, and isLogin and
     * modifyUserInfo read it.
     */
    private static Session session;

    /**
     * A body that is not a JSON object, has no "data" field, or whose "data" is null or of the
     * wrong shape becomes onFailure with code -1. Any other body gives onSuccess with the parsed
     * value.
     */
    private static <T> void request(Map<String, String> params, final Type type, final PartnerResultCallback<T> callback) {
        NetClient.requestApi(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String body) {
                T data = null;
                try {
                    data = new Gson().fromJson(new JsonParser().parse(body).getAsJsonObject().get("data"), type);
                } catch (Exception e) {
                    // reported below as a failure
                }
                if (data == null) {
                    callback.onFailure(-1, "数据解析失败");
                } else {
                    callback.onSuccess(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int code;
                try {
                    // The error code arrives as a string, and a missing or non-numeric one maps to
                    // -1. For example, "401" gives 401 and "abc" gives -1.
                    code = Integer.parseInt(error.getmErrorCode());
                } catch (NumberFormatException e) {
                    code = -1;
                }
                callback.onFailure(code, error.getmErrorMsg());
            }
        });
    }

    public static class Login {
        /**
         * Host hook told of every login result. While it is null, hosts hear nothing and
         * requestLogin does nothing.
         */
        private static PartnerLoginCallback partnerLoginCallback;

        public static void setPartnerLoginCallback(PartnerLoginCallback callback) {
            partnerLoginCallback = callback;
        }

        /**
         * True from a successful login until logout; the token is not checked again.
         */
        public static boolean isLogin() {
            return session != null;
        }

        /**
         * Logs the SDK in with the host's credentials; the host's login callback hears the result.
         */
        public static void login(Activity activity, final String partnerId, final String partnerToken,
                                 final PartnerResultCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("api", "live.partner.login");
            params.put("partner_id", partnerId);
            params.put("partner_token", partnerToken);
            // The "data" object maps onto Session by field name, which fills uid, token and
            // nickname.
            request(params, Session.class, new PartnerResultCallback<Session>() {
                @Override
                public void onSuccess(Session result) {
                    // Stored before any callback runs, so isLogin() is already true inside both
                    // callbacks.
                    session = result;
                    AuthorBean user = new AuthorBean();
                    user.uid = result.uid;
                    user.nickname = result.nickname;
                    // AccountManager gets a user built from the session, without the token;
                    // LivingFragment reads this user when a broadcast ends.
                    AccountManager.setUser(user);
                    // The caller's callback runs before the host hook and always receives true.
                    callback.onSuccess(true);
                    if (partnerLoginCallback != null) {
                        // The host hears the token from the server, not the partner token it sent.
                        partnerLoginCallback.onPartnerLoginSuccess(partnerId, result.token, result.nickname);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                    if (partnerLoginCallback != null) {
                        // On failure the host gets back the id and token that were tried.
                        partnerLoginCallback.onPartnerLoginFail(partnerId, partnerToken);
                    }
                }
            });
        }

        public static void logout() {
            // Clears both the session and the AccountManager user, so later SDK calls see no user.
            session = null;
            AccountManager.setUser(null);
        }

        /**
         * Called where the SDK needs a user: the host's credentials are used when it has them,
         * else the host is asked to log its user in first.
         */
        public static void requestLogin(final Activity activity) {
            // Read once, so every branch below uses the same host even if setPartnerLoginCallback
            // runs in the meantime.
            final PartnerLoginCallback host = partnerLoginCallback;
            if (isLogin() || host == null) {
                return;
            }
            // Logins started here report only through the host hook; this callback drops the
            // result.
            final PartnerResultCallback<Boolean> quiet = new PartnerResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            };
            // Stored credentials are tried first, without asking the host. An empty id or token
            // sends the request to the host instead.
            if (!TextUtils.isEmpty(host.getPartnerId()) && !TextUtils.isEmpty(host.getPartnerToken())) {
                login(activity, host.getPartnerId(), host.getPartnerToken(), quiet);
                return;
            }
            host.onPartnerLoginRequest(activity, new PartnerResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Only an explicit true starts the login; false or null ends quietly. The
                    // credentials are read again at this point, so the ones the host's login just
                    // set are used.
                    if (Boolean.TRUE.equals(result)) {
                        login(activity, host.getPartnerId(), host.getPartnerToken(), quiet);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    public static class User {
        /**
         * Changes the SDK user's info (e.g. "nickname"); answers the updated AuthorBean.
         */
        public static void modifyUserInfo(Activity activity, Map<String, String> info, final PartnerResultCallback callback) {
            // Without a session no request is sent, and the caller gets -1.
            if (session == null) {
                callback.onFailure(-1, "未登录");
                return;
            }
            // The caller's map is copied, so it is not changed. "api", "uid" and "token" are put
            // after the copy and win over the same keys in info.
            Map<String, String> params = new HashMap<>(info);
            params.put("api", "live.user.modify");
            params.put("uid", session.uid);
            params.put("token", session.token);
            request(params, AuthorBean.class, new PartnerResultCallback<AuthorBean>() {
                @Override
                public void onSuccess(AuthorBean result) {
                    // Checked again because logout may have run while the request was out. In that
                    // case the answer is passed on without being stored.
                    if (session != null) {
                        session.nickname = result.nickname;
                        // The server's AuthorBean replaces the AccountManager user as a whole.
                        AccountManager.setUser(result);
                    }
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        }
    }

    public static class Square {
        /**
         * One page of a tag's feeds from offset ("0" for the first page).
         */
        public static void getTagFeeds(String tag, boolean withAuthor, int count, String offset,
                                       PartnerResultCallback<FocusData> callback) {
            // Sends no uid or token, so this call works while logged out; count and offset travel
            // as strings and the flag as "1" or "0".
            Map<String, String> params = new HashMap<>();
            params.put("api", "live.square.feeds");
            params.put("tag", tag);
            params.put("with_author", withAuthor ? "1" : "0");
            params.put("count", String.valueOf(count));
            params.put("offset", offset);
            request(params, FocusData.class, callback);
        }
    }

    public static class LivePlay {
        /**
         * Opens the player on a broadcast's bundle (liveId, sn, channel, background, type).
         */
        public static void watchLive(Activity activity, Bundle bundle) {
            // A null activity or bundle opens nothing; otherwise the bundle's keys pass unchanged
            // as the player's extras.
            if (activity == null || bundle == null) {
                return;
            }
            Intent intent = new Intent(activity, LivePlayActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
