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
	public static final	String CR 				= "(C) Copyright Sample Vendor 2005. All rights reserved.";
	
	Document document;
	String XMLFileName;
	Element root;

	public XMLFileHandler(String fileName)
	{
		XMLFileName = fileName;
	}
	
	public void readXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder parser = domFactory.newDocumentBuilder();
		
		// The parsed document keeps whitespace text nodes. ProductXml depends on them to reproduce
		// the file's indentation.
		document = parser.parse(new FileInputStream(new File(XMLFileName)));
				
		root = document.getDocumentElement();
	}
	public Document getDocument(){
		return document;
	}
	
	public void setDocument(Document doc){
		document = doc;
	}
		
	/**
	 * The old file is copied to a .BK file and removed before writing. If serialization fails, the
	 * previous content survives in the .BK file. The backup is deleted only after the writer
	 * closes normally.
	 */
	public void writeXMLFile() throws IOException
	{
		//moving file in backup directory
		moveFile(XMLFileName, XMLFileName+".BK");
		 
		File output = new File (XMLFileName);
		Writer writer = new OutputStreamWriter(new FileOutputStream(output), "UTF-8");
		
		serializeNode(document, writer);
		writer.close();
		
		//remove backup file
		new File(XMLFileName+".BK").delete();
	}
	
	public void serializeNode(Node node, Writer writer) throws IOException
	{
		// Node types not listed here, such as the document type, are skipped and not written.
		switch (node.getNodeType()) 
		{
			case Node.ELEMENT_NODE:
			{
				serializeElementNode(node, writer);
				break;
			}
			case Node.TEXT_NODE:
			{
				serializeTextNode(node, writer);
				break;
			}
			case Node.CDATA_SECTION_NODE:
			{
				writer.write("<![CDATA[" + node.getNodeValue()	+ "]]>"); break;
			}
			case Node.ENTITY_REFERENCE_NODE:
			{
				writer.write("&" + node.getNodeName() + ";");
				break;
			}
			case Node.PROCESSING_INSTRUCTION_NODE:
			{
				// A space is added between target and data to keep them apart.
				writer.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
				break;
			}
			case Node.COMMENT_NODE:
			{
				writer.write("<!-- " + node.getNodeValue() + " -->");
				break;
			}
			case Node.DOCUMENT_NODE:
			{
				serializeDocumentNode(node, writer);
				break;
			}
		}
	}
	
	public void serializeDocumentNode(Node node, Writer writer) throws IOException
	{
		// No encoding is declared, so the content is read back as UTF-8 and the writer must
		// produce UTF-8.
		writer.write("<?xml version=\"1.0\"?>\n"); 
		
		NodeList nodes = node.getChildNodes();
		if (nodes != null) 
		{
			for (int i = 0; i < nodes.getLength(); i++)
			{
				serializeNode(nodes.item(i), writer);
			}
		}
	}
	
	public void serializeElementNode(Node node,  Writer writer) throws IOException
	{
		/* Begin the tag. */
		writer.write("<" + node.getNodeName());
		
		NamedNodeMap atributes = node.getAttributes();
		
		for(int i=0; i<atributes.getLength();i++ )
		{
			Node atribute = atributes.item (i);
			// Attribute values are written with quotes, ampersands and angle brackets escaped.
			writer.write(" " + atribute.getNodeName() + "=\"" + escapeXml(atribute.getNodeValue())	+ "\"");
		}
		
		writer.write(">");
		
		/* Serialize any children of this element node. */
		NodeList children = node.getChildNodes();
		if (children != null) 
		{
			for (int i = 0; i < children.getLength(); i++) 
			{
				serializeNode(children.item(i), writer);
			}
		}
		
		writer.write("</" + node.getNodeName() + ">");
	}
	
	public void serializeTextNode(Node node, Writer writer) throws DOMException, IOException
	{
		String value = node.getNodeValue() ;
		if (value != null) {
			// Text is written with < and & escaped. Whitespace nodes pass through
			// unchanged, which keeps the original layout.
			writer.write(escapeXml(node.getNodeValue()));
			}
	}
	
	private static String escapeXml(String value)
	{
		// "&" is replaced first so that the entities made by the later replacements are not
		// escaped twice.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	private void moveFile(String from, String to)
		throws FileNotFoundException, IOException
	{
		File dest = new File(to);
		// The destination is created if missing. An existing .BK file is overwritten.
		if (!dest.exists()){
			boolean bok = dest.createNewFile();
			if(!bok) 
				throw new FileNotFoundException();
		}
		
		FileInputStream input = new FileInputStream(from);
		FileOutputStream output = new FileOutputStream(to);
		byte[] buffer = new byte [4096];
		int len = 0;
		
		while((len = input.read(buffer))!=-1)
			output.write(buffer, 0, len);
		
		input.close();
		output.close();
		
		// The source is deleted only after the copy has been fully written and both streams are
		// closed.
		new File(from).delete();
	}
}
