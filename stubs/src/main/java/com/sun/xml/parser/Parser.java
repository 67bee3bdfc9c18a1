// Stand-in for Sun's old XML parser (com.sun.xml.parser.Parser, a SAX 1 parser), which the
// installer's archive writer (WizardWriter) names as the parser of its QJML files; it hands on
// to the JDK's SAX parser.
package com.sun.xml.parser;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

public class Parser extends XMLReaderAdapter {

	public Parser() throws SAXException, ParserConfigurationException {
		super(SAXParserFactory.newInstance().newSAXParser().getXMLReader());
	}
}
