package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmExec;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

/**
* Gathers the information regarding the agent installation.  
* On the right platform it copies the agent.
* Used by the Remote Agent Installation
*/
public class AgentSetup extends WizardAction implements MessagesInterface 
{
	
	/** Indexes referred to the {@link platValues} matrix */
	private static final int WIN32_INDEX = 0; 
	private static final int AIX_INDEX = 1;
	private static final int HPUX_INDEX = 2;
	private static final int LINUXA_INDEX = 3;
	private static final int LINUXB_INDEX = 4;
	private static final int LINUXPPC_INDEX = 5;
	private static final int LINUX390_INDEX = 6;
	private static final int SUN32_INDEX = 7;
	private static final int SUN64_INDEX = 8;

	
	/** These are the index of the columns of {@link platValues} */
	public static final int EXT_PLAT_INDEX		= 0;
	public static final int AGT_PLAT_INDEX		= 1;
	public static final int WSC_PLAT_INDEX		= 2;
	public static final int GSKDIR_PLAT_INDEX	= 3;
	public static final int GSKFILE_PLAT_INDEX	= 4;
	
	//index in the file array
	private static final int FILE_NLS_INDEX = 0;
	private static final int FILE_CODESET_INDEX = 1;
	private static final int FILE_INSTAGENT_INDEX = 2;
	private static final int FILE_TLMAGENT_INDEX = 3;
	private static final int FILE_GSKIT_INDEX = 4;
	private static final int FILE_WSCANNER_INDEX = 5;
	private static final int FILE_CERTARM_INDEX = 6;
	private static final int FILE_TLMLOG_INDEX = 7;
	private static final int FILE_WAS_CLONE_INDEX = 8;
	
	private static final int INPUT_INDEX = 0;
	private static final int OUTPUT_INDEX = 1;
	
	private static final int MAT_DIM_X = 2;
	private static final int MAT_DIM_Y = 9;
	private static final int UNSUPPORTED_PLATFORM = 100;
	
	private static final String SECURITY_DIR = "security";
	private static final String WSCANNER_DIR = "wscanner";
	private static final String TMP_DIR = "tmp";
	private static final String WAS_CLON_WIN_DIR = "win32";
	private static final String WAS_CLON_UNIX_DIR = "unix";
	
	private static final String NLS_FILE = "nls";
	private static final String CODESET_FILE = "codeset";
	private static final String INST_AGENT_FILE = "installagent";
	private static final String TLM_AGENT_FILE = "tlmagent";
	private static final String WSCANNER_FILE = "wscanner.tar";
	private static final String CERT_ARM_FILE = "cert.arm";
	private static final String TLMLOG_FILE = "tlmlog.properties";
	private static final String WAS_CLON_WIN_FILE = "Was_Cloning.bat";
	private static final String WAS_CLON_UNIX_FILE = "Was_Cloning.sh";

	private String basePath = "$P(SLMRoot.installLocation)";
	private String agtBasePath = "runtime/SLM_Runtime_Application.ear/slm_runtime.war/webdoc/agent";
	char pathSep = File.separatorChar;
		
	private SlmEnvironment env = new SlmEnvironment();
	private SlmInstallerFilter installerFilter = new SlmInstallerFilter( env );
	
	/** Bit mode value reported for a 32 bit Sun system */
	private static final String SUN_32 = "sparc";
	
	
	/**
	 * Matrix used to reference the platform files.
	 * Values are <ext_plat>, <plat_agent>, <plat_wscanner>, <subdir_gskit>, <plat_gskit>
	 */
	public static final String [][] platValues = {
        {".exe",    "win32",    "win32",    "win",      "gsk7bas.exe"                    },
        {"",        "aix",      "aix",      "aix4",     "gskta.rte"                      },
        {"",        "hpux",     "hpux",     "hpux",     "gsk7bas.tar.Z"                  },
        {"",        "linux",    "linux",    "linux-ia32",	"gsk7bas-7.0-2.6.i386.rpm"      },
		{"",        "linux21",  "linux",    "linux-ia32_295",	"gsk7bas_295-7.0-2.6.i386.rpm"	},
		{"",        "linuxppc", "linuxppc", "linux-ppc32",	"gsk7bas-7.0-2.6.ppc32.rpm" 	},
        {"",        "linux390", "linux390", "linux-s390",	"gsk7bas-7.0-2.6.s390.rpm"      },
        {"",        "sun32",    "sun32",    "sun4-sol2",	"gsk7bas.tar.Z"                 },
        {"",        "sun64",    "sun64",    "sun64",		"gsk7bas64.tar.Z"               }
	};


