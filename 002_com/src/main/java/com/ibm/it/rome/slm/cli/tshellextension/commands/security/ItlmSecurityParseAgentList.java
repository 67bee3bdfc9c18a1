/*
 * Parses an agent list file with SAX, collecting the organization name and, for each agent
 * element, its id and host name into two parallel lists. init builds the parser, validate checks
 * the file against an XML schema through that parser's reader, and parse fills the lists through
 * startElement.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands.security;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.SchemaFactory;

/**
 * Reads an agent list file, as exportagentid writes it:
 * &lt;AgentList organization="..."&gt;&lt;Agent id="..." hostname="..."/&gt;...&lt;/AgentList&gt;.
 * Call init, then validate against the schema, then parse.
 */
public class ItlmSecurityParseAgentList extends DefaultHandler {


	private static final String AGENT_LIST_TAG = "AgentList";

	private static final String AGENT_TAG = "Agent";

	private final String inputFilePath;

	private SAXParser parser;

	private String organizationName;

	private final List agentIdList = new ArrayList();

	private final List agentHostnameList = new ArrayList();

	public ItlmSecurityParseAgentList(String inputFilePath) {
		this.inputFilePath = inputFilePath;
	}

	public void init() throws SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// External general and parameter entities and external DTD loading are turned off, so
			// such references in the file are not fetched while it is read or validated.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * Needs init first, since parser is null before it; a validation failure surfaces as an
	 * exception and leaves the lists untouched.
	 */
	public void validate(String xmlSchemaPath) throws Exception {
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(new File(xmlSchemaPath))
				.newValidator()
				.validate(new SAXSource(parser.getXMLReader(), new InputSource(new File(inputFilePath).toURI().toString())));
	}

	public void parse() throws Exception {
		// Each call appends to the lists, so parsing twice repeats every agent.
		parser.parse(new File(inputFilePath), this);
	}

	/**
	 * Elements are matched by qName, so a prefixed tag such as a:Agent is ignored.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (AGENT_LIST_TAG.equals(qName)) {
			organizationName = attributes.getValue("organization");
		} else if (AGENT_TAG.equals(qName)) {
			// A non-numeric id makes Long.valueOf throw NumberFormatException, ending the parse;
			// ids and host names are added together, so index i of both lists describes the same
			// agent.
			agentIdList.add(Long.valueOf(attributes.getValue("id")));
			agentHostnameList.add(attributes.getValue("hostname"));
		}
	}

	public String getOrganizationName() {
		return organizationName;
	}

	/**
	 * Returns the live list, holding Long values.
	 */
	public List getAgentIdList() {
		return agentIdList;
	}

	public List getAgentHostnameList() {
		return agentHostnameList;
	}
}
