/*
 * Applies XSL stylesheets to XML sources and reads the output back as properties. Compiled
 * stylesheets are cached statically by file name and recompiled when the file's modification time
 * changes, while each instance builds its own Transformer from the cached template. transform
 * writes to a fresh numbered file under the shared auxiliary directory; getXslResult must follow
 * it, loading that file as UTF-8 properties and then deleting it.
 */
package com.ibm.it.rome.slm.install.util.commondeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ItlmXmlTransformer {
	public static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Synchronized because instances created on different threads read and replace entries.
	 */
	private static Map CACHE = Collections.synchronizedMap(new HashMap());
	
	private String xslFileName;
	
	private Transformer transformer;
	
	public static final String OutFileLocation = "deploy";
	
	public static final String OutFileExtension = ".txt";

	/**
	 * Shared counter giving each output file a distinct number within this class loader.
	 */
	private static int count = 0;
	
	private static final String UNDERSCORE_STRING = "_";
	
	private File outputFile = null;

	private Map mParams;

	private String xmlFilePath = null;
	/**
	 * Static, so a value set through any instance applies to all of them.
	 */
	private static String auxiliaryDir = "";

	/** Sets the path of the XML source */
	public void setXmlSourcePath(String xmlFilePath) {
		this.xmlFilePath = xmlFilePath;
	}

	/**
	 * Creates a new instance of ItlmXmlTransformer
	 * 
	 * @throws TransformerConfigurationException
	 */
	public ItlmXmlTransformer(String xslFileName) throws TransformerConfigurationException {
		this(xslFileName, new HashMap(0));
	}


	public ItlmXmlTransformer(String theXslFileName, Map params)
	throws TransformerConfigurationException {
		this.xslFileName = theXslFileName;
		this.mParams = params;
		TemplateWrapper stylesheet = (TemplateWrapper)CACHE.get(theXslFileName);
		// A stale entry is replaced, and a concurrent constructor may compile the same stylesheet
		// twice, with the last put kept.
		if(stylesheet == null || stylesheet.isStale()){
			TransformerFactory factory = TransformerFactory.newInstance();
			
			Templates template =
				factory.newTemplates(new StreamSource(xslFileName));
			stylesheet = new TemplateWrapper(template, xslFileName);
			CACHE.put(theXslFileName, stylesheet);
		}
		// Templates are shared, but each instance gets its own Transformer.
		this.transformer = stylesheet.getStylesheet().newTransformer();
	}

	/**
	 * Synchronized so the increment of count is never lost between threads.
	 */
	public static final synchronized String getOutFileLocation()
	{
		// Example: auxiliaryDir "tmp/" and count 3 give "tmp/deploy_3.txt"; no separator is
		// inserted, so the directory must end with one.
		String location = auxiliaryDir.
			concat(OutFileLocation).
			concat(UNDERSCORE_STRING).
			concat(new Integer(count++).toString()).
			concat(OutFileExtension);
		return location;
	}

	public void transform(Source xmlSource) throws TransformerException {
		// Each call writes a new numbered file, replacing the reference to any earlier output.
		outputFile = new File(getOutFileLocation());
		OutputStream out = null;
		try {
			out = new FileOutputStream(outputFile);
			StreamResult result = new StreamResult(out);
			// Gives the stylesheet a base location for resolving relative output references.
			result.setSystemId(outputFile);
			// Parameters are set again on every transform, so changes to the map between calls
			// take effect.
			assignParameters(this.transformer, this.mParams);
			try {
				transformer.transform(xmlSource, result);
			}
			catch (TransformerException te) {
				throw te;
			}
		} catch (IOException ioe) {
			throw new TransformerException(
					new StringBuffer("Xsl transformer warning: An IO exception occurred {").
					append(ioe.getMessage()).
					append("}").toString());
		} finally {
			FileUtils.closeStream(out, true);
		}
	}

public Properties getXslResult() throws IOException {
		Properties outProp = new Properties();
		// Reads the file named by the last transform, so transform must have run first.
		FileInputStream propStream = new FileInputStream(this.outputFile);
		EncodedInputStream eis = new EncodedInputStream(propStream,"UTF-8");
		outProp.load(eis);
		FileUtils.closeStream(eis);
		// Deletes the output file, so a second call without a new transform fails to open it.
		cleanup();
		return outProp;
	}

	private void cleanup() {
		if (outputFile!=null) {
			if (outputFile.exists())
				outputFile.delete();
		}
	}
	
	private void assignParameters(Transformer transformer, Map params) {
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry)it.next();
				// Keys and values go in as strings via toString, so a null key or value is not
				// accepted.
				transformer.setParameter(entry.getKey().toString(), entry.getValue().toString());
			}
		}
	}
	
	class TemplateWrapper{
		Templates stylesheet;
		File xslFile;
		long timestamp;
		TemplateWrapper(Templates aStylesheet, String xslFileName){
			this.stylesheet = aStylesheet;
			this.xslFile = new File(xslFileName);
			this.timestamp = xslFile.lastModified();
		}
		private boolean isStale(){
			if(xslFile.lastModified() != timestamp)
				return true;
			return false;
		}
		Templates getStylesheet(){
			return this.stylesheet;
		}
	}
	public String getAuxiliaryDir() {
		return auxiliaryDir;
	}
	public void setAuxiliaryDir(String auxiliaryDir) {
		ItlmXmlTransformer.auxiliaryDir = auxiliaryDir;
	}
}
