// Stand-in for the WeChat social library (not public): a sign-in and share service, not rebuilt. It keeps
// the app id it is given and signs in nobody.
package com.yin.android.sociallibrary;

import android.app.Activity;
import android.content.Context;

public class SocialApi {
    private static final SocialApi INSTANCE = new SocialApi();
    private String weChatAppId;

    public static SocialApi getSocialApi() { return INSTANCE; }

    public void initWeChatKey(Context context, String appId) { weChatAppId = appId; }

    /** Told the code that WeChat hands back on a granted login, or why there is none. */
    public interface AuthListener {
        void onComplete(String code);
        void onError(String message);
    }

    /** Asks WeChat for a login. There is no WeChat on this machine, so it always answers with an error. */
    public void doOauthVerify(Activity activity, AuthListener listener) {
        listener.onError("未安装微信");
    }
}
