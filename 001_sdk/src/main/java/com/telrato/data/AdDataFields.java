package com.telrato.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One entry of a server reply or of the phone book: a business, a private person or a contact.
 * attributes and params are "key=value&key=value" strings (values URL-encoded) read through the
 * Attributes helpers ("phid", "detailsurl", "providerurl", "status", "statustime"). The flags are
 * "1" when set. A rating of 100 means "no rating".
 */
public class AdDataFields implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name = null;
	private String companyId = null;
	private String companyName = null;
	private String category = null;
	private String region = null;
	private String listingType = null;
	private String street = null;
	private String zip = null;
	private String city = null;
	private String country = null;
	private List<ContactValue> values = new ArrayList<ContactValue>();
	private String attributes = null;
	private String params = null;
	private String info = null;
	private String datasource = null;
	private String provider = null;
	private String localFlag = "0";
	private String detailsFlag = "0";
	private String reviewFlag = "0";
	private String businessFlag = "0";
	private String ratingFlag = "0";
	private String testFlag = "0";
	private String spamLevel = "0";
	private int ratingsFlag = 0;
	private String ratingsUrl = null;
	private int position = 0;
	private int alternativeIndex = 0;
	private boolean called = false;
	private ImageData image = null;
	private float rating = 100;
	private float fallbackRating = 100;
	private int ratingCount = 0;
	private int recommendCount = 0;
	private int recommendPercent = 0;

	/** The address of an entry: the street line and the place to show on a map. */
	public static class Address implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String address;
		private final String location;

		Address(String address, String location) {
			this.address = address;
			this.location = location;
		}

		public String getAddress() {
			return address;
		}

		public String getLocation() {
			return location;
		}
	}

	public static void addValue(AdDataFields item, ContactValue value) {
		if (item != null && value != null) {
			if (item.values == null) item.values = new ArrayList<ContactValue>();
			item.values.add(value);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	// type is a ContactInfoType code ("101") or a ContactInfoType name ("UNKNOWN_PHONE").
	private static ContactValue asCode(ContactValue v) {
		if (v == null || v.getType() == null || v.getValue() == null) return null;
		try {
			Integer.parseInt(v.getType());
			return v;
		} catch (NumberFormatException e) {
			try {
				return new ContactValue(String.valueOf(ContactInfoType.valueOf(v.getType()).getCode()), v.getValue());
			} catch (IllegalArgumentException e2) {
				return null;
			}
		}
	}

	/** The entry's phone numbers. */
	public Collection<ContactValue> getPhones() {
		List<ContactValue> phones = new ArrayList<ContactValue>();
		if (values != null) {
			for (ContactValue v : values) {
				ContactValue c = asCode(v);
				if (c != null && c.isPhone()) phones.add(v);
			}
		}
		return phones;
	}

	/** The first phone number, or null. */
	public static ContactValue getPhone(AdDataFields item) {
		if (item == null) return null;
		Collection<ContactValue> phones = item.getPhones();
		return phones.isEmpty() ? null : phones.iterator().next();
	}

	public static ContactValue getPhoneValue(AdDataFields item) {
		return getPhone(item);
	}

	public static ContactValue phoneOf(AdDataFields item) {
		return getPhone(item);
	}

	/** The number to call: the first callable phone, else the first phone. */
	public static ContactValue getPreferredContact(AdDataFields item) {
		if (item == null) return null;
		for (ContactValue v : item.getPhones()) {
			if (asCode(v).isCallable()) return v;
		}
		return getPhone(item);
	}

	public static ContactValue getContactValue(AdDataFields item) {
		return getPreferredContact(item);
	}

	public static String getName(AdDataFields item) {
		return item == null ? null : item.getName();
	}

	/** The display name: the name, else the company name. */
	public static String getTitle(AdDataFields item) {
		if (item == null) return null;
		return empty(item.name) ? item.companyName : item.name;
	}

	/** The line under the name: the category, else the region. */
	public static String getSubtitle(AdDataFields item) {
		if (item == null) return null;
		return empty(item.category) ? item.region : item.category;
	}

	public static String getAddress(AdDataFields item) {
		return item == null || empty(item.street) ? null : item.street;
	}

	public static Address getAddressValue(AdDataFields item) {
		if (item == null) return new Address(null, null);
		String zipCity = getZipCity(item);
		StringBuilder location = new StringBuilder();
		for (String part : new String[] { getAddress(item), zipCity, empty(item.country) ? null : item.country }) {
			if (part != null) {
				if (location.length() > 0) location.append(", ");
				location.append(part);
			}
		}
		return new Address(getAddress(item), getAddress(item) == null && zipCity == null ? null : location.toString());
	}

	public static String getZipCity(AdDataFields item) {
		if (item == null) return null;
		String s = ((item.zip == null ? "" : item.zip) + " " + (item.city == null ? "" : item.city)).trim();
		return s.length() == 0 ? null : s;
	}

	public static String getCity(AdDataFields item) {
		return item == null ? null : item.city;
	}

	public static String getCountry(AdDataFields item) {
		return item == null ? null : item.country;
	}

	public static String getZip(AdDataFields item) {
		return item == null ? null : item.zip;
	}

	public static boolean isCalled(AdDataFields item) {
		return item != null && item.called;
	}

	public static boolean isTelratoDatasource(AdDataFields item) {
		return item != null && "telrato".equalsIgnoreCase(item.datasource);
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCompanyId() { return companyId; }
	public String getCompanyName() { return companyName; }
	public String getCategory() { return category; }
	public String getRegion() { return region; }
	public String getListingType() { return listingType; }
	public String getAttributes() { return attributes; }
	public String getParams() { return params; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getDatasource() { return datasource; }
	public String getProvider() { return provider; }
	public String getLocalFlag() { return localFlag; }
	public void setLocalFlag(String flag) { this.localFlag = flag; }
	public String getDetailsFlag() { return detailsFlag; }
	public void setDetailsFlag(String flag) { this.detailsFlag = flag; }
	public void setReviewFlag(String flag) { this.reviewFlag = flag; }
	public String getBusinessFlag() { return businessFlag; }
	public String getRatingFlag() { return ratingFlag; }
	public void setTestFlag(String flag) { this.testFlag = flag; }
	public String getSpamLevel() { return spamLevel; }
	public int getRatingsFlag() { return ratingsFlag; }
	public String getRatingsUrl() { return ratingsUrl; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
	public int getAlternativeIndex() { return alternativeIndex; }
	public ImageData getImage() { return image; }
	public float getRating() { return rating; }
	public float getFallbackRating() { return fallbackRating; }
	public int getRatingCount() { return ratingCount; }
	public int getRecommendCount() { return recommendCount; }
	public int getRecommendPercent() { return recommendPercent; }
}
