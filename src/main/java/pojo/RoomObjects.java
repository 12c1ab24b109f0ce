package pojo;

import java.io.Serializable;

/**
 * One room of the booking: its guest's name, smoking preference, adults, children and the
 * children's ages joined with commas.
 */
public class RoomObjects implements Serializable {

	/**
	 * The version is fixed, so serialized rooms stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are public with no setters, so callers assign them directly. childAges holds ages
	 * joined with commas, e.g. "4,7" for two children.
	 */
	public String adultFirstName;
	public String adultLastName;
	public String SmokingPrefrence;
	public String numberOfAdults;
	public String numberOfChildren;
	public String childAges;

	public String getAdultFirstName() {
		return adultFirstName;
	}

	public String getAdultLastName() {
		return adultLastName;
	}

	public String getSmokingPrefrence() {
		return SmokingPrefrence;
	}

	public String getNumberOfAdults() {
		return numberOfAdults;
	}

	public String getNumberOfChildren() {
		return numberOfChildren;
	}

	public String getChildAges() {
		return childAges;
	}

}
