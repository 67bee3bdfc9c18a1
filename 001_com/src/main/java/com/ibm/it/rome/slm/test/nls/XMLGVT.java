/*
 * Command-line tool that parses an XML dictionary, replaces the characters of the first text child
 * of every Title element through WEBGVT.replaceNode, and writes the result to the
 * language-suffixed copy. main calls loadDocument, signDocument and serializeDocument in that
 * order on one instance.
 */
package com.ibm.it.rome.slm.test.nls;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Replaces the letters of the text of all Title elements of an XML document
 * (a dictionary) with a fixed character.
 */
public class XMLGVT extends WEBGVT {

	/**
	 * Each constructor passes its arguments straight to the matching WEBGVT constructor, which
	 * opens the files.
	 */
	public XMLGVT(String xslFile){
		super(xslFile);
	}
	public XMLGVT(String xslFile, char replaceChar) {
		super(xslFile,replaceChar);
	}
	public XMLGVT(String xslFile, char replaceChar, String languageID) {
		super(xslFile,replaceChar,languageID);
	}
	
	private final static String TITLE_TAG = "Title";

	/**
	 * Arguments are handled as in the properties tool: file, first character of the replace
	 * argument, and language ID, with extra arguments ignored.
	 */
	public static void main(String[] args) { 

		if (args.length> 0) {
			if (args[0].trim().equals("-help")){
				WEBGVT.printHelp("XMLGVT");
				System.exit(0);
			}	
		}
		if (args.length==0) {
			WEBGVT.printHelp("XMLGVT");
			System.exit(0);
		}

		XMLGVT xmlgvt = null;
		Document doc = null;

		System.out.println("Opening data input stream from XML file...");
		switch(args.length) {
			case 1: xmlgvt = new XMLGVT(args[0]); break;
			case 2: xmlgvt = new XMLGVT(args[0], args[1].charAt(0)); break;
			case 3: xmlgvt = new XMLGVT(args[0], args[1].charAt(0), args[2]); break;
			default: xmlgvt = new XMLGVT(args[0], args[1].charAt(0), args[2]); break;
		}
		System.out.println("Parsing document...");
		doc = xmlgvt.loadDocument();
		System.out.println("Signing document...");
		doc = xmlgvt.signDocument(doc);
		System.out.println("Serializing document...");
		xmlgvt.serializeDocument(doc);
		System.out.println("Closing data output stream...");
		try {
			xmlgvt.getPrintStream().flush();
			xmlgvt.getPrintStream().close();
		} catch (Exception e) {
			System.err.println("Could not close data output stream");
		}
		System.out.println("Done...you can check the output file");

	}

	/**
	 * getElementsByTagName matches Title elements at any depth, not only the root's direct
	 * children. A root with no children exits the JVM. Replacing text does not change which
	 * elements the list holds, so the length read once stays valid.
	 */
	public Document signDocument(Document doc){

		Node root = doc.getDocumentElement();
		NodeList children = null;
		Node child = null;
		if (root.hasChildNodes()) {
				children = doc.getElementsByTagName(TITLE_TAG);	
				int length = children.getLength();
				for (int i=0; i < length; i++) {
					child = replaceNode(children.item(i));
			   }
		} else {
		  System.err.println("The XML document is empty !");
		  System.exit(0);
		}

		return doc;
	}
} // end XMLGVT
