/*
 * Checks what the application's onCreate leaves in place, using Robolectric's application
 * instance. The first test points NovateHttp at a MockWebServer and sends two GETs in turn. It
 * checks that both carry the version header, and that a cookie set by the first response replaces
 * the stored one in the second request. The second test sends crash mail to a local socket through
 * two system properties, crashes a thread, and reads what serveOneMail recorded of the SMTP
 * exchange.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real application starts, and what its onCreate sets up: the book client, the crash mail. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void clientSendsVersionAndKeepsBackendCookies() throws Exception {
        WisdomStudyApp app = (WisdomStudyApp) RuntimeEnvironment.getApplication();
        // onCreate ran to its end: the instance is set and the image loader (its last step) is up
        assertSame(app, WisdomStudyApp.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        // The stored string is sent as is on the first call and holds two cookies, so the second
        // call can show one replaced and one kept.
        app.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit()
                .putString("cookie", "sid=old; theme=dark").commit();

        MockWebServer server = new MockWebServer();
        // Only the first response sets a cookie, so the second request's Cookie header shows how
        // the client merged it.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=new; Path=/; HttpOnly")
                .setBody("{\"code\":200,\"msg\":\"first\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"second\"}"));
        server.start();
        try {
            // Each call waits for its callback before the next starts, so the server sees them in
            // the order of its queued responses.
            for (String expected : new String[]{"first", "second"}) {
                AtomicReference<BaseBean> result = new AtomicReference<>();
                NovateHttp.httpGetAction(server.url("/user/info").toString(), Collections.<String, String>emptyMap(),
                        BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T t) {
                                result.set((BaseBean) t);
                            }
                        });
                // The callback can arrive after httpGetAction returns, hence the AtomicReference
                // and the wait on it.
                Backend.await(() -> result.get() != null);
                assertEquals(expected, result.get().getMsg());
            }
            // takeRequest gives requests in arrival order, matching the loop.
            RecordedRequest first = server.takeRequest();
            assertEquals("4.2", first.getHeader("Api-Version"));
            assertEquals("sid=old; theme=dark", first.getHeader("Cookie"));
            RecordedRequest second = server.takeRequest();
            assertEquals("4.2", second.getHeader("Api-Version"));
            // Stored 'sid=old; theme=dark' plus 'sid=new; Path=/; HttpOnly' gives 'sid=new;
            // theme=dark': sid is replaced, theme is kept, and the attributes are not sent back.
            assertEquals("sid=new; theme=dark", second.getHeader("Cookie"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void crashReportGoesBySmtpToTheMailHost() throws Exception {
        StringBuffer smtp = new StringBuffer();
        // Port 0 lets the system pick a free port, whose number then reaches the app through
        // wisdomstudy.mailPort.
        ServerSocket listener = new ServerSocket(0);
        // accept blocks until the crash handler connects, so the server needs its own thread.
        Thread serverThread = new Thread(() -> serveOneMail(listener, smtp));
        serverThread.start();
        // Set before the crash so the handler finds them when it sends; the finally block clears
        // them so other tests keep the defaults.
        System.setProperty("wisdomstudy.mailHost", "127.0.0.1");
        System.setProperty("wisdomstudy.mailPort", String.valueOf(listener.getLocalPort()));
        try {
            // an uncaught exception on any thread reaches the handler that onCreate installed
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in test");
            });
            crashing.start();
            crashing.join();
            // QUIT is the client's last command, so once it is logged the whole message, stack
            // trace included, is in smtp.
            Backend.await(() -> smtp.indexOf("QUIT") >= 0);
            // The whole log is the failure message, so a failed check shows the full exchange.
            assertTrue(smtp.toString(), smtp.indexOf("RCPT TO:<crash_receiver@mail.example>") >= 0);
            assertTrue(smtp.toString(), smtp.indexOf("IllegalStateException: boom in test") >= 0);
        } finally {
            System.clearProperty("wisdomstudy.mailHost");
            System.clearProperty("wisdomstudy.mailPort");
            // Closing the listener also ends a server thread still blocked in accept, which then
            // logs the exception.
            listener.close();
        }
    }

    /** A minimal SMTP server for one connection; records the lines it receives. */
    private static void serveOneMail(ServerSocket listener, StringBuffer log) {
        // Serves a single connection; try-with-resources closes the socket on QUIT, at end of
        // stream or on error.
        try (Socket socket = listener.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            // An SMTP client waits for this 220 greeting before sending EHLO.
            out.print("220 test\r\n");
            out.flush();
            // True between the DATA command and the lone '.' line that ends the message body.
            boolean data = false;
            for (String line; (line = in.readLine()) != null; ) {
                log.append(line).append('\n');
                String reply;
                if (data) {
                    // Body lines get no reply; the '.' line leaves data mode and is answered with
                    // 250.
                    data = !line.equals(".");
                    reply = data ? null : "250 queued";
                } else if (line.startsWith("EHLO")) {
                    reply = "250 test";
                } else if (line.startsWith("DATA")) {
                    data = true;
                    reply = "354 go";
                } else if (line.startsWith("QUIT")) {
                    out.print("221 bye\r\n");
                    out.flush();
                    return;
                } else {
                    // Any other command, such as MAIL FROM or RCPT TO, gets a plain 250.
                    reply = "250 ok";
                }
                if (reply != null) {
                    out.print(reply + "\r\n");
                    out.flush();
                }
            }
        } catch (Exception e) {
            // Errors go into the log instead of being thrown, because a failure on this thread
            // would not reach the test; the log then shows up in the assertion message.
            log.append(e).append('\n');
        }
    }
}
