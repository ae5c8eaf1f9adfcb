/*
 * Copies the eight values of a MOBStatistics into one object. SearchListItem builds one only for
 * adverts whose statistics are present, and attaches it to the list item. All fields except
 * externalSystemKey are public, but each also has a getter.
 */
package at.rensavel.model.statistics;

import at.rensavel.mobile.model.MOBStatistics;

public class Statistics {

    public Integer graficNo;
    public Integer orderNo;
    public Integer orderPos;
    public Integer advertisementNo;
    public String articleType;
    public String heading;
    public String locationKey;
    /**
     * Unlike the other values, this one is reachable only through getExternalSystemKey.
     */
    private Long externalSystemKey;

    public Integer getGraficNo() {
        return graficNo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Integer getOrderPos() {
        return orderPos;
    }

    public Integer getAdvertisementNo() {
        return advertisementNo;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getHeading() {
        return heading;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public Long getExternalSystemKey() {
        return externalSystemKey;
    }

    /**
     * The argument must not be null, since each field is read from it at once; values that are
     * null in the source stay null here.
     */
    public Statistics(MOBStatistics statistics) {
        this.graficNo = statistics.getGraficNo();
        this.orderNo = statistics.getOrderNo();
        this.orderPos = statistics.getOrderPos();
        this.advertisementNo = statistics.getAdvertisementNo();
        this.articleType = statistics.getArticleType();
        this.heading = statistics.getHeading();
        this.locationKey = statistics.getLocationKey();
        this.externalSystemKey = statistics.getExternalSystemKey();
    }
}
