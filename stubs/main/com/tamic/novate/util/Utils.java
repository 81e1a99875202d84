// Stand-in for Novate's Utils (com.tamic.novate, not served): request bodies from strings.
package com.tamic.novate.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class Utils {

    private Utils() {
    }

    public static RequestBody createJson(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static RequestBody createString(String text) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text);
    }
}
