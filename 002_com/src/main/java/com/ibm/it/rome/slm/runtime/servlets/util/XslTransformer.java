package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The XslTransformer class allows operations related to the
 * XML transformation process
 */
public class XslTransformer {

	public static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Shared by all instances and keyed by stylesheet file name. Templates can be shared between
	 * threads; each instance builds its own Transformer from them.
	 */
	private static Map CACHE = Collections.synchronizedMap( new HashMap() );
	private String xslFileName;
	private Transformer transformer;
	public static final String OutFileLocation = "deploy";
	public static final String OutFileExtension = ".txt";
	private static int count = 0;
	private static final String UNDERSCORE_STRING = "_";
	private File outputFile = null;
	private Map mParams;
	private static TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(XslTransformer.class);
	private String xmlFilePath = null;
	
	/**
	 * Method to set the xml document path
	 */	
	public void setXmlSourcePath(String xmlSourcePath) {
		this.xmlFilePath=xmlSourcePath;
	}
	
	/**
	 * XslTransformer constructor.
	 * Create the template definition and a new transformer object based on it.
	 * @param xslFileName java.lang.String
	 */
	public XslTransformer(String xslFileName) 
	throws TransformerConfigurationException {
		this(xslFileName, new HashMap(0));
	}


	public XslTransformer(String xslFileName, Map mParams) 
	throws TransformerConfigurationException {
		
		this.xslFileName = xslFileName;
		this.mParams = mParams;
		TemplateWrapper wrapper = (TemplateWrapper)CACHE.get( xslFileName );
		// The stylesheet is compiled again when it is not cached or its modification time has
		// changed.
		if( wrapper == null || wrapper.isStale() ) {
			StreamSource xslFile = new StreamSource( xslFileName );
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// Parse the stylesheet
			Templates templates = tFactory.newTemplates( xslFile );
			wrapper = new TemplateWrapper( templates, xslFileName );
			CACHE.put( xslFileName, wrapper );
		}
		this.transformer = wrapper.getStylesheet().newTransformer();
	}


	/**
	 * Synchronized so each call gets its own counter value, giving names like
	 * <webdoc>/agent/deploy_0.txt, deploy_1.txt. The counter starts again at 0 when the class is
	 * loaded again.
	 */
	public static final synchronized String getOutFileLocation() {
		String path = SlmRoot.getInstance().getWebDocFileLocation() + File.separator + "agent" + File.separator;
		String fileName = OutFileLocation.concat(UNDERSCORE_STRING).concat(new Integer(count++).toString()).concat(OutFileExtension);
		path = path + fileName;
		feeder.debug("location : " + path);
		return path;
	}

	/**
	 * Method to do the xml transformation.
	 * This method must be called after the constructor
	 * @param xmlFile the source to transform
	 * @return void
	 */
	public void transform(Source xmlFile) throws TransformerException {

		feeder.entry("Transform method");
		
		StreamResult streamResult = null;
		// Each call writes a new file; outputFile then points to the latest one only.
		outputFile = new File(getOutFileLocation());
		FileOutputStream fos = null;
				
		try {
			fos = new FileOutputStream(outputFile);
			streamResult = new StreamResult(fos);
			streamResult.setSystemId(outputFile);
			// Parameters are applied again before each run. Keys and values are passed as
			// toString(), so a null value throws NullPointerException.
			assignParameters( transformer, mParams );
			transformer.transform(xmlFile, streamResult);
			
		} catch(IOException ex) {
			throw new TransformerException("Xsl transformer warning: An IO exception occurred {" + ex.getMessage() + "}");
		} catch(TransformerException tex) {
			throw tex;
		} finally {
			FileUtils.closeStream( fos, true );
		}
		
		feeder.exit("Transform method");
	}
	
	/**
	 * Method get the result of the transformation process.
	 * This method must be called after 'transform' method
	 * @return java.util.Properties a properties object containing the transform result
	 *		    
	 * */
	public java.util.Properties getXslResult() throws IOException {
	
		Properties propertiesResultTmp = new Properties();
		// transform must have run first, otherwise outputFile is null.
		FileInputStream fis = new FileInputStream(outputFile);
		EncodedInputStream eis = new EncodedInputStream(fis,"UTF-8");
		
		// Check the result: 
		// in case of unsupported operating system, the result will be an empty file
		if (outputFile.length() > 0) {
			feeder.jdebug("getXslResult","Transformation succeded");
		} else {
			feeder.jdebug("getXslResult","Transformation failed, the platform is not supported");
		}
			
		propertiesResultTmp.load(eis);
        FileUtils.closeStream( eis );
		
		// The file is deleted after reading, so a second call without a new transform fails.
		cleanup();
		
		return propertiesResultTmp;
	}

	/**
	 * Method delete the output file from file system if exists
	 */	
	private void cleanup() {
		if( outputFile != null && outputFile.exists() ) {
			outputFile.delete();
		}
	}
	
	private void assignParameters( Transformer transformer, Map mParams ) {
		if( mParams != null ) {
			Set entries = mParams.entrySet();
			java.util.Iterator iterator = entries.iterator();
			
			while( iterator.hasNext() ) {
				Map.Entry entry = (Map.Entry)iterator.next();
				transformer.setParameter( entry.getKey().toString(),
										  entry.getValue().toString() );
			}
		}
	}
	
	class TemplateWrapper {
		Templates stylesheet;
		File xslFile;
		long timestamp;
		
		TemplateWrapper( Templates stylesheet, String xslFilePath ) {
			this.stylesheet = stylesheet;
			this.xslFile = new File( xslFilePath );
			this.timestamp = xslFile.lastModified();	
		}
		
		/**
		 * A deleted stylesheet reports time 0 and so also counts as stale.
		 */
		private boolean isStale() {
			boolean result = false;
			long newTimeStamp = xslFile.lastModified();
			if( newTimeStamp != timestamp )
				result = true;
			return result;	
		}

		Templates getStylesheet() {
			return stylesheet;	
		}
	}

}
