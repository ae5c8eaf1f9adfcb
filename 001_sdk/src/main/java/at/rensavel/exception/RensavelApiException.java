package at.rensavel.exception;

/**
 * The search and detail API answered without a usable result.
 */
public class RensavelApiException extends Exception {

    public RensavelApiException(String message) {
        super(message);
    }
}
