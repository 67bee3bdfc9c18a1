/*
 * Generates one agent_config.txt file per platform by running a cached XSLT stylesheet over each
 * platform's installer.xml. main builds one instance from three paths and calls
 * transformXmlConfFile for each entry of SUPPORTED_PLATFORMS. That method looks up the platform's
 * OS name, version and architecture and puts them in the parameter map. transform then writes the
 * output file, and getXslResult either reads it back as properties or deletes it when empty.
 * currentPlatform and outputFile carry state between these steps, so they must run in that order,
 * while the compiled stylesheet is shared across instances through a static cache.
 */
package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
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
 * This class transforms the installer.xml file in the platform specific agent_config.txt configuration file.
 *
 */
public class AgentConfigurationFileTransformer implements CommonParametersInterface
{

	public static String COPYRIGHT_2005 =
		"(C) Copyright IBM Corporation 2005. " + "All rights reserved.";

	/**
	 * Keyed by the stylesheet path string as given, so the same file reached through two different
	 * spellings is compiled and cached twice.
	 */
	private static Map CACHE = Collections.synchronizedMap(new HashMap());
	private String xslFileName;
	/**
	 * Built once per instance from the cached Templates and reused for every platform; parameters
	 * set on it stay until overwritten, which works here because each run sets the same three
	 * names.
	 */
	private Transformer transformer;

	public static final String XML_FILE_NAME = "installer.xml";

	private static final String WINDOWS_TWO_THOUSANDS = "Windows 2000";
	private static final String LINUX_PLATFORM = "Linux";
	private static final String HP_UX_PLATFORM = "HP-UX";
	private static final String SUN_OS_PLATFORM = "SunOS";
	private static final String ANY_VERSION = "*";
	private static final String PA_RISC_ARCH = "PA-RISC";
	private static final String POWER_PC_ARCH = "PowerPC32";
	private static final String LINUX_INTEL_ARCH = "i686";
	private static final String WINDOWS_INTEL_ARCH = "x86";
	private static final String LINUX_PPC_ARCH = "ppc64";

	private static final String SUN_INTEL_ARCH = "i386";
	private static final String SUN_INTEL_VERSION = "5.10";

	/**
	 * Each row is OS name, OS version, architecture and input subfolder name, read by index in
	 * transformXmlConfFile; ANY_VERSION is passed to the stylesheet as the literal "*".
	 */
	private final String[] matchSun32 =
		new String[] { SUN_OS_PLATFORM, ANY_VERSION, "sparc", "sun32" };
	private final String[] matchSun64 = new String[] { SUN_OS_PLATFORM, ANY_VERSION, "sparcv9", "sun64" };
	private final String[] matchAix =
		new String[] { "aix".toUpperCase(), ANY_VERSION, POWER_PC_ARCH, "aix" };
	private final String[] matchHpUx =
		new String[] { HP_UX_PLATFORM, ANY_VERSION, PA_RISC_ARCH, "hpux" };
	private final String[] matchLinux =
		new String[] { LINUX_PLATFORM, ANY_VERSION, LINUX_INTEL_ARCH, "linux" };
	private final String[] matchLinux390 =
		new String[] { LINUX_PLATFORM, ANY_VERSION, "s390", "linux390" };
	private final String[] matchLinuxPPC =
		new String[] { LINUX_PLATFORM, ANY_VERSION, LINUX_PPC_ARCH, "linuxppc" };
	private final String[] matchWindows =
		new String[] { WINDOWS_TWO_THOUSANDS, ANY_VERSION, WINDOWS_INTEL_ARCH, "win32" };
	private final String[] matchOpteron =
		new String[] { SUN_OS_PLATFORM, SUN_INTEL_VERSION, SUN_INTEL_ARCH, "sun_x86" };

	/**
	 * Maps a platform name to one of the rows above; only the three-argument constructor fills it.
	 */
	private Map platformInfoMap = new HashMap();
	private Map mParams;

	private File outputFile = null;
	private String inputFolderName = null;
	private String destinationFolder = null;
	private String currentPlatform = null;

