/*
 * Builds the HTML text of the installation summary panel from the selections stored in the shared
 * InstallProperties. Because initFlag is static, init runs only once per process. It loads the
 * properties file named by propFileName, so setPropFileName must be called first. It then runs one
 * builder, checking client first, then server, then server plugin, and that builder stores its
 * text for getSummary. Each builder looks up a label with getPropertyValue, appends the matching
 * installation value after a space, and separates entries with the break tag. If no component flag
 * is set, the summary stays null.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.common.CopyRight;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 
 * Allows summary panel to build the contents based on the components
 * selected for installation
 */
public class InstallInputSummary
{
	
	private final static String CLASS_NAME = "InstallInputSummary";
	private final static String COPYRIGHT = CopyRight.COPYRIGHT;
	/**
	 * Shared settings captured by earlier panels; every value shown in the summary is read from
	 * here.
	 */
	private InstallProperties instProp = null;

	public InstallInputSummary()
	{
		instProp = InstallProperties.getInstance();
	}

	public void init()
	{
		// initFlag is static, so a later call on any instance does nothing, even after a new file
		// name is set; setInitFlag(false) must be called before the summary can be rebuilt.
		if (!isInitFlag())
		{
			// The flag is raised before the file is read, so a call that fails to load the file
			// still marks initialization as done.
			setInitFlag(true);			
			readPropertyFile(getPropFileName());			
			
			// The order of checks decides the result: if both the client and server flags are set,
			// only the client summary is built.
			if (instProp.isItp_clientComponent())
				constructSummaryForClient();
			else if (instProp.isItp_serverComponent())
				constructSummaryForServer();
			else if (instProp.isItp_serverPlugin())
				constructSummaryForServerPlugin();		
		}
	}
		
	/**
	 * Returns the stored instance, creating it on first use; the constructor is public, so other
	 * instances can exist, but they all share initFlag.
	 */
	public static InstallInputSummary getInstance()
	{
		if (inpSummary == null)
			inpSummary = new InstallInputSummary();
		return inpSummary;		
	}
	
