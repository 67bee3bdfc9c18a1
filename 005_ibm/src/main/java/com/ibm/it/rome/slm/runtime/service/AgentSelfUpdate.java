/*
 * Decides whether a remote agent should update itself and, if so, which commands it must run and
 * which URIs it must download. Callers fill the agent's reported data through the setters, call
 * execute once, then read getReturnCode and, only when that is 0, getFullCommands and getURIs.
 * execute validates the fields, fills the install properties with quoted and encoded values, and
 * runs an SlmInstallerFilter against an environment built from the agent's own platform values.
 * Agents older than protocol 2.1 also get their security level and SSL port from the database
 * under a shared lock. Agents at 2.1 or later compare their certificate dates with the server
 * certificate file.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmRuntimeNames;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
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

public class AgentSelfUpdate implements SlmRuntimeNames
{
  /**
   * Zero means unset, and validate rejects it; the string fields likewise default to "" and
   * validate treats "" as missing.
   */
  private long        agentId        = 0;
  private String      agentVersion   = "";
  private String      osName         = "";
  private String      osVersion      = "";
  private String      osArch         = "";
  private String      divisionInfo   = "";
  private String      node           = "";
  private String      server         = "";
  private String      port           = "";
  private String      sslPort        = "";
  /**
   * Used as sent for agents at 2.1 or later; for older agents execute overwrites it with the
   * division's level from getSecurityLevel.
   */
  private int         secLevel;
  private String      fileSep        = "";
  private String      customer       = "";
  private String      userHome       = "";
  /**
   * An empty value means the agent reports no certificate, so validate then requires certStart and
   * certEnd to be null; the setter ignores null, so the value never becomes null.
   */
  private String      gskVersion     = ""; 
  private String      scanVersion     = "";
  /**
   * The agent's current certificate validity dates, compared in checkCertificateUpdate with the
   * server certificate's notBefore and notAfter.
   */
  private Date		   certStart		 = null;
  private Date		   certEnd			 = null;
 
  private TraceHandler.TraceFeeder feeder;
  /**
   * 0 on success; -999 for invalid input, missing certificate properties or a caught error; -5
   * when updates are disabled or nothing changed; -6 when no installation matches the agent.
   */
  private int         returnCode     = 0;
  /**
   * Filled by execute and never cleared, so a second call on the same instance appends to the
   * first call's entries.
   */
  private List        fullCommands   = new ArrayList();
  private List        uriList        = new ArrayList();
  /**
   * Prepended to the certificate path when it is added to uriList.
   */
  private static final String UNIGNED_URI_PREFIX = "S";

  private boolean    isNewProtocolVersion;
  
  private static final String FILE_SEPARATOR = "file.separator";
  private static final String EMPTY_STRING   = "";

  private static final String UTF8_ENCODING_TYPE = "UTF8";

  private static final String NEW_VERSION = "2.1";
  private static final String No_Version = "0";
  
  
 private static String NO_SELF_UPDATE 			= "NO";

  /**
   * The trace feeder is bound to this instance and used by every method for debug and trace
   * output.
   */
  public AgentSelfUpdate()
  {
    feeder = new TraceHandler.TraceFeeder(this);
  }

  /**
   * @param agentId long
   */
  public final void setAgentId(long agentId)
  {
    this.agentId = agentId;
  }

  /**
   * @param agentVersion java.lang.String
   */
  public final void setAgentVersion(String agentVersion)
  {
    this.agentVersion = agentVersion;
  }

  /**
   * @param osName java.lang.String
   */
  public final void setOsName(String osName)
  {
    this.osName = osName;
  }

  /**
   * @param osVersion java.lang.String
   */
  public final void setOsVersion(String osVersion)
  {
    this.osVersion = osVersion;
  }
 
  /**
   * @param osArch java.lang.String
   */
  public final void setOsArch(String osArch)
  {
    this.osArch = osArch;
  }
	
	

  /**
   * @param divisionInfo java.lang.String
   */
  public final void setDivisionInfo(String divisionInfo)
  {
    this.divisionInfo = divisionInfo;
  }

  /**
   * @param node java.lang.String
   */
  public final void setNode(String node)
  {
    this.node = node;
  }

  /**
   * @param server java.lang.String
   */
  public final void setServer(String server)
  {
    this.server = server;
  }

  /**
   * @param port java.lang.String
   */
  public final void setPort(String port)
  {
    this.port = port;
  }

  /**
   * @param sslPort java.lang.String
   */
  public final void setSSLPort(String sslPort)
  {
    this.sslPort = sslPort;
  }

  /**
   * @param secLevel int
   */
  public final void setSecurityLevel(int secLevel)
  {
    this.secLevel = secLevel;
  }

  /**
   * @param scanVersion java.lang.String
   */
  public final void setScanVersion(String scanVersion)
  {
    if (scanVersion != null)
      this.scanVersion = scanVersion;
  }
  
  /**
   * @param fileSep java.lang.String
   */
  public final void setFileSep(String fileSep)
  {
    this.fileSep = fileSep;
  }

  /**
   * @param customer java.lang.String
   */
  public final void setCustomer(String customer)
  {
    this.customer = customer;
  }

  
  /**
   * @param userHome java.lang.String
   */
  public final void setUserHome(String userHome)
  {
    this.userHome = userHome;
  }

  /**
   * @param gskVersion java.lang.String
   */
  public final void setGSKVersion(String gskVersion)
  {
    if (gskVersion != null)
      this.gskVersion = gskVersion;
  }

  public final void setCertificateValidity(Date start,Date end){
  	this.certStart=start;
  	this.certEnd=end;
  }

  /**
   * Returns true only when the agent has something to change, with returnCode still 0; every false
   * return first sets a negative returnCode.
   */
  public final boolean execute()
  {
 boolean returnService = true;

    // validate the input parameters
    if (!validate())
    {
      returnCode = - 999;

      return false;
    }
    
    // Checks if the agent update is enabled
    if (SlmSystem.getInstance().getProperty("updateAgentEnabled").equalsIgnoreCase(NO_SELF_UPDATE))
    {
      // Disabled updates reuse the same -5 code as "nothing changed".
      returnCode = - 5;
      return false;
    }

    // Computed before the "1.01" rewrite below, which cannot change it. For example, "2.1" or
    // "2.3" gives true and "2.0" gives false.
    isNewProtocolVersion = Version.compareVersion(this.agentVersion, NEW_VERSION) >= 0 ;
    
    // Rewrites "1.01" as "1.0.1", so the version checks below treat it as a three-part version.
    if (agentVersion.trim().equals("1.01"))
	    agentVersion = "1.0.1";

    // Only an agent reporting exactly version 1.0 gets the "__IGNORE__" node value.
    if (Version.compareVersion(agentVersion, "1.0") == 0)
      node = "__IGNORE__";

  	try
    {
      // For agents before 2.1, getSecurityLevel also replaces sslPort, and it replaces
      // divisionInfo (a numeric id on entry) with the division name before that value is quoted
      // below.
      AgentInstallUtility installUtils = AgentInstallUtility.getInstance();

      // Get the security level
      if (!isNewProtocolVersion)
        secLevel = getSecurityLevel();

      // For older versions this service returns the complete list of executables
      // and uri that can be downloaded
      if (Version.compareVersion(agentVersion, NEW_VERSION) < 0)
      {
      	// Agents before 2.1 have both versions forced to "0" before they are passed to the filter.
      	gskVersion = No_Version;
        scanVersion = No_Version;
      }

      // Load, parse and format the install.properties file
      Properties installProperties = installUtils.parseInstallProperties(installUtils.loadInstallProperties(null));

      // Quote the values according to the agent platform
      String fileSeparator = "\"";
      // A "/" separator means a Unix-like agent, so values are wrapped in single quotes; otherwise
      // double quotes are used. For example, customer encoded as X becomes 'X' or "X".
      if (fileSep.equals("/"))
        fileSeparator = "'"; 

      installProperties.setProperty("division"    , fileSeparator + SlmEncoder.encode(divisionInfo, UTF8_ENCODING_TYPE) + fileSeparator);
      // When supportedNodes is present, each comma-separated name in it becomes a property holding
      // the quoted node; otherwise only "node" is set.
      String nodesList = installProperties.getProperty("supportedNodes");
      if (nodesList != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(nodesList, ",");
        String field = null;
        while(tokenizer.hasMoreTokens())
        {
          field = tokenizer.nextToken();
          installProperties.setProperty(field, fileSeparator + SlmEncoder.encode(node, UTF8_ENCODING_TYPE)+fileSeparator);
        }
      }
      else
        installProperties.setProperty("node"        , fileSeparator + SlmEncoder.encode(node, UTF8_ENCODING_TYPE)+fileSeparator);
            
      // Server, port, sslport and seclevel go in unquoted and unencoded.
      installProperties.setProperty("server"      , server);
      installProperties.setProperty("port"        , port);
      installProperties.setProperty("sslport"     , sslPort);
      installProperties.setProperty("seclevel"    , Integer.toString(secLevel));
      installProperties.setProperty("organization", fileSeparator + SlmEncoder.encode(customer, UTF8_ENCODING_TYPE) + fileSeparator);

      // Runs after every value is set, and seekinstaller is read only after formatting.
      installUtils.formatInstallProperties(installProperties);

      // check if the agent installations satisfy the user environment resources
      String parameters   = installProperties.getProperty("seekinstaller");
      // Uses the standard Java system property names, but with the agent's reported values, so the
      // filter judges the agent's platform rather than this server's.
      Properties SRVsystemProperties = new Properties();
      SRVsystemProperties.setProperty("os.name" , osName);
      SRVsystemProperties.setProperty("os.version", osVersion);
      SRVsystemProperties.setProperty("os.arch" , osArch);
      SRVsystemProperties.setProperty("user.home", userHome);
      SRVsystemProperties.setProperty(FILE_SEPARATOR, fileSep);
      SlmEnvironment SRVsystemEnvironment = new SlmEnvironment(SRVsystemProperties);
      SlmInstallerFilter instFilter = new SlmInstallerFilter(SRVsystemEnvironment);

      feeder.debug("Filtering agent installation...");
      instFilter.filtering (parameters, gskVersion, scanVersion, agentVersion);

      if (instFilter.hasParameters()) {
         // Retrieved the version available on the server
    	  feeder.debug("Agent installation found");
	      feeder.data("The agent version available on this server: {0}", instFilter.getAgentVersion());
	      feeder.data("The current agent version is: {0}", agentVersion);

	      // Read before the certificate check so that it reflects only the filter's result.
	      boolean agentHasBeenUpdate = instFilter.isSomeUriAdded();
        
        String certFileSrv = (String)installProperties.getProperty("certificatedir");
        String certfile=(String)installProperties.getProperty("certificatefilename");
        // Both certificate properties are required whenever an installation matched, even for
        // agents that skip the certificate check.
        if (certfile==null || certFileSrv == null){
        	feeder.debug("Error in the AgentSelfUpdate service: missing some certificate properties.");
        	returnCode = - 999;
        	return false;
        }
        	
        // Joined by plain concatenation, so certificatedir must end with a separator.
        certFileSrv=certFileSrv+certfile;
        
        boolean removedOldCert = false;
        // do some action only if the protocol version is 2.1 or greater
        if (isNewProtocolVersion)
        {
        	// A forced installation makes checkCertificateUpdate return true unless the server
        	// certificate has expired or cannot be read.
        	removedOldCert = checkCertificateUpdate(certFileSrv,instFilter.forceAgentInstallation());
        }
 
        // no agent installation has been updated and no certificate has been removed...
        // same configuration
        if (!removedOldCert && !agentHasBeenUpdate)
        {
          returnCode = - 5;
          return false;
        }
        
        // ... otherwise with differences
        if (Version.compareVersion(agentVersion, NEW_VERSION) < 0)
        {
	        // Agents before 2.1 get one command for each executable entry in the filter; newer
	        // agents get a single command built with getFullCommand(false).
	        for (int i=0 ; i < instFilter.length(); i++)
	        {
	          // Add the correct updated executables
	          if (instFilter.isAnExecutable(i))
	          {
              feeder.debug("Command to execute: {0}", instFilter.getFullCommand(i));
	            fullCommands.add(instFilter.getFullCommand(i));
	          }
	        }            	
        }
        else
        {
          feeder.debug("Command to execute: {0}", instFilter.getFullCommand(false));
          fullCommands.add(instFilter.getFullCommand(false));
        }

        // Add the correct updated URIs
        for (int i=0 ; i < instFilter.length(); i++)
          uriList.add(instFilter.getUri(i).trim());
        
        
        // The certificate path goes into the list only when checkCertificateUpdate approved it for
        // a 2.1+ agent; the URIs from the filter come first.
        if (removedOldCert && isNewProtocolVersion ){
        		feeder.debug("The digital certificate is valid");
      		uriList.add(new StringBuffer().append(UNIGNED_URI_PREFIX).append(certFileSrv).toString());
      }
      }
      else
      {
        // No agent installation matches the agent environment
 	    feeder.debug("Agent installation NOT found");
        // -6 means no installation in seekinstaller fits the agent's platform.
        returnCode = - 6;
		
        return false;
      }
    }
    catch(CmnException e)
    {
      feeder.debug("Error in the AgentSelfUpdate service");
	    feeder.error(e);

      // After a caught exception the lists may be partly filled, but the getters return null
      // because returnCode is no longer 0.
      returnCode = - 999;
      returnService = false;
    }
    catch(IOException ioe)
    {
      feeder.debug("Error in the AgentSelfUpdate service");
	    feeder.error(ioe);

      returnCode = - 999;
      returnService = false;
    }

	return returnService;
  }
  /**
   * Does not check sslPort, secLevel or scanVersion. The certificate rule, read with && binding
   * tighter than ||, accepts either an empty gskVersion with both dates null, or a non-empty
   * gskVersion with both dates set. For example, gskVersion "7" with certEnd null fails, and
   * execute returns -999.
   */
  private boolean validate()
  {
    boolean isCertValid = gskVersion.equals("")&& certStart==null && certEnd==null ||
    		!gskVersion.equals("") && certStart!=null && certEnd!=null;
    if (
      (agentId != 0) && (!agentVersion.equals("")) && (!osName.equals("")) &&
      (!osVersion.equals("")) && (!osArch.equals("")) &&    (!divisionInfo.equals("")) && (!node.equals("")) &&
      (!server.equals("")) && (!port.equals("")) &&
      (!fileSep.equals("")) && (!customer.equals("")) && (!userHome.equals("")) 
      &&(isCertValid==true)
      )
    {
      return true;
    }
    else
      return false;
  }

  public final int getReturnCode()
  {
    return returnCode;
  }

  /**
   * returnCode starts at 0, so before execute runs this returns the empty list rather than null.
   */
  public final List getFullCommands()
  {
    if (returnCode == 0)
      return fullCommands;
    return null;
  }

  public final List getURIs()
  {
    if (returnCode == 0)
      return uriList;
    return null;
  }

  /**
   * The bounds are inclusive because after and before are strict. For example, notAfter equal to
   * the current instant still counts as in range; either date null counts as out of range.
   */
  private final boolean certificateInRange(Date notBefore,Date notAfter){
  	Date now=null;
  	if (notBefore==null || notAfter==null) return false;
  	
  	now=new Date();
  	// the certificate is not yet valid
  	if (notBefore.after(now)) return false;
  	// notAfter is before today then the certificate is expired
  	if (notAfter.before(now)) return false;
  	return true;
  }
  /**
   * Returns true when the agent should download the server certificate. A missing, unreadable or
   * expired file gives false; an IOException from reading propagates to execute.
   */
  private boolean checkCertificateUpdate(String certFilePath,boolean forced) throws IOException  {

  	   	DataInputStream dis = null, dis1 = null;
	    FileInputStream fis = null;
	    
	    X509Certificate cert = null;
	    CertificateFactory cf=null;
	
	    // The first token is omitted (in this case the token is the agentHost)
	    int idx = certFilePath.indexOf("/", 1);
	    if (idx == -1){
	    	feeder.trace("bad certificate path (must contain at least two slashes)");
	    	return false;
	    }
	    
	    certFilePath = certFilePath.substring(idx);
	    certFilePath=new StringBuffer().append(SlmRoot.getInstance().getWebDocFileLocation()).append(certFilePath).toString();
	    
	    fis = null;
	    try {
	      // A missing file is traced and treated as "no certificate update", not as an error.
	      fis = new FileInputStream(certFilePath);
	    } catch (FileNotFoundException e) {
	    	feeder.trace(new StringBuffer().append("The server certificate file name ").append(certFilePath).append(" does not exist").toString());	      
	      FileUtils.closeStream(fis);
	      return false;
	    }
	    try {        
	      dis = new DataInputStream(fis);
	      cf = CertificateFactory.getInstance("X.509");
	      // available() serves as the file length, so the whole file is read into memory before
	      // parsing.
	      byte[] data = new byte[dis.available()];
	      dis.readFully(data);    
	      dis1 = new DataInputStream(new ByteArrayInputStream(data));
	      cert = (X509Certificate) cf.generateCertificate(dis1);      
	    }catch (CertificateException e){      
        feeder.debug("Error in the AgentSelfUpdate service: invalid certificate");
          feeder.error(e);
          
	      FileUtils.closeStream(fis);
	      return false;
	    }finally{
	      // Closing dis also closes the wrapped fis on every path through this block.
	      FileUtils.closeStream(dis);
	    }
	    Date notBefore=cert.getNotBefore();
	    Date notAfter=cert.getNotAfter();
	    // expired certificates are refused, not yet valid ones are accepted
	    try{
	    	// Only expiry rejects the certificate; a not-yet-valid certificate is traced and then
	    	// accepted.
	    	cert.checkValidity();
	    }catch(CertificateExpiredException e){
	    	// refuse the certificate with invalid dates
	    	feeder.trace("The server certificate is no longer valid; it will never be downloaded by the agent until you substitute it with an up to date one.");
   
	    	return false;
	    }catch(CertificateNotYetValidException e){
	    	// grant the certificate with invalid dates (not yet valid)
	    	feeder.trace("The server certificate is not yet valid");    	    
	    }
	    // Forcing skips every comparison with the agent's dates.
	    if (forced) return true;
	    // if true there is nothing to change
	    if (certStart != null && certEnd != null && certStart.compareTo(notBefore)==0 && certEnd.compareTo(notAfter)==0){
	    		// Identical dates mean the agent already holds this certificate. Otherwise the
	    		// agent gets the certificate when its own dates are missing or the current time
	    		// falls outside them, or when the server certificate ends later than the agent's
	    		// certEnd.
	    		return false;
	    }
	    // the agent certificate is out of its validity range: replace it
	    if (!certificateInRange(certStart,certEnd)) return true;
	    
	    // the server certificate expires later than the agent one
	    if (certEnd.before(notAfter)) return true;
	    
	    // it's better not to do anything
	    return false;
  }
  /**
   *
   * @return int
   * @throws SlmException
   */
  private final int getSecurityLevel() throws SlmException
  {
    // Takes the shared lock, loads the server named by the serverName control and the division
    // whose id is in divisionInfo in one transaction, and releases the lock in finally. It then
    // sets secLevel from the division and sslPort from the server, throwing SlmException if either
    // is missing.
    feeder.entry ("getSecurityLevel");
    
    Division division = null;
    Server   runtimeServer = null;
    ConcurrentLock concurrentLock = null;
  
    ////////////
    // Get the shared lock
  	try
  	{
  		SlmSystem systemRoot = SlmSystem.getInstance();
      // lockTimeout is read as seconds and converted to milliseconds; for example, 30 gives a wait
      // of 30000 ms.
      concurrentLock = RuntimeCore.getInstance().getConcurrentLock();

  		// Use the timeout set in the root file converted into milliseconds 
      boolean lockTaken = concurrentLock.requestShared(1000 * Long.parseLong(systemRoot.getProperty("lockTimeout")));
    			
  		if (!lockTaken)
      {
  			feeder.trace("Service denied: lock is not available");
  			throw new SlmException("Timeout expired while waiting to get the lock on the db");
  		}
  	}
  	catch (InterruptedException e)
    {
  		feeder.debug("Thread interrupted while waiting for shared lock");
  		throw new SlmException(e.getMessage());
  	}

    ///////////
    // Retrieve data from the database
    Transaction transaction = null;
    DivisionHandler divisionHandler = null;
    ServerHandler runtimeServerHandler = null;
    try
    {
      transaction = new Transaction();
      divisionHandler = new DivisionHandler(transaction);

      runtimeServerHandler = new ServerHandler(transaction);
	    runtimeServer = runtimeServerHandler.loadServerByName(ControlManager.getInstance().getControl("serverName"));

      // divisionInfo must hold a numeric id here; a non-numeric value throws
      // NumberFormatException, which neither this method nor execute catches.
      division = divisionHandler.loadDivision(Long.parseLong(divisionInfo));
      divisionInfo = division.getName();

      transaction.commit();
    }
    catch(SlmException e)
    {
      // Rollback current transaction
      if (transaction != null)
      {
        // A rollback failure is ignored so that the original exception is the one rethrown.
        try { transaction.rollback(); }
        catch(SlmException ex) {}
      }
      throw e;
    }
    finally 
    {
      // Release the shared lock
      concurrentLock.releaseShared();
    }
   
    ///////////
    // Elaborate
    if (division != null)
    {
      feeder.debug("Division with name = " + divisionInfo + " found");
     
      // Runs only after the lock is released, so the loaded objects are used outside the lock.
      secLevel = division.getSecurityLevel();

      if (runtimeServer != null)
      {
        feeder.debug("Runtime Server with address = " + server + " found");
       
        sslPort = Integer.toString(runtimeServer.getSSLPort());
      }
      else
      {
        feeder.debug("Runtime Server with address  = " + server + " not found");

        throw new SlmException("Runtime Server not found");
      }
    }
    else
    {
      feeder.debug("Division with name = " + divisionInfo + " not found");
      
      throw new SlmException("Division not found");
    }

	  feeder.exit ("getSecurityLevel");
  	return(secLevel);
  }
}
