/*
 * Prepares an agent self-update on the server. A caller sets the agent's reported values through
 * the setters, calls execute, then reads getReturnCode, getURIs and getFullCommands. execute
 * validates those values by the rules for the agent kind chosen by the 2.1 and 2201 flags. It then
 * builds the configured install properties, transforms an XML template for the agent's platform,
 * and filters it through SlmInstallerFilter against the package list. From the server certificate
 * and the filter's required URIs it decides whether an update is due, writes the merged properties
 * to a per-agent file under the webdoc agent directory, and records the URIs to fetch and the
 * command line to run.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmEntriesCollection;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.runtime.servlets.XmlParserServlet;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.system.SecurityLevel;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.SlmTempFileManager;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.TransformerException;

/**
 * One instance holds one agent's data; execute appends to uriList and fullCommands, so entries
 * from earlier calls on the same instance remain in them.
 */
public class AgentSelfUpdate implements CommonParametersInterface, SecurityLevel{
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private final String BLANK_SPACE = " ";
	
	/**
	 * Flag placed before the path of the written properties file in the agent command line.
	 */
	private static final String fileOption = "-f";
	
	/**
	 * Prefix of the per-agent properties file name; getConfFileName puts agentId between it and
	 * the extension below.
	 */
	private static final String AGENT_CONF_FILE_NAME = "agt_update";
	
	private static final String AGENT_CONF_FILE_EXTENSION = ".txt";
	
	/**
	 * Encoding name passed to SlmEncoder for the division, server and customer values.
	 */
	private static final String UTF_8_TEMPLATE_STRING = "UTF8";
		
	private long agentId = 0;
	
	private String agentVersion = "";
		
	private String osName = "";
	
	private String osVersion = "";
	
	private String osArch = "";
	
	private String divisionInfo = "";
	
	private String node = "";
	
	private String server = "";
	
	private String port = "";
	
	private String sslPort = "";
	
	/**
	 * Has no default and is not checked by validate; for a 2.1 agent it goes through
	 * map21To22SecLevel, which calls equals on it.
	 */
	private String secLevel;
	
	private String fileSep = "";
	
	private String customer ="";
	
	private String userHome = "";

	private String gskVersion = "";
	
	private String scanVersion = "";
	
	
	//Agent certificate start date
	private Date agentCertStart = null;
	//Agent certificate end date
	private Date agentCertEnd = null;
	
	//---------Agent 2.2 properties ************ 
	private String useProxy = "";
	private String proxyName = "";
	private String proxyPort = "";
	private String fipsEnabled = "";
	private String maxCacheSize = "";
	private String cliPath = "";
	private String processorType = ""; 
	private String systemActiveProcessors = "";
	private String sharedPoolCapacity = "";
	private String agentInstallPath = "";
	//---------**************
	
	private TraceHandler.TraceFeeder feeder;	

	/**
	 * Stays 0 unless execute fails: -999 for invalid input or processing errors, -5 when self
	 * update is disabled or not due, -6 when the filter yields no parameters for the platform.
	 */
	private int returnCode = 0;
	
	/**
	 * Holds the command line built by execute; exposed only while returnCode is 0.
	 */
	private List fullCommands = new ArrayList();
	
	/**
	 * URIs the agent must fetch, in this order: filter URIs, then the S-prefixed certificate path,
	 * then, for 2.1 agents, the S-prefixed properties file URI.
	 */
	private List uriList = new ArrayList();
	
	/**
	 * Prefix marking the properties-file entry in uriList; the certificate entry uses a literal
	 * "S" with the same value.
	 */
	private static final String UNIGNED_URI_PREFIX = "S";
	
	private static final String EMPTY_STRING = "";
	
	/**
	 * Compared case-insensitively with the updateAgentEnabled system property; a match makes
	 * execute stop with -5.
	 */
	private static String NO_SELF_UPDATE = "NO";
	
	/**
	 * Checked before isAgent2201, so when both are set the 2.1 rules win in validate and execute.
	 */
	private boolean isAgent21 = false;
	
	private boolean isAgent2201 = false;
	
