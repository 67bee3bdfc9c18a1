package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class updates the dynamic information of the itlm installer
 */

public class ItlmAgentConfFileUpdate implements EntityResolver, CommonParametersInterface {
	static final String COPYRIGHT = "(C) Copyright Example Vendor Inc. 2005. All rights reserved.";
	



	/**
	 * prerequisites key description, the complete runtime key is define as [prerequisites].[operating system]
	 */
	public static final String PREREQUISITES_KEY		 = "patchedPrerequisites" ;
	
	/**
	 * spd key description, the complete runtime key is define as [patchedSpdNames].[operating system]
	 */
	public static final String SPDNAMES_KEY				 = "patchedSpdNames";
	
	/**
	 * versions key description, the complete runtime key is define as [patchedVersions].[operating system] 
	 */
	public static final String PREREQUISITES_VERSIONS 	 = "patchedVersions";	
		
	/**
	 * defines the string "."
	 *
	 */
	public static final String DOT_STRING				 = ".";
	
	/**
	 * defines the string ","
	 *
	 */
	public static final String COMMA_STRING 			 = ","; 		
	
	/**
	 * defines the file name where versions and build information must be grabbed up
	 */
	public static final String XML_FILE_NAME 			 = "installer.xml";

	/**
	 * defines the dtd file location
	 */
	public static final String DTD_FILE_LOCATION		 = "installer.dtd";
	

//	 used tags in xml parsing
	public static final String FILE_ELEMENT		 		 = "file" ;			
	public static final String FILE_ID_ELEMENT		 	 = "file_id";		
	public static final String VERSION_ELEMENT		 	 = "version";		
	public static final String REQUIRED_ELEMENT 	     = "required" ;
	public static final String ITCM_REQUIRED_ELEMENT 	 = "itcm_required" ;
	
	/**
	 * installation calling the tool is the integrated installation
	 */
	public static final int    INTEGRATED_INSTALLATION_TYPE  = 0;   
	
	/**
	 * installation calling the tool is the standalone installation
	 */
	public static final int    STANDALONE_INSTALLATION_TYPE  = 1 ;
	
	private static final String TRUE_VALUE					 = "true";
	
	private static final String NO_SPB_ASSOCIATED			 = "NO_SPB";
	
	
	private static final String SPD_VERSION_STRING			= "<SPD_VERSION>";
	private static final String SPD_VERSION_IDENTIFIER      = "_VERSION";
	private static final String SUPER_SPB_VERSION_STRING    = "patchedSuperSpbName";
	
	private String confFileName = null;
	private String installPath  = null;
	private int    installationType = INTEGRATED_INSTALLATION_TYPE;
	private Map fileIdMap = new HashMap ();
	private Map spdVersionMap = new HashMap ();
	private String platform = null;
	private String spdPath = null;
	private static final String EMPTY_STRING = "";
	
		 
	/**
	 * loads in memory the configuration file which contains dynamic information
	 * @return Properties the properties for all the platforms
	 * @throws IOException
	 */	
	public Properties loadConfProperties() throws IOException
	{
		File confFile = new File (confFileName);
		if ( !confFile.exists())
		{
			throw new IOException("The File "+confFileName+ " containing all the patch dependent information  does not exists ");
		}
		Properties props = new Properties(); 
		FileInputStream fis = new FileInputStream (confFile);
		props.load(fis);
		FileUtils.closeStream(fis);
		return props;
	}

	private String getXmlFileLocation()
	{
		// The xml file lives in a per-platform subfolder: installPath/platform/installer.xml.
		return installPath.concat(File.separator).concat(platform).concat(File.separator).concat(XML_FILE_NAME);
	}
	
