package com.obdario.wisdomstudy.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the backend sets (its session) in the app's "cookie" preferences, under the
 * key "cookie" as one Cookie header value ("a=1; b=2"). A cookie set again replaces the stored one
 * of the same name; AddCookiesInterceptor sends them back.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    static final String PREFS_NAME = "cookie";
    static final String KEY_COOKIE = "cookie";

    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        List<String> setCookies = originalResponse.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Map<String, String> cookies = new LinkedHashMap<>();
            String stored = sp.getString(KEY_COOKIE, "");
            if (!TextUtils.isEmpty(stored)) {
                for (String pair : stored.split("; ")) {
                    cookies.put(pair.split("=", 2)[0], pair);
                }
            }
            for (String header : setCookies) {
                // Only name=value is kept; attributes such as Path or Expires are dropped.
                String pair = header.split(";", 2)[0].trim();
                cookies.put(pair.split("=", 2)[0], pair);
            }
            sp.edit().putString(KEY_COOKIE, TextUtils.join("; ", cookies.values())).commit();
        }
        return originalResponse;
    }
}
