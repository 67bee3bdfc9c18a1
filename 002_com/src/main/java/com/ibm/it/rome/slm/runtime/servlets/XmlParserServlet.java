package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.runtime.servlets.util.XslTransformer;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

/**
 * Hidden servlet for Xml parse
 */
public class XmlParserServlet extends ObjectServlet implements CommonParametersInterface {
	static public String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Evaluated once when the class loads. XSL_BASE_PATH always ends with a separator, so a file
	 * name can be appended directly.
	 */
	public final static String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();
	
	public final static String XSL_BASE_PATH = 
		SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;
	public final static String xmlFileName = "installer.xml";
	public final static String xslFileName = "installer.xsl"; 
	
    private static final TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(XmlParserServlet.class);

	/**
	 * Method to parse xml file
	 */
	public Object doObject(Object input) throws IOException {
		Properties inputProperty = (Properties) input;	
        String os = inputProperty.getProperty("operating-system");
        // "osname", "osversion" and "osarch" are required, and a missing one throws
        // NullPointerException. "operating-system" is not trimmed, and a null value fails later in
        // getXmlPathDir.
        String osname = inputProperty.getProperty("osname").trim();
        String osversion = inputProperty.getProperty("osversion").trim();
        String osarch = inputProperty.getProperty("osarch").trim();
        tracer.jdebug("doObject","osName : "+osname);
        tracer.debug("doObject","osVersion : "+osversion);
        tracer.debug("doObject","osArch : "+osarch);
        try {
        	return transformXmlConfFile(os, osname, osversion, osarch);
		}
		catch (TransformerException te) {
			tracer.error(te);
			return te.getMessage();
		}
	}
	
	public static Object transformXmlConfFile(String os, String osName, String osVersion, String osArch, String installMode) throws TransformerException, IOException {
		
	    String xmlPathDir = getXmlPathDir(os, osVersion, osArch);
	    
	    String configurationPath = SlmRoot.getInstance().getConfFileLocation();
	    
	    // Guarantees exactly one separator before the platform directory.
	    if (!configurationPath.endsWith(File.separator)) {
	    	configurationPath += File.separator;
	    }
	    String xmlFileFullPath = configurationPath.concat(xmlPathDir).concat(File.separator).concat(xmlFileName);
	    
	    // XSL_BASE_PATH is resolved under the base path. For example, base "/opt/slm" with
	    // xslBasePath "xsl" gives "/opt/slm/xsl/installer.xsl".
	    String xslFileFullPath = SLM_BASE_PATH.concat(File.separator).concat(XSL_BASE_PATH).concat(xslFileName);
	    
        Map params = new HashMap(3);
        params.put("osname", osName);
        params.put("osversion", osVersion);
        params.put("osarch", osArch);
        // installMode is passed to the stylesheet only when given. The four-argument overload
        // passes null.
        if ( installMode != null )
    		params.put("installMode", installMode);

        XslTransformer transformer = null;
        transformer = new XslTransformer(xslFileFullPath,params);
        
        transformer.transform(new StreamSource(xmlFileFullPath));
        tracer.debug("transformation done");
        return transformer.getXslResult();
	}
	
	public static Object transformXmlConfFile(String os, String osName, String osVersion, String osArch) throws TransformerException, IOException {
			return transformXmlConfFile(os, osName, osVersion, osArch, null);
	}
	
	/**
	 * Maps the platform to a directory under the configuration location. sun with sparc gives
	 * "sun32", sparcv9 gives "sun64", and any other sun architecture gives "sun_x86". Unknown OS
	 * names are returned unchanged.
	 */
	public static String getXmlPathDir (String os, String osVersion, String osArch) {
	    if(os.equalsIgnoreCase("sun")) {	
	    	if (osArch.equalsIgnoreCase("sparc")) {
		    	return "sun32";
	    	} else if (osArch.equalsIgnoreCase("sparcv9")) {
	        	return "sun64";	
	    	} else {
		        return "sun_x86";
	    	}    	
	    } else if (os.equalsIgnoreCase("linux")) {
	    	// This is a case-sensitive substring test, unlike the sun checks. "ppc" is tested
	    	// before "s390", so an architecture containing both maps to "linuxppc".
	    	int retCode = osArch.indexOf("ppc") ;
	    	if( retCode != -1 )
	    	    return "linuxppc";
	    	else {
		    	int retCode_S390 = osArch.indexOf("s390") ;			
		    	if( retCode_S390 != -1 )
	    	    return "linux390";	        
		    	else
	    	        return "linux";
	    	}
	    } else {
	    	return os;
	    }
	}
}