	/**
	 * Package entries passed to the filter; validate22 requires it non-null, validate21 does not.
	 */
	private SlmEntriesCollection spbList = null;
	
	/**
	 * Holds the name returned by SlmTempFileManager.writeOnFile in execute and is used in the
	 * command line; getConfFileName computes its name independently.
	 */
	private String confFileName = ""; 
	private static final String NO_VALUE = "no";
	private static final String WEBDOC_AGENT_DIR = "agent";
	private static final String UNIX_SEPARATOR = "/";
	/**
	 * Webdoc URI base under which 2.1 agents fetch their properties file from the agentUpgrade
	 * folder.
	 */
	private static final String WEBDOC_AGENT_URI = "/slmruntime/webdoc/agent/";
	/**
	 * Matched as a substring of the lower-cased OS name in retrieveOSAlias.
	 */
	private static final String WINDOWS_2003_PLATFORM = "windows 2003";
	
	public AgentSelfUpdate() {
		super();
		// Trace feeder bound to this instance, used for all debug, trace and error output.
		feeder = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * @param agentId The agentId to set.
	 */
	public final void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	
	public final void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}
	
	public final void setOsName(String osName) {
		this.osName = osName;
	}
	
	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final void setOsArch(String osArch) {
		this.osArch = osArch;
	}
	
	public final void setDivisionInfo(String divisionInfo) {
		this.divisionInfo = divisionInfo;
	}
	
	public final void setNode(String node) {
		this.node = node;
	}
	
	public final void setServer(String server) {
		this.server = server;
	}

	public final void setPort(String port) {
		this.port = port;
	}
	
	public final void setSSLPort(String sslPort) {
		this.sslPort = sslPort;
	}
	
	public void setSpbList (SlmEntriesCollection spbInfoList) {
		spbList = spbInfoList;
	}
	
	public final void setSecurityLevel(String secLevel) {
		this.secLevel = secLevel;
	}
	
	/**
	 * Swaps the level between the two numbering schemes: "1" becomes "0", and any other value,
	 * such as "0" or "2", becomes "1".
	 */
	private String map21To22SecLevel(String level) {
		return (level.equals(Short.toString((short) 1)) ? Short.toString((short) 0) 
				:Short.toString((short) 1));
	}
	
	
	/**
	 * A null scan version keeps the previous value, empty by default.
	 */
	public final void setScanVersion(String scanVersion) {
		if (scanVersion != null)
			this.scanVersion = scanVersion;
	}

	
	public void setIsAnAgent21(boolean isAgent21) {
		this.isAgent21 = isAgent21;	
	}
	
	public void setIsAnAgent2201(boolean isAgent2201) {
		this.isAgent2201 = isAgent2201;	
	}
	
	public final void setFileSep(String fileSep) {
		this.fileSep = fileSep;
	}
	
	public final void setCustomer(String customer) {
		this.customer = customer;
	}
	
	/**
	 * @param userHome The userHome to set.
	 */
	public final void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	/**
	 * A null GSK version keeps the empty default, which validate21 accepts only when both
	 * certificate dates are also absent.
	 */
	public final void setGSKVersion(String gskVersion) {
		if ((gskVersion!=null))
			this.gskVersion = gskVersion;
	}
	
	/**
	 * validate22 needs both dates non-null; validate21 needs both null or both set together with a
	 * GSK version; checkCertificateUpdate compares them with the server certificate.
	 */
	public final void setCertificateValidity(Date startDate, Date endDate) {
		agentCertStart = startDate;
		agentCertEnd = endDate;
	}
	
	/**
	 * Return the configuration file name
	 */
	public final String getConfFileName() {
		// agentId 42 gives "agt_update42.txt".
		return AGENT_CONF_FILE_NAME.concat(String.valueOf(agentId))
						.concat(AGENT_CONF_FILE_EXTENSION);
	}

	/**
	 * Get file content as a string
	 */
	public final String getFileSerializedAsString() throws IOException {
		// Reads back the file by the name from getConfFileName, so it reflects the properties only
		// after execute has written them.
		return SlmTempFileManager.getInstance().serializeFileOnString(getConfFileName());
	}
	
