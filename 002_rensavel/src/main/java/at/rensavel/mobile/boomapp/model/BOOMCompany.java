package at.rensavel.mobile.boomapp.model;

/**
 * Company a user may administer.
 */
public class BOOMCompany {

	private int sid;
	private String name;

	public int getSid() {
		return sid;
	}

	public void setSid(final int sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

}