	public void constructSummaryForClient()
	{
		StringBuffer summaryBuffer = new StringBuffer();
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.CLT_SUMM_HEAD));
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		// Each line is the label, one space, then the value; for example, label "Location:" and
		// value "/opt/app" give "Location: /opt/app<br>".
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.CLT_SUMM_INST_LOC) + " " + instProp.getIlp_installationLocation());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);

		this.setSummary(summaryBuffer.toString());

	}
	
	public void constructSummaryForServer()
	{
		StringBuffer summaryBuffer = new StringBuffer();
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_HEAD));
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_INST_LOC) + " " + instProp.getIlp_installationLocation());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		// The DB2 and SQL Server labels exclude each other and carry no value.
		if (instProp.isDsp_db2Server()) 			
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2));
		else
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_SQLSRV));
		
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);		
		
		// A local database shows the directory and alias from the Dlp_ getters, while a remote one
		// shows the host, port and alias from the Drp_ getters.
		if (instProp.isDsp_localDatabase())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_LOCAL));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
				
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2_LOC) + " " + instProp.getDlp_directoryLocation());
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
			
			// No break is appended after the alias here; the break that follows the if/else ends
			// the alias line in both branches.
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2_NAME) + " " + instProp.getDlp_dbAliasName());
			
		}
		else
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_REMOTE));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
			
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2_HOST) + " " + instProp.getDrp_serverHostName());
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
			
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2_PORT) + " " + instProp.getDrp_serverPortNumber());
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
			
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_DB2_NAME) + " " + instProp.getDrp_dbAliasName());			
		}
		
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_RUN_USER) + " " + instProp.getDup_userId());
		
		// This break ends the runtime user line, so the optional admin lines and the WAS lines
		// start on fresh lines.
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);	
		if (instProp.isDup_adminRequired())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_CRT_FLAG));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);	
				
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_ADM_USER) + " " + instProp.getDup_adminUserId());
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);				
			
		}
		
		//For WAS
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_WAS_LOC) + " " + instProp.getWip_directoryLocation());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_WAS_HOST) + " " + instProp.getWip_hostName());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_WAS_PORT) + " " + instProp.getWip_registrationPort());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);	

		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_WAS_SSL) + " " + instProp.getWip_securePort());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);

		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_WAS_ADM) + " " + instProp.getWip_adminId());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);

		//Deploy ITAM Application
		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_APP_SRV) + " " + instProp.getWdp_appServerName());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		
		// The start and restart entries are flag lines without values, added only when set.
		if (instProp.isWdp_startAfterInstall())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_START));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		}			
		
		if (instProp.isWdp_restartAfterReboot())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_RESTART));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		}
								
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_CNTX_ROOT) + " " + instProp.getWdp_contextRootName());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);				
										
		//For Security Panel
		
		if (instProp.isWdp_enableSecurity())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_SECURITY));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		}			
		
		// The security, certificate and default-user lines are independent, so any combination of
		// the three may appear.
		if (instProp.isWsp_createCertificate())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_SEC_CERT));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);			
		}
		
		if (instProp.isWsp_userDefault())
		{
			summaryBuffer.append(this.getPropertyValue(InstallAllTags.SRV_SUMM_SEC_DFLT));
			summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);				
		}
		
		
		// Replaces any summary built earlier.
		this.setSummary(summaryBuffer.toString());		

	}
	
	/**
	 * The plugin summary holds the heading, a blank line, then the WAS directory and admin id
	 * lines.
	 */
	public void constructSummaryForServerPlugin()
	{
		StringBuffer summaryBuffer = new StringBuffer();		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.PLUG_SRV_SUMM_HEAD));
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.PLUG_SRV_DIR_NAME) + " " + instProp.getPluginWASDirectory());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);		
		summaryBuffer.append(this.getPropertyValue(InstallAllTags.PLUG_SRV_WAS_ADM) + " " + instProp.getPluginWASAdminId());
		summaryBuffer.append(InstallAllTags.ADD_NEW_LINE);		
		
		this.setSummary(summaryBuffer.toString());

	}
	
	
	
	
	// Load the properties from a file  
	public void readPropertyFile(String fileName) 
	{
		// Each call creates a new Properties object that replaces the earlier one, so labels come
		// only from the latest file.
		prop = new Properties();
			 
		try {
		    //load a properties file
			prop.load(new FileInputStream(fileName));
		} catch (IOException e) {
			// On an IOException the trace is printed and prop stays empty, so every later lookup
			// returns null.
			e.printStackTrace();
		}
	}
	
	public String getPropertyValue(String propertyName)
	{
		String value = null;
		// Returns null for a key that is absent from the file. Callers append the result, and
		// StringBuffer writes a null as the text "null". Until readPropertyFile has run, prop is
		// null and this call throws a NullPointerException.
		value = prop.getProperty(propertyName);
		return value;
	}

	public static boolean isInitFlag() 
	{
		return initFlag;
	}

	public static void setInitFlag(boolean initFlag) 
	{
		InstallInputSummary.initFlag = initFlag;
	}

	public static InstallInputSummary getInpSummaryPanel() 
	{
		return inpSummary;
	}

	/**
	 * Replaces the instance that getInstance returns; passing null makes the next getInstance call
	 * build a new one.
	 */
	public static void setInpSummaryPanel(InstallInputSummary inpSummary) 
	{
		InstallInputSummary.inpSummary = inpSummary;
	}

	public Properties getProp() {
		return prop;
	}

	public void setProp(Properties prop) {
		this.prop = prop;
	}

	public String getPropFileName() {
		return propFileName;
	}

	/**
	 * Must be set before init runs, because init reads the file by this name.
	 */
	public void setPropFileName(String propFileName) {
		this.propFileName = propFileName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	private static boolean initFlag = false;
	private static InstallInputSummary inpSummary = null;
	private String summary;
	private Properties prop;
	private String propFileName;
}
