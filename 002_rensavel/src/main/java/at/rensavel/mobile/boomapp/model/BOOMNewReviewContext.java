package at.rensavel.mobile.boomapp.model;

/**
 * Context of the call that starts a new review; it needs no more than the company session.
 */
public class BOOMNewReviewContext extends BOOMCompanySessionContext {

}
