/*
 * Loads an XSL dictionary through the inherited WEBGVT machinery, rewrites its top-level entries
 * and serializes the result. replaceDocument walks only the direct children of the document
 * element. Xsl:variable children that are not ID entries go to the inherited replaceNode. ID
 * entries have their text set to the inherited languageID. main must call loadDocument,
 * replaceDocument and serializeDocument in that order, then flush and close the inherited print
 * stream.
 */
package com.ibm.it.rome.slm.test.nls;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XSLGVT extends WEBGVT {

	private static final String DICTIONARY_ENTRY_ID="xsl:variable";
	private static final String NAME_ATTRIBUTE="name";
	private static final String LANGUAGE_ID_ATTRIBUTE_NAME="LANGUAGE_ID";
	private static final String LINKS_SUBPATH_ATTRIBUTE_NAME="LINK_SUBPATH";

	public XSLGVT(String dictionaryPathName) {
		super(dictionaryPathName);		
	}
	public XSLGVT(String dictionaryPathName, char dictionaryDirection) {
		super(dictionaryPathName, dictionaryDirection);
	}
	public XSLGVT(String dictionaryPathName, char dictionaryDirection, String languageID ) {
		super(dictionaryPathName,  dictionaryDirection,  languageID );
	}
	/**
	 * True only when the node's name attribute is LANGUAGE_ID or LINK_SUBPATH; text nodes have no
	 * attribute map, so they give false.
	 */
	private boolean isIDEntry(Node n) {
		NamedNodeMap nnm=n.getAttributes();
		if (nnm!=null) {
			Node attr=nnm.getNamedItem(NAME_ATTRIBUTE);
			if (attr!=null) {
				if (attr.getNodeValue().equals(LANGUAGE_ID_ATTRIBUTE_NAME) || attr.getNodeValue().equals(LINKS_SUBPATH_ATTRIBUTE_NAME))
					return true;
			}
		}
		return false;
	}


	/**
	 * Command-line entry point. Without parameters, or with "-help", a help is displayed.
	 * 1 - the XSL dictionary file
	 * 2 - the dictionary direction (first character is used)
	 * 3 - the language ID
	 */
	public static void main(String[] argv) {
		if (argv.length > 0 && argv[0].trim().equals("-help")) {
					printHelp("XSLGVT");
					System.exit(0);
		}

		// With no arguments the program exits here, so argv[0] always exists in the switch below.
		if (argv.length==0) {
					printHelp("XMLGVT");
					System.exit(0);
		}

		Document doc = null;
		XSLGVT xmlu = null;
		
		System.out.println("Opening data input stream from XSL file...");	
		switch (argv.length) {			
			case 1: 
				xmlu = new XSLGVT(argv[0]);
				break;
				
			case 2: 
				// Only the first character is kept, so "rtl" becomes 'r'.
				xmlu = new XSLGVT(argv[0], argv[1].charAt(0));
				break;

			case 3: 
				xmlu = new XSLGVT(argv[0], argv[1].charAt(0), argv[2]);
				break;
				
			// Arguments beyond the third are ignored.
			default:
				xmlu = new XSLGVT(argv[0], argv[1].charAt(0), argv[2]);
		}

		System.out.println("Parsing document...");
		doc = xmlu.loadDocument();

		System.out.println("Replacing entries of dictionary...");
		doc = xmlu.replaceDocument(doc);
				
		System.out.println("Serializing document...");	
		xmlu.serializeDocument(doc);

		System.out.println("Closing data output stream...");
		// Flushing before closing pushes any buffered output to the file.
		try {
			xmlu.getPrintStream().flush();
			xmlu.getPrintStream().close();		
		} catch (Exception e) {
			System.err.println("Could not close data output stream");
		}
		System.out.println("Done...you can check the output file");	
	}
	
	public Document replaceDocument(Document dom) {

		Node litteralDocNode=dom.getDocumentElement();

		if (litteralDocNode.hasChildNodes()) {
			// The loop starts at the first child of the document element.
			for (Node child=litteralDocNode.getFirstChild(); child!=null; child=child.getNextSibling()) {
			   /* xsl:variable entries that are not ID entries get replaced */				
				if (child.getNodeName().equals(DICTIONARY_ENTRY_ID) && !isIDEntry(child)) 
					replaceNode(child);
				else if (isIDEntry(child)) 
					substituteIDNode(child); 
			}
		} else {
			// An empty document element ends the process with exit status 0, before anything is
			// serialized.
			System.err.println("The XSL dictionary is empty !");
			System.exit(0);
		}
		return dom;
	}
	
	/**
	 * A first child that is not text is left untouched with a warning, and a node with no children
	 * is returned unchanged.
	 */
	protected Node substituteIDNode(Node valueNode) {

		Node strToTrasl = valueNode.getFirstChild();
		
		if (valueNode.hasChildNodes()) {
			if(valueNode.getFirstChild().getNodeType()!=Node.TEXT_NODE) {
				System.err.println("Warning: ID entry " + valueNode.getNodeName() +" does no contain text !");
				return valueNode;			
			} else {
				valueNode.getFirstChild().setNodeValue(languageID);		
			}
		}
		return valueNode;
	}
}
