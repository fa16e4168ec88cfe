package stubs.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.module.base.ModuleCore;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

/**
 * Points the app at a StubServer through the app's own settings: the preferences OpenApiBaseUrl
 * and HBOpenApiBase (file SharedPreferencesUtils.FILE_NAME), which CommonUrl reads once, when it
 * is first loaded, as OpenApiService_BaseUrl and HBOpenApiService_BaseUrl. From there
 * BaseApiHelper.initBaseApi asks the server's open API for every other base URL. Until that answer
 * comes, the app uses the addresses it cached from an earlier answer (the preferences ApiBaseUrlBean
 * and HBApiBaseUrlBean, else its bundled api.json); those are set to the server's too.
 * <p>
 * Call it before CommonUrl is first touched (in a Robolectric test: after the Application is
 * created, before the launcher activity starts). Should CommonUrl already be loaded, the two fields
 * it read are set to the same values and the built services are dropped (BaseApi.clearData), so the
 * next calls go to the server.
 */
public final class AppPointer {

    private AppPointer() {
    }

    public static void pointAt(Context context, StubServer server) {
        pointAt(context, server.getOpenUrl());
    }

    /**
     * @param url the server's base URL ("http://127.0.0.1:PORT/") or its open API URL
     *            ("http://127.0.0.1:PORT/open/"); the preferences get the latter.
     */
    public static void pointAt(Context context, String url) {
        String open = url.endsWith("/") ? url : url + "/";
        if (!open.endsWith(Modules.OPEN)) {
            open = open + Modules.OPEN.substring(1);
        }
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
        JsonObject modules = new JsonObject();
        for (String name : Modules.NAMES) {
            JsonObject module = new JsonObject();
            module.addProperty("endpoint", open.substring(0, open.length() - Modules.OPEN.length()) + "/" + name);
            module.addProperty("version", Modules.VERSION);
            modules.add(name, module);
        }
        sp.edit().putString("OpenApiBaseUrl", open).putString("HBOpenApiBase", open)
                .putString(CommonUrl.API_BASE_URL_BEAN, modules.toString())
                .putString(CommonUrl.HB_API_BASE_URL_BEAN, modules.toString()).commit();
        if (ModuleCore.getApplication() != null) {
            // Loads CommonUrl if it is not loaded yet (it then reads the values just written).
            if (!open.equals(CommonUrl.OpenApiService_BaseUrl) || !open.equals(CommonUrl.HBOpenApiService_BaseUrl)) {
                CommonUrl.OpenApiService_BaseUrl = open;
                CommonUrl.HBOpenApiService_BaseUrl = open;
                BaseApi.clearData();
            }
        }
    }
}
