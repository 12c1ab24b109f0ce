package com.selvorix.amritsar;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The device's SAX parser factory. Android's parsers are namespace aware unless told otherwise
 * (so handlers get local names), where the JDK's are not; this one gives the JDK's parser
 * Android's default.
 */
public class DeviceSaxParserFactory extends SAXParserFactory {

	/**
	 * Namespace awareness and features live only on the wrapped JDK factory, so each setter and
	 * getter passes straight through.
	 */
	private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

	public DeviceSaxParserFactory() {
		// Starts namespace aware, as Android's parsers do.
		jdk.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// The base class keeps the validating flag on this factory, so it is copied onto the JDK
		// factory before each parser is made.
		jdk.setValidating(isValidating());
		return jdk.newSAXParser();
	}

	@Override
	public void setNamespaceAware(boolean awareness) {
		jdk.setNamespaceAware(awareness);
	}

	@Override
	public boolean isNamespaceAware() {
		return jdk.isNamespaceAware();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		jdk.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jdk.getFeature(name);
	}
}
