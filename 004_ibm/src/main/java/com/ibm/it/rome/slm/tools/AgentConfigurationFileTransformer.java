package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.license.mgmt.util.EncodedInputStream;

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
 * This class is the main class responsible for starting a XSL transformation
 */
public class AgentConfigurationFileTransformer implements CommonParametersInterface {
    
    public static String COPYRIGHT_2005 = "(C) Copyright Sample Vendor 2005. All rights reserved.";
    
    /**
     * Compiled stylesheets are shared across instances, keyed by XSL file name as given, so two
     * spellings of one path are cached twice.
     */
    private static Map CACHE = Collections.synchronizedMap(new HashMap());
    
    private String xslFileName;
    private Transformer transformer;

    /** Input file name */
    public static final String XML_FILE_NAME = "installer.xml";
    
    /** Different supported OS platforms as in the os.name system property */
    private static final String WINDOWS_TWO_THOUSANDS = "Windows 2000"; 
	private static final String LINUX_PLATFORM        = "Linux";
	private static final String HP_UX_PLATFORM        = "HP-UX";
	private static final String SUN_OS_PLATFORM       = "SunOS"; 	
	private static final String ANY_VERSION = "*";
	
    /** Different supported architectures as in the os.arch system property */
	private static final String PA_RISC_ARCH = "PA-RISC";
	private static final String IA64_ARCH = "ia64";
	private static final String POWER_PC_ARCH = "PowerPC32";
	private static final String LINUX_INTEL_ARCH = "i686";
	private static final String WINDOWS_INTEL_ARCH = "x86";
	private static final String LINUX_PPC_ARCH = "ppc64";
	private static final String SUN_INTEL_ARCH = "i386";
	private static final String SUN_INTEL_VERSION = "5.10";
	
	/**
	 * Each entry is os name, os version, os arch and the platform folder, in that order, the order
	 * transformXmlConfFile reads them in.
	 */
	private final String[] matchSun32   = {SUN_OS_PLATFORM, ANY_VERSION,   "sparc",    "sun32"  };
	private final String[] matchSun64   = {SUN_OS_PLATFORM, ANY_VERSION,   "sparcv9",  "sun64"  };
	private final String[] matchAix     = {"aix".toUpperCase(), ANY_VERSION, POWER_PC_ARCH,         "aix"};
    private final String[] matchHpUx    = {HP_UX_PLATFORM, ANY_VERSION,    PA_RISC_ARCH, "hpux"   };
	private final String[] matchHpUx_IA64 = {HP_UX_PLATFORM, ANY_VERSION, IA64_ARCH, "hpux_ia64"};
	private final String[] matchLinux   = {LINUX_PLATFORM,  ANY_VERSION,   LINUX_INTEL_ARCH, "linux"    };
	private final String[] matchLinux390 = {LINUX_PLATFORM,  ANY_VERSION, "s390", "linux390"};
	private final String[] matchLinuxPPC   = {LINUX_PLATFORM,  ANY_VERSION,   LINUX_PPC_ARCH, "linuxppc"    };
	private final String[] matchWindows = {WINDOWS_TWO_THOUSANDS,  ANY_VERSION,   WINDOWS_INTEL_ARCH, "win32"    };
	private final String[] matchOpteron = {SUN_OS_PLATFORM,  SUN_INTEL_VERSION, SUN_INTEL_ARCH,   "sun_x86"};
    private Map platformInfoMap = new HashMap();

    private File outputFile = null;
    
    private Map mParams;
    
    
	private String inputFolderName = null;
    private String destinationFolder = null;
    private String currentPlatform = null;
    
