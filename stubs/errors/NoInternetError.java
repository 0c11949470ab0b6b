// Stand-in for the HTTP request library (not part of this build): failure without a connection.
package errors;

/** An IOException before any HTTP status, e.g. connection refused or unknown host. */
public class NoInternetError extends ErrorResult {

    public NoInternetError(Throwable cause) {
        super(cause);
    }
}
