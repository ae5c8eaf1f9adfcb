package at.rensavel.exception;

/**
 * An IntentService was started with an action it does not handle.
 */
public class IntentServiceMissingActionException extends Exception {

    public IntentServiceMissingActionException(String message) {
        super(message);
    }
}