	/**
	 * Returns true only when a properties file was written and a command line recorded; each
	 * return false sets a nonzero returnCode before it.
	 */
	public final boolean execute() { 
		//Check if all input parameters has been set 
		if (validate() == false) {
			returnCode = -999;
			return false;
		}
			
		// Self update can be switched off globally; that ends with -5, the same code as an update
		// that is not due, rather than -999.
		if (SlmSystem.getInstance().getProperty("updateAgentEnabled").equalsIgnoreCase(NO_SELF_UPDATE)) {
			returnCode = -5;
			return false;
		}
		String webDocDir = getWebDocDir();
		try {
			// Temp files, including the properties file written later, live under the webdoc agent
			// directory; getWebDocDir supplies the trailing separator so the concatenation forms a
			// path.
			SlmTempFileManager.getInstance().initializeTmpDir(webDocDir.concat(WEBDOC_AGENT_DIR));
		} catch (SlmException se) {
			feeder.jtraceError(se,"initialize","Error during inizialization of the SlmTempFileManager",false);
			returnCode = -999;
			return false;
		}
		try {
			//this object contains all of the properties known about the current agent
			//usually a subset of those will match the runtime parameter xml
			Properties configuredAgentInstallProperties = 
					AgentInstallUtility.getInstance().getInstallationProperties();
			
			// 2.1 agents get their security level mapped and the configured properties modified
			// directly; other agents get a modified clone that also carries proxy, cache and, on
			// s390, processor values.
			Properties propertiesToConf =
				(isAgent21)?fill21Properties(configuredAgentInstallProperties,true):
							fill22Properties(configuredAgentInstallProperties);
			
			SlmEnvironment configuredAgentInstallEnvironment =
				new SlmEnvironment(this.osName, this.osVersion, this.osArch, this.fileSep);
		
			feeder.debug("Filtering agent installation looking for a platform match");
	
			// The template name and the OS alias select which XML configuration the servlet
			// transforms into install properties.
			String selectedAgentTemplate = isAgent21 ? "update21" : "update";
			String xmlOSAlias = retrieveOSAlias(osName);
			Properties agentInstallProperties =
				(Properties) XmlParserServlet.transformXmlConfFile(xmlOSAlias, osName,
						osVersion, osArch, selectedAgentTemplate);
									
			// The filter narrows the template to this environment and the package list; its
			// results (URIs, required count, parameters, downloaded flag, discarded-URI flags)
			// drive the rest of execute.
			SlmInstallerFilter agentInstallParams =
				new SlmInstallerFilter(configuredAgentInstallEnvironment);
			
			//filter
			agentInstallParams.filtering(agentInstallProperties, spbList);
			// Package and temp directories point at the agent user's home, replacing any template
			// value; agt_install_path takes agentInstallPath, which only validate2201 requires to
			// be non-empty.
			agentInstallProperties.setProperty("agt_pkg_dir",userHome);
		
			agentInstallProperties.setProperty("agt_temp_dir",userHome);
			
			//override the agt_install_path property
			agentInstallProperties.setProperty("agt_install_path", agentInstallPath);
			
			//set the agt_tmp_path property
			agentInstallProperties.setProperty("agt_tmp_path", userHome);
			
			// Directory and file name are joined without adding a separator, so certificatedir
			// must end with one, e.g. "/slmruntime/webdoc/cert/" plus "server.der".
			String serverCertFile = 
				configuredAgentInstallProperties.getProperty("certificatedir")+
				configuredAgentInstallProperties.getProperty("certificate");
			
			if(configuredAgentInstallProperties.getProperty("certificate")==null||
					configuredAgentInstallProperties.getProperty("certificatedir")==null) {
				feeder.debug("Error in the AgentSelfUpdate service: missing some certificate properties.");
				returnCode = -999;
				return false;
			}
			
			// The certificate check decides whether a new certificate ships; separately, an update
			// is forced for every 2.1 agent and for other agents whose filter needs at least one
			// URI.
			boolean validDigitalCertificate = checkCertificateUpdate(serverCertFile, agentInstallParams.forceAgentInstallation());
			boolean forceAgentUpdate = isAgent21 ? true :
										agentInstallParams.getRequiredUrisNumber() > 0 ? true : false;
			
			// When neither reason holds there is nothing to send; returnCode -5 marks a skipped
			// update rather than a failure.
			if (validDigitalCertificate==false && !forceAgentUpdate) {
				returnCode = -5;
				//This is not an error
				return false;
			}
			
			// For agents other than 2.1, the filter adjusts agentInstallProperties once more
			// before the parameter check.
			if (!isAgent21) {
				 agentInstallParams.fillOnlyVersionedInfo(agentInstallProperties);
			}

			if (agentInstallParams.hasParameters()) {
				
				
				feeder.debug("a match has been found with the retrieved operating system info");

				// parameters is a comma-separated list of names the agent file must carry. Each
				// takes the configured value when one exists, else keeps the template value, and a
				// name with neither raises CmnException, caught below as -999. For example,
				// "port,secure_port" copies the port values set by fill21Properties.
				String commands = agentInstallProperties.getProperty("parameters");
				
				StringTokenizer tk = new StringTokenizer(commands, ",");
				
				while (tk.hasMoreTokens()) {
					
					String tmp = tk.nextToken();
					String value = propertiesToConf.getProperty(tmp);
				
					if (value!=null) {
					
						agentInstallProperties.put(tmp,value);
					}
					else {
						if (agentInstallProperties.getProperty(tmp) == null){
							throw new CmnException("The parameter ".concat(tmp).concat(" is missing "));
						}
					}
				}

				// The list itself is not written into the agent's file.
				agentInstallProperties.remove("parameters");
				
				// Filter URIs come first, trimmed of surrounding whitespace.
				for (int pos = 0; pos < agentInstallParams.length(); pos++) {
						uriList.add(agentInstallParams.getUri(pos).trim());		
				}
				
				// A valid certificate is added as an S-prefixed entry; otherwise the agent is told
				// not to install one.
				if (validDigitalCertificate) {
					feeder.debug("The digital certificate is valid");
					final String zipFile = serverCertFile;
					uriList.add("S".concat(zipFile));
				} else {
					 //disable agent certificate install
					agentInstallProperties.setProperty("installCertificate", NO_VALUE);
				}
				
				//disable agent install when the install agent has not been downloaded
				if (agentInstallParams.isInstallagentDownloaded() == false) {
					agentInstallProperties.setProperty("installAgent", NO_VALUE);
				}
				
				//Writing properties on file
				confFileName = 
					SlmTempFileManager.getInstance().writeOnFile(getConfFileName(), agentInstallProperties, configuredAgentInstallEnvironment.isUnix()); 
				
				if (isAgent21) {
					// 2.1 agents also download the properties file itself, e.g.
					// /slmruntime/webdoc/agent/agentUpgrade/agt_update42.txt for agentId 42.
					final String finalAgentProperties = 
						WEBDOC_AGENT_URI+"agentUpgrade"+UNIX_SEPARATOR+getConfFileName();
					uriList.add(UNIGNED_URI_PREFIX.concat(finalAgentProperties));
				}
				
				String completeAgentCommandLine = userHome;
				//Append the additional command flags (e.g. -c) for the discarded URIs
				if (!isAgent21) {
					List additionalCommandFlags = agentInstallParams.getAdditionalCommandsForDiscardedUris();
					String actualCommandFlags = parseAdditionalCommandFlags(additionalCommandFlags);
					completeAgentCommandLine+=actualCommandFlags;
				}
				
				// The final form is userHome, flags, " -f ", userHome, fileSep, confFileName. With
				// userHome "/home/tlm", cliPath "/opt/cli" and fileSep "/", it reads "/home/tlm -c
				// /opt/cli -f /home/tlm/" followed by the written file name.
				completeAgentCommandLine=completeAgentCommandLine.concat(BLANK_SPACE)
				 .concat(fileOption).concat(BLANK_SPACE)
				 .concat(userHome.concat(fileSep).concat(confFileName));
				
				feeder.debug("Command to execute: {0}", completeAgentCommandLine);
				
				fullCommands.add(completeAgentCommandLine);
				
				// returnCode is left as it was, 0 on a fresh instance, so the getters expose both
				// lists.
				return true;
			}
			else {
				feeder.debug("a match has not been found with the retrieved operating system info");
				returnCode = -6;
				return false;
			}
		}
		catch (TransformerException te) {
			// Each of the four caught exception kinds is traced and mapped to -999.
			feeder.debug("Some error occurred when performing the transformation ");
			feeder.error(te);
			returnCode = -999;
			return false;
		}
		catch (SlmAppletException saex) {
			feeder.debug("Error in the AgentSelfUpdate service");
			feeder.error(saex);
			returnCode = -999;
			return false;
		}
		catch (CmnException ce) {
			feeder.debug("Error in the AgentSelfUpdate service");
			feeder.error(ce);
			returnCode = -999;
			return false;
		}
		catch (IOException e) {
			feeder.debug("Error in the AgentSelfUpdate service");
			feeder.error(e);
			returnCode = -999;
			return false;
		}
	}
	
