/*
 * Builds the JSON envelope for search, detail, location-list, autosuggest and error responses.
 * Each public constructor takes one kind of payload, stores it in the matching field and sets type
 * to the matching MOBResponseType. A client can therefore read type to learn which field holds
 * data, while every other payload field stays null. The combined constructor fills both the
 * yellow-pages and white-pages results. The setters can change any field later without updating
 * type.
 */
package at.rensavel.mobile.model;

import at.rensavel.mobile.model.suggest.MOBSuggestResponse;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.wp.model.MOBResultWp;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBResultYp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * The result root name only appears in output when the Jackson mapper has root-value wrapping
 * enabled.
 */
@JsonRootName(value = "result")
public class MOBResult {

	private MOBResponseType type;
	
	@JsonProperty(value = "whitepages")
	private MOBResultWp resultWp;
	
	@JsonProperty(value = "yellowpages")
	private MOBResultYp resultYp;
	
	@JsonProperty(value = "company")
	private MOBCompany ypDetail;
	
	@JsonProperty(value = "person")
	private MOBPerson wpDetail;
	
	private MOBMultipleLocations multipleLocations;
	
	@JsonProperty(value = "message")
	private String exceptionMessage;
	
	private MOBSuggestResponse suggestResponse;
	
	/**
	 * Shared instance with only type set; its public setters act on this one object for every
	 * response that returns it.
	 */
	public static final MOBResult NO_LOCATION_FOUND_RESULT = new MOBResult(MOBResponseType.noLocationResponse);
	
	public MOBResult() {
		
	}
	
	/**
	 * Private, so within this class it only serves NO_LOCATION_FOUND_RESULT.
	 */
	private MOBResult(MOBResponseType type) {
		this.type = type;
	}
	
	/**
	 * A String argument always means an error: the text is sent as message, the same path
	 * MOBMissingParameterException uses.
	 */
	public MOBResult(String exceptionMessage) {
		this.type = MOBResponseType.exception_response;
		this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * Overloads are picked by the static type of the argument, so a bare null does not compile;
	 * cast it to choose a payload kind.
	 */
	public MOBResult(MOBResultYp yellowPagesResult) {
		this.type = MOBResponseType.yp_response;
		this.resultYp = yellowPagesResult;
	}
	
	public MOBResult(MOBCompany ypDetail) {
		this.type = MOBResponseType.yp_detail_response;
		this.ypDetail = ypDetail;
	}
	
    public MOBResult(MOBPerson wpDetail) {
        this.type = MOBResponseType.wp_detail_response;
        this.wpDetail = wpDetail;
    }
	
	public MOBResult(MOBResultWp whitePagesResult) {
		this.type = MOBResponseType.wp_response;
		this.resultWp = whitePagesResult;
	}
	
	public MOBResult(MOBMultipleLocations multipleLocations) {
		this.type = MOBResponseType.multipleLocationsResponse;
		this.setMultipleLocations(multipleLocations);
	}
	
	public MOBResult(MOBResultYp yellowPagesResult, MOBResultWp whitePagesResult) {
		this.type = MOBResponseType.combined_search_response;
		this.resultYp = yellowPagesResult;
		this.resultWp = whitePagesResult;
	}
	
	public MOBResult(MOBSuggestResponse suggestResponse) {
	    this.type = MOBResponseType.autosuggest_response;
	    this.suggestResponse = suggestResponse;
	}
	
	public MOBResponseType getType() {
		return type;
	}

	public void setType(MOBResponseType type) {
		this.type = type;
	}

	public MOBResultWp getResultWp() {
		return resultWp;
	}

	public void setResultWp(MOBResultWp resultWp) {
		this.resultWp = resultWp;
	}

	public MOBMultipleLocations getMultipleLocations() {
		return multipleLocations;
	}

	public void setMultipleLocations(MOBMultipleLocations multipleLocations) {
		this.multipleLocations = multipleLocations;
	}

	public MOBResultYp getResultYp() {
		return resultYp;
	}

	public void setResultYp(MOBResultYp resultYp) {
		this.resultYp = resultYp;
	}

	public MOBCompany getYpDetail() {
		return ypDetail;
	}

	public void setYpDetail(MOBCompany ypDetail) {
		this.ypDetail = ypDetail;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

    public MOBSuggestResponse getSuggestResponse() {
        return suggestResponse;
    }

    public void setSuggestResponse(MOBSuggestResponse suggestResponse) {
        this.suggestResponse = suggestResponse;
    }

    public MOBPerson getWpDetail() {
        return wpDetail;
    }

    public void setWpDetail(MOBPerson wpDetail) {
        this.wpDetail = wpDetail;
    }
}
