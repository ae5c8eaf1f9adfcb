/*
 * Holds statistics identifiers for an advertisement as a plain bean with one getter and setter per
 * field; nothing is computed or checked.
 */
package at.rensavel.mobile.model;

public class MOBStatistics {
	/**
	 * advertisementNo is a primitive and defaults to 0, while every other numeric field is a
	 * wrapper that stays null until set, so only those fields can show "unset" as distinct from
	 * zero.
	 */
	private int advertisementNo;
	private String articleType;
	/**
	 * A Long rather than an Integer, so values beyond the int range fit.
	 */
	private Long externalSystemKey;
	private Integer graficNo;
	private String heading;
	private String locationKey;
	private Integer orderNo;
	private Integer orderPos;

	public Integer getGraficNo() {
		return graficNo;
	}

	public void setGraficNo(final Integer graficNo) {
		this.graficNo = graficNo;
	}

	public int getAdvertisementNo() {
		return advertisementNo;
	}

	public void setAdvertisementNo(final int advertisementNo) {
		this.advertisementNo = advertisementNo;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(final String articleType) {
		this.articleType = articleType;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(final String heading) {
		this.heading = heading;
	}

	public String getLocationKey() {
		return locationKey;
	}

	public void setLocationKey(final String locationKey) {
		this.locationKey = locationKey;
	}

	public Long getExternalSystemKey() {
		return externalSystemKey;
	}

	public void setExternalSystemKey(final Long externalSystemKey) {
		this.externalSystemKey = externalSystemKey;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(final Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getOrderPos() {
		return orderPos;
	}

	public void setOrderPos(final Integer orderPos) {
		this.orderPos = orderPos;
	}
}
