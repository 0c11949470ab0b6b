// Stand-in for the HTTP request library (not part of this build): the failure of a request.
package errors;

/** A request failure. A plain one means a parse error, a timeout after the retry, a connection lost after the status, or a bad URL. */
public class ErrorResult extends Exception {

    public ErrorResult(Throwable cause) {
        super(cause);
    }
}
