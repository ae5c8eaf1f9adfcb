/*
 * Holds statistics data for an item such as a video as plain properties with no logic or
 * validation.
 */
package at.rensavel.mobile.model;

public class MOBStatistics {
	
	private Integer graficNo;
	private Integer orderNo;
	private Integer orderPos;
	/**
	 * A primitive int, so it defaults to 0 and can never be null, unlike the Integer and Long
	 * fields, which stay null until set.
	 */
	private int advertisementNo;
	private String articleType;
	private String heading;
	private String locationKey;
	private Long externalSystemKey;
	
	/**
	 * May return null; unboxing the result into an int without a check throws
	 * NullPointerException. The same holds for getOrderNo, getOrderPos and getExternalSystemKey.
	 */
	public Integer getGraficNo() {
		return graficNo;
	}

	public void setGraficNo(Integer graficNo) {
		this.graficNo = graficNo;
	}

	public int getAdvertisementNo() {
		return advertisementNo;
	}

	public void setAdvertisementNo(int advertisementNo) {
		this.advertisementNo = advertisementNo;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getLocationKey() {
		return locationKey;
	}

	public void setLocationKey(String locationKey) {
		this.locationKey = locationKey;
	}

	public Long getExternalSystemKey() {
		return externalSystemKey;
	}

	public void setExternalSystemKey(Long externalSystemKey) {
		this.externalSystemKey = externalSystemKey;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getOrderPos() {
		return orderPos;
	}

	public void setOrderPos(Integer orderPos) {
		this.orderPos = orderPos;
	}

}
