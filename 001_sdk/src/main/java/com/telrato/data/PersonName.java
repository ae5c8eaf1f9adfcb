/*
 * Holds the parts of a person's name plus company, department and keys for searching and sorting,
 * with accessors for most of them. Static helpers read one part from a possibly null PersonName
 * and turn null or empty strings into null. fullNameOf joins the last and first names. Fields that
 * default to an empty string give an empty result from their getters, not null.
 */
package com.telrato.data;

import java.io.Serializable;

public class PersonName implements Serializable
{
	/**
	 * Stores the enum constant's name, so a new instance reports "UNKNOWN" rather than the code 0.
	 */
	private String category = ContactCategory.UNKNOWN.toString();
	private String displayName = "";
	private String sortName = null;
	private String initials = null;
	private String phoneticName = null;
	private String firstName = "";
	private String lastName = "";
	private String middleName = "";
	private String nickname = "";
	private String alias = "";
	private String title = "";
	private String prefix = null;
	private String suffix = null;
	private String company = "";
	private String department = "";
	
	//keys for searching
	private String searchKey = null;
	private String sortKey = "";

	public String getCategory()
	{
		return category;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getTitle()
	{
		return title;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getDepartment()
	{
		return department;
	}

	/**
	 * Returns null for a null person or for a null or empty display name, and otherwise the stored
	 * string; a fresh instance has displayName "" and so yields null. lastNameOf, firstNameOf and
	 * nicknameOf follow the same rule.
	 */
	public static String displayNameOf(PersonName person)
	{
		if (person != null && person.getDisplayName() != null && person.getDisplayName().length() > 0)
		{
			return person.getDisplayName();
		}
		else
		{
			return null;
		}
	}
	
	public static String lastNameOf(PersonName person)
	{
		if (person != null && person.getLastName() != null && person.getLastName().length() > 0)
		{
			return person.getLastName();
		}
		else
		{
			return null;
		}
	}
	
	public static String firstNameOf(PersonName person)
	{
		if (person != null && person.getFirstName() != null && person.getFirstName().length() > 0)
		{
			return person.getFirstName();
		}
		else
		{
			return null;
		}
	}
	
	public static String nicknameOf(PersonName person)
	{
		if (person != null && person.getNickname() != null && person.getNickname().length() > 0)
		{
			return person.getNickname();
		}
		else
		{
			return null;
		}
	}

	
	/**
	 * Joins the non-empty last and first names with one space, last name first. Last "Doe" and
	 * first "Ann" give "Doe Ann"; only first "Ann" gives "Ann"; a null person or two empty names
	 * give null.
	 */
	public static String fullNameOf(PersonName person)
	{
		// last name, a space, then the first name

		String name = "";

		if (person != null)
		{
			if(person.getLastName() != null && person.getLastName().length() > 0)
			{
				if (name.length() > 0)
				{
					name += " ";
				}
				name += person.getLastName();
			}
			if(person.getFirstName() != null && person.getFirstName().length() > 0)
			{
				if (name.length() > 0)
				{
					name += " ";
				}
				name += person.getFirstName();
			}
		}

		if (name.length() > 0)
		{
			return name;
		}
		else
		{
			return null;
		}
	}

	public String getSortKey()
	{
		return sortKey;
	}
}