	/**
	 * Main method.
	 * @param event The event.
	 */
	public void execute(WizardBeanEvent event) 
	{	
		logEvent( this, "msg2", "Start execute()" );
				
		// Row 0 holds source paths and row 1 the tmp destinations; the 9 columns follow the
		// FILE_*_INDEX constants.
		StringBuffer [][] filearray = new StringBuffer[MAT_DIM_X][MAT_DIM_Y]; 
		
		// The result is used as a row of platValues, so an unsupported platform (100) makes the
		// set* calls below throw ArrayIndexOutOfBoundsException before any copy starts.
		int indexPlat = retrievePlatIndex();
								
		// setBase must run first: it creates every StringBuffer that the later setters only append
		// to.
		setBase(filearray);
		setNls(filearray);
		setCodeset(filearray);
		setInstAgt(filearray, indexPlat);
		setTlmagent(filearray, indexPlat);
		setGskit(filearray, indexPlat);
		setWscan(filearray, indexPlat);
		setCertArm(filearray);
		setTlmlog(filearray);
		setWasCloning(filearray, indexPlat);
		
		try 
		{
			FileService fileService = (FileService) getService( "fileService" );
			// Each entry is copied only when its source exists, so a missing file is skipped
			// silently; one failing copy aborts the remaining ones through the catch below.
			for ( int i = 0; i < MAT_DIM_Y ; i++ ) 
			{
   				if (fileService.fileExists(filearray[INPUT_INDEX][i].toString()))
       			{
       				logEvent( this, "msg1", "File to copy: " + filearray[INPUT_INDEX][i]);
       				logEvent( this, "msg1", "File copyed: " + filearray[OUTPUT_INDEX][i]);
       				fileService.copyFile(filearray[INPUT_INDEX][i].toString(), filearray[OUTPUT_INDEX][i].toString(), true);
       			}					
			}
		} 
		catch  (Exception e) 
		{
			logEvent( this, "err", "Error copying agent files " + e);
		}

		super.execute(event);
		
		logEvent( this, "msg2", "Stop execute()" );
	}
	
	/**
	 * Set the first path of the matrix with the agent paths ({@link agtBasePath}) and 
	 * the second path of the matrix with the tmp paths ({@link TMP_DIR}).
	 * NOTE: the reference for the first and second elements of matrix is 
	 * <code>[INPUT_INDEX][.]</code> and <code>[OUTPUT_INDEX][.]</code> resepcetively.   
	 */
	private void setBase(StringBuffer [][] filearray)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(resolveString(basePath)); 
		sb.append(pathSep);
		sb.append(agtBasePath);
		sb.append(pathSep);
		String base = sb.toString();
		
		sb = new StringBuffer();
		sb.append(resolveString(basePath));
		sb.append(pathSep);
		sb.append(TMP_DIR);
		sb.append(pathSep);
		
