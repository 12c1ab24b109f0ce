/*
 * Holds one contact as four strings; it does no parsing of its own, and each setter stores
 * whatever it is given, null included.
 */
package parsers;

/**
 * One emergency contact: its name, icon, category and number.
 */
public class EmergencyDetailParser {

	private String name;
	private String icon;
	private String category_name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * The number is a String, so leading zeros and a leading + survive.
	 */
	public void setNumber(String number) {
		this.number = number;
	}

}
