/*
 * Binds the product search query parameters (page size, offset, category, query text and a
 * carousel flag) onto the inherited session context. Paging has defaults, so a request without
 * those parameters still gets values.
 */
package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public class BOOMProductSearchContext extends BOOMCompanySessionContext {

	/**
	 * The query parameter "count" feeds this field. Without it, DefaultValue gives 10. The
	 * initializer gives the same 10 when the object is built outside JAX-RS. No bound is checked,
	 * so 0 or negative numbers pass through.
	 */
	@QueryParam("count")
	@DefaultValue("10")
	private int paginatingResultPerPage = 10;

	/**
	 * The query parameter "index" feeds this field and defaults to 0 in the same two ways. For
	 * example, "?count=20&index=40" sets 20 and 40.
	 */
	@QueryParam("index")
	@DefaultValue("0")
	private int paginatingOffset = 0;

	/**
	 * There is no default, so this stays null when the parameter is left out.
	 */
	@QueryParam("categoryId")
	private String categoryId;

	@QueryParam("queryString")
	private String queryString;

	/**
	 * Boxed, so a missing parameter leaves null, which differs from an explicit true or false.
	 */
	@QueryParam("queryCarouselActive")
	private Boolean queryCarouselActive;


	/**
	 * @return categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId
	 */
	public void setCategoryId(final String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return queryString
	 */
	public String getQueryString() {
		return queryString;
	}

	/**
	 * @param queryString
	 */
	public void setQueryString(final String queryString) {
		this.queryString = queryString;
	}

	/**
	 * @return queryCarouselActive
	 */
	public Boolean getQueryCarouselActive() {
		return queryCarouselActive;
	}

	/**
	 * @param queryCarouselActive
	 */
	public void setQueryCarouselActive(final Boolean queryCarouselActive) {
		this.queryCarouselActive = queryCarouselActive;
	}

	/**
	 * @return paginatingResultPerPage
	 */
	public int getPaginatingResultPerPage() {
		return paginatingResultPerPage;
	}

	/**
	 * @param paginatingResultPerPage
	 */
	public void setPaginatingResultPerPage(final int paginatingResultPerPage) {
		this.paginatingResultPerPage = paginatingResultPerPage;
	}

	/**
	 * @return paginatingOffset
	 */
	public int getPaginatingOffset() {
		return paginatingOffset;
	}

	/**
	 * @param paginatingOffset
	 */
	public void setPaginatingOffset(final int paginatingOffset) {
		this.paginatingOffset = paginatingOffset;
	}

}
