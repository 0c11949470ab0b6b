// Stand-in for the HTTP request library (not part of this build): failure reported by the server.
package errors;

import java.io.IOException;

/** The server answered with a status outside 2xx. */
public class ServerError extends ErrorResult {

    /**
     * This keeps only the status, as the cause; Volley's ServerError keeps the whole
     * NetworkResponse instead.
     */
    public ServerError(int status) {
        super(new IOException("HTTP status " + status));
    }
}
