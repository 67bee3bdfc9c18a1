/*
 * Parses an XML file into a DOM, lets callers replace the characters of chosen element texts with
 * one character, and writes the document to a copy whose name carries the language ID. The
 * constructor opens the input and output streams. loadDocument consumes the input, replaceNode is
 * applied to whatever nodes a subclass selects, and serializeDocument writes to the output stream
 * that the caller then flushes and closes through getPrintStream. The set of kept characters is
 * the same as the properties tool uses.
 */
package com.ibm.it.rome.slm.test.nls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads an XML document, replaces the letters of its text nodes with a fixed
 * character and writes the result to a file suffixed with the language ID.
 */
public class WEBGVT {

	  protected static final char DEFAULT_REPLACE_CHAR = 'w';
	  protected static final String DEFAULT_LANGUAGE_ID = "ja";

	  protected char replaceChar = DEFAULT_REPLACE_CHAR;
	  protected String languageID = DEFAULT_LANGUAGE_ID;
	  protected FileInputStream inputStream = null;
	  protected File file = null;
	  protected OutputStream outputStream = null;
	  protected PrintStream printStream = null;

	  /**
	   * The shorter constructors delegate with language ID "ja" and print the defaults applied.
	   */
	  public WEBGVT(String webFile, char replaceChar) {
		this(webFile,replaceChar,"ja");
		System.out.println("Default language_ID: "+DEFAULT_LANGUAGE_ID+" set");
	  }
	  public WEBGVT(String webFile){
		this(webFile, DEFAULT_REPLACE_CHAR, "ja");	
		System.out.println("Default replace_char: " + DEFAULT_REPLACE_CHAR + "  set");
		System.out.println("Default language_ID : "+DEFAULT_LANGUAGE_ID+" set");
	 }
	 /**
	  * Exits if the file is missing. The output name inserts "_" plus the language ID before the
	  * last dot, so "dict.xml" with "ja" becomes "dict_ja.xml". The file name needs a dot for the
	  * substring calls to succeed.
	  */
	 public WEBGVT(String xslFile, char replaceChar, String languageID) {

		File f = new File(xslFile);
		if (f.exists()) {
				try {
					inputStream = new FileInputStream(f);
				} catch (FileNotFoundException e) {
						System.err.println("Could not create data input stream from file "+
										    f.getAbsolutePath());
						System.exit(0);
				}
		} else {
				System.err.println("File "+xslFile+" not found");
				System.exit(0);
		}
		String outputFile = xslFile.substring(0, xslFile.lastIndexOf("."))+
									   "_"+languageID+xslFile.substring(xslFile.lastIndexOf("."));

		// On failure a message is printed and outputStream and printStream stay null.
		try {
			file = new File(outputFile);
			outputStream = new FileOutputStream(file);
			printStream = new PrintStream(outputStream);
		} catch (Exception e) {
				System.err.println("Could not open print stream on file "+
								   file.getAbsolutePath());
		}
		  this.replaceChar = replaceChar;
		  this.languageID = languageID;

	}

	public PrintStream getPrintStream() {

		return printStream;
	}
	/**
	 * Digits, space and the listed punctuation are kept and all other characters are replaced. The
	 * method is protected static so subclasses apply the same rule.
	 */
	protected static final boolean isCharToReplace(char c)		 {
   
		if (Character.isDigit(c)) return false;
			if (c == '{') return false;
			if (c == '}') return false;
			if (c == ' ') return false;
			if (c == ',') return false;
			if (c == '"') return false;
			if (c == '_') return false;
			if (c == '.') return false;
			if (c == ':') return false;
			if (c == '(') return false;
			if (c == ')') return false;
			if (c == '|') return false;
			if (c == '[') return false;
			if (c == ']') return false;
			if (c == '-') return false;
			if (c == '*') return false;
			if (c == '?') return false;
			if (c == '\'') return false;
			if (c == '/') return false;
			return true;
	}
		 
	/**
	 * Parses the stream opened by the constructor, so it can usefully run only once. Any
	 * configuration or parse failure exits the JVM rather than returning null.
	 */
	public final Document loadDocument(){
		
		InputSource is = new InputSource(inputStream);
		DocumentBuilderFactory dfactory = null;
		DocumentBuilder builder = null;
		Document doc = null;

		try {
			dfactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = dfactory.newDocumentBuilder();
		 } catch (ParserConfigurationException e) {
			System.err.println("Could not instantiate document builder or its factory");
			System.exit(0);
		}
		try {
			 doc = builder.parse(is);
		} catch (SAXException e) {
			System.err.println("Unable to parse XML document (SAX exception)");
			System.exit(0);
		} catch (IOException e) {
			System.err.println("Unable to parse XML document (IO Exception)");
			System.exit(0);
		} catch (IllegalArgumentException e) {
			System.err.println("Unable to parse XML document (Illegal argument exception)");
			System.exit(0);
		}

		return doc;
	}

	/**
	 * The tool name is passed in so each subclass prints its own usage line.
	 */
	public static final void printHelp(String fileTransformerName) {

		System.out.println(""); 
		System.out.println("Usage: ");
		System.out.println("");
		System.out.println(fileTransformerName+" xsl_file_name replace_char language_ID");
	 }

		 
	/**
	 * Only the first child is examined. A node without children is returned unchanged, and a node
	 * whose first child is not text gets a warning, so later text children in mixed content stay
	 * as they are. For example, with 'w' the first-child text "Save 2" becomes "wwww 2". The node
	 * is changed in place and also returned.
	 */
	protected Node replaceNode(Node n) {

		if (!n.hasChildNodes()) return n;
		else {
			if (n.getFirstChild().getNodeType()==Node.TEXT_NODE) {
			    String value = n.getFirstChild().getNodeValue();
			    int length = value.length();
				StringBuffer retValue = new StringBuffer(length);
				for (int i=0; i < length; i++) {
					if (isCharToReplace(value.charAt(i))) {
						retValue.append(replaceChar);
					} else {
						retValue.append(value.charAt(i));
					}
				}
				n.getFirstChild().setNodeValue(retValue.toString());
			} else {
				System.err.println("Warning: dictionary entry "+n.getNodeName()+
										" does no contain text !");
				return n;
			}

		}

		return n;
	}

	/**
	 * newTransformer with no stylesheet builds an identity transform that copies the DOM as-is. It
	 * writes straight to outputStream, the stream that printStream wraps, and any failure exits
	 * the JVM.
	 */
	public void serializeDocument(Document doc) {
  
		Transformer transformer = null;
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(outputStream);
		TransformerFactory tf = javax.xml.transform.TransformerFactory.newInstance();

		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			System.err.println("Could not instantiate serializer");
			System.exit(0);
		}
		try {
			transformer.transform(source, result);
		} catch (TransformerException e) {
			System.err.println("Could not serialize document");
			System.exit(0);
		}
	}
} // end WEBGVT
