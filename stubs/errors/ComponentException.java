// Stand-in for the startup library's exception (not part of this build, not rebuilt here):
// unchecked wrapper for any failure while discovering or creating a component module.
package errors;

public final class ComponentException extends RuntimeException {

    public ComponentException(Throwable cause) {
        super(cause);
    }
}
