/*
 * Models one advertisement for output: identifying numbers and type, the advertised company, an
 * image, its statistics record and an external link, each reached through a plain getter and
 * setter. All fields are objects or wrappers and start as null, so any of them may be absent.
 */
package at.rensavel.mobile.model.advertisement;

import at.rensavel.mobile.model.MOBImage;
import at.rensavel.mobile.model.MOBStatistics;
import at.rensavel.mobile.yp.model.MOBCompany;

public class MOBAdvertisement {
    private Integer id;
    private String type;
    /**
     * orderNo and orderPos also exist in MOBStatistics, and nothing here copies values between the
     * two, so set both where both are read.
     */
    private Integer orderNo;
    private Integer orderPos;
    private MOBCompany company;
    private MOBImage image;    
    private MOBStatistics statistics;
    private String extLink;
    
    public Integer getId() {
        return id;
    }
    public void setId(final Integer id) {
        this.id = id;
    }
    public String getType() {
        return type;
    }
    public void setType(final String type) {
        this.type = type;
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
    public MOBCompany getCompany() {
        return company;
    }
    public void setCompany(final MOBCompany company) {
        this.company = company;
    }
    public MOBImage getImage() {
        return image;
    }
    public void setImage(final MOBImage image) {
        this.image = image;
    }
    public MOBStatistics getStatistics() {
        return statistics;
    }
    public void setStatistics(final MOBStatistics statistics) {
        this.statistics = statistics;
    }
    public String getExtLink() {
        return extLink;
    }
    public void setExtLink(final String extLink) {
        this.extLink = extLink;
    }
}