	private String getDtdFileLocation()
	{
		return installPath.concat(File.separator).concat(DTD_FILE_LOCATION);
	}
	
		
	/**
	 * Main methods starting the execution
	 * @param args command line arguments: installPath and patch configuration file name
	 */	
	public static void main(String[] args) 
	{	
		// Usage is printed but execution continues, so fewer than two arguments end in an
		// ArrayIndexOutOfBoundsException.
		if (args.length !=2)
		{
			System.err.println("Usage ItlmAgentConfFileUpdate XmlFolderName, patch_Configuration_File_Name");			
		}
		
		ItlmAgentConfFileUpdate itlmAgentConfFileUpdate  = new ItlmAgentConfFileUpdate(args[0],args[1]);
		try
		{
			Properties props = itlmAgentConfFileUpdate.loadConfProperties();
			itlmAgentConfFileUpdate.parseConfProperties(props);
		}
		catch (IOException e) 
		{
			System.err.println(e.getMessage());			
		}
	}		
	
	
	/**
	 * starts the parsing and update of the itlm configuration file
	 * @throws IOException
	 */	
	public void parseConfProperties(Properties props) throws IOException
	{

		// Each platform is handled independently; fileIdMap is cleared per platform but
		// spdVersionMap is not, so SPD versions from earlier platforms stay in the map and are
		// applied again on later platforms.
		for (int platformPos=0; platformPos<SUPPORTED_PLATFORMS.length; platformPos++)
		{
			fileIdMap.clear();
			String key = null ;
			String superSpbNames;
			String spdNames;
			String versions ;
			platform = SUPPORTED_PLATFORMS[platformPos];
			key = PREREQUISITES_KEY.concat(DOT_STRING).concat(platform);					
			String prerequisitesList = props.getProperty(key) ;
			key = SUPER_SPB_VERSION_STRING.concat(DOT_STRING).concat(platform);					
			superSpbNames = props.getProperty(key) ;
			key = SPDNAMES_KEY.concat(DOT_STRING).concat(platform);
			spdNames = props.getProperty(key);
			key = PREREQUISITES_VERSIONS.concat(DOT_STRING).concat(platform);						
			versions		= props.getProperty(key);
				

			
			// if no prerequisite has been found skips to next platform
			if (prerequisitesList == null || versions == null || spdNames == null)
			{
				 continue;	
			}
			
			// The three lists are parallel: the n-th file id, spd name and version belong
			// together, e.g. "a,b" with "a.spd,NO_SPB" and "1.0,2.0" maps a and a.spd to 1.0, and
			// b to 2.0.
			StringTokenizer prerequisitesStringTokenizer =  new StringTokenizer (prerequisitesList.trim(),COMMA_STRING);  
			StringTokenizer spdNamesStringTokenizer =  new StringTokenizer (spdNames.trim(),COMMA_STRING);
			StringTokenizer versionsStringTokenizer =  new StringTokenizer (versions.trim(),COMMA_STRING);

			int prerequisitesTokens = prerequisitesStringTokenizer.countTokens();     
			int spdNamesTokens = spdNamesStringTokenizer.countTokens();
			int versionTokens = versionsStringTokenizer.countTokens();

			//prerequisitesTokens and versionTokens should be the same number
			if ( prerequisitesTokens != versionTokens  || spdNamesTokens != versionTokens)
			{
				throw new IOException ("the number of the provided versions does not match the number of relative file id or spd files for platform  " +  platform );
			}
			
			String currentFileId = null;
			String currentVersion = null;
			String currentSpdFileName = null;
	    
			while (prerequisitesStringTokenizer.hasMoreTokens())
			{
				currentFileId   = prerequisitesStringTokenizer.nextToken();
				currentSpdFileName = spdNamesStringTokenizer.nextToken();
				currentVersion  = versionsStringTokenizer.nextToken();
				// A duplicate file id or spd name keeps only the last version given for it.
				fileIdMap.put(currentFileId,currentVersion);
				spdVersionMap.put(currentSpdFileName,currentVersion);
			}
			// The installer xml is rewritten for every platform that has entries, on both
			// installation types.
			updateFileIdSection (loadXML(new File(getXmlFileLocation())),fileIdMap);
			// SPD files and super spb files are only patched on the integrated installation.
			if (installationType != STANDALONE_INSTALLATION_TYPE)
			{
				updateSpdSection(spdVersionMap);

				StringTokenizer superSpbNamesStringTokenizer =  new StringTokenizer (superSpbNames == null ? EMPTY_STRING : superSpbNames.trim(),COMMA_STRING);								
				while (superSpbNamesStringTokenizer.hasMoreTokens())
				{
					updateSuperSpbSection(superSpbNamesStringTokenizer.nextToken(),fileIdMap);					
				}
			}
			
		}						
	}	
	
