package at.rensavel.exception;

/**
 * An IntentService was started without an extra it needs.
 */
public class IntentServiceMissingExtraException extends Exception {

    public IntentServiceMissingExtraException(String message) {
        super(message);
    }
}
