/*
 * Loads an XML file into a DOM tree shared with subclasses and writes it back with a small
 * hand-written serializer. readXMLFile must run before anything reads the root or document fields.
 * writeXMLFile first copies the file to a ".BK" path, rewrites the original from the tree, and
 * deletes the copy only once the write has finished, so the copy is left behind if the write
 * throws.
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
 * XML File handler.
 */
public class XMLFileHandler {
    /**
     * Package-visible so subclasses edit the tree directly; null until readXMLFile or setDocument.
     */
    Document        document;
    String          XMLFileName;
    Element         root;
    
    public XMLFileHandler(String strFilePath){
        XMLFileName = strFilePath;
    }
    
    public void readXMLFile() throws FileNotFoundException, SAXException, IOException{
        DOMParser parser;
        parser = new DOMParser();
        // external entities are not resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.parse(new InputSource(new FileInputStream(new File(XMLFileName))));
        document = parser.getDocument();
		// Subclasses search from this root element.
		root = document.getDocumentElement();
		
    }
    
    public Document getDocument(){
        return document;
    }
    
    public void setDocument(Document doc){
        document = doc;
    }
    
    public void writeXMLFile() throws IOException {
        // The old file is copied to the backup path and its source deleted before the new one is
        // opened.
        moveFile(XMLFileName, XMLFileName+".BK");
        
        File file;
        Writer writer;
        
        file = new File(XMLFileName);
        writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"); 
        
        serializeNode(document, writer);
        writer.close();
        
        new File(XMLFileName+".BK").delete();
    }
    
    public void serializeNode(Node n, Writer w) throws IOException {
        // Node types not listed here, such as a document type, are skipped and written as nothing.
        switch(n.getNodeType()) {
	    	case Node.DOCUMENT_NODE:
	        	serializeDocumentNode(n, w);
	        	break;
	    	case Node.ELEMENT_NODE:
	        	serializeElementNode(n,w);
	        	break;
	    	case Node.TEXT_NODE:
	        	serializeTextNode(n,w);
	        	break;
	    	case Node.CDATA_SECTION_NODE:
	        	w.write("<![CDATA[" + n.getNodeValue() + "]]>");
	        	break;
	    	case Node.ENTITY_REFERENCE_NODE:
        		w.write("&" + n.getNodeName() + ";");
        		break;
    		case Node.PROCESSING_INSTRUCTION_NODE:
        		// A space joins target and data, e.g. "<?a b?>" for target "a" and data "b".
        		w.write("<?" + n.getNodeName() + " " + n.getNodeValue() + "?>");
        		break;
    		case Node.COMMENT_NODE:
        		w.write("<!-- " + n.getNodeValue() + " -->");
        		break;
    	}
    }
  
    public void serializeDocumentNode(Node n, Writer w) throws IOException {
        // The declaration is always written as version 1.0 with no encoding, so the file is
        // written as UTF-8.
        w.write("<?xml version=\"1.0\"?>\n");
        NodeList kids = n.getChildNodes();
        
        if (kids != null) {
            // serialize kids of the node
            for(int i=0; i < kids.getLength(); i++) {
                serializeNode(kids.item(i), w);
            }
        }
    }
    
    public void serializeElementNode(Node n, Writer w) throws IOException {
        // Open and close tags are always written, so an empty element comes out as "<a></a>",
        // never self-closed.
        w.write("<" + n.getNodeName());
        NamedNodeMap attributes = n.getAttributes();
            
        for(int i=0; i < attributes.getLength(); i++) {
            Node attr = attributes.item(i);
            w.write(" " + attr.getNodeName() + "=\""  + escape(attr.getNodeValue()) + "\"");
        }
            w.write(">");
        NodeList kids = n.getChildNodes();
        if (kids != null) {
            for(int i=0; i < kids.getLength(); i++) {
                serializeNode(kids.item(i), w);
            }
        }
        w.write("</" + n.getNodeName() + ">");
    }
    
    public void serializeTextNode(Node n, Writer w) throws DOMException, IOException {
        w.write(escape(n.getNodeValue()));
    }
    
    // replaces the XML markup characters with their entities
    private String escape(String value) {
        // For example "a<b & c" becomes "a&lt;b &amp; c"; other characters pass through unchanged.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }
    
    private void moveFile(String sourcePath,String destinationPath) throws FileNotFoundException,IOException{
        File dest=new File(destinationPath);
        byte[] buffer=new byte[4096];
        
        // If the destination is missing and cannot be created, a FileNotFoundException is thrown
        // before anything is copied.
        if(!dest.exists()) {
            if(!dest.createNewFile()) {
                throw new FileNotFoundException();
            }
        }
        
        FileInputStream fis=new FileInputStream(sourcePath);
        FileOutputStream fos=new FileOutputStream(destinationPath);
        
        int letti=0;
        // Copies in 4096-byte chunks until read returns -1 at end of file.
        while((letti=fis.read(buffer))!=-1) {
            fos.write(buffer,0,letti);
        }
        
        fis.close();
        fos.close();
        
        //delete the source file
        File src=new File(sourcePath);
        src.delete();
    }
}
