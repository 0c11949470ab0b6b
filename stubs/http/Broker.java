// Stand-in for the HTTP request library (not part of this build): the HTTP client.
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Performs one GET over HttpURLConnection, without HTTP caching. */
public final class Broker {

    public static final class Response {
        /** 0 until the server's status is known. */
        public int status;
        /** The body, or the error body for a status outside 2xx. */
        public byte[] body;
    }

    /** Fills response as far as the exchange gets, so a caller can tell whether a status came. */
    public void get(String url, int timeoutMs, Response response) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        try {
            response.status = connection.getResponseCode();
            InputStream in = response.status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            response.body = body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
