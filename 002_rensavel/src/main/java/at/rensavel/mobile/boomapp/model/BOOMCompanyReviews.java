/*
 * Holds a report URL and a list of review providers for one company.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMCompanyReviews {

	/**
	 * Null until setReportUrl is called.
	 */
	private String reportUrl;
	/**
	 * Final and starts empty. Providers are added through getProvider.
	 */
	private final List<BOOMReviewProvider> provider = new ArrayList<>();

	public BOOMCompanyReviews() {
	}
	/**
	 * @return provider
	 */
	public List<BOOMReviewProvider> getProvider() {
		return provider;
	}

	public void setReportUrl(final String reportUrl) {
		this.reportUrl = reportUrl;
	}
	
	public String getReportUrl() {
		return reportUrl;
	}

}
