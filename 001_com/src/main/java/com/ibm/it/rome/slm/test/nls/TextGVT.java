/*
 * Turns a properties bundle into a placeholder-text copy by replacing each character of every
 * value that is not a digit, a space or one of a fixed set of punctuation marks with one chosen
 * character. main builds a TextGVT from the command-line arguments, and its constructor opens both
 * the input bundle and the output file. The stream fields are shared state, so loadBundle,
 * replaceBundle and serializeBundle must then run in that order, after which main flushes and
 * closes the print stream.
 */
package com.ibm.it.rome.slm.test.nls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Replaces the letters of every value of a properties bundle with a fixed
 * character and writes the result to a file suffixed with the language ID.
 */
public class TextGVT {

	protected static final char DEFAULT_REPLACE_CHAR = 'w';
	protected static final String DEFAULT_LANGUAGE_ID = "ja";

	protected char replaceChar = DEFAULT_REPLACE_CHAR;
	protected String languageID = DEFAULT_LANGUAGE_ID;
	protected FileInputStream inputStream = null;
	protected File outputFile = null; 
	protected OutputStream outputStream = null;
	protected PrintStream printStream = null;

	/**
	 * Both shorter constructors delegate to the three-argument one with language ID "ja" and then
	 * print the defaults they used.
	 */
	public TextGVT(String bundleFile, char replaceChar) {
		this(bundleFile,replaceChar,"ja");
		System.out.println("Default language_ID: "+DEFAULT_LANGUAGE_ID+" set");
	}
	public TextGVT(String bundleFile){
		this(bundleFile, DEFAULT_REPLACE_CHAR, "ja");	
		System.out.println("Default replace_char: " + DEFAULT_REPLACE_CHAR +
					 	   "  set");
		System.out.println("Default language_ID : "+DEFAULT_LANGUAGE_ID+" set");
	}
	/**
	 * Exits the JVM if the bundle file does not exist. The output name puts the language ID before
	 * the last dot, so "msg.properties" with "de" gives "msg_de.properties". The bundle name must
	 * therefore contain a dot, or substring throws.
	 */
	public TextGVT(String bundleFile, char replaceChar, String languageID) {
		  File f = new File(bundleFile);
		  if (f.exists()) {
				   try {
					inputStream = new FileInputStream(f);
				 } catch (FileNotFoundException e) {
						System.err.println("Could not create data input stream from file "+
							f.getAbsolutePath());
						System.exit(0);
				 }
		  } else {
			System.err.println("File "+bundleFile+" not found");
			System.exit(0);
		  }
		  String outputFileName = bundleFile.substring(0, bundleFile.lastIndexOf("."))+
				   "_"+languageID+bundleFile.substring(bundleFile.lastIndexOf("."));
		  // If the output file cannot be opened, only a message is printed and printStream keeps
		  // its null value.
		  try {
			outputFile = new File(outputFileName);
		    outputStream = 
					new FileOutputStream(outputFile);
			printStream = 
				new PrintStream(outputStream);
		   } catch (Exception e) {
			   System.err.println("Could not open print stream on file "+
				outputFile.getAbsolutePath());
		   }

		  this.replaceChar = replaceChar;
		  this.languageID = languageID;
	}

	public PrintStream getPrintStream() {

		return printStream;
	}

	/**
	 * Digits, space and the listed punctuation are kept, and every other character, letters
	 * included, is replaced. Because braces and digits are kept, message placeholders such as {0}
	 * pass through unchanged.
	 */
	private static final boolean isCharToReplace(char c) {

		if (Character.isDigit(c)) return false;
		if (c=='{') return false;
		if (c=='}') return false;
		if (c==' ') return false;
		if (c==',') return false;
		if (c=='"') return false;
		if (c=='_') return false;
		if (c=='.') return false;
		if (c==':') return false;
		if (c=='(') return false;
		if (c==')') return false;
		if (c=='|') return false;
		if (c=='[') return false;
		if (c==']') return false;
		if (c=='-') return false;
		if (c=='*') return false;
		if (c=='?') return false;
		if (c=='\'') return false;
		if (c=='/') return false;
		return true;
	}

 
	/**
	 * Reads from the stream opened by the constructor. The stream is not reopened, so a second
	 * call finds nothing left to read. A read failure exits the JVM.
	 */
	public final Properties loadBundle(){

		  Properties properties = new Properties();
		  try {
				properties.load(inputStream);
		   } catch (IOException e) {
			System.err.println("Could not load bundle file");
			System.exit(0);
		   }
		  return properties;
	}
	
	/**
	 * "-help" or no arguments prints usage and exits. The second argument supplies only its first
	 * character, and arguments beyond the third are ignored.
	 */
	public static void main(String[] args) { 

		if (args.length> 0) {
			if (args[0].trim().equals("-help")){
				printHelp();
				System.exit(0);
			}	

		}
		if (args.length==0) {
			printHelp();
			System.exit(0);
		}

		TextGVT gvt = null;
		Properties bundle = null;

		System.out.println("Opening data input stream from bundle file...");
		switch(args.length) {
			case 1: gvt = new TextGVT(args[0]); break;
			case 2: gvt = new TextGVT(args[0], args[1].charAt(0)); break;
			case 3: gvt = new TextGVT(args[0], args[1].charAt(0), args[2]); break;
			default: gvt = new TextGVT(args[0], args[1].charAt(0), args[2]); break;
		}
		System.out.println("Loading bundle...");
		bundle = gvt.loadBundle();
		System.out.println("Replacing entries of bundle...");
		bundle = gvt.replaceBundle(bundle);
		System.out.println("Serializing bundle...");
		gvt.serializeBundle(bundle);
		System.out.println("Closing data output stream...");
		try {
			gvt.getPrintStream().flush();
			gvt.getPrintStream().close();
		} catch (Exception e) {
			System.err.println("Could not close data output stream");
		}
		System.out.println("Done...you can check the output file");

	}

	public static final void printHelp() {

		System.out.println(""); 
		System.out.println("Usage: ");
		System.out.println("");
		System.out.println("TextGVT bundle_file_name replace_char language_ID");

	}

	/**
	 * Changes the passed Properties in place and returns the same object. For example, with 'w'
	 * the value "Error {0}: file" becomes "wwwww {0}: wwww".
	 */
	public Properties replaceBundle(Properties b) {

		Enumeration keys = b.propertyNames();
		String key = null;
		String value = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement(); 
			value = b.getProperty(key);
			value = replaceValue(value);
			b.setProperty(key, value);
		} 
		return b;
	}

	private String replaceValue(String value) {

		StringBuffer val = new StringBuffer();
		for (int i=0; i < value.length(); i++) {
			if (isCharToReplace(value.charAt(i))) {
				val.append(replaceChar);
			} else {
			   val.append(value.charAt(i));
			}
		 }
		
		return val.toString();
	}

	/**
	 * store writes the values in the escaped key=value form that Properties.load reads back, and
	 * it does not close printStream; main does that afterwards.
	 */
	public void serializeBundle(Properties newBundle) {

		// store writes the values in the format read by Properties.load.
		try {
			newBundle.store(printStream, null);
		} catch (IOException e) {
			System.err.println("Could not serialize bundle");
		}
	} 

}

//end TextGVT
