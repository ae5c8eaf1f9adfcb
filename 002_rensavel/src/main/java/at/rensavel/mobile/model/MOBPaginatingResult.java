package at.rensavel.mobile.model;

/**
 * Interface for classes that send pagination information to the client via JSON.
 */
public interface MOBPaginatingResult {

    /**
     * Set totalResultsFound value.
     *
     * @param totalResultsFound value
     */
    void setTotalResultsFound(int totalResultsFound);

    /**
     * Set number of results returned within this result set.
     *
     * @param resultsReturned number of results returned
     */
    void setResultsReturned(int resultsReturned);

    /**
     * Set paginating offset of this wrapper object.
     *
     * @param paginatingOffset current offset
     */
    void setPaginatingIndexStart(int paginatingOffset);
}