	/**
	 * Constructor, just sets the path where all the build information will be looked for
	 */	
	public ItlmAgentConfFileUpdate (String installPath, String confFileName)
	{
		this.installPath = installPath;
		this.confFileName = confFileName;
		// Keeps the folder part of the configuration file name, including the trailing separator,
		// so spd names can be appended directly; with no separator at all this gives the empty
		// string and names resolve against the working directory.
		spdPath	  = confFileName.substring(0,(confFileName.lastIndexOf("/")>confFileName.lastIndexOf("\\")?confFileName.lastIndexOf("/") : confFileName.lastIndexOf("\\")) + 1);
	}	

	/**
	 * permits to change installation type to standalone 
	 * @param installationType   Values:
	 * 							 INTEGRATED_INSTALLATION_TYPE : integrated installation type
	 *                           STANDALONE_INSTALLATION_TYPE : standalone installation type	
	 */	
	public void setInstallationType (int installationType)
	{
		this.installationType = installationType ;
	}
	
		
	/**
	 * Method used to take control of the dtd resolving
	 * @param publicId	the public identifier of the entity
	 * @param systemId	indicates where the dtd is located
	 * @return InputSource	the dtd file uri to be used by the parser
	 */	
	public InputSource resolveEntity(String publicId, String systemId)
	{
		InputSource entity = null;
		
		// Only dtd references are redirected to installPath/installer.dtd; returning null for
		// other entities lets the parser use its default resolution.
		if(systemId !=null && systemId.toLowerCase().endsWith("dtd"))
		{				
			File dtdFile = new File(getDtdFileLocation());
			if ( !dtdFile.exists() )
			{
				System.out.println ("Unable to load dtd file");
			}
			try
			{
				// A missing dtd file is only reported; its URL is still returned and the parse
				// fails when the parser opens it.
				entity = new InputSource(dtdFile.toURL().toString());
			}
			catch (MalformedURLException e)
			{
				System.out.println(e.getMessage());
			}
		    
		}
			        
		return entity;
	}

	/**
	 * loads the xml file describing the itlm installer in memory
	 * @param xmlFile 				the xml file, which the parser will working upon
	 * @return Document				the document object representing the parsed xml file
	 * @throws IOException
	 */
	private Document loadXML(File xmlFile) throws IOException
	{
		Document 		doc 			= null;
		FileInputStream xmlStream       = null;
		        
		try
		{
			xmlStream       = new FileInputStream(xmlFile);       
			InputSource docInputSource  = new InputSource(xmlStream);

			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// Entity references are kept as nodes so they are written back unexpanded when the
			// document is saved.
			builderFactory.setExpandEntityReferences(false);

			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			builder.setEntityResolver(this);
			doc = builder.parse(docInputSource);			
		}
		catch (ParserConfigurationException pce)	
		{
			throw new IOException(pce.getMessage()) ;
		}
		catch (SAXException se)				
		{
			throw new IOException(se.getMessage()) ;
		}
		finally
		{
			FileUtils.closeStream(xmlStream);									
		}
		return doc;
	}							
	
