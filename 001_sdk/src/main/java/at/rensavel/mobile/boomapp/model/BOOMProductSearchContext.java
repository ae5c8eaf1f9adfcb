/*
 * Search parameters that JAX-RS fills from HTTP query parameters. They add a category, query text,
 * a carousel flag and paging to the inherited company session context.
 */
package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public class BOOMProductSearchContext extends BOOMCompanySessionContext {

    @QueryParam("categoryId")
    private String categoryId;

    @QueryParam("queryString")
    private String queryString;

    /**
     * A boxed Boolean, so a request without queryCarouselActive leaves it null, which is not the
     * same as false.
     */
    @QueryParam("queryCarouselActive")
    private Boolean queryCarouselActive;

    @DefaultValue("10")
    @QueryParam("count")
    private int paginatingResultPerPage = 10;

    /**
     * Defaults to 0 the same two ways, through the annotation for requests and the initializer for
     * direct construction.
     */
    @DefaultValue("0")
    @QueryParam("index")
    private int paginatingOffset = 0;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Boolean getQueryCarouselActive() {
        return queryCarouselActive;
    }

    public void setQueryCarouselActive(Boolean queryCarouselActive) {
        this.queryCarouselActive = queryCarouselActive;
    }

    public int getPaginatingResultPerPage() {
        return paginatingResultPerPage;
    }

    public void setPaginatingResultPerPage(int paginatingResultPerPage) {
        this.paginatingResultPerPage = paginatingResultPerPage;
    }

    public int getPaginatingOffset() {
        return paginatingOffset;
    }

    public void setPaginatingOffset(int paginatingOffset) {
        this.paginatingOffset = paginatingOffset;
    }
}
