/*
 * Carries the outcome of an admin operation: a success flag, collected error messages and field
 * errors, file store numbers and a version. The two error sets are filled through their getters,
 * not replaced.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BOOMAdminResult {

	/**
	 * Defaults to false, so a result counts as failed until success is set explicitly.
	 */
	private boolean success;
	/**
	 * Final and without a setter, so callers add messages to the set that the getter returns.
	 * Adding the same text twice keeps one entry, and the order is not kept.
	 */
	private final Set<String> errors = new HashSet<>();
	private final Set<BOOMAdminFieldError> fieldErrors = new HashSet<>();
	/**
	 * Stays null until set, so readers must not assume an empty list.
	 */
	private List<Integer> filestoreNos;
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