	/**
	 * The first matching rule wins, testing substrings of the lower-cased name: "Windows XP" gives
	 * "win32", "SunOS 5.9" gives "sun", "AIX" gives "aix"; unmatched names such as "Linux" are
	 * returned unchanged, in their original case.
	 */
	private String retrieveOSAlias(String osName) {
		String osAlias = null;
		String query = osName.toLowerCase();
		
		if (query.indexOf("nt") >= 0
			|| query.indexOf("xp") >= 0 
			|| query.indexOf(WINDOWS_2003_PLATFORM) >= 0
			|| query.indexOf("2000") >= 0 ) {
			osAlias = "win32";
		}
		else if (query.indexOf("sunos") >= 0
				|| query.indexOf("solaris") >= 0) {
			osAlias = "sun";
		}
		else if (query.indexOf("aix") >= 0) {
			osAlias = "aix";
		}
		else if (query.indexOf("hp-ux") >= 0) {
			osAlias = "hpux";
		}
		else {
			osAlias = osName;
		}
		return osAlias;
	}
  
  /**
   * Builds the extra command line flags for the given additional commands
   */
  private String parseAdditionalCommandFlags(List additionalCmdFlags) {
    
    // No flags yields an empty string, so the command line gets no extra space.
    if (additionalCmdFlags.size() == 0) {
      return EMPTY_STRING;
    }
  		
  	// Starts with one blank. Each CLI_PATH entry, matched case-insensitively, appends "-c " plus
  	// cliPath, with no separator between repeats. So ["CLI_PATH"] with cliPath "/opt/cli" gives "
  	// -c /opt/cli", and a list without any CLI_PATH entry gives " ".
  	StringBuffer sb = new StringBuffer(BLANK_SPACE);
  	int maxFlags = additionalCmdFlags.size();
  		
  	for (int i = 0; i < maxFlags; i++) {
  			
  		if (((String)(additionalCmdFlags.get(i))).equalsIgnoreCase("CLI_PATH")) {
  			sb.append("-c ".concat(cliPath));	
  		}
    }
  	
  	return sb.toString();
  }
  /**
	 * fill the input properties with the values retrieved from the Agent2.1 adapters
	 * If the second param is true, the security level is mapped and the install properties
	 * are modified, otherwise a clone of the filled properties is returned
	 * @return a Properties object with all the values assigned or default values
	 */
	private final Properties fill21Properties(Properties target,boolean map2222SecLevel) throws SlmException {
		
		try {	
			// These three values are encoded with SlmEncoder in UTF8; an unsupported encoding is
			// rethrown as SlmException.
			target.setProperty("divisionName",SlmEncoder.encode(divisionInfo,UTF_8_TEMPLATE_STRING));
			target.setProperty("runtimeAddress",SlmEncoder.encode(server,UTF_8_TEMPLATE_STRING));
			target.setProperty("organization",SlmEncoder.encode(customer,UTF_8_TEMPLATE_STRING));
		} catch (UnsupportedEncodingException e) {
			throw new SlmException(e.getMessage());
		}
		target.setProperty("port",port);
		target.setProperty("secure_port",sslPort);
		// Only the mapping path converts the level; the 2.2 path writes secLevel unchanged.
		target.setProperty("security_level",(map2222SecLevel?map21To22SecLevel(secLevel):secLevel));
		// With mapping, the utility's result is returned. Without it, target still keeps the
		// values set above, and a shallow Properties clone is returned for further edits.
		return map2222SecLevel ? AgentInstallUtility.getInstance().modifyInstallProperties(target)
				: (Properties) target.clone();
	}
	
