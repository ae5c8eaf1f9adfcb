/*
 * A video promotion that fills the inherited promotion fields straight from an id and Statistics.
 * It has no landing page and is sent as "present_offer", like its parent.
 */
package at.rensavel.analytics.gtm.mapper;

import at.rensavel.model.statistics.Statistics;
import at.rensavel.model.ui.type.PageType;

public class GtmPromotionVideo extends GtmPromotionListing {
    /**
     * The implicit super() call first leaves all fields null. id, stats and its four numeric
     * values must be non-null.
     */
    public GtmPromotionVideo(Integer id, PageType pageType, PromotionEventType eventType, Statistics stats) {
        this.category = eventType.toString();
        this.section = pageType.getShortDescription();
        this.inseratNummer = Integer.toString(stats.getGraficNo().intValue());
        this.advNummer = Integer.toString(stats.getAdvertisementNo().intValue());
        this.landingPage = "";

        this.sid = Integer.toString(id.intValue());
        this.name = String.format("%s-%S", Integer.toString(stats.getOrderNo().intValue()), Integer.toString(stats.getOrderPos().intValue()));
        this.creative = stats.getArticleType();
        this.position = String.format("%s-%S", stats.getHeading(), stats.getLocationKey());
    }
}
