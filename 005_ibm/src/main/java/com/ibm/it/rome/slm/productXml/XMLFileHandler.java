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

/**
 * Permette di gestire un file XML in modalità DOM e permetterne la scrittura su disco
 *
 */
public class XMLFileHandler {

	/**
	 * This is the file path read by readXMLFile and overwritten by writeXMLFile.
	 */
	String XMLFileName;
	/**
	 * root is set only by readXMLFile. setDocument does not update it.
	 */
	Element root; // The root element of the document
	Document document; // The xml document

	public XMLFileHandler(String fileName) {
		XMLFileName = fileName;
	}

	/**
	 * Parse di un file XML
	 * @throws FileNotFoundException
	 * @throws SAXException
	 * @throws IOException
	 */
	public void readXMLFile() throws FileNotFoundException, SAXException, IOException {
		// Tramite DOMParser esegue il parsing del documento
		DOMParser parser = new DOMParser();
		// Le entita' esterne non vengono risolte
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// With external entities disabled, the parser never fetches content from outside the file
		// itself.
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		InputSource is = new InputSource(new FileInputStream(new File(XMLFileName)));
		// If parsing fails, document and root keep their earlier values.
		parser.parse(is);
		// Il nodo principale dell'XML
		document = parser.getDocument();
		root = document.getDocumentElement();
	}//readXMLFile

	/**
	 * Ritorna l'XML tree
	 * @return Document
	 */
	public Document getDocument() {
		return document;
	}//getDocument

	/**
	 * Setta l'XML tree
	 * @param xmlDoc Document
	 */
	public void setDocument(Document xmlDoc) {
		// root is not updated here. The ProductXML methods still work on the previous tree's root.
		document = xmlDoc;
	}//setDocument

	/**
	 * Salva l'xml su disco
	 * @throws IOException
	 */
	public void writeXMLFile() throws IOException {
		// backing up the original file
		moveFile(XMLFileName, XMLFileName + ".BK");
		// overwriting the original file
		File bkFile = new File(XMLFileName);
		// The serializer writes no encoding declaration, so the file is read back as UTF-8 and
		// is written as UTF-8.
		OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(bkFile), "UTF-8");
		serializeNode(document, os);
		// If serialization throws, the writer is not closed and the .BK copy is not deleted. The
		// backup is left on disk.
		os.close();
		// delete the backup of the file
		bkFile = new File(XMLFileName + ".BK");
		// The backup is deleted only after a successful write, so a leftover .BK means a write did
		// not finish.
		bkFile.delete();
	}//writeXMLFile

	/**
	 * @param node Node
	 * @param out Writer
	 * @throws IOException
	 */
	public void serializeNode(Node node, Writer out) throws IOException {
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE :
				serializeElementNode(node, out);
				break;
			case Node.DOCUMENT_NODE :
				serializeDocumentNode(node, out);
				break;
			case Node.TEXT_NODE :
				serializeTextNode(node, out);
				break;
			case Node.CDATA_SECTION_NODE :
				// CDATA content is not escaped. Values containing "]]>" are written out as they are.
				out.write("<![CDATA[" + node.getNodeValue() + "]]>");
				break;
			case Node.ENTITY_REFERENCE_NODE :
				out.write("&" + node.getNodeName() + ";");
				break;
			case Node.PROCESSING_INSTRUCTION_NODE :
				// A space is added between the target and the data to keep them apart.
				out.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
				break;
			case Node.COMMENT_NODE :
				out.write("<!-- " + node.getNodeValue() + " -->");
				break;
			default :
				// don't serialize document types, attributes, notations,
				// or entities
		}//node.getNodeType()
	}//serializeNode

	/**
	 * @param node Node
	 * @param out Writer
	 * @throws IOException
	 */
	public void serializeDocumentNode(Node node, Writer out) throws IOException {
		// The declaration names no encoding, and the doctype is dropped (see default).
		out.write("<?xml version=\"1.0\"?>\n");
		NodeList nodeList = node.getChildNodes();
		if (nodeList != null) {
			int length = nodeList.getLength();
			for (int i = 0; i < length; i++)
				serializeNode(nodeList.item(i), out);
		}//.if
	}//serializeDocumentNode

	/**
	 * @param node Node
	 * @param out Writer
	 * @throws IOException
	 */
	public void serializeElementNode(Node node, Writer out) throws IOException {
		out.write("<" + node.getNodeName());
		NamedNodeMap nodeMap = node.getAttributes();
		for (int i = 0; i < nodeMap.getLength(); i++) {
			Node aNode = nodeMap.item(i);
			// Attribute values are written with quotes, ampersands and angle brackets escaped.
			out.write(" " + aNode.getNodeName() + "=\"" + escapeXml(aNode.getNodeValue()) + "\"");
		}
		out.write(">");
		NodeList nodeList = node.getChildNodes();
		if (nodeList != null) {
			int length = nodeList.getLength();
			for (int i = 0; i < length; i++) {
				serializeNode(nodeList.item(i), out);
			}
		}//.if
		out.write("</" + node.getNodeName() + ">");
	}//serializeElementNode

	/**
	 * Scrive sull'output il valore del nodo
	 * @param node Node
	 * @param out Writer
	 */
	public void serializeTextNode(Node node, Writer out) throws DOMException, IOException {
		// Text is written with "<" and "&" escaped.
		out.write(escapeXml(node.getNodeValue()));
	}//serializeTextNode

	private static String escapeXml(String value) {
		// "&" is replaced first so that the entities made by the later replacements are not
		// escaped twice.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Muove un file da un path ad un altro, passati come argomento
	 * @param oldFile
	 * @param newFile
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void moveFile(String oldFile, String newFile) throws FileNotFoundException, IOException {
		File f = new File(newFile);
		// Making sure the target file exists first turns a failure to create it into
		// FileNotFoundException.
		if ((!f.exists()) && (!f.createNewFile()))
			throw new FileNotFoundException();

		FileInputStream i = new FileInputStream(oldFile);
		FileOutputStream o = new FileOutputStream(newFile);
		byte[] buffer = new byte[4096];
		int len = 0;
		// The whole file is copied in 4 KB blocks, and the source is deleted only afterwards. The
		// effect is a copy followed by a delete, not a rename.
		while ((len = i.read(buffer)) != -1) {
			o.write(buffer, 0, len);
		}
		i.close();
		o.close();
		File g = new File(oldFile);
		// The result of delete is ignored. Streams left open by a failed read or write are not
		// closed.
		g.delete();
	}//moveFile

}//XMLFileHandler