	/**
	 * fill the input properties with the values retrieved from the Agent2.2 adapters
	 * @return a Properties object with all the values assigned or default values
	 */
	private final Properties fill22Properties(Properties target) throws SlmException {
		// The additions below go only to the clone, not to the configured properties passed in.
		Properties targetClone = fill21Properties(target,false);
		targetClone.setProperty("useProxy",useProxy);
		targetClone.setProperty("proxyName",proxyName);
		targetClone.setProperty("proxyPort",proxyPort);
		targetClone.setProperty("max_cache_size",maxCacheSize);
		// z values are copied only when osArch contains "s390", matching the check in validate22.
		if (osArch.indexOf("s390")!=-1) {
			targetClone.setProperty("processorType",processorType);
			targetClone.setProperty("sharedPoolCapacity",sharedPoolCapacity);
			targetClone.setProperty("systemActiveProcessors",systemActiveProcessors);
		}
		return AgentInstallUtility.getInstance().modifyInstallProperties(targetClone);
	}

	/**
	 * Validate the properties of this class
	 */
	private boolean validate() {
		// 2.1 takes precedence over 2201, and the 2.2 rules apply when neither flag is set.
		return isAgent21?validate21():isAgent2201?validate2201():validate22();
	}

	/**
	 * validation for agent 21
	 */
	private boolean validate21() {
		// GSK data must be consistent: either no GSK version and no certificate dates, or a
		// version with both dates; a version with one missing date fails.
		boolean howToValidateGSK = (	gskVersion.equals("")&&
				  	agentCertStart==null &&
				  	agentCertEnd==null
				  )
				  ||
				  (	!gskVersion.equals("")&&
					  	agentCertStart!=null &&
					  	agentCertEnd!=null
				  );
		// Each listed value must be non-zero or non-empty; sslPort, secLevel and spbList are not
		// required here.
		if (agentId != 0 
				&& agentVersion.equals("") == false 
				&& osName.equals("") == false
				&& osVersion.equals("") == false
				&& osArch.equals("") == false
				&& divisionInfo.equals("") ==false
				&& node.equals("") ==false 
				&& server.equals("") ==false
				&& port.equals("") ==false
				&& fileSep.equals("") ==false
				&& customer.equals("") == false
				&& userHome.equals("") == false
				&& howToValidateGSK) {
			
			return true;	
		}
		return false;
	}
	
