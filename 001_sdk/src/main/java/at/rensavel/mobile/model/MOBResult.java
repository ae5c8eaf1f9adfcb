/*
 * Wraps one search response for JSON output as a MOBResponseType tag plus the payload that tag
 * goes with: a whitepages or yellowpages result, both together, a location list, a company or
 * person detail, autosuggest data or an exception message. Each non-default constructor sets the
 * type and fills only the matching fields, so the argument type passed picks the response kind.
 * The Jackson annotations rename several fields in the output; for example, resultYp is written as
 * "yellowpages" and ypDetail as "company".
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
 * Jackson uses this name as the wrapping key only when root wrapping is enabled on the mapper.
 */
@JsonRootName("result")
public class MOBResult {
	
	/**
	 * Shared instance whose only set field is the no-location type; every payload field stays
	 * null.
	 */
	public static final MOBResult NO_LOCATION_FOUND_RESULT = new MOBResult(MOBResponseType.noLocationResponse);

	/**
	 * Tells readers which payload field holds data; the fields not matching the type stay null
	 * unless a setter fills them.
	 */
	private MOBResponseType	type;
	
	@JsonProperty("whitepages")
	private MOBResultWp resultWp;
	
    @JsonProperty("yellowpages")
    private MOBResultYp resultYp;
    
    private MOBMultipleLocations multipleLocations;
    
    @JsonProperty("company")
    private MOBCompany ypDetail;
    
    @JsonProperty("person")
    private MOBPerson wpDetail;
    
	@JsonProperty("message")
    private String exceptionMessage;
    
    private MOBSuggestResponse suggestResponse;

	public MOBResult(){}

	/**
	 * Private, so its only caller is the no-location constant; whatever type is passed is stored
	 * as given.
	 */
	private MOBResult(final MOBResponseType noLocationResponse) {
		type = noLocationResponse;
	}

	/**
	 * Sets the exception type together with the text written under "message".
	 */
	public MOBResult (final String exceptionMessage){
	    type = MOBResponseType.exception_response;
	    this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * Constructor for searchResult with results of Yellowpages search
	 * @param yellowPagesResult
	 **/
	public MOBResult(final MOBResultYp yellowPagesResult){
		type = MOBResponseType.yp_response;
		resultYp = yellowPagesResult;
	}


    /**
     * Detail results carry one company or one person rather than a list wrapper.
     */
    public MOBResult(final MOBCompany ypDetail) {
        type = MOBResponseType.yp_detail_response;
        this.ypDetail=ypDetail;
    }
    
    public MOBResult(final MOBPerson wpDetail) {
        type = MOBResponseType.wp_detail_response;
        this.wpDetail=wpDetail;
    }

	/**
	 * Constructor for searchResult with results of WhitePages search
	 * @param whitePagesResult
	 **/
	public MOBResult(final MOBResultWp whitePagesResult){
		type = MOBResponseType.wp_response;
		resultWp = whitePagesResult;
	}

	/**
	 * Constructor for searchResult with multiple locations
	 * @param multipleLocations 
	 **/
	public MOBResult(final MOBMultipleLocations multipleLocations){
		// Goes through the setter, which has the same effect as assigning the field directly.
		type=MOBResponseType.multipleLocationsResponse;
        setMultipleLocations(multipleLocations);
	}

	/**
	 * Constructor for combined search with results of WhitePages and YellowPages search
	 * 
	 **/
	public MOBResult(final MOBResultYp yellowPagesResult, final MOBResultWp whitePagesResult){
		// Fills both list payloads under one combined type; each argument is stored as passed,
		// including null.
		type=MOBResponseType.combined_search_response;
		resultYp = yellowPagesResult;
		resultWp = whitePagesResult;
	}
    
    /**
     * Constructor for searchResult with results of autosuggest
     * @param suggestResponse
     **/
    public MOBResult(final MOBSuggestResponse suggestResponse){
        type = MOBResponseType.autosuggest_response;
        this.suggestResponse = suggestResponse;
    }

	public MOBResponseType getType() {
		return type;
	}

	/**
	 * None of the setters updates another field, so when type or a payload is changed this way,
	 * the caller must keep the two in step.
	 */
	public void setType(final MOBResponseType type) {
		this.type = type;
	}

    public MOBResultWp getResultWp() {
        return resultWp;
    }

    public void setResultWp(final MOBResultWp resultWp) {
        this.resultWp = resultWp;
    }

    public MOBMultipleLocations getMultipleLocations() {
        return multipleLocations;
    }

    public void setMultipleLocations(final MOBMultipleLocations multipleLocations) {
        this.multipleLocations = multipleLocations;
    }

    public MOBResultYp getResultYp() {
        return resultYp;
    }

    public void setResultYp(final MOBResultYp resultYp) {
        this.resultYp = resultYp;
    }

    public MOBCompany getYpDetail() {
        return ypDetail;
    }

    public void setYpDetail(final MOBCompany ypDetail) {
        this.ypDetail = ypDetail;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(final String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public MOBSuggestResponse getSuggestResponse() {
        return suggestResponse;
    }

    public void setSuggestResponse(final MOBSuggestResponse suggestResponse) {
        this.suggestResponse = suggestResponse;
    }

    public MOBPerson getWpDetail() {
        return wpDetail;
    }

    public void setWpDetail(final MOBPerson wpDetail) {
        this.wpDetail = wpDetail;
    }
}