	/**
	 * updates the "version" section mapped on the file id information provided
	 * @param doc		the xml document to be updated (DOM representation)
	 * @param fileIdMap	the map containing the fileIdVersion mapping
	 * @throws IOException
	 */
	public void updateFileIdSection (Document doc, Map fileIdMap) throws IOException
	{
    	NodeList fileNodeList = doc.getDocumentElement().getElementsByTagName(FILE_ELEMENT);
            	        
    	// update versions mapped to the file elements
    	for (int itemPos = 0; itemPos<fileNodeList.getLength(); itemPos++)
    	{
			Element fileElement = (Element) fileNodeList.item(itemPos);                    
			String idValue = fileElement.getAttribute(FILE_ID_ELEMENT);
			// A file marked itcm_required="true" is forced to required="true"; any other value
			// leaves required untouched.
			if ( Boolean.valueOf(fileElement.getAttribute(ITCM_REQUIRED_ELEMENT)).booleanValue() )
				{
					fileElement.setAttribute(REQUIRED_ELEMENT,TRUE_VALUE);
				}
			// A file id with no entry in the map keeps its existing version.
			String mappedVersion = (String)fileIdMap.get(idValue);
			if (mappedVersion != null)
			{
				fileElement.setAttribute(VERSION_ELEMENT,mappedVersion);         
			}
    	}
    	doc.getDocumentElement().normalize();
    
    	saveUpdateResult(doc);                   
	}		
			
	/**
	 * this method is used to write the result XML elaboration to file
	 * @param doc		the xml document to be printed to file
	 * @throws IOException
	 */	
	public void saveUpdateResult(Document doc) throws IOException
	{
        OutputFormat format = new OutputFormat(doc);
        // The rewritten xml uses CRLF line ends regardless of the platform running the tool.
        format.setLineSeparator("\r\n");
		// Overwrites the same installer.xml that was loaded, so the platform field must still
		// point at the platform being processed.
		FileOutputStream fos = new FileOutputStream(getXmlFileLocation());
        XMLSerializer serializer = new XMLSerializer(fos, format);
        serializer.serialize(doc);
        FileUtils.closeStream(fos);            	
	}	

	
	private void updateSpdSection (Map spdVersionMap)
	{
		String spdFileName = null;		
		String spdVersion = null; 
		
		for (Iterator iterator = spdVersionMap.keySet().iterator ();iterator.hasNext();)
		{
			
			spdFileName = (String) iterator.next(); 
			spdVersion = (String)spdVersionMap.get(spdFileName);
			try
			{
				// NO_SPB marks a prerequisite without an spd file; nothing is rewritten for it.
				if (!spdFileName.equals(NO_SPB_ASSOCIATED))
				{
					// taking the spd file located in the configuration file folder
					updateSPDFileVersion(spdPath.concat(spdFileName),spdVersion);   	
				}
			}
			catch (IOException e)
			{
				System.out.println("Cannot set the version: " + spdVersion + " for file: " + spdFileName );
				e.printStackTrace();
			}			
		}
		
	}
	
