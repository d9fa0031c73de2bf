package vendor;

import android.app.Activity;

/**
 * Stand-in for the third-party sign-in SDK (a sign-in service, not rebuilt): nobody can sign in
 * here, so every login answers "not signed in".
 */
public class LoginSdk {

    public interface LoginCallback {
        void onSuccess(String userInfo);

        void onFail(String message);
    }

    public static void login(Activity activity, String loginInfo, LoginCallback callback) {
        callback.onFail("not signed in");
    }
}
