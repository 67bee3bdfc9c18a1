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
 * Runs an XSL stylesheet against a source and writes the result to a numbered file, then reads
 * that file back as UTF-8 properties and deletes it.
 */
public class ItlmXmlTransformer {
	
	public static String COPYRIGHT_2005="(C) Copyright IBM Corporation 2005. All rights reserved.";		
	
	/* Cache for template objects. For every .xsl specified by file name,
	 * there is a wrapper object which contains the generated .xsl template.
	 * each entry contains a file stamp, which identifies the version of the file
	 * for the freshness of the template.
	 */
	private static Map CACHE = Collections.synchronizedMap(new HashMap());
	
	private String xslFileName;
	private Transformer transformer;
	private File outputFile;
	
	public final static String OutFileLocation = "deploy";
	public final static String OutFileExtension = ".txt";
	
	/* this adds a counter to the generated xml files, so that the files
	 * do not collide. as they are written in a synchronized method, 
	 * it's also easy to assure they are unique.
	 */
	private static int count=0;
	
	private Map mParams;
	
	private static final String UNDERSCORE_STRING = "_";
	
    private String xmlFilePath = null;

    private static String auxiliaryDir = "";

    // Methods for handling a xml file in input  
    public void setXmlSourcePath(String source) {
        xmlFilePath = source;
    }

	/* synchronized, because the static variable "count" 
	 * must be incremented atomically
	 */
	public final static synchronized String getOutFileLocation() {
		// Example: with auxiliaryDir "tmp/" and count 3, this gives "tmp/deploy_3.txt". No
		// separator is added, so auxiliaryDir must end with one. The counter restarts with each
		// JVM.
		return auxiliaryDir.concat(ItlmXmlTransformer.OutFileLocation).concat(UNDERSCORE_STRING).concat(new Integer(count++).toString()).concat(ItlmXmlTransformer.OutFileExtension);
	}
	
	public ItlmXmlTransformer(String xslFileName) throws TransformerConfigurationException{
		this(xslFileName, new HashMap(0));
	}

	/**
	 * 
	 * @param xslFileName the name of the xsl file to load and use
	 * @param mParams the Map Object containing parameters.
	 * 		  keys and values are set via toString(), so
	 * 		  keys and values must provide a ToString() method
	 * @throws TransformerConfigurationException
	 */
	public ItlmXmlTransformer(String xslFileName, Map mParams) throws TransformerConfigurationException {
		this.xslFileName = xslFileName;
		this.mParams = mParams;
        // Compiled Templates are shared across instances and rebuilt only when the XSL file's
        // timestamp changes. Each instance then gets its own Transformer, because Transformer is
        // not thread-safe.
        TemplateWrapper cachedWrapper = (TemplateWrapper)CACHE.get(xslFileName);
        if(cachedWrapper==null || cachedWrapper.isStale()) {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Templates stylesheet = tFactory.newTemplates(new StreamSource(this.xslFileName));
            // Two threads can both miss the cache at once; each compiles, and the last put wins,
            // which is harmless.
            cachedWrapper = new TemplateWrapper(stylesheet, xslFileName);
            CACHE.put(xslFileName, cachedWrapper);
        }
        this.transformer = cachedWrapper.getStylesheet().newTransformer();		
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
            if (xslFile.lastModified() != (timestamp)) 
                // The file has been modified
                return true;
            else 
                return false; 
        }
        Templates getStylesheet() { 
            return stylesheet; 
        }
    }
    

	public void transform(Source src) throws TransformerException{
		
		/* we generate a new output stream with our new file */
		outputFile = new File(getOutFileLocation());
		FileOutputStream s=null;
		try {
			s = new FileOutputStream(outputFile);
			StreamResult outputResult = new StreamResult(s);			

			/* we are going to attach the file to the output stream.
			 * this task must be done for every usage of the target,
			 * as otherwise the stream is not reset
			 */
			outputResult.setSystemId(outputFile);

			/* set any parameters for this transformation run */
			assignParameters(transformer, mParams);
			transformer.transform(src, outputResult);
		}
		catch(java.io.IOException e) {
			throw new TransformerException("Xsl transformer warning: An IO exception occurred {"+e.getMessage()+"}");
		}
		catch(TransformerException e) {
			throw e;
		}
		finally {
			FileUtils.closeStream(s, true);
		}
	}
	
	/**
	 * Only valid after transform. The output file is deleted on success, so a second call fails.
	 * If the load throws, the file is not closed or deleted.
	 */
	public Properties getXslResult() throws IOException {
		FileInputStream fis = new FileInputStream(outputFile);
		EncodedInputStream isr = new EncodedInputStream(fis, "UTF-8");
	    Properties properties = new Properties();
	    properties.load(isr);
	    FileUtils.closeStream(isr);
	    cleanup();
	    return properties;
	}

	private void cleanup() {
		if(outputFile!=null && outputFile.exists()) {
			outputFile.delete();
		}
	}
	
	/**
	 * assigns all parameters specified in the constructor as global parameters
	 * @param mParams
	 */
	private void assignParameters(Transformer transf, Map mParams) {
		if (mParams != null) {
			/* the mParams object is not cleared here, as it may be
			 * used again after the transform operation.
			 */
			for (Iterator i = mParams.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry me = (Map.Entry) i.next();
				transf.setParameter(me.getKey().toString(), me
						.getValue().toString());				
			}
			
		}		
	}
	public String getAuxiliaryDir() {
		return auxiliaryDir;
	}

	public void setAuxiliaryDir(String auxiliaryDir) {
		ItlmXmlTransformer.auxiliaryDir = auxiliaryDir;
	}
}
