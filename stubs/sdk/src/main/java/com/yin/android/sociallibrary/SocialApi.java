// Stand-in for the WeChat social library (not public): a sign-in and share service, not rebuilt. It keeps
// the app id it is given and signs in nobody.
package com.yin.android.sociallibrary;

import android.content.Context;

public class SocialApi {
    private static final SocialApi INSTANCE = new SocialApi();
    private String weChatAppId;

    public static SocialApi getSocialApi() { return INSTANCE; }

    public void initWeChatKey(Context context, String appId) { weChatAppId = appId; }
}
