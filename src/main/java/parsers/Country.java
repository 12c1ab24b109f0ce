/*
 * Holds one country as a plain bean of two strings; the setters store any value, and nothing is
 * checked or derived.
 */
package parsers;

/**
 * A country of assets/CountryCode.xml: its code and name.
 */
public class Country {

	private String countryCode;
	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

}
