/*
 * Mutable bean for one advertisement entry: an id, a type string, two ordering integers, a linked
 * company, an image, statistics and an external link string. It does no validation or computation.
 * Every field starts as null and changes only through its setter, so callers must handle null for
 * any field that was never set.
 */
package at.rensavel.mobile.model.advertisement;

import at.rensavel.mobile.model.MOBImage;
import at.rensavel.mobile.model.MOBStatistics;
import at.rensavel.mobile.yp.model.MOBCompany;

public class MOBAdvertisement {
  private Integer       id;
  private String      type;
  /**
   * orderNo and orderPos are boxed Integers, so an unset value reads as null, not 0. Compare them
   * with equals, not ==, and null-check them before unboxing.
   */
  private Integer       orderNo;
  private Integer       orderPos;
  private MOBCompany    company;
  private MOBImage      image;
  private MOBStatistics statistics;
  private String      extLink;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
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

  public MOBCompany getCompany() {
    return company;
  }

  public void setCompany(MOBCompany company) {
    this.company = company;
  }

  public MOBImage getImage() {
    return image;
  }

  public void setImage(MOBImage image) {
    this.image = image;
  }

  public MOBStatistics getStatistics() {
    return statistics;
  }

  public void setStatistics(MOBStatistics statistics) {
    this.statistics = statistics;
  }

  public String getExtLink() {
    return extLink;
  }

  public void setExtLink(String extLink) {
    this.extLink = extLink;
  }
}