    /**
     * Constructor for the new class
     * @param _xslFileName the transformer file name
     * @param inputFolderName the input folder name where the xml conf files could be found
     * @param destinationFolder the output folder where the patch files are copied
     * @throws TransformerConfigurationException
     */
    public AgentConfigurationFileTransformer(String _xslFileName, String inputFolderName,
    		String destinationFolder) throws TransformerConfigurationException {
    	
        // Only this constructor fills platformInfoMap; an instance built with the four-argument
        // constructor has an empty map and transformXmlConfFile then fails with a
        // NullPointerException.
        this(_xslFileName, new HashMap(3), inputFolderName, destinationFolder);
        platformInfoMap.put("aix",    matchAix);
		platformInfoMap.put("hpux",   matchHpUx);
		platformInfoMap.put("hpux_ia64",   matchHpUx_IA64);		
		platformInfoMap.put("sun32",  matchSun32);
		platformInfoMap.put("sun64",  matchSun64);			
		platformInfoMap.put("win32",  matchWindows);
		platformInfoMap.put("linux",  matchLinux);
		platformInfoMap.put("linux390",  matchLinux390);
		platformInfoMap.put("linuxppc",  matchLinuxPPC);
		platformInfoMap.put("sun_x86",  matchOpteron);
		
    }
    /**
     * Constructor for the new class
     * @param _xslFileName the transformer file name
     * @param mParams the parameters map that would be set in the transformer
     * @param inputFolderName the input folder name where the xml conf files could be found
     * @param destinationFolder the output folder where the patch files are copied
     * @throws TransformerConfigurationException if an error occurs with transformer creation
     */
    public AgentConfigurationFileTransformer(String _xslFileName, Map mParams, String inputFolderName,
    		String destinationFolder) throws TransformerConfigurationException {
        this.xslFileName = _xslFileName; 
        this.mParams  = mParams;        
        this.inputFolderName = inputFolderName;
        this.destinationFolder = destinationFolder;
        File inputF = new File(this.inputFolderName);
        File desF = new File(destinationFolder);
        // Bad folders end the whole JVM here instead of throwing, so this class is only fit for
        // command line use.
        if (!inputF.isDirectory()){
        	System.err.println("the input Path is not a directory. Specify a correct input path");
        	System.exit(1);
        }
        if (!desF.isDirectory()){
        	System.err.println("the output Path is not a directory. Specify a proper path");
        	System.exit(1);
        }
        
        if (!desF.canWrite()) {
        	System.out.println("the destination Folder" + 
        			this.destinationFolder + " has not write permissions");
        	System.exit(1); 
        }
        
    	// A trailing separator is appended so file names can be concatenated straight onto the
    	// folder; for example "out" becomes "out/" and the win32 output is
    	// "out/win32_agent_config.txt".
    	if (!destinationFolder.endsWith(File.separator)){
    		this.destinationFolder += File.separator;
    	}
    	
    	if (!this.inputFolderName.endsWith(File.separator)){
    		this.inputFolderName += File.separator;
    	}
    	
        TemplateWrapper wrapper = (TemplateWrapper)CACHE.get(_xslFileName);
        // A cached stylesheet is recompiled when the XSL file's modification time has changed
        // since it was compiled.
        if(null == wrapper || wrapper.isStale()) {
            TransformerFactory factory = TransformerFactory.newInstance();
        	Templates stylesheet = factory.newTemplates(new StreamSource(this.xslFileName));
            wrapper = new TemplateWrapper(stylesheet, this.xslFileName);
            CACHE.put(_xslFileName, wrapper);
        }
        
        // Each instance gets its own Transformer from the shared Templates, since Templates may be
        // shared between threads but a Transformer may not.
        this.transformer = wrapper.getStylesheet().newTransformer();
	}
    
    /**
     * Gets the output agent configuration file location
     * @return the output location
     */
    public final String getOutFileLocation() {
    	// Only valid after transformXmlConfFile has set currentPlatform; before that the concat
    	// call fails on null.
    	return destinationFolder.concat(currentPlatform).concat("_agent_config.txt");
    }
    
    /**
     * Main entry point
     * @param args the array of arguments
     */
	public static void main(String args[]) {
        if (args.length != 3) {
            System.out.println("bad arguments, run AgentConfigurationFileTransformer" +
                                "  xslCompleteFileName xmlPathDir destinationFolder");
            System.exit(1);
        }
        
        AgentConfigurationFileTransformer r = null;
        try {
        	// If construction fails, r stays null and every platform below then fails with a
        	// NullPointerException.
        	r = new AgentConfigurationFileTransformer(args[0], args[1], args[2]);
        } catch (TransformerConfigurationException e) {
        	System.err.println(e.getMessage());
        }

        // SUPPORTED_PLATFORMS comes from CommonParametersInterface; each name must be a key in
        // platformInfoMap or its lookup gives null.
        int platformLen =  SUPPORTED_PLATFORMS.length;
    	for (int i=0; i<platformLen; i++) {
    		String platform = SUPPORTED_PLATFORMS[i];
    		try {
    			r.transformXmlConfFile(platform);
    		} catch (Exception e) {
    			// A failure on one platform is printed and the loop goes on to the next platform.
    			System.err.println(e.getMessage()); 			
            }
    	}	
	}
	
