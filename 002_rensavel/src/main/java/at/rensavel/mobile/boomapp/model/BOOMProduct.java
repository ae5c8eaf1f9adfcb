package at.rensavel.mobile.boomapp.model;

/**
 * Product of a company; carouselActive shows it in the company's carousel.
 */
public class BOOMProduct {

	private Integer productNo;
	private String categoryId;
	private String title;
	private boolean carouselActive;

	public Integer getProductNo() {
		return productNo;
	}

	public void setProductNo(final Integer productNo) {
		this.productNo = productNo;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(final String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public boolean isCarouselActive() {
		return carouselActive;
	}

	public void setCarouselActive(final boolean carouselActive) {
		this.carouselActive = carouselActive;
	}

}
