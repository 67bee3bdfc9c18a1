/*
 * Reads an XML registry with SAX and collects, for each profile element, its name attribute mapped
 * to its path attribute. One SAX factory is shared by all instances and set once to skip external
 * entities, while each instance owns its own parser, file and map. Each parse call clears and
 * refills that one map and returns it, so a map returned earlier changes too.
 */
package com.ibm.it.rome.wasagent.util;

import com.ibm.it.rome.wasagent.InitializationException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PluginRegistryHandler extends DefaultHandler {

	private static final String sep = System.getProperty("line.separator");

	private static SAXParserFactory factory = SAXParserFactory.newInstance();

	static {
		// Do not resolve external entities while parsing the registry
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// Parser does not support these features; keep its defaults
		}
	}

	// Fields
	protected SAXParser parser = null;
	protected File registry = null;
	protected Map map = null;

	// Constructors
	public PluginRegistryHandler(File registry) throws InitializationException {
		try {
			// A failure to create the parser is rethrown as InitializationException, carrying only
			// its message.
			parser = factory.newSAXParser();
		} catch (Exception e) {
			throw new InitializationException(e.getMessage());
		}
		this.registry = registry;
		this.map = new HashMap();
	}

	// Methods

	public synchronized Map parse() throws SAXException, IOException {
		// Clearing first drops profiles left from a previous parse. The method is synchronized
		// because every parse of this instance fills the same map.
		map.clear();
		parser.parse(registry, this);
		return map;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("profile")) {
			// The match is on the qualified name only. A repeated profile name replaces the
			// earlier path, and a missing attribute is stored as null.
			map.put(attributes.getValue("name"), attributes.getValue("path"));
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		Iterator iterator = map.keySet().iterator();
		String key = null;
		String value = null;
		// The output is "[ ", a line break, one "key = value" line per profile in hash order, and
		// then " ] ".
		buffer.append("[ ");
		buffer.append(sep);
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			value = (String) map.get(key);
			buffer.append(key);
			buffer.append(" = ");
			buffer.append(value);
			buffer.append(sep);
		}
		buffer.append(" ] ");
		return buffer.toString();
	}

	public static void main(String[] args) throws Exception {
		PluginRegistryHandler handler = new PluginRegistryHandler(new File("/devel/WebSphere6/DeploymentManager/properties/profileRegistry.xml"));
		Map map = handler.parse();
		System.out.println(map.toString());
		System.out.println(handler.toString());
	}
}