	/**
	 * validation for agent 22
	 */
	private boolean validate22() {
		// Both certificate dates are required, the GSK version is not checked, and on s390 the
		// three processor values must also be present.
		boolean validateGSK = agentCertStart!=null && agentCertEnd!=null;
		//if it's a z platform, validate new z parameters:
		boolean validateZ = 
			osArch.indexOf("s390")!=-1 ?
				(!processorType.equals("") && !systemActiveProcessors.equals("") && !sharedPoolCapacity.equals("")):
					true;
		// Unlike validate21, agentVersion and node are not checked here, while proxy use and port,
		// FIPS, cache size, CLI path and the package list are.
		if (this.agentId != 0
			&& osName.equals("") == false
			&& osVersion.equals("") == false
			&& osArch.equals("") == false
			&& divisionInfo.equals("") == false
			&& server.equals("") == false
			&& port.equals("") == false
			&& fileSep.equals("") == false
			&& customer.equals("") == false
			&& userHome.equals("") == false
			&& useProxy.equals("") == false
			&& proxyPort.equals("") == false
			&& fipsEnabled.equals("") == false
			&& maxCacheSize.equals("") == false 
			&& cliPath.equals("")==false
			&& spbList!=null
			&& validateGSK
			&& validateZ) {
				return true;	
			}
		return false;
	}
	
