// Stand-in for the JSON library (not part of this build): a parse or access failure.
package json;

public class JsonException extends RuntimeException {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
