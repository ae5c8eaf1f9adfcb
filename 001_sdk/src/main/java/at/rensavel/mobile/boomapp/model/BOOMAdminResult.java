/*
 * Carries the outcome of an admin operation. It holds a success flag, a list of filestore numbers,
 * a version, and two sets that collect plain error messages and per-field errors.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BOOMAdminResult {

    private boolean success;

    private List<Integer> filestoreNos;

    /**
     * Final and created up front, so getErrors never returns null. Callers add to the returned set
     * directly, and a repeated message is kept only once.
     */
    private final Set<String> errors = new HashSet<String>();

    private final Set<BOOMAdminFieldError> fieldErrors = new HashSet<BOOMAdminFieldError>();

    private Integer version;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Integer> getFilestoreNos() {
        return filestoreNos;
    }

    public void setFilestoreNos(List<Integer> filestoreNos) {
        this.filestoreNos = filestoreNos;
    }

    public Set<String> getErrors() {
        return errors;
    }

    public Set<BOOMAdminFieldError> getFieldErrors() {
        return fieldErrors;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
