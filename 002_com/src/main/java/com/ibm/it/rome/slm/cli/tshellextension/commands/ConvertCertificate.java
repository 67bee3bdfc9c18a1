/*
 * Converts PKCS#12 certificate files kept under a per-organization directory into either CMS key
 * database files or OS/400 output, through a security command that takes its flags from
 * ItlmSecurityCommand. executeCommand first calls init to set up encryption and the database pool,
 * then confirms the organization exists and resolves <base>/<org>/p12/ as input and
 * <base>/<org>/cms/ or <base>/<org>/os400/ as output, creating the output directory if needed.
 * With -f, one named .p12 file is converted and any problem aborts with ItlmSecurityException.
 * Without it, every entry of the p12 directory is tried, and each problem is counted rather than
 * thrown. Each file is MAC-verified with the input password before conversion, and an output file
 * that already exists is never overwritten.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityCommand;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityException;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;
import com.ibm.security.pkcs12.PKCS12PFX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * <pre>
 * This Class is responsible for the handling of convertcertificate command.
 * 
 * </pre>
 */
public class ConvertCertificate extends ItlmSecurityCommand
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

    // Constant declaration
    private static final int MAX_DB_CONNECTIONS         = 2	;
    /**
     * Every input name must carry this suffix; in CMS mode getOutputFileName replaces its last
     * occurrence with the .kdb suffix below.
     */
    private static final String P12_EXTENSION			= ".p12";
    private static final String CMS_EXTENSION			= ".kdb";
    /**
     * Input files are read from the p12 subdirectory of the organization directory; the -os400
     * flag chooses whether output goes to the cms or the os400 sibling.
     */
    private static final String P12_SUBDIR				= "p12";
    private static final String CMS_SUBDIR				= "cms";
    private static final String OS400_SUBDIR			= "os400"; 
    /**
     * Paths are built by string concatenation with this separator, and the p12 and output
     * directory strings end with it so that a bare file name can be appended directly.
     */
    private static final String fileSeparator			= System.getProperty("file.separator");
    

    /*
     * List of mandatory flags for this command.
     */
    private static final Set mandatoryFlagsSet = new HashSet();
   	static {
 		// All four of these flags must be supplied; they are passed to the superclass as one group
 		// inside a one-element array.
 		mandatoryFlagsSet.add("-d");
 		mandatoryFlagsSet.add("-o");
 		mandatoryFlagsSet.add("-p");    	
 		mandatoryFlagsSet.add("-op");
 	}
   	
    /*
     * List of optional flags for this command.
     */
    private static final Set optionalFlagsSet	= new HashSet();
    static {
         // -f limits the run to one file, and -os400 takes y or n.
         optionalFlagsSet.add("-f");
         optionalFlagsSet.add("-os400");
    }    
    
    public ConvertCertificate( String args[]) 
    {
        // The superclass receives the syntax message key and both flag sets; executeCommand reads
        // the supplied values from the inherited inputFlagMap by flag name.
        super( args, "convertcertificate.syntax", new Set[]{ConvertCertificate.mandatoryFlagsSet}, ConvertCertificate.optionalFlagsSet);
    }
    
    private void init() throws ItlmSecurityException 
    {
        // Must run before any database access, because the organization lookup in executeCommand
        // needs the pooler initialized here.
        trace.entry("init()");
        
        try {
            EncryptionAlgorithm.initKmJni();
            // Boolean.valueOf returns FALSE for a null or non-"true" string, so a missing
            // fipsEnabled property means FIPS mode is off.
            EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
        } catch (Exception e) {
        	// Any failure here is reported and turned into ItlmSecurityException, so the pooler is
        	// not initialized when crypto setup fails.
        	ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing encryption algorithm (Ikeyman component) ....");
            trace.jerror("init()", e);
            throw new ItlmSecurityException();
        }

        try {
            // The pool is sized at two connections.
            SlmPoolerFactory.initialize(ConvertCertificate.MAX_DB_CONNECTIONS);
        } catch(SlmException e) {
            ItlmSecurityBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing pooler...");
            throw new ItlmSecurityException();
        }
        
        trace.exit("init()");
   }
 	
   protected void executeCommand() throws ItlmSecurityException
   {
   	trace.entry("executeCommand");
   	   	
   	// Initialization comes first so that both crypto and the database are ready before any flag is
   	// checked.
   	init();
   	
   	trace.jlog("executeCommand()", "Input flags="+inputFlagMap.toString()); 
   	
    //Check the base directory
   	String baseDir = (String)inputFlagMap.get("-d");
   	// Strips one pair of surrounding quotes, so the value "C:\certs" enclosed in quotes becomes
   	// C:\certs before it is used as a path.
   	if(baseDir.startsWith("\"") && baseDir.endsWith("\""))
		baseDir = baseDir.substring(1, baseDir.length()-1);

   	File file = new File(baseDir);
    if(!file.exists())
    {
    	ItlmSecurityBundle.printMessage("edi.PathNotExist", 
				new Object[]{baseDir}, Level.ERROR, getClass().getName(), "executeCommand");	
    	trace.jlog("executeCommand", 
    			"The input base directory ("+baseDir+") does not exist!");
    	throw new ItlmSecurityException();
    }
    
    //Check the organization
    String org = (String)inputFlagMap.get("-o");
    String p12Password = (String)inputFlagMap.get("-p");
    String outPassword = (String)inputFlagMap.get("-op");
    
    String singleFile = (String)inputFlagMap.get("-f");
    String os400String = (String)inputFlagMap.get("-os400");
    boolean os400 = false;
    // -os400 is optional: when absent the output is CMS, y or Y selects OS/400, n or N keeps CMS,
    // and any other value prints the error and the command syntax before aborting.
    if(os400String != null)
    {
    	if(!os400String.equalsIgnoreCase("y") && !os400String.equalsIgnoreCase("n"))
    	{
    		ItlmSecurityBundle.printMessage("wrongTypeOfArgs",
    				new Object[]{os400String}, Level.ERROR, getClass().getName(), "executeCommand");
    		ItlmSecurityBundle.printMessage("convertcertificate.syntax");
    		trace.jlog("executeCommand", "The value of the flag (-os400) should be 'y' or 'n' ");    		
        	throw new ItlmSecurityException();    		
    	}
    	
    	if(os400String.equalsIgnoreCase("y"))
    		os400 = true;
    }
    
	CustomerHome custHome = new CustomerHome();
     try
    {
    	// A null result means no organization has this name. The ItlmSecurityException thrown here
    	// is not an SlmException, so it escapes the catch below unchanged; only lookup failures
    	// get the loading error message.
    	if(custHome.findOptByName(org) == null)
    	{
        	ItlmSecurityBundle.printMessage("organizationNotExistent", 
    				new Object[]{org}, Level.ERROR, getClass().getName(), "executeCommand");
        	trace.jlog("executeCommand", "The organization ("+org+" is not existent");
        	throw new ItlmSecurityException();
    	}
	}
    catch (SlmException e)
    {
    	ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer", 
				new Object[]{org}, Level.ERROR, getClass().getName(), "executeCommand");
    	trace.jlog("executeCommand", "Error loading organization name:"+org);
    	throw new ItlmSecurityException();
	}
    
    //Check the path of the org
   	String orgPath = baseDir + fileSeparator + org;
   	// For example, base directory /certs and organization org1 give /certs/org1, then
   	// /certs/org1/p12/ as input and /certs/org1/cms/ as output.
   	file = new File(orgPath);
   	if(!file.exists())
    {
    	ItlmSecurityBundle.printMessage("edi.PathNotExist", 
				new Object[]{orgPath}, Level.ERROR, getClass().getName(), "executeCommand");
    	trace.jlog("executeCommand", 
    			"The directory "+orgPath+" does not exist! ");
    	throw new ItlmSecurityException();
    }
   	
    //Check the p12 directory
   	String p12Dir = orgPath + fileSeparator + P12_SUBDIR + fileSeparator;
   	File p12DirFile = new File(p12Dir);
   	if(!p12DirFile.exists())
    {
    	ItlmSecurityBundle.printMessage("edi.PathNotExist", 
				new Object[]{p12Dir}, Level.ERROR, getClass().getName(), "executeCommand");	
    	trace.jlog("executeCommand", "The input directory "+p12Dir+" does not exist! ");
    	throw new ItlmSecurityException();
    }   	
   	
    trace.jlog("executeCommand()", "Input dir for p12 files is:"+p12Dir);  

    // Check the output directory (and create it if non existent)
    String outDir = null;
    if(os400)
    	outDir = orgPath + fileSeparator + OS400_SUBDIR + fileSeparator;
    else
    	outDir = orgPath + fileSeparator + CMS_SUBDIR + fileSeparator;
    
    File outDirFile = new File(outDir);
    if(!outDirFile.exists())
    {
    	// mkdir creates only the last level, which is enough because the organization directory
    	// was already confirmed to exist.
    	boolean mkdirresult = outDirFile.mkdir();
    	if(!mkdirresult)
    	{
    		ItlmSecurityBundle.printMessage("errorCreatingDirectory", 
    				new Object[]{outDir}, Level.ERROR, getClass().getName(), "executeCommand");
        	trace.jlog("executeCommand", "Cannot create "+outDir+" output directory");
        	throw new ItlmSecurityException();   		
    	}
    }

    trace.jlog("executeCommand()", "Output dir is:"+outDir); 
    
    //Decide to execute the operation for a single file, or for all the files in the input directory
    if(singleFile != null)
    {
    	// The -f value must end in .p12 and must not be the bare suffix itself, which would leave
    	// an empty base name for the output file.
    	trace.jtrace("executeCommand", "Executing command with a single file");

    	// Check of the input file
    	if(singleFile.equals(P12_EXTENSION) || !singleFile.endsWith(P12_EXTENSION))
    	{
    		ItlmSecurityBundle.printMessage("wrongTypeOfArgs",
    				new Object[]{singleFile}, Level.ERROR, getClass().getName(), "executeCommand");
        	trace.jlog("executeCommand", "The value of the flag (-f) should be a "+P12_EXTENSION+" file - value=(" + singleFile +")");
        	throw new ItlmSecurityException();
    	}
    	
    	// The -f value is a file name relative to the p12 directory, not a full path.
    	String inputP12Path = p12Dir+singleFile;
       	File inputFile = new File(inputP12Path);
    	if(!inputFile.exists())
    	{
        	ItlmSecurityBundle.printMessage("edi.PathNotExist", 
    				new Object[]{inputP12Path}, Level.ERROR, getClass().getName(), "executeCommand");	
    		trace.jlog("executeCommand", "The input file (" + inputP12Path + ") do not exist!");
    		throw new ItlmSecurityException();
    	}
    	
    	String outputPath = outDir + getOutputFileName(singleFile, os400);
    	File outFile = new File(outputPath);
    	// An existing output file counts as already converted and is a hard error, so rerunning
    	// never overwrites earlier results.
    	if(outFile.exists())
    	{
    		ItlmSecurityBundle.printMessage("convertcertificate.alreadyconverted", 
    				new Object[]{inputP12Path, outputPath}, Level.ERROR, getClass().getName(), "executeCommand");
    		trace.jlog("executeCommand", "The input file (" + inputP12Path + ") has been already converted in the file "+outputPath);
    		throw new ItlmSecurityException();
    	}    	
    	
    	// A zero-length file is rejected before it is parsed as PKCS#12.
    	if(inputFile.length() == 0)
    	{
    		ItlmSecurityBundle.printMessage("convertcertificate.emptyfile", 
    				new Object[]{inputP12Path}, Level.ERROR, getClass().getName(), "executeCommand");	
    		trace.jlog("executeCommand", "Cannot convert the input file (" + inputP12Path + ") since it is empty.");
    		throw new ItlmSecurityException();
    	}

    	//Verification of the mac and p12 execution
    	boolean errorFound = false;

    	boolean verifyResult = false;		    	
    	try
    	{
    		// An exception means the file could not be read or parsed and gives an internal error;
    		// a false result means the password did not match the MAC and gives a wrong-password
    		// message.
    		verifyResult = verifyP12Mac(inputP12Path, p12Password);
		}
    	catch (Exception e)
    	{
    		ItlmSecurityBundle.printMessage("edi.InternalError", 
    				null, Level.ERROR, getClass().getName(), "executeCommand");	
       		trace.jlog("executeCommand", "Exception during verification of p12 password");
    		trace.jerror("executeCommand", e);
    		throw new ItlmSecurityException();
		}
    	
    	if(verifyResult == false)
    	{
    		ItlmSecurityBundle.printMessage("convertcertificate.wrongpassword", 
    				new Object[]{inputP12Path}, Level.ERROR, getClass().getName(), "executeCommand");	
    		trace.jlog("executeCommand", "The input password of the p12 file (" + inputP12Path + ") is wrong ");
    		throw new ItlmSecurityException();
    	}

		trace.jtrace("executeCommand", "Converting file from "+inputP12Path+" to "+outputPath);
    	try
    	{
			// The input password opens the .p12 file, and the -op password protects the new output
			// file; the os400 flag selects the output format.
			EncryptionAlgorithmBase.convertP12(inputP12Path, p12Password, outputPath, outPassword, os400);
		}
    	catch (Exception e)
		{
    		ItlmSecurityBundle.printMessage("edi.InternalError", 
    				null, Level.ERROR, getClass().getName(), "executeCommand");	
    		trace.jlog("executeCommand", "Exception during conversion of p12 file "+inputP12Path);
    		trace.jerror("callBackEnd", e);
    		throw new ItlmSecurityException();
		}
        	
    	ItlmSecurityBundle.printMessage("convertcertificate.singlesuccess", 
    			new Object[]{singleFile}, Level.INFO, getClass().getName(), "executeCommand");

    	// The output directory is printed after a successful single conversion.
    	ItlmSecurityBundle.printMessage("outputDirForCms", 
    			new Object[]{outDir}, Level.INFO, getClass().getName(), "executeCommand");
    			
       	trace.exit("executeCommand - path 1");      	
    }
    else 
    {
    	//Execution for all the files in input dir
    	trace.jtrace("executeCommand", "Executing command with all the files in the p12 directory");
    	
    	// Each directory entry increments exactly one of these five counters, so together they
    	// always add up to fileCount.
    	int alreadyConvertedCount = 0;
    	int emptyCount = 0;
    	int wrongPasswordCount = 0;
    	int errorCount = 0;
    	
    	int convertedCount = 0;
    	File [] files = null;
    	// The listing includes subdirectories and non-.p12 files; they count toward fileCount and
    	// end up in errorCount.
    	files = p12DirFile.listFiles();
    	
    	int fileCount = files.length;
    	// An empty input directory is the only hard failure in batch mode; every per-file problem
    	// below is counted and skipped.
    	if(fileCount == 0)
    	{
    		ItlmSecurityBundle.printMessage("convertcertificate.emptydir", 
    				new Object[]{p12Dir}, Level.ERROR, getClass().getName(), "executeCommand");	
    		trace.jlog("executeCommand", 
    				"The operation could not be performed because the p12 input dir "+p12Dir+
    				"is empty.");
    		throw new ItlmSecurityException();
    	}

    	for(int i = 0; i<fileCount ; i++)
    	{
    		File f = files[i]; 
    		
    		String inputP12Path = p12Dir+f.getName();
    		trace.jlog("executeCommand", "Processing file "+inputP12Path);
    		// For example, a readme.txt entry is logged and counted as an error without being
    		// opened.
    		if(!f.getName().endsWith(P12_EXTENSION))
    		{
    			trace.jlog("executeCommand", "The input entry (" + inputP12Path + ") is not a "+P12_EXTENSION+" file");
    			errorCount++;
    			continue;
    		}
    		String outputPath = outDir + getOutputFileName(f.getName(), os400);
    		
    		//Verify if the file has been already converted
    		File outFile = new File(outputPath);
    		// Files converted on an earlier run are skipped, so a batch can be rerun after a
    		// partial failure.
    		if(outFile.exists())
    		{
    			trace.jlog("executeCommand", "The input file (" + inputP12Path + ") has been already converted in the file "+outputPath);
    			alreadyConvertedCount++;
    			continue;
    		}
    		
    		//Test for an empty file
    		if(f.length() == 0)
    		{
    			trace.jlog("executeCommand", "Cannot convert the input file (" + inputP12Path + ") since it is empty.");
    			emptyCount++;
    			continue;
    		}
    		
    		//Verification of the mac
    		boolean errorFound = false;

    		boolean verifyResult = false;		    	
    		try
    		{
    			// Unlike single-file mode, a read or parse failure only increments errorCount and
    			// processing moves on to the next entry.
    			verifyResult = verifyP12Mac(inputP12Path, p12Password);
			}
    		catch (Exception e)
    		{
        		trace.jlog("executeCommand", "Exception during verification of p12 password");
        		trace.jerror("executeCommand", e);
        		errorCount++;
        		continue;
    		}
    		
    		if(verifyResult == false)
    		{
    			trace.jlog("executeCommand", "The input password of the p12 file (" + inputP12Path + ") is wrong ");
    			wrongPasswordCount++;
    			continue;
    		}
    		
			trace.jtrace("executeCommand", "Converting file from "+inputP12Path+" to "+outputPath);
    		try
    		{
				EncryptionAlgorithmBase.convertP12(inputP12Path, p12Password, outputPath, outPassword, os400);
				// The counter increases only after convertP12 returns normally.
				convertedCount++;
			}
    		catch (Exception e)
    		{
    			trace.jlog("executeCommand", "Exception during conversion of p12 file "+inputP12Path);
        		trace.jerror("executeCommand", e);
        		errorCount++;
			}
    	}
    	
    	// Full success needs every entry converted. For example, with five entries where four
    	// convert and one was already converted, the partial message reports 4, 1, 0, 0 and 0.
    	if(convertedCount == fileCount)
        	ItlmSecurityBundle.printMessage("convertcertificate.multiplesuccess", 
    				new Object[]{Integer.toString(convertedCount)}, Level.INFO, getClass().getName(), "executeCommand");
        else
        	ItlmSecurityBundle.printMessage("convertcertificate.partialsuccess", 
    				new Object[]{ Integer.toString(convertedCount), 
    						Integer.toString(alreadyConvertedCount), 
    						Integer.toString(emptyCount),
    						Integer.toString(wrongPasswordCount),
    						Integer.toString(errorCount)},
    		Level.INFO, getClass().getName(), "executeCommand");
        
        // The output directory is shown only when it holds at least one result for these inputs,
        // either new or from an earlier run.
        if(convertedCount > 0 || alreadyConvertedCount > 0)
        {
        	ItlmSecurityBundle.printMessage("outputDirForCms", 
        			new Object[]{outDir}, Level.INFO, getClass().getName(), "executeCommand");	
        }
        trace.exit("executeCommand - path 2");	  		
    }   	
   }
   
   /**
    * Function that returns the name of the (kdb or os400) file to produce after the convertcertificate operation.
    * If the output format is a cms file, the last .p12 extension occurring in the input file name is
    * substituted with a .kdb extension, else the input name is directly returned.
    * @param inputFileName the name of the input file to convert.
    * @param os400 <code>true</code> if the output format is an OS400 certificate, <code>false</code>
    * otherwise.
    * @return the String corresponding to the name of the output file.
    */
   private String getOutputFileName(String inputFileName, boolean os400)
   {
   	// In OS/400 mode the output keeps the input name, such as a.p12, and only the directory
   	// differs.
   	if(os400 == false)
   	{
	   	// Callers guarantee the name ends in .p12, so lastIndexOf never returns -1. For example,
	   	// x.p12.p12 becomes x.p12.kdb, because only the last occurrence is replaced.
	   	String outName = inputFileName.substring(0, inputFileName.lastIndexOf(P12_EXTENSION));
	   	return outName+CMS_EXTENSION;
   	}
   	else
   		return inputFileName;
   } 
   
    private boolean verifyP12Mac(String file, String password) throws FileNotFoundException, IOException
    {
    	boolean ret;
    	FileInputStream fis = new FileInputStream(file);
    	// available() is used as the whole file size, and the file is read in a single call into a
    	// buffer of that length.
    	byte p12Bytes[] = new byte[fis.available()];
    	fis.read(p12Bytes);
    	PKCS12PFX pfx= new PKCS12PFX(p12Bytes);
    	// The password is checked against the PFX integrity MAC, and the boolean result is
    	// returned unchanged as ret.
    	boolean verified = pfx.verifyMac(password.toCharArray());
    	
    	if(verified == true)
    		ret = true;    		
    	else
    		ret = false;
    	
    	fis.close();
    	return ret;
   }
}
