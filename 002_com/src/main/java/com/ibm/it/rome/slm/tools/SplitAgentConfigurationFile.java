package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class SplitAgentConfigurationFile implements CommonParametersInterface
{
	
	private static final String ITCM_CONF_FILE_NAME 	 = "itcm_agent.txt";
	
	//prefix of the generated files ie: itcm_agent_1.txt
	private static final String BASE_FILE_NAME      	 = "itcm_agent_";	   		
	private static final String BASE_FILE_EXTENSION 	 = ".txt";
	private static final String SECTION_DELIMETER   	 = "***** next file configuration ******";
	private static final String UTF_8_ENCODING 			 = "UTF8";
	private static final String PACKAGE_LIST 			 = "package_list = ";
	private static final String DOT_SEPARATOR 			 = ".";
	private static final String COMMA_SEPARATOR 		 = ",";
	private static final String BLANK_SEPARATOR 		 = "";
	private static final String EQUAL_SEPARATOR 		 = "=";
	
	
	private boolean createNewFile = true;
	private List  fileList = new ArrayList();
	
	private String destinationPath =  null;

	private String inputFolderName = null;
	
	// this counter is  incremented every time a new file has to be created
	// it always holds the index of the next file to be created
	static int countTokens = 0;
	private static final String UNDO_SEQUENCE = "undoSequence";
	private String currentFileName = null;

	public SplitAgentConfigurationFile(String inputFolderName,String destinationPath)
	{
		super();
		this.inputFolderName = inputFolderName;
		this.destinationPath = destinationPath;
		
		File pointerFile = new File (inputFolderName);
		File destinationFile = new File (destinationPath);
		
		if (!pointerFile.isDirectory())
		{
			System.err.println("the input Path is not a directory. Specify a correct input path");
			System.exit(1);
		}

		if (!pointerFile.canRead())
		{
			System.out.println("the input Path has not read permissions");
			System.exit(1);
		}
		if (!destinationFile.isDirectory())
		{
			System.err.println("the output Path is not a directory. Specify a proper path" );
			System.exit(1);
		}

		if (!destinationFile.canWrite())
		{
			System.out.println("the destination Folder has not read permissions");
			System.exit(1);
		}

		if (!destinationPath.endsWith(File.separator)) {
			this.destinationPath = new StringBuffer().append(this.destinationPath).append(File.separator).toString();
		}
		
		if (!inputFolderName.endsWith(File.separator)) {
			this.inputFolderName = new StringBuffer().append(this.inputFolderName).append(File.separator).toString();
	    }

	}
	
	//! it generates the next file and returns the PrintWriter writing on it
	public PrintWriter generateNextFile(String destinationFilePath) throws IOException
	{
		currentFileName = destinationFilePath
						.concat(BASE_FILE_NAME)
						.concat(String.valueOf(countTokens))
						.concat(BASE_FILE_EXTENSION);
	    FileOutputStream outStream = new FileOutputStream(currentFileName,false);	    	    
	    PrintWriter outputWriter = new PrintWriter(new OutputStreamWriter(outStream,UTF_8_ENCODING));
	    countTokens++;
	    return outputWriter;	
	}
	//! it renames the current file and adds the new name to the package list
	public void renameCurrentFile(String destinationFilePath, String newFileName) throws IOException
	{
		
		// The folder passed in has no trailing separator, so one is added here.
		String newFilePath = destinationFilePath.concat(File.separator).concat(newFileName);
		File oldFile = new File(currentFileName);
		File newFile = new File (newFilePath);
		
	    // The rename result is not checked; on failure the file keeps its numbered name yet still
	    // enters the package list.
	    oldFile.renameTo(newFile);

	    fileList.add(newFileName);
	}	
	
	//! it parses the xsl result file of every supported platform
	public void parseAllXslResults()throws IOException
	{
		String platformName ;
		String platformXslResultFileName ;
		
		
		for (int platformPos = 0; platformPos < CommonParametersInterface.SUPPORTED_PLATFORMS.length; platformPos++)
		{
			platformName = CommonParametersInterface.SUPPORTED_PLATFORMS[platformPos];
			platformXslResultFileName = inputFolderName.concat(platformName).concat(CommonParametersInterface.ITCM_XSL_RESULT_FILE_NAME);
			
			File currentXslFile = new File (platformXslResultFileName);
			
			if (currentXslFile.exists())
			{
				parseXslResult(platformXslResultFileName,platformName);
				// at the end the xsl file will be deleted
				currentXslFile.delete();
			}
		}
	}
	
	private void writeOnfile(PrintWriter currentWriter, String writeString)
	{
		currentWriter.write(writeString);
		currentWriter.write("\r\n");
		
	}
	
	//! This parses the xsl transformed result splitting it into separate files
	//! and writing the package list in a single file (itcm_agent.txt for the platform)
	public void parseXslResult(String filename,String platformName) throws IOException
	{
		// generating new folder
		String platformDestinationFolder = destinationPath.concat(platformName);
		(new File(platformDestinationFolder)).mkdir();
	    FileOutputStream    masterConfigurationFileOutputStream = new FileOutputStream(platformDestinationFolder.concat(File.separator).concat(ITCM_CONF_FILE_NAME),false);
		PrintWriter masterConfigurationFileWriter = new PrintWriter(new OutputStreamWriter(masterConfigurationFileOutputStream,UTF_8_ENCODING));
	    PrintWriter currentWriter = null;
	    
	    BufferedReader bufferReader = new BufferedReader (new FileReader(filename));
     	
     	
		String fileString = null;
   	    String currentFile = null;
   	    String currentLine = null;
   	    
   	    
   	    
   	    
	    while ((fileString = bufferReader.readLine()) != null)
	    {
	    	currentLine = fileString;
//	    	 if dealing with an empty line, just skips to the following
			if ( (currentLine.trim().equals(BLANK_SEPARATOR))) 
			{
				continue;
			}
			
			// An undoSequence line goes to the master file and forces a new numbered file for the
			// next content line.
			if (currentLine.indexOf(UNDO_SEQUENCE) != -1)
			{
				writeOnfile(masterConfigurationFileWriter,currentLine) ;
				createNewFile = true ;
				continue;
			}

			// The delimiter line must match exactly; it closes the current file and renames it
			// after the installUris of its section; a delimiter before any installUris (none open,
			// or a section without one) renames nothing, and that section keeps its numbered name.
			if (currentLine.equals(SECTION_DELIMETER))
			{
				// closes the current printWriter
				FileUtils.closeStream(currentWriter);
				// newfile process if delimeter to be switched to next printWriter and new File created
				if (currentFile != null) renameCurrentFile(platformDestinationFolder,currentFile);
				currentFile = null;
	        	createNewFile = true ;
	        	continue;	        	
			}
		
			//Creates a new file to print on a new one (in the printing process) only if the previous 
			//file has been closed
			if (createNewFile  )
			{					        	
				currentWriter = generateNextFile(platformDestinationFolder);
	        	createNewFile = false;
						
			}
			
			if (currentLine.indexOf("installUris") !=-1){
				writeOnfile(currentWriter,currentLine) ;
				// The file name is the value after "=", cut at its first dot and given .txt, e.g.
				// "installUris = pkg.spb" gives pkg.txt.
				currentFile =  currentLine.substring(currentLine.indexOf(EQUAL_SEPARATOR)+1).trim();
				currentFile = currentFile.substring(0,currentFile.indexOf(DOT_SEPARATOR)).concat(BASE_FILE_EXTENSION);
	    	}
			else
			{
				writeOnfile(currentWriter,currentLine);
			}
			
		}  
		
		// the last section may not be followed by a delimiter: close and rename it as well
		if (!createNewFile && currentWriter != null)
		{
			FileUtils.closeStream(currentWriter);
			if (currentFile != null) renameCurrentFile(platformDestinationFolder,currentFile);
			createNewFile = true ;
		}
		
		// The list is built from every section, including a last one not followed by a delimiter.
		int packageListSize = fileList.size();
		StringBuffer packageList = new StringBuffer(PACKAGE_LIST);
		for (int  packageListPos = 0; packageListPos < packageListSize ; packageListPos++)
		{
			packageList.append(fileList.get(packageListPos).toString());
			packageList.append(COMMA_SEPARATOR);			
		}

		// Cleared so each platform's master file lists only its own packages.
		fileList.clear();
		// Removes the trailing comma; with an empty list this removes the space of "package_list =
		// " instead.
		packageList.deleteCharAt(packageList.length()-1);
		writeOnfile(masterConfigurationFileWriter,packageList.toString());
		
		FileUtils.closeStream(masterConfigurationFileWriter);			
		FileUtils.closeStream(bufferReader);
		
		
	}

    
	
	public static void main(String[] args) throws IOException 
	{
		if (args.length != 2) {
			System.out.println("bad arguments, run ItlmSplitAgentConfigurationFile  sourcefolder destinationFolder");			
			System.exit(1);
		}
		SplitAgentConfigurationFile s = new SplitAgentConfigurationFile(args[0],args[1]);
		s.parseAllXslResults();
	}

}