	/* constructor with an empty parameter map and the table of known platforms */
	public AgentConfigurationFileTransformer(
		String xslFileName,
		String inputFolderName,
		String destinationFolder)
		throws TransformerConfigurationException
	{
		// This map is mutated later by transformXmlConfFile, so its osname, osversion and osarch
		// entries always reflect the most recent platform.
		this(xslFileName, new HashMap(3), inputFolderName, destinationFolder);
		this.platformInfoMap.put("aix", matchAix);
		this.platformInfoMap.put("hpux", matchHpUx);
		this.platformInfoMap.put("sun32", matchSun32);
		this.platformInfoMap.put("sun64", matchSun64);
		this.platformInfoMap.put("win32", matchWindows);
		this.platformInfoMap.put("linux", matchLinux);
		this.platformInfoMap.put("linux390", matchLinux390);
		this.platformInfoMap.put("linuxppc", matchLinuxPPC);
		this.platformInfoMap.put("sun_x86", matchOpteron);
	}

	public AgentConfigurationFileTransformer(
		String xslFileName,
		Map params,
		String inputFolderName,
		String destinationFolder)
		throws TransformerConfigurationException
	{
		this.xslFileName = xslFileName;
		this.mParams = params;
		this.inputFolderName = inputFolderName;
		this.destinationFolder = destinationFolder;

		File in = new File(this.inputFolderName);
		File out = new File(destinationFolder);

		// Invalid folders end the whole JVM with status 1 rather than throwing, so callers cannot
		// catch these failures.
		if (!in.isDirectory())
		{
			System.err.println("the input Path is not a directory. Specify a correct input path");
			System.exit(1);
		}

		if (!out.isDirectory())
		{
			System.err.println("the output Path is not a directory. Specify a proper path");
			System.exit(1);
		}

		if (!out.canWrite())
		{

			System.out.println(
				"the destination Folder" + this.destinationFolder + " has not write permissions");
			System.exit(1);
		}

		//at this point output folder could be written
		if (!destinationFolder.endsWith(File.separator))
		{
			// A trailing separator lets paths be built by plain concatenation, for example /out
			// becomes /out/ so getOutFileLocation yields /out/aix_agent_config.txt.
			this.destinationFolder = this.destinationFolder + File.separator;
		}
		if (!this.inputFolderName.endsWith(File.separator))
		{
			this.inputFolderName = this.inputFolderName + File.separator;
		}

		Templates template;
		TemplateWrapper tw = (TemplateWrapper) CACHE.get(xslFileName);

		// Compiles when the path is new or the file's modification time differs from the one
		// recorded at compile time; otherwise the cached Templates is reused.
		if (tw == null || tw.isStale())
		{
			template =
				TransformerFactory.newInstance().newTemplates(new StreamSource(this.xslFileName));
			tw = new TemplateWrapper(template, this.xslFileName);
			CACHE.put(xslFileName, tw);
		}
		transformer = tw.getStylesheet().newTransformer();

	}

	public final String getOutFileLocation()
	{
		// currentPlatform must already be set by transformXmlConfFile; before that concat receives
		// null and throws NullPointerException.
		return this.destinationFolder.concat(this.currentPlatform).concat("_agent_config.txt");
	}

	public static void main(String[] args)
	{
		if (args.length != 3)
		{
			System.out.println(
				"bad arguments, run "
					+ "AgentConfigurationFileTransformer  xslCompleteFileName xmlPathDir destinationFolder");
			System.exit(1);

		}

		AgentConfigurationFileTransformer wte = null;
		try
		{
			wte = new AgentConfigurationFileTransformer(args[0], args[1], args[2]);
		}
		catch (TransformerConfigurationException e)
		{
			System.err.println(e.getMessage());
			return;
		}

		int len = SUPPORTED_PLATFORMS.length;
		for (int i = 0; i < len; i++)
		{
			String cp = SUPPORTED_PLATFORMS[i];
			// A failure for one platform is printed and the loop moves on to the next, so one bad
			// input does not stop the rest.
			try
			{
				wte.transformXmlConfFile(cp);
			}
			catch (Exception ee)
			{
				System.err.println(ee.getMessage());
			}

		}

	}

