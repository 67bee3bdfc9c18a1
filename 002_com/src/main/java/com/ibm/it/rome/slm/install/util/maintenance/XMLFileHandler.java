/*
 * Loads an XML file into a DOM tree and writes the tree back to the same path with a hand-written
 * serializer. readXMLFile or setDocument must run before writeXMLFile, because writing serializes
 * whatever the document field holds. writeXMLFile first moves the original aside to a ".BK" copy.
 * It then writes the tree as UTF-8 and removes the copy. serializeNode dispatches on node type and
 * recurses through the document and element helpers, which all share one Writer.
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
	public static final String  CR = "(C) Copyright Sample Vendor 2005. All rights reserved.";
	String  		   XMLFileName;
	Document           document;
    Element 		   root;

    public XMLFileHandler( String fName )
	{
		XMLFileName = fName;
	}
	
	public void readXMLFile() throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder        = factory.newDocumentBuilder();
	    document                       = builder.parse( new FileInputStream( new File( XMLFileName ) ));
	    // root keeps the document element of the last parse only; setDocument replaces the
	    // document but leaves root unchanged.
	    root                           = document.getDocumentElement();
	}
	public Document getDocument()
	{
		return document;
	}
	public void setDocument(Document doc)
	{
		document = doc;
	}
	
	public void writeXMLFile() throws IOException
	{
		String absFileName = XMLFileName;
        
		// moveFile copies the file and deletes the source, so the ".BK" file holds the previous
		// content. If serialization throws, that copy is left behind and the original path may
		// hold a partial file.
		moveFile(XMLFileName,XMLFileName + ".BK");
		
		File file                  = new File(absFileName);
        // UTF-8 here matches the encoding-free declaration written by serializeDocumentNode.
        Writer writer              = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
       
     	serializeNode(document,writer);
        
        writer.close();
        
        //Delete BK file
        File bkFile = new File(XMLFileName + ".BK");
        // This is reached only when the whole write finished without an exception.
        bkFile.delete();
	}
	
	public void serializeNode (Node n,Writer writer) throws IOException
	{
    	// Node types not listed, such as a document type node, produce no output and are dropped
    	// from the rewritten file.
    	switch (n.getNodeType())
    	{
      		case Node.ELEMENT_NODE:
        		serializeElementNode(n,writer);
        		break;          
      		case Node.TEXT_NODE:
        		serializeTextNode(n,writer);
        		break;          
      		case Node.CDATA_SECTION_NODE:
        		// CDATA content is written as it stands, with no escaping.
        		writer.write("<![CDATA[" + n.getNodeValue() + "]]>");
        		break;
      		case Node.ENTITY_REFERENCE_NODE:
        		writer.write("&" + n.getNodeName() + ";");
        		break;
      		case Node.PROCESSING_INSTRUCTION_NODE:
        		writer.write("<?" + n.getNodeName() + " " + n.getNodeValue() + "?>");
        		break;
      		case Node.COMMENT_NODE:
        		// A space is added on each side, so a comment stored as "<!-- a -->" (value " a ")
        		// comes back as "<!--  a  -->" and gains two spaces on each rewrite.
        		writer.write("<!-- " + n.getNodeValue() + " -->");
        		break;
      		case Node.DOCUMENT_NODE:
        		serializeDocumentNode(n,writer);
        		break;
    	}
  	}
   
  	public void serializeDocumentNode( Node n,Writer writer ) throws IOException
  	{
    	// Always writes a bare 1.0 declaration with no encoding, so the content is read back as
    	// UTF-8 and the writer must produce UTF-8.
    	writer.write("<?xml version=\"1.0\"?>\n");
    
    	NodeList nodes = n.getChildNodes();
    	if(nodes != null)
    	{
      		for (int i=0;i<nodes.getLength();i++)
        	{
        		serializeNode(nodes.item(i),writer);
        	}
    	}
	}
   
  	public void serializeElementNode( Node n,Writer writer ) throws IOException
  	{
    	// Each element gets a separate end tag, so an empty element comes out as "<x></x>", never
    	// "<x/>".
    	writer.write("<" + n.getNodeName());
    	
    	NamedNodeMap attrs = n.getAttributes();
   		for(int i=0;i<attrs.getLength();i++)
    	{
      		Node attr = attrs.item(i);
      		// Attribute values are written with quotes, ampersands and angle brackets escaped.
      		writer.write(" " + attr.getNodeName() +  "=\"" + escapeXml(attr.getNodeValue()) + "\"");
    	}
    	
    	writer.write(">");
    
    	NodeList nodes = n.getChildNodes();
    	if(nodes != null)
    	{
      		for(int i=0;i<nodes.getLength();i++)
      		{
        		serializeNode(nodes.item(i),writer);
      		}
    	}
    
    	writer.write("</" + n.getNodeName() + ">");
  	}
   
  	public void serializeTextNode( Node n,Writer writer ) throws DOMException, IOException
  	{
    	String text = n.getNodeValue();
    	// Text is written with '<' and '&' escaped.
    	if(text != null)
      		writer.write(escapeXml(text));
  	}  	

  	/**
  	 * Example: a<"b"&c becomes a&lt;&quot;b&quot;&amp;c. A null value would throw, and
  	 * serializeTextNode checks for it before calling.
  	 */
  	private static String escapeXml(String value)
  	{
  		// "&" is replaced first so that the entities made by the later replacements are not
  		// escaped twice.
  		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  	}
	
	
	private void moveFile(String src, String dest) throws FileNotFoundException, IOException
	{
		File file = new File(dest);
		// The destination is created when missing, and a FileNotFoundException is thrown if it
		// cannot be created. An existing file is overwritten by the stream below.
		if(!file.exists() && !file.createNewFile())
			throw new FileNotFoundException();
		
		FileInputStream fis  = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dest);
		int readedBytes      = 0;
		byte buffer[]        = new byte[4*1024];
		
		// The copy runs in 4 KB chunks until read returns -1 at end of stream.
		while((readedBytes = fis.read(buffer)) != -1){
			fos.write(buffer,0,readedBytes);
		}
		fis.close();
		fos.close();	
		
		File file2 = new File(src);
		// The source is deleted only after both streams are closed, which completes the move.
		file2.delete();
	}	


}