	/**
	 * validation for agent 2201: agent 22 validation plus the install path
	 */
	private boolean validate2201() {
		return (	validate22() && 
				!agentInstallPath.equals("")
			  	);
	}
	
	/**
	 * @return Returns the returnCode.
	 */
	public final int getReturnCode() {
		return returnCode;
	}
	/**
	 * @return Returns the fullCommands.
	 */
	public final List getFullCommands() {
		// Results are exposed only while returnCode is 0; after a failure the caller gets null
		// instead of a list.
		if (returnCode == 0)
			return fullCommands;
		else
			return null; 
	}
	/**
	 * @return Returns the uriList.
	 */
	public final List getURIs() {
		if (returnCode == 0)
			return uriList;
		else
			return null; 		
	}
	
	/**
	 * Check if the current date is between fromDate and toDate
	 * @param fromDate
	 * @param toDate
	 * @return true if the certificate is in date
	 */
	private final boolean certificateInRange(Date fromDate, Date toDate) {
		
		// Missing dates count as out of range, which checkCertificateUpdate treats as a reason to
		// update.
		if (fromDate == null || toDate == null){
			return false;	
		}
		
		Date currentDate = TimeManager.getDate();
		
		// Bounds are inclusive: a start or end equal to the current date still counts as in range.
		if (fromDate.after(currentDate) || toDate.before(currentDate)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the web doc location of SlmRoot. Paths are appended to it, so it must end with a
	 * separator.
	 */
	private String getWebDocDir() {
		// A location such as "/opt/app/webdoc" gets File.separator appended.
		String webDocDir = SlmRoot.getInstance().getWebDocFileLocation();
		if (!webDocDir.endsWith(File.separator)) {
			webDocDir = webDocDir+File.separator;
		}
		return webDocDir;
	}

	/**
	 * Checks whether the digital certificate in the distro is able to overwrite the current certificate validity
	 * @param serverCertFile
	 * @param forceAgentInstallation
	 * @return boolean true if the certificate can overwrite the current one
	 */
	private boolean checkCertificateUpdate(String serverCertFile, boolean forceAgentInstallation) throws IOException {
		
		feeder.entry("checkCertificateUpdate");
		
		FileInputStream fis = null;
		//Looking for the certificate in the web docs directory
		int index = serverCertFile.indexOf(UNIX_SEPARATOR, 1);
		// serverCertFile is a URI path such as "/slmruntime/webdoc/cert/server.der", and index
		// holds its second slash, position 11 here; a path with only a leading slash is rejected.
		if (index == -1) {
			feeder.trace(serverCertFile.concat
					(" is a bad certificate path (must contain at least two slashes)"));
			return false;
		}
		// The location already ends in webdoc: the path after /<application>/webdoc/ is appended
		String webdocCertFolder = serverCertFile.substring(serverCertFile.indexOf(UNIX_SEPARATOR, index + 1) + 1);
		// The substring starts just past the third slash, giving "cert/server.der" in the example;
		// without a third slash indexOf returns -1 and the whole path is kept.
		String localCertificateFile = 
			getWebDocDir().concat(webdocCertFolder);
		try {	
			// A missing local file means no certificate update, not an error.
			fis = new FileInputStream(localCertificateFile);
		}
		catch (FileNotFoundException fnfe) {
			feeder.trace("The server certificate file name ".concat(localCertificateFile)
										.concat(" does not exist"));
			FileUtils.closeStream(fis);
			return false;
		}
				
		DataInputStream dis = null;
		X509Certificate sCert = null;
		
		try {
		
		//Decode selected certificate from the flat file
		feeder.trace("Decoding server certificate...");

		dis = new DataInputStream(fis);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");  

		//Retrieve certificate byte by byte
		byte[] decodedCertBuff = new byte[dis.available()];
		// The buffer is sized from available() and filled by readFully; an I/O failure here
		// propagates to execute as IOException.
		dis.readFully(decodedCertBuff);		
		// A parse failure returns false; the finally block closes the underlying file on every
		// path, and dis wraps that same stream.
		sCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decodedCertBuff));	 
		}		
		catch (CertificateException ce) {
			feeder.debug("Error in the AgentSelfUpdate service: invalid certificate");
			feeder.error(ce);	 
			return false;
		}
		finally {
			FileUtils.closeStream(fis);
		}
		
		Date start = sCert.getNotBefore();
		Date end = sCert.getNotAfter();
		
		try {	
		feeder.trace("Checking server certificate validity: start=(".concat(start.toString())
				.concat(")end=(").concat(end.toString()).concat(")"));
		// Validity is checked against the current time. An expired server certificate is never
		// offered, while a not-yet-valid one still goes on to the comparisons below.
		sCert.checkValidity();
		}
		catch (CertificateExpiredException cee) {
			feeder.trace("The server certificate is no longer valid; it will never be " +
					"downloaded by the agent until you substitute it with an up to date one.");
			return false;
		}
		catch (CertificateNotYetValidException cnve) {
			feeder.trace("The server certificate is not yet valid, but go on");
		}
		
		// Forcing skips every comparison with the agent's own certificate dates.
		if (forceAgentInstallation) {
			feeder.trace("Don't care about agent certificate validity, force selfupdate is enabled");
			feeder.exit("checkCertificateUpdate");
			return true;
		}
		
		// Identical validity periods mean the agent already holds this certificate.
		if (agentCertStart != null && agentCertEnd != null
				&& agentCertStart.compareTo(start) == 0 
				&& agentCertEnd.compareTo(end) == 0) {
			feeder.trace("The agent certificate has the same validity of the server one, NO selfupdate.");
			feeder.exit("checkCertificateUpdate");
			return false;
		}
		
		// Also reached when the agent reported no dates, since certificateInRange returns false
		// for null.
		if (!certificateInRange(agentCertStart,agentCertEnd)) {
			feeder.trace("The agent certificate is not yet valid or is expired, YES selfupdate.");
			feeder.exit("checkCertificateUpdate");
			return true;
		}
				
		//Update only if the server certificate starts after the agent one
		if (start.after(agentCertStart)) {
			// agentCertStart is non-null here because certificateInRange returned true. With the
			// agent starting at time 100 and the server at 200 the agent updates; a server start
			// equal to or before 100 means no update.
			feeder.trace("The server certificate start date is greater than the agent one, YES selfupdate.");
			feeder.exit("checkCertificateUpdate");
			return true;
		}
		
		feeder.trace("The server certificate start date is lesser than the agent one , NO selfupdate.");
		feeder.exit("checkCertificateUpdate");
		return false;
	}
	
