package com.ibm.it.rome.slm.install.util.commondeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * Xml tramsformer provider . This class uses a pool of templates to allow safe
 * multithreading use of the templates.
 */
public class ItlmXmlTransformer {
	public static String COPYRIGHT_2005 = "(C) Copyright Example Corp 2005. All rights reserved.";

	// Static store of templates 
	private static Map CACHE = Collections.synchronizedMap(new HashMap());

	// Private members.
	private String xslFileName;

	private Transformer transformer;

	public final static String OutFileLocation = "deploy";
	public final static String OutFileExtension = ".txt";
	private static int count = 0;
	private static final String UNDERSCORE_STRING = "_";
	private File outputFile = null;
	private Map mParams = null;
	private String xmlFilePath = null;

    private static String auxiliaryDir = "";

	public void setXmlSourcePath(String val) {
		xmlFilePath = val;
	}

	/**
	 * Create new xml transformer
	 * @param xslFileName the name of the xsl file to use to make transformations
	 * @throws TransformerConfigurationException
	 */
	public ItlmXmlTransformer(String xslFileName) throws TransformerConfigurationException {

		this(xslFileName, new HashMap(0));
	}

	public ItlmXmlTransformer(String xslFileName, Map params) throws TransformerConfigurationException {
		this.xslFileName = xslFileName;
		mParams = params;

		TemplateWrapper wrapper = (TemplateWrapper) CACHE.get(xslFileName);
		// The stylesheet is recompiled when its file's modification time differs from the time
		// recorded when it was cached.
		if (wrapper == null || wrapper.isStale()) {
			TransformerFactory factory = TransformerFactory.newInstance();
			Templates template = factory.newTemplates(new StreamSource(this.xslFileName));
			wrapper = new TemplateWrapper(template, this.xslFileName);
			CACHE.put(xslFileName, wrapper);
		}

		/* Create a transformer out of the cached Templates object.*/
		transformer = wrapper.getStylesheet().newTransformer();
	}

	/**
	 * Get the transformer specific output file name
	 */
	public final static synchronized String getOutFileLocation() {
		// The static counter, guarded by the class lock, gives each call a distinct name within
		// this JVM: "deploy_0.txt", "deploy_1.txt", and so on, prefixed by auxiliaryDir. The
		// counter is not persisted, so earlier runs' files may be overwritten.
		return auxiliaryDir.concat(OutFileLocation).concat(UNDERSCORE_STRING).concat(new Integer(count++).toString()).concat(OutFileExtension);
	}

	/**
	 * This method accept an input xml source and a input xsl source and 
	 * provides a transformation exceuted through a special xsl transformator
	 * The output of the xsl file is a java file object.
	 * By the calling of the getXslResult method you can have the result of trasformation
	 * as Properties object.
	 *
	 * The parsed stylesheets are stored in a Map of Templates objects, and each
	 * ItlmXmlTransformer creates its own Transformer from the cached Templates.
	 */
	public void transform(Source xmlStreamSource) throws TransformerException {
		// Create the xsl - free java file
		outputFile = new File(getOutFileLocation());

		/*
		* Create a Stream Result for the output.
		*
		* We set also the output file name ( in Uri format) in a way to get the result
		* file when trasformation is completed.
		*/

		FileOutputStream oStream = null;
		try {

			oStream = new FileOutputStream(outputFile);
			StreamResult output = new StreamResult(oStream);
			// The system id lets the transformer resolve relative output references against the
			// output file.
			output.setSystemId(outputFile);

			// Set the parameter map onto transformer.
			assignParameters(transformer, mParams);

			/* Transform */
			transformer.transform(xmlStreamSource, output);
		} catch (IOException ioEx) {
			throw new TransformerException("Xsl transformer warning: An IO exception occurred {" + ioEx.getMessage() + "}");
		} catch (TransformerException tEx) {
			/* Catch warning or error */
			throw tEx;
		} finally {
			// The stream is always closed, including when the transform fails, so the file is not
			// left open.
			FileUtils.closeStream(oStream, true);
		}
	}

	/**
	 * Get the xsl result as Properties object.
	 */
	public Properties getXslResult() throws IOException {
		Properties prop = new Properties();
		// This must follow a successful transform(), because outputFile is null before that. The
		// file is read as UTF-8 and deleted after loading, so a second call fails.
		FileInputStream fis = new FileInputStream(outputFile);
		EncodedInputStream eis = new EncodedInputStream(fis, "UTF-8");
		prop.load(eis);
		FileUtils.closeStream(eis);
		cleanup();
		return prop;
	}

	/*
	* Remove the output File object.
	*/
	private void cleanup() {
		if ((outputFile != null) && outputFile.exists()) {
			outputFile.delete();
		}
	}

	/**
	 * Set the parameter using the information found in the parameters map
	 * @param transformer transformer where to set parameters
	 * @param parameters map of parameters. keys are name, values are values
	 */
	private void assignParameters(Transformer transformer, Map parameters) {
		if (parameters != null) {
			for (Iterator i = parameters.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();

				// Keys and values are passed as strings through toString(). A null key or value in
				// the map throws a NullPointerException.
				transformer.setParameter(entry.getKey().toString(), entry.getValue().toString());
			}
		}
	}

	/**
	 * @return the directory prefix of the output files
	 */
	public String getAuxiliaryDir() {
		return auxiliaryDir;
	}

	/**
	 * @param newAuxiliaryDir the directory prefix of the output files
	 */
	public void setAuxiliaryDir(String newAuxiliaryDir) {
		// The field is static, so setting it on one instance changes the prefix used by every
		// transformer.
		auxiliaryDir = newAuxiliaryDir;
	}

	class TemplateWrapper {
		Templates stylesheet;
		File xslFile;
		long timestamp;

		TemplateWrapper(Templates stylesheet, String xslFilePath) {
			this.stylesheet = stylesheet;
			xslFile = new File(xslFilePath);
			timestamp = xslFile.lastModified();
		}

		private boolean isStale() {
			return xslFile.lastModified() != timestamp;
		}

		Templates getStylesheet() {
			return stylesheet;
		}
	}

}
