/*
 * Provides the seven weekdays as shared constants, each with a two-letter label and an id from 1
 * (MONDAY) to 7 (SUNDAY), and maps a label back to its constant.
 */
package at.rensavel.mobile.model.openinghour;

public class MOBOpeningHourDay {
	public static final MOBOpeningHourDay MONDAY = new MOBOpeningHourDay("Mo", 1);
	public static final MOBOpeningHourDay TUESDAY = new MOBOpeningHourDay("Di", 2);
	public static final MOBOpeningHourDay WEDNESDAY = new MOBOpeningHourDay("Mi", 3);
	public static final MOBOpeningHourDay THURSDAY = new MOBOpeningHourDay("Do", 4);
	public static final MOBOpeningHourDay FRIDAY = new MOBOpeningHourDay("Fr", 5);
	public static final MOBOpeningHourDay SATURDAY = new MOBOpeningHourDay("Sa", 6);
	public static final MOBOpeningHourDay SUNDAY = new MOBOpeningHourDay("So", 7);
	
	private String label;
	private int id;
	
	/**
	 * The public constructor and setters allow instances outside the seven constants, and such
	 * instances are not == to them.
	 */
	public MOBOpeningHourDay(){}
	private MOBOpeningHourDay(final String label, final int id) {
		this.label = label;
		this.id = id;
	}
	public String getLabel(){
		return label;
	}
	public void setLabel(final String label){
		this.label=label;
	}
	public int getId(){
		return id;
	}
	public void setId(final int id){
		this.id=id;
	}
	
	/**
	 * Trims and lower-cases the input before matching, so " Fr " and "FR" both give FRIDAY. Any
	 * other text throws IllegalArgumentException, and a null id fails at trim with a
	 * NullPointerException.
	 */
	public static MOBOpeningHourDay getById(final String id){
		switch(id.trim().toLowerCase()){
			case "mo": return MONDAY;
			case "di": return TUESDAY;
			case "mi": return WEDNESDAY;
			case "do": return THURSDAY;
			case "fr": return FRIDAY;
			case "sa": return SATURDAY;
			case "so": return SUNDAY;
			default: throw new IllegalArgumentException("No OpeningHourDay for id: "+id+" found!");
		}
	}
}