	/**
	 * Only validate22 checks this value; it is not copied into any install property here.
	 */
	public void setFipsEnabled(String fipsEnabled) {	
		this.fipsEnabled = fipsEnabled;	
	}
	
	public void setMaxCacheSize(String maxCacheSize) {
		this.maxCacheSize = maxCacheSize;
	}

	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setUseProxy(String useProxy) {
		this.useProxy = useProxy;
	}
	
	/**
	 * @param cliPath The cliPath to set.
	 */
	public void setCliPath(String cliPath) {
		this.cliPath = cliPath;
	}


	/**
	 * @param processorType The processorType to set.
	 */
	public void setProcessorType(String processorType) {
		this.processorType = processorType;
	}
	
	/**
	 * @param sharedPoolCapacity The sharedPoolCapacity to set.
	 */
	public void setSharedPoolCapacity(String sharedPoolCapacity) {
		this.sharedPoolCapacity = sharedPoolCapacity;
	}
	
	/**
	 * @param systemActiveProcessors The systemActiveProcessors to set.
	 */
	public void setSystemActiveProcessors(String systemActiveProcessors) {
		this.systemActiveProcessors = systemActiveProcessors;
	}

	public String getAgentInstallPath() {
		return agentInstallPath;
	}

	public void setAgentInstallPath(String agentInstallPath) {
		this.agentInstallPath = agentInstallPath;
	}
}
