/*
 * Loads an XML file into a DOM with the Xerces parser and writes the DOM back to the same path
 * through its own recursive serializer. readXMLFile must run before writeXMLFile or any subclass
 * edit, because it sets both document and root; setDocument replaces only document and leaves root
 * pointing into the old tree. Writing first copies the file to a sibling named with ".BK" appended
 * and deletes the file, then writes the tree as UTF-8, then deletes that copy. serializeNode
 * dispatches on node type to the per-type methods, which call it again for each child.
 */
package com.ibm.it.rome.slm.productXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLFileHandler {

	/**
	 * Both stay null until readXMLFile runs; subclasses in this package read them directly.
	 */
	Document document;
	Element root;
	String XMLFileName;

	// constructor
	public XMLFileHandler(String XMLFileName) {
		
		super();
		this.XMLFileName = XMLFileName;		
	}

	public Document getDocument() {
		
		return document;
	}
	
	/**
	 * Copies a to b in 4096-byte chunks and then deletes a. If b does not exist it is created
	 * first, and a FileNotFoundException is thrown when that creation fails.
	 */
	private void moveFile(String a, String b) throws FileNotFoundException, IOException {
		
		File destination = new File(b);
		if (!destination.exists()) {
			if (!destination.createNewFile()) throw new FileNotFoundException();
		}
		FileInputStream fic = new FileInputStream(a);
		FileOutputStream foc = new FileOutputStream(b);
		byte b1[] = new byte[4096];
		int n = 0;
		while ((n = fic.read(b1)) != -1)
			foc.write(b1,0,n);
		
		fic.close(); foc.close();
		
		// delete old file
		new File(a).delete();
		return;
	}
		
	public void readXMLFile() throws FileNotFoundException, SAXException, IOException {
		// build parser
		DOMParser parser = new DOMParser();
		parser.parse(new InputSource(new FileInputStream(new File(XMLFileName))));
		document = parser.getDocument();
		// get product.xml
		root = (Element)document.getDocumentElement();
	}

	public void serializeDocumentNode(Node node, Writer writer) throws IOException {
		
		// The declaration names no encoding, which XML readers take as UTF-8, matching the writer
		// that writeXMLFile passes in.
		writer.write("<?xml version=\"1.0\"?>\n");
		NodeList children = node.getChildNodes();
		if (children == null)
			return;
		for (int i = 0; i < children.getLength(); i++)
			serializeNode(children.item(i), writer);
	}

	public void serializeElementNode(Node node, Writer writer) throws IOException {
		writer.write("<" + node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			// Attribute values and text are written with & < > and " escaped.
			writer.write(" " + attribute.getNodeName() + "=\"" + escapeXml(attribute.getNodeValue()) + "\"");
		}
		writer.write(">");
		NodeList children = node.getChildNodes();
		if (children != null)
			for (int i = 0; i < children.getLength(); i++) {
				serializeNode(children.item(i), writer);
			}
		writer.write("</" + node.getNodeName() + ">");
	}

	public void serializeNode(Node node, Writer writer) throws IOException {
		// Node types with no case here, such as a document type declaration, write nothing, so
		// they are dropped when the file is rewritten.
		switch (node.getNodeType()) {
			case Node.CDATA_SECTION_NODE :
				writer.write("<![CDATA[" + node.getNodeValue() + "]]>");
				break;
			case Node.COMMENT_NODE :
				writer.write("<!-- " + node.getNodeValue() + " -->");
				break;
			case Node.DOCUMENT_NODE :
				serializeDocumentNode(node, writer);
				break;
			case Node.ELEMENT_NODE :
				serializeElementNode(node, writer);
				break;
			case Node.ENTITY_REFERENCE_NODE :
				writer.write("&" + node.getNodeName() + ";");
				break;
			case Node.PROCESSING_INSTRUCTION_NODE :
				// A space is written between the target and the data, e.g. <?a b?> for target "a"
				// and data "b".
				writer.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
				break;
			case Node.TEXT_NODE :
				serializeTextNode(node, writer);
				break;
		}
	}

	public void serializeTextNode(Node node, Writer writer) throws DOMException, IOException {
		writer.write(escapeXml(node.getNodeValue()));
	}

	/**
	 * Apostrophes are left as they are; attribute values are always written inside double quotes,
	 * so they need no escaping.
	 */
	private static String escapeXml(String value) {
		// "&" is replaced first so that the entities made by the later replacements are not
		// escaped twice.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
	public void writeXMLFile() throws IOException {

		// move original file to bk version
		moveFile(XMLFileName, new StringBuffer(XMLFileName).append(".BK").toString());
		// write document to file
		File file = new File(XMLFileName);
		// If opening or serializing fails from here on, the earlier file content survives only in
		// the ".BK" copy, since that copy is deleted only after the writer closes.
		OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		serializeNode(document, osw);
		osw.close();
		// delete product.xml.BK
		new File(new StringBuffer(XMLFileName).append(".BK").toString()).delete();
	}
}
