/*
 * Pairs a weekday with from and to values of MOBOpeningHourInterval and an optional by-arrangement
 * flag; it is a plain bean with no checks on order or nulls.
 */
package at.rensavel.mobile.model.openinghour;

public class MOBOpeningHoursInterval {
	private MOBOpeningHourDay day;
	private MOBOpeningHourInterval from;
	private MOBOpeningHourInterval to;
	/**
	 * This Boolean wrapper stays null unless set, and the three-argument constructor never sets
	 * it, so null means unspecified rather than false.
	 */
	private Boolean byArrangement;
	
	public MOBOpeningHoursInterval(){}
	public MOBOpeningHoursInterval(final MOBOpeningHourDay day, final MOBOpeningHourInterval from, final MOBOpeningHourInterval to) {
		this.day = day;
		this.from=from;
		this.to=to;
	}
	
	public MOBOpeningHourDay getDay(){
		return day;
	}
	public void setDay(final MOBOpeningHourDay day){
		this.day = day;
	}
	
	public MOBOpeningHourInterval getFrom(){
		return from;
	}
	public void setFrom(final MOBOpeningHourInterval from){
		this.from = from;
	}
	
	public MOBOpeningHourInterval getTo(){
		return to;
	}
	public void setTo(final MOBOpeningHourInterval to){
		this.to = to;
	}
	public Boolean getByArrangement() {
		return byArrangement;
	}
	public void setByArrangement(final Boolean byArrangement) {
		this.byArrangement = byArrangement;
	}
}