	/**
	 * replaces the version placeholder of the given spd file with the provided version
	 * @param spdFileName		the spd file to be updated
	 * @param spdVersion		the version to be written in the file
	 * @throws IOException
	 */	
	public void updateSPDFileVersion(String spdFileName, String spdVersion) throws IOException
	{
		String originalFileName = null;
		
		// The original is copied to a .BK file, then read from that copy while the original name
		// is overwritten; the copy is deleted only after a full rewrite.
		originalFileName = spdFileName + ".BK";
		moveFile (spdFileName,originalFileName);
		
		BufferedReader inputstream = new BufferedReader (new FileReader(originalFileName));
		FileWriter fileWriter = new FileWriter (spdFileName); 
		
		String lineOfFile = inputstream.readLine();
		String line = null;
		Pattern versionPattern  = Pattern.compile(SPD_VERSION_STRING);		
		
		while (lineOfFile != null) 
		{
			// parsing the file to find a pattern matching
			Matcher matcher = versionPattern.matcher(lineOfFile);
			
			if (matcher.find()) 
			{
				StringBuffer buffer = new StringBuffer();
				// Only the first <SPD_VERSION> on each line is replaced. The version is used as a
				// replacement string, so "$" or "\" in it are treated as group references or
				// escapes.
				matcher.appendReplacement(buffer, spdVersion);
				matcher.appendTail(buffer);
				lineOfFile = buffer.toString();
	        }
			// Lines are always written with "\n", whatever line ends the input had.
			line = lineOfFile + "\n";
			fileWriter.write(line);
						
			lineOfFile = inputstream.readLine();
		}

		inputstream.close();
		fileWriter.close();
		// once finished it the filewriter is closed and the temporary file deleted
		File fileToDelete = new File (originalFileName);
		fileToDelete.delete();
	}	
	
	
	/**
	 * this method looks for matching pattern in the super spd file and eventually replace it
	 * @param superSpbFileName			 the super spb file to be updated
	 * @param fileAttributes			 the version name pairs to look for in that file
	 * @throws IOException
	 */	
public void updateSuperSpbSection(String superSpbFileName, Map fileAttributes) throws IOException
{
	
	String line = null;
	String originalFileName = null;	
	String superSpbFilePath = spdPath.concat(superSpbFileName);
	
	originalFileName = superSpbFilePath + ".BK";
	moveFile (superSpbFilePath,originalFileName);
	BufferedReader inputStream = null;
	BufferedWriter outputStream = null;
	FileOutputStream  fileOutputStream = null;

	// creating input and output streams for the affected file
	inputStream = new BufferedReader(new FileReader(originalFileName));
	fileOutputStream   = new FileOutputStream(superSpbFilePath);
	outputStream = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
	
	int numberOfVersionEntries = fileAttributes.size();
	
	String versionString[] = new String [numberOfVersionEntries];
	fileAttributes.keySet().toArray(versionString);
	
	Pattern versionPattern[] = new Pattern[numberOfVersionEntries];
	Matcher  versionMatcher[] = new Matcher[numberOfVersionEntries];  
	
	while ((line = inputStream.readLine()) != null)
	{
		for (int i = 0; i < versionString.length; i++)
		{
			String file = versionString[i];
			String version = (String)fileAttributes.get(file);
		
			// parsing the file to find a pattern matching
			versionPattern[i] = Pattern.compile("\\b"+file.concat(SPD_VERSION_IDENTIFIER)+"\\b",Pattern.CASE_INSENSITIVE);
			versionMatcher[i] = versionPattern[i].matcher(line);
			// Replacements are applied in sequence on the same line, so a version text may itself
			// be matched by a later pattern.
			line = versionMatcher[i].replaceAll(version);
		}
		outputStream.write(line);
		outputStream.newLine();
	}

	inputStream.close();
	outputStream.close();
	
	// once finished it the filewriter is closed and the temporary file deleted
	File fileToDelete = new File (originalFileName);
	fileToDelete.delete();
}

private void moveFile(String sourceFileName, String destinationFileName) throws IOException
{
    FileInputStream   inputChannel   = null;
    FileOutputStream  outputChannel  = null;
    FileChannel  in   = null;
    FileChannel  out  = null;
	
	// copying the affected spd file to a temporary file which will be deleted 
	// at the end of the rewriting procedure
	File fileToCopy = new File (destinationFileName);
	// Creates the destination if missing; the stream below truncates it anyway.
	fileToCopy.createNewFile();

	inputChannel   = new FileInputStream(sourceFileName);
	outputChannel  = new FileOutputStream (destinationFileName);
		  
	in = inputChannel.getChannel();
	out = outputChannel.getChannel();
	long totalByte = in.size();
		       
	// A single transferTo call may copy fewer bytes than requested; its return value is not
	// checked.
	in.transferTo(0,totalByte, out);
	
	in.close();
	out.close();
	
	inputChannel.close();
	outputChannel.close();
	
}

}
