/*
 * Checked exception for SDK failures, carrying only a message string.
 */
package sdk.insert.io.exceptions;

/**
 * Insert SDK Exception
 */
public class InsertException extends Exception {
    public InsertException(String message) {
        super(message);
    }
}