    /**
     * Transform the input xml configuration files to output xml configuration files for agents
     * @param platform the supported platform
     * @throws TransformerException if any error occurs when transforming the input files
     * @throws IOException if any output files could not be written
     */
	public void transformXmlConfFile(String platform) throws TransformerException, IOException {
		
    	this.currentPlatform = platform;
    	
    	String[] platformInfo = (String[])platformInfoMap.get(platform);
    	
    	String osName = platformInfo[0].trim();
        String osVersion = platformInfo[1].trim();
        String osArch = platformInfo[2].trim();
        String platformFolder = platformInfo[3].trim();
        String xmlSource = null;
        // For example, with input folder "in/" and platform folder "linux", the source is
        // "in/linux/installer.xml".
        xmlSource = inputFolderName.concat(platformFolder).concat(File.separator).concat(XML_FILE_NAME);

        // The map is shared and reused, so each platform overwrites the previous platform's values
        // for these three keys.
        mParams.put ("osname", osName);
        mParams.put ("osversion", osVersion);
        mParams.put ("osarch", osArch);
             	
    	transform(new StreamSource(xmlSource));
    	
    	getXslResult();
    	
	}
	/**
	 * Transforms the result
	 * @param xml the Source input configuration xml file
	 * @throws TransformerException
	 */
	public void transform(Source xml) throws TransformerException{
		outputFile = new File(getOutFileLocation());
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(outputFile);
            StreamResult result = new StreamResult(fos);
            // Sets the system ID so relative URIs in the output resolve against the output file.
            result.setSystemId(outputFile);
			assignParameters(transformer, mParams);
			transformer.transform(xml, result);
 		} catch (IOException e) {
			throw new TransformerException("Xsl transformer warning: An IO exception occurred {" +
					e.getMessage() + "}");
		} catch (TransformerException e) {
			throw e;
		} finally {
			// The stream is closed even on failure, so an empty or partial file may remain for
			// getXslResult to check.
			FileUtils.closeStream(fos, true);
		}

	}
	
	
	/**
	 * Get XSL transformation result for a Source xml input. 
	 * @throws IOException 
	 */
	public void getXslResult() throws IOException {   
		
		// An empty output means the stylesheet produced nothing for this platform and the file is
		// removed.
		if (outputFile.length() > 0) {
			System.out.println("Transformation succeded");
			Properties propertyFile = new Properties();
			FileInputStream ins = null;
			EncodedInputStream eis = null;
			ins = new FileInputStream(outputFile);
            eis = new EncodedInputStream(ins, "UTF-8");
            // Loading checks that the output parses as a properties file, read as UTF-8; the
            // loaded values are not used.
            propertyFile.load(eis);
            FileUtils.closeStream(eis);
		} else {
			System.out.println("No patch applied for platform : " + currentPlatform);
			outputFile.delete(); // delete empty file
		}
	}
	/**
	 * @param transformer
	 * @param params
	 */
	private void assignParameters(Transformer transformer, Map params) {
		if (params != null) {
			for (Map.Entry param : (Set<Map.Entry>) params.entrySet()) {
				// Keys and values are passed as strings, so a null key or value in the map throws
				// a NullPointerException.
				transformer.setParameter(param.getKey().toString(), param.getValue().toString());			
			}
		}
	}
    
	/**
	 * Wraps compiled Templates together with the XSL file timestamp, so a changed stylesheet is recompiled.
	 */
	class TemplateWrapper {
	    Templates stylesheet;
	    File xslFile;
	    long timestamp;

	    TemplateWrapper(Templates stylesheet, String xslFileName) {
	        this.stylesheet = stylesheet;
	        this.xslFile = new File(xslFileName);
	        this.timestamp = xslFile.lastModified();
	    }
	    
	    /**
	     * Also true when the file has been deleted, since lastModified then returns 0.
	     */
	    private boolean isStale() {
	       return xslFile.lastModified() != timestamp;
	    }
	    
	    Templates getStylesheet() {
	        return(stylesheet);
	    }
	}	

}
