/*
 * Loads an XML file into a DOM tree and writes it back with a hand-written serializer. readXMLFile
 * must run before anything uses document or root, which subclasses read and change directly.
 * writeXMLFile first moves the existing file to a ".BK" copy, writes the tree as UTF-8 to the
 * original path, and deletes the copy once the writer is closed. serializeNode dispatches on node
 * type, recursing through the document and element helpers, and escapes text and attribute values
 * through escape.
 */
package com.ibm.it.rome.slm.install.util.maintenance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLFileHandler
{
	public static final String CR = "(C) Copyright Sample Vendor Inc. 2005. All rights reserved.";

	String XMLFileName;
	/**
	 * setDocument replaces only document; root keeps pointing at the element read by readXMLFile.
	 */
	Document document;
	Element root;
	
	public XMLFileHandler(String XMLFileName)
	{
		this.XMLFileName = XMLFileName;
	}
	
	public void readXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// external entities and DTDs are never loaded
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		
		document = db.parse( new FileInputStream(new File(XMLFileName)) ); 

		root = document.getDocumentElement();	
	}

	public Document getDocument()
	{
		return document;
	}

	public void setDocument(Document document)
	{
		this.document = document;
	}

	public void writeXMLFile() throws IOException
	{
		// It creates a backup of XMLFileName file...	
		moveFile(XMLFileName, XMLFileName+".BK");
		
		// It creates the new XML file...	
		File nolFile = new File(XMLFileName);
		// The declaration written has no encoding attribute, so the file is read back as UTF-8
		// and is written as UTF-8.
		Writer writer = new OutputStreamWriter(new FileOutputStream(nolFile), "UTF-8");
	
		serializeNode(document, writer);
	
		writer.close();
		
		// It erases the backup
		File deleteMe = new File(XMLFileName+".BK");
		deleteMe.delete();
		
	}
	
	public void serializeNode(Node node, Writer writer) throws IOException
	{
		switch(node.getNodeType())
		{
			case Node.DOCUMENT_NODE:
				serializeDocumentNode(node, writer);
				break;
			case Node.ELEMENT_NODE:
				serializeElementNode(node, writer);
				break;
			case Node.TEXT_NODE:
				serializeTextNode(node, writer);
				break;
			case Node.CDATA_SECTION_NODE:
				// CDATA and comment contents are written unescaped, as their syntax requires.
				writer.write("<![CDATA["+node.getNodeValue()+"]]>");
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				// A space is added between target and data to keep them apart.
				writer.write("<?"+node.getNodeName()+" "+node.getNodeValue()+"?>");
				break;
			case Node.COMMENT_NODE:
				writer.write("<!-- "+node.getNodeValue()+" -->");
				break;
			case Node.ENTITY_REFERENCE_NODE:
				writer.write("&"+node.getNodeName()+";");
				break;
			// Other node types, such as document type declarations, are dropped from the output.
			default:
				break;
		}
	}
	

	public void serializeDocumentNode(Node node, Writer writer) throws IOException
	{
		// Always written, whatever declaration the parsed file had.
		writer.write("<?xml version=\"1.0\"?>\n"); 

		NodeList children = node.getChildNodes();
		if (children != null)
		{
			for(int i = 0; i<children.getLength(); i++)
			{
				serializeNode(children.item(i), writer);
			}
		}
	}


	public void serializeElementNode(Node node, Writer writer) throws IOException
	{
		writer.write("<"+node.getNodeName());

		NamedNodeMap attributes = node.getAttributes();
		for (int i=0; i<attributes.getLength(); i++)
		{
			Node currentAttr = attributes.item(i);
			writer.write(" "+currentAttr.getNodeName()+"=\""+escape(currentAttr.getNodeValue())+"\"");
		}

		// An element is never written in self-closing form; an empty one becomes an opening and a
		// closing tag.
		writer.write(">");
		
		NodeList children = node.getChildNodes();
		if (children != null)
		{
			for(int i = 0; i<children.getLength(); i++)
			{
				serializeNode(children.item(i), writer);
			}
		}

		writer.write("</"+node.getNodeName()+">");
	}

	public void serializeTextNode(Node node, Writer writer) throws DOMException, IOException
	{
		if (node.getNodeValue() != null)
		{
			writer.write(escape(node.getNodeValue()));
		}
	}

	// replaces the XML markup characters with their entities
	private static String escape(String value)
	{
		if (value == null)
			return value;
		// "&" is replaced first so that entities created by the later replacements are not escaped
		// twice; "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void moveFile(String srcFileName, String destFileName) throws FileNotFoundException, IOException
	{
		File destFile = new File(destFileName);
		// Creation failure is reported as FileNotFoundException; an existing destination is
		// overwritten, since FileOutputStream truncates it.
		if (!destFile.exists())
		{
			if (destFile.createNewFile() == false)
				throw new FileNotFoundException();
		}
		FileInputStream fis = new FileInputStream(srcFileName);
		FileOutputStream fos = new FileOutputStream(destFileName);
		int BUFFERSIZE = 4096;
		byte[] buffer  = new byte[BUFFERSIZE];
		int    numBytesRead = 0;
 
		// Copies in 4096-byte chunks until read returns -1 at end of file.
		while ((numBytesRead = fis.read( buffer )) != -1)
		{
			fos.write( buffer, 0, numBytesRead );
		}
 
		fis.close();
		fos.close();
		
		File srcFile = new File(srcFileName);
		// Deleting the source after the copy turns the copy into a move.
		srcFile.delete(); 
	}
}
