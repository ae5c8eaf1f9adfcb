package at.rensavel.mobile.model;

/**
 * This interface defines setter-methods for result-implementations of paginating-queries. It can be used in rest-implementations.
 */
public interface MOBPaginatingResult {

  /**
   * Set total number of results of this query.
   * 
   * @param totalResultsFound The total number of results of this query
   */
  void setTotalResultsFound(int totalResultsFound);

  /**
   * Set the number of results, which are in this page. Mostly, exactly same value as counter (see parameter description), but in some cases, the number of products available is lower than requested.
   * 
   * @param resultsReturned number of results available for this page.
   */
  void setResultsReturned(int resultsReturned);

  /**
   * Set the index (start), from which this result starts.
   * 
   * @param paginatingIndexStart The index pointer of the result.
   */
  void setPaginatingIndexStart(int paginatingIndexStart);
}
