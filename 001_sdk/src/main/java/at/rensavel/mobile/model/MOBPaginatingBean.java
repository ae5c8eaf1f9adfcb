package at.rensavel.mobile.model;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Context;

/**
 * All rest query params can be paginated. This class is a parent class for query params which should implement pagination. It will give access to the pagination- parameters. <br/>
 * <br/>
 * <code>count</code>: The number of results, that should be returned per page.<br/>
 * <code>index</code>: The zero-indexed position of the first results. 0 means the first element.<br/>
 * <br/>
 * Both default-values (counter, offset) are defined in this class. Also there is a max-count limit which is read from the request properties.<br/>
 * In case you insert a count-number which is higher as the max count limit (property) the counter value is reduced to max count prop.<br/>
 * <br/>
 * Additionally, there is the information of max count saved as property in the request. Just use the container request context to access it.
 */
public class MOBPaginatingBean {

  /** max count property */
  public static final String PROPERTY_MAX_COUNT = "paginating.max.count";
  
  /** request context */
  @Context private ContainerRequestContext container;

  /** counter */
  @QueryParam("count")
  @DefaultValue("10")
  private int paginatingResultPerPage = 10;
  
  /** offset */
  @QueryParam("index")
  @DefaultValue("0")
  private int paginatingOffset = 0;

  /** Returns counter (default 10). If counter is higher as max counter the counter is set to max counter. */
  public int getPaginatingResultPerPage() {
    // A count of zero or less falls back to 10, and a count above the max is clamped, e.g. count=0
    // gives 10 and count=500 with max 50 gives 50. The setter stores the raw value, so these rules
    // hold only when reading through this getter.
    return paginatingResultPerPage <= 0 ? 10 :
        paginatingResultPerPage > getMaxCount() ? getMaxCount() :
          paginatingResultPerPage;
  }
  public void setPaginatingResultPerPage(final int paginatingResultPerPage) {
    this.paginatingResultPerPage = paginatingResultPerPage;
  }

  /** Returns offset (default 0). If offset is lower than 0 the offset is set to 0. */
  public int getPaginatingOffset() {
    // A negative offset reads as 0, e.g. index=-5 gives 0.
    return paginatingOffset < 0 ? 0 : paginatingOffset;
  }
  public void setPaginatingOffset(final int paginatingOffset) {
    this.paginatingOffset = paginatingOffset;
  }

  /** @return The max-count property */
  int getMaxCount() {
    // The request must carry an Integer under PROPERTY_MAX_COUNT before the count getter is
    // called; if it is absent, unboxing the null fails.
    return (Integer) container.getProperty(PROPERTY_MAX_COUNT);
  }
}
