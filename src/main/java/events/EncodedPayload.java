/*
 * Immutable holder whose single field keeps the string exactly as the constructor received it.
 */
package events;

/**
 * The masked billing payload. It is handed on as is and never decoded.
 */
public final class EncodedPayload {

    public final String value;

    public EncodedPayload(String value) {
        this.value = value;
    }
}
