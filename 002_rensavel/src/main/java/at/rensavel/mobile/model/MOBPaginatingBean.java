/*
 * Reads the count and index query parameters and clamps them on read. The page size falls back to
 * 10, and negative offsets read as 0.
 */
package at.rensavel.mobile.model;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Context;

/**
 * Bean for paginating parameters, limited by the maximum count set as request property.
 */
public class MOBPaginatingBean {

    public static final String PROPERTY_MAX_COUNT = "paginating.max.count";

    @Context
    private ContainerRequestContext container;


    @QueryParam("count")
    @DefaultValue("10")
    private int paginatingResultPerPage = 10;


    @QueryParam("index")
    @DefaultValue("0")
    private int paginatingOffset = 0;

    /**
     * With a max count of 50: count=0 gives 10, count=80 gives 50, count=20 gives 20.
     */
    public int getPaginatingResultPerPage() {
        if (paginatingResultPerPage <= 0) {
            return 10;
        }
        if (paginatingResultPerPage > getMaxCount()) {
            return getMaxCount();
        }
        return paginatingResultPerPage;
    }

    public void setPaginatingResultPerPage(int paginatingResultPerPage) {
        this.paginatingResultPerPage = paginatingResultPerPage;
    }

    public int getPaginatingOffset() {
        if (paginatingOffset < 0) {
            return 0;
        }
        return paginatingOffset;
    }

    public void setPaginatingOffset(int paginatingOffset) {
        this.paginatingOffset = paginatingOffset;
    }

    int getMaxCount () {
        // The property must be set on the request before the page size is read. A missing value
        // fails unboxing with NullPointerException, and a non-Integer value throws
        // ClassCastException.
        return (Integer) container.getProperty(PROPERTY_MAX_COUNT);
    }
}
