/*
 * Process-wide holder for the Application and the login token that initialize sets; the instance
 * is created lazily on the first getInstance call.
 */
package com.zalverio.store.hybrid;

import android.app.Application;

import com.base.basesdk.utils.SharedPreferencesUtils;

public class HybridManager {

    private Application application;

    private static HybridManager instance;

    private HybridManager() {

    }

    public static HybridManager getInstance() {
        if (instance == null) {
            instance = new HybridManager();
        }
        return instance;
    }

    private String token;

    public String getToken() {
        // A null or empty token is refilled from the "sp_token" preference and cached for later
        // calls.
        if (token == null || token.equals("")) {
            token = SharedPreferencesUtils.getStringValue("sp_token");
        }
        return token;
    }


    public Application getApplication() {
        return application;
    }


    public void initialize(Application application, String mToken) {
        this.application = application;
        this.token = mToken;
    }
}
