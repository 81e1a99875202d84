package com.obdario.wisdomstudy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The backend stand-in for tests, on the URL that the wisdomstudy.baseUrl property gives the app. */
public final class Backend {
    private static BackendStandIn server;

    private Backend() {
    }

    /** Serves src/test/resources/backend/CASE from now on, with an empty request log. */
    public static synchronized void use(String testCase) {
        File folder = new File("src/test/resources/backend", testCase);
        try {
            if (server == null) {
                server = new BackendStandIn(folder).start(System.getProperty("wisdomstudy.baseUrl"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setFolder(folder);
        server.clear();
    }

    public static List<String> requests() {
        return server.requests();
    }

    /** Runs the main looper (where the http results arrive) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s; requests: " + (server == null ? "none" : server.requests()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
