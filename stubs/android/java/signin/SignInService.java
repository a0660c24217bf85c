package signin;

import android.app.Activity;

/**
 * Stand-in for the third-party sign-in services: none is reached, and a sign-in answers "not
 * signed in" unless a test has set the account the service gives.
 */
public class SignInService {

    public interface Callback {
        void onSignedIn(String userId, String token, String nickName);

        void onNotSignedIn(String msg);
    }

    private static String[] account;

    public static void setAccount(String userId, String token, String nickName) {
        account = userId == null ? null : new String[]{userId, token, nickName};
    }

    public static void signIn(Activity activity, String platform, Callback callback) {
        if (account == null) {
            callback.onNotSignedIn("未登录");
        } else {
            callback.onSignedIn(account[0], account[1], account[2]);
        }
    }
}
