package com.obdario.wisdomstudy.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies that ReceivedCookiesInterceptor stored with every request. defaultCookie is
 * sent instead while none is stored; an empty one sends no Cookie header then.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context context;
    private final String defaultCookie;

    public AddCookiesInterceptor(Context context, String defaultCookie) {
        this.context = context.getApplicationContext();
        this.defaultCookie = defaultCookie;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = context.getSharedPreferences(ReceivedCookiesInterceptor.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(ReceivedCookiesInterceptor.KEY_COOKIE, defaultCookie);
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
