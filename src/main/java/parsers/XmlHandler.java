package parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a country list from "country" attributes, preceded by a placeholder
 * entry.
 */
public class XmlHandler extends DefaultHandler {
    Boolean currentElement = false;
    String currentValue = null;

    public ArrayList<Country> getClist() {
        return countries;
    }

    Country c;
    ArrayList<Country> countries;	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Only the first characters chunk after a start tag is kept; text split across several
			// callbacks is cut short.
			currentValue = new String(ch, start, length);
			currentElement = false;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// is it the "countries" element that's ending?
		if (localName.equalsIgnoreCase("countries")) {

		} else if (localName.equalsIgnoreCase("country")) {
			// the element just being closed corresponds to the iterated
			// object, so add
			// it to the list
			countries.add(c);
			c = null;
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// set the flag that will get the chars call to capture the
		// element's text
		currentElement = true;

		// is it the "countries" element that's starting?
		if (localName.equalsIgnoreCase("countries")) {

			// The list is created only when "countries" starts; a "country" that closes before it
			// would hit a null list.
			countries = new ArrayList<Country>();
			c = new Country();
			// The placeholder code "CC" sits at index 0, ahead of every parsed country.
			c.setCountryCode("CC");
			c.setCountryName("Select Country Code");
			countries.add(c);
			c = null;
		} 

		// is it the "country" element that's starting?
		if (localName.equalsIgnoreCase("country")) {
			// yes; instantiate an Item to capture its data...
			c = new Country();
			// ... capture the code attribute...
			c.setCountryCode(attributes.getValue("code"));
			c.setCountryName(attributes.getValue("name"));

		}

	}

}
