/*
 * Stand-in for the app's REST backend, which can't be had here. A small HTTP server on a loopback
 * port (OkHttp's MockWebServer does the serving) that answers each request with the JSON file
 * stored for its method and path in a folder, e.g. <folder>/POST/user/login.json, and with 404
 * where there is none. It logs each request with its method, path and parameters and computes
 * nothing of the backend's own: its input is the folder.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendStandIn {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new ArrayList<>();
    private volatile File folder;

    public BackendStandIn(File folder) {
        this.folder = folder;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                String query = request.getRequestUrl().encodedQuery();
                String line = request.getMethod() + " " + path + (query == null ? "" : "?" + query)
                        + " " + request.getBody().readUtf8();
                synchronized (requests) {
                    requests.add(line);
                }
                System.out.println("backend: " + line);
                File file = new File(BackendStandIn.this.folder, request.getMethod() + path + ".json");
                try {
                    if (file.isFile()) {
                        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                                .setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                    }
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500).setBody(e.toString());
                }
                return new MockResponse().setResponseCode(404).setBody("not found");
            }
        });
    }

    /** Serves on the loopback address at the port of the URL (0: any free port). */
    public BackendStandIn start(String url) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), Math.max(0, java.net.URI.create(url).getPort()));
        return this;
    }

    public void setFolder(File folder) {
        this.folder = folder;
    }

    /** Each request so far as "METHOD /path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clear() {
        synchronized (requests) {
            requests.clear();
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
