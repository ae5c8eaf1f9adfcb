/*
 * Wraps the exception of a failed request so it can be passed on as a result.
 */
package at.rensavel.model.general.isResult;

public class ErrorIsResult {

    private Exception exception;

    public Exception getException() {
        return this.exception;
    }

    public ErrorIsResult(Exception exception) {
        this.exception = exception;
    }
}
