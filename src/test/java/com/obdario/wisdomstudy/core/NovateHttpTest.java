/*
 * Calls NovateHttp's GET and POST helpers with relative paths and reads the decoded result through
 * one shared listener. await waits until the listener is called, resets the flag for the next call
 * and returns what it was given, so calls must go one at a time. Backend.requests supplies the
 * request lines that the last checks read.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NovateHttp's GET and POST helpers, on which every http call of the app rests. */
@RunWith(RobolectricTestRunner.class)
public class NovateHttpTest {

    /**
     * A single-slot holder that the anonymous listener can write into.
     */
    private final Object[] result = new Object[1];
    private boolean heard;
    private final NovateHttp.HttpResultListener listener = new NovateHttp.HttpResultListener() {
        @Override
        public <T> void httpResult(T t) {
            result[0] = t;
            heard = true;
        }
    };

    private Object await() {
        Backend.await(() -> heard);
        // Reset before returning, so the next await waits for a new callback instead of seeing the
        // old one.
        heard = false;
        return result[0];
    }

    @Test
    public void decodesTheJsonIntoTheBeanAndHandsNullOnFailure() {
        Backend.use("core/http");
        Map<String, String> query = new HashMap<>();
        query.put("page", "2");
        NovateHttp.httpGetAction("user/info", query, BaseBean.class, listener);
        BaseBean info = (BaseBean) await();
        assertEquals(200, info.getCode());
        assertEquals("info ok", info.getMsg());

        Map<String, String> body = new HashMap<>();
        body.put("mobile", "13800000000");
        NovateHttp.httpPostAction("user/login", body, BaseBean.class, listener);
        BaseBean login = (BaseBean) await();
        assertEquals(401, login.getCode());
        assertEquals("wrong password", login.getMsg());
        // The query map becomes the URL query; the trailing space makes the match end exactly
        // after it.
        assertTrue(Backend.requests().contains("GET /user/info?page=2 "));
        // The POST map is sent as a JSON body.
        assertTrue(Backend.requests().contains("POST /user/login {\"mobile\":\"13800000000\"}"));

        // no file for these: the stand-in answers 404 and the listener hears null
        NovateHttp.httpGetAction("user/none", Collections.<String, String>emptyMap(), BaseBean.class, listener);
        assertNull(await());
        NovateHttp.httpPostAction("user/none", body, BaseBean.class, listener);
        assertNull(await());
    }
}