	/**
	 * Invokes the xslt transformation for the given platform.
	 */
	public void transformXmlConfFile(String platformName) throws TransformerException, IOException
	{
		this.currentPlatform = platformName;
		// A name missing from platformInfoMap yields null here and the next line throws
		// NullPointerException, which main prints like any other failure.
		String[] values = (String[]) platformInfoMap.get(platformName);

		String osname = values[0].trim();
		String osversion = values[1].trim();
		String osarch = values[2].trim();
		String resourceName = values[3].trim();
		// For "aix" with input folder /in/ this gives /in/aix/installer.xml, and the parameters
		// become osname AIX, osversion *, osarch PowerPC32.
		String inXmlName =
			this.inputFolderName.concat(resourceName).concat(File.separator).concat(XML_FILE_NAME);

		mParams.put("osname", osname);
		mParams.put("osversion", osversion);
		mParams.put("osarch", osarch);
		transform(new StreamSource(inXmlName));
		this.getXslResult();
	}

	public void transform(Source xmlSrc) throws TransformerException
	{
		FileOutputStream fos = null;
		// outputFile is assigned before the stream opens, so getXslResult later checks this same
		// file.
		this.outputFile = new File(getOutFileLocation());
		try
		{
			// Result of transformation is written to this stream.
			fos = new FileOutputStream(this.outputFile);
			StreamResult result = new StreamResult(fos);
			result.setSystemId(this.outputFile);
			assignParameters(transformer, mParams);
			transformer.transform(xmlSrc, result);
		}
		catch (IOException e)
		{
			throw new TransformerException(
				"Xsl transformer warning: An IO exception occurred {" + e.getMessage() + "}");
		}
		catch (TransformerException te)
		{
			throw te;
		}
		finally
		{
			FileUtils.closeStream(fos, true);
		}
	}

	public void getXslResult() throws IOException
	{

		// An empty result means the stylesheet produced nothing for this platform, and the empty
		// file is removed instead of being left behind.
		if (this.outputFile.length() > 0)
		{
			System.out.println("Transformation succeded");
			Properties p = new Properties();

			FileInputStream fis = new FileInputStream(this.outputFile);
			EncodedInputStream eis = new EncodedInputStream(fis, "UTF-8");
			// Reading the output back as UTF-8 properties makes content that cannot be parsed fail
			// this call.
			p.load(eis);
			FileUtils.closeStream(eis);
		}
		else
		{
			System.out.println("No patch applied for platform : " + this.currentPlatform);
			this.outputFile.delete();
		}
	}

	/**
	 * Assigns parameters to XSLT stylesheet
	 *
	 * @param transformer
	 * @param params
	 */
	private void assignParameters(Transformer transformer, Map params)
	{
		// Every key and value is passed through toString, so neither may be null; a null map sets
		// nothing.
		if (params == null)
			return;

		Iterator it = params.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry element = (Map.Entry) it.next();
			transformer.setParameter(element.getKey().toString(), element.getValue().toString());
		}
	}

	class TemplateWrapper
	{
		Templates stylesheet;
		File xslFile;
		long timestamp;

		/**
		 * Constructor for TemplateWrapper.
		 */
		TemplateWrapper(Templates stylesheet, String xslFileName)
		{
			this.stylesheet = stylesheet;
			this.xslFile = new File(xslFileName);
			// lastModified returns 0 for a missing file, so deleting the stylesheet after caching
			// marks it stale and forces a recompile, which then fails.
			this.timestamp = xslFile.lastModified();
		}

		/**
		 * Method isStale.
		 * @return boolean
		 */
		private boolean isStale()
		{
			return xslFile.lastModified() != timestamp;
		}

		/**
		 * Method getStylesheet.
		 * @return Templates
		 */
		Templates getStylesheet()
		{
			return stylesheet;
		}
	}

}