		String tmp = sb.toString();
		if (filearray.length > 0 )
		{
			if (filearray[0].length > 0)
			{
				// Uses the row length rather than MAT_DIM_Y, so every column gets a buffer
				// whatever the matrix size.
				int arrl = filearray[0].length;
				for (int i = 0; i < arrl; i++)
				{
					// Separate StringBuffer copies per cell, because each column appends a
					// different file name.
					filearray[INPUT_INDEX][i] = new StringBuffer(base);
					filearray[OUTPUT_INDEX][i] = new StringBuffer(tmp);
				}
			}
		}
	}
	
	private void setNls(StringBuffer [][] filearray)
	{
		filearray[INPUT_INDEX][FILE_NLS_INDEX].append(NLS_FILE);
		filearray[OUTPUT_INDEX][FILE_NLS_INDEX].append(NLS_FILE);
	}
	
	private void setCodeset(StringBuffer [][] filearray)
	{
		filearray[INPUT_INDEX][FILE_CODESET_INDEX].append(CODESET_FILE);
		filearray[OUTPUT_INDEX][FILE_CODESET_INDEX].append(CODESET_FILE);
	
	}
	
	/**
	 * Set the values of the installagent element of the matrix.
	 * @param filearray the matrix
	 * @param platIndex one of the platforms defined in the method
	 */
	private void setInstAgt(StringBuffer [][] filearray, int platIndex)
	{
		
		filearray[INPUT_INDEX][FILE_INSTAGENT_INDEX].append(platValues[platIndex][AGT_PLAT_INDEX]);
		filearray[INPUT_INDEX][FILE_INSTAGENT_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_INSTAGENT_INDEX].append(INST_AGENT_FILE);
		// On Windows the extension is ".exe", so the source becomes e.g.
		// <base>win32\installagent.exe; other platforms add nothing.
		filearray[INPUT_INDEX][FILE_INSTAGENT_INDEX].append(platValues[platIndex][EXT_PLAT_INDEX]);
		filearray[OUTPUT_INDEX][FILE_INSTAGENT_INDEX].append(INST_AGENT_FILE);
		// add the extention to have the same filename used by install agent
		filearray[OUTPUT_INDEX][FILE_INSTAGENT_INDEX].append(platValues[platIndex][EXT_PLAT_INDEX]);
	}
	
	/**
	 * Set the values of the tlmagent element of the matrix.
	 * @param filearray the matrix
	 * @param platIndex one of the platforms defined in the method
	 */
	private void setTlmagent(StringBuffer [][] filearray, int platIndex)
	{
		filearray[INPUT_INDEX][FILE_TLMAGENT_INDEX].append(platValues[platIndex][AGT_PLAT_INDEX]);
		filearray[INPUT_INDEX][FILE_TLMAGENT_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_TLMAGENT_INDEX].append(TLM_AGENT_FILE);
		filearray[INPUT_INDEX][FILE_TLMAGENT_INDEX].append(platValues[platIndex][EXT_PLAT_INDEX]);
		filearray[OUTPUT_INDEX][FILE_TLMAGENT_INDEX].append(TLM_AGENT_FILE);
		//add the extention to have the same filename used by install agent and tlmagent
		filearray[OUTPUT_INDEX][FILE_TLMAGENT_INDEX].append(platValues[platIndex][EXT_PLAT_INDEX]);
	}
	
	private void setGskit(StringBuffer [][] filearray, int platIndex)
	{		
		filearray[INPUT_INDEX][FILE_GSKIT_INDEX].append(SECURITY_DIR);
		filearray[INPUT_INDEX][FILE_GSKIT_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_GSKIT_INDEX].append(platValues[platIndex][GSKDIR_PLAT_INDEX]);
		filearray[INPUT_INDEX][FILE_GSKIT_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_GSKIT_INDEX].append(platValues[platIndex][GSKFILE_PLAT_INDEX]);
		// The destination keeps only the file name, dropping the security and platform
		// subdirectories.
		filearray[OUTPUT_INDEX][FILE_GSKIT_INDEX].append(platValues[platIndex][GSKFILE_PLAT_INDEX]);	
	}
	
	/**
	 * Set the values of the wscanner element of the matrix.
	 * @param filearray the matrix
	 * @param platIndex one of the platforms defined in the method
	 */
	private void setWscan(StringBuffer [][] filearray, int platIndex)
	{
		
		filearray[INPUT_INDEX][FILE_WSCANNER_INDEX].append(WSCANNER_DIR);
		filearray[INPUT_INDEX][FILE_WSCANNER_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_WSCANNER_INDEX].append(platValues[platIndex][WSC_PLAT_INDEX]);
		filearray[INPUT_INDEX][FILE_WSCANNER_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_WSCANNER_INDEX].append(WSCANNER_FILE);
		filearray[OUTPUT_INDEX][FILE_WSCANNER_INDEX].append(WSCANNER_FILE);
		
	}
	
	private void setCertArm(StringBuffer [][] filearray)
	{
		filearray[INPUT_INDEX][FILE_CERTARM_INDEX].append(SECURITY_DIR);
		filearray[INPUT_INDEX][FILE_CERTARM_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_CERTARM_INDEX].append(CERT_ARM_FILE);
		
		filearray[OUTPUT_INDEX][FILE_CERTARM_INDEX].append(CERT_ARM_FILE);		
	}
	
	private void setTlmlog(StringBuffer [][] filearray)
	{
		filearray[INPUT_INDEX][FILE_TLMLOG_INDEX].append(TLMLOG_FILE);
		filearray[OUTPUT_INDEX][FILE_TLMLOG_INDEX].append(TLMLOG_FILE);	
	}
	
	private void setWasCloning(StringBuffer [][] filearray, int platIndex)
	{
		String wasCloningDir = "";
		String wasCloningFile = "";
		
		// Every non-Windows index, including UNSUPPORTED_PLATFORM, takes the Unix script.
		if (platIndex == WIN32_INDEX )
		{
			wasCloningDir = WAS_CLON_WIN_DIR;
			wasCloningFile = WAS_CLON_WIN_FILE;
		}
		else
		{
			wasCloningDir = WAS_CLON_UNIX_DIR;
			wasCloningFile = WAS_CLON_UNIX_FILE;
		}
		
		filearray[INPUT_INDEX][FILE_WAS_CLONE_INDEX].append(wasCloningDir);
		filearray[INPUT_INDEX][FILE_WAS_CLONE_INDEX].append(pathSep);
		filearray[INPUT_INDEX][FILE_WAS_CLONE_INDEX].append(wasCloningFile);
		
		filearray[OUTPUT_INDEX][FILE_WAS_CLONE_INDEX].append(wasCloningFile);
	}
	
	
	
	
	/**
	 * Checks the actual running platform
     * @return int The row of the platValues matrix, or UNSUPPORTED_PLATFORM
     */
	public int retrievePlatIndex()
	{
		OSInfo osInfo=OSInfo.getInstance();
		// Defaults to the Windows row; every branch below overwrites it.
		int ret = 0;
		
		int type = osInfo.getInterpType();
		if( type == OSInfo.INTERP_WINDOWS ) // Windows
        {
			ret=WIN32_INDEX;
		}
        else if( type == OSInfo.INTERP_AIX ) // AIX
        {
        	ret=AIX_INDEX;

        } 
        else if( type == OSInfo.INTERP_HP ) // HP-UX
        {
        	ret=HPUX_INDEX;

        }
        else if( type == OSInfo.INTERP_LINUX ) // Linux
        {
        	ret = retrieveLinuxIndex(osInfo);
        } 
        else if( type == OSInfo.INTERP_SOLARIS ) // SunOS
        {
            ret = retrieveSunIndex();
        }
        else
        {
        	ret = UNSUPPORTED_PLATFORM;
        	logEvent( this, "err", "Unknown iterpret type: " + type);
        }
        return ret;
	}
	
	/** 
	 * Gets the proper Linux index for the current Linux version
	 * @param osInfo 
	 * @return int The row of the platValues matrix for the running Linux
	 */
	private int retrieveLinuxIndex ( OSInfo osInfo )
	{	
    	int ret = 0;
		int linuxArchType = osInfo.getArchType();
		if ( linuxArchType == OSInfo.ARCH_s390 ) // s390
        {
        ret=LINUX390_INDEX;
        	
        } 
        else if ( linuxArchType == OSInfo.ARCH_PPC ) // PowerPC
        {
        	ret=LINUXPPC_INDEX;

        }
		else
        { 
			// Neither s390 nor PowerPC, so the row is chosen from the distribution name.
			ret = retrieveLinuxDistrTypeIndex();
        }
		return ret;
	}

	/**
	 * Retrieve the Linux Distribution Type index 
	 * @return the right index for the Linux Distribution Type
	 */
	private int retrieveLinuxDistrTypeIndex()
	{
		// 	supported distribution types
		String redHatLess21 = "Red Hat release 2.1";
		String redHat3 = "Red Hat release 3";
		String suse8 = "SuSE SLES-8";
		String linuxDistributionType = "";
		int ret=0;
	 	
		//	now get the Linux Distribution Type which can be one of many
        try 
        {
            linuxDistributionType = installerFilter.checkLinuxDistributionType();
        }
        catch( IOException ex ){      
        	// On failure the type stays empty and falls through to UNSUPPORTED_PLATFORM.
        	logEvent( this, "err", "Unable to retrieve linux distribution type.");
	   	 	}
		// Red Hat 2.1 maps to the "linux21" agent row while Red Hat 3 and SuSE SLES-8 share the
		// "linux" row; all three share the same wscanner directory.
		if( linuxDistributionType.equalsIgnoreCase( redHatLess21 )) 
		{
			ret=LINUXB_INDEX;
        }
		else if ( linuxDistributionType.equalsIgnoreCase( redHat3 ) ) 
		{
			ret=LINUXA_INDEX;
        } 
		else if ( linuxDistributionType.equalsIgnoreCase( suse8 ) ) 
		{
			ret=LINUXA_INDEX;
        }
		else
		{
			ret = UNSUPPORTED_PLATFORM;
		}
		return ret;
	}
    
    /**
     * Retrieve the Sun Distribution Type index
     * @return the right index for the Sun Distribution Type 
     */
    private int retrieveSunIndex(){
    	String ret = "";
    	int index = UNSUPPORTED_PLATFORM;
    	try 
        {
            SlmExec slmExec = new SlmExec( env,"SunOS" );
            ret = installerFilter.seekBitMode( "SunOS", slmExec, false );
          
            logEvent( this, "dbg", "Sun arch: " + ret);
        }
        catch( Exception ex ){
        	logEvent( this, "err", "Unable to retrieve Sun distribution type.");
        	// A failed probe returns UNSUPPORTED_PLATFORM instead of guessing a bit mode.
        	return index;
	   	}
        // Any value other than "sparc" is taken as 64 bit.
        if( ret.equalsIgnoreCase( SUN_32 )){
			index = SUN32_INDEX;
		} else {
			index = SUN64_INDEX;
		}
        return index;
    }
    
    public void build(WizardBuilderSupport builder)
    {
        builder.putRequiredService("fileService");
    }

}
