/*
 * Watches one WebSphere server process over a SOAP JMX connection and reports use of the server
 * product and its started enterprise applications by requesting licenses, then releases them when
 * those stop. The static initialize must run first, because it sets the shared loggers, the
 * license toolkit and the compiled XSL templates that setEntry and the rest rely on. setEntry
 * builds the connection properties, and start launches run. In run, connect probes the port,
 * creates the AdminClient and checks the server; then each period snapshot lists the applications
 * and uploadUse requests licenses. The licenses map caches granted handles so that
 * handleStopEntity and cleanup can release them later.
 */
package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.wasagent.kb.Installation;
import com.ibm.it.rome.wasagent.kb.Instance;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.kb.ProductInformation;
import com.ibm.it.rome.wasagent.kb.Variables;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;
import com.ibm.websphere.management.exception.ConnectorNotAvailableException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.JMRuntimeException;
import javax.management.ObjectName;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/*
 * 
 * This class handles the connection to the WebSphere MBean server of the monitored WebSphere instance.
 * It keeps track of application run-time status and requests/releases licenses. 
 * It runs the main cycling thread that keeps the connection and the status up to date.
 *
 */
public class JMXClient implements Runnable {
    /**
     * Created by connect and set back to null by run after a monitored session ends; while it is
     * null, isRunning returns false without doing any cleanup.
     */
    protected AdminClient client=null;
    /**
     * Set by preliminaryTests to the instance's config directory; extractBinariesURL resolves
     * application descriptor paths against it, so it is only usable after a successful connect.
     */
    protected File        instanceConfig=null;
    /**
     * The monitored process. The code casts its parent to Instance and its grandparent to
     * Installation, so the tree must have that shape.
     */
    protected ManagedProcess entry=null;
	
	/**
	 * Built by setEntry and passed unchanged to testConnect, which reads host and port, and to
	 * AdminClientFactory.createAdminClient.
	 */
	protected Properties               props=null;
	/**
	 * Only entities with at least one granted handle are stored, so a key being present means a
	 * license is held and must not be requested again.
	 */
	protected Map				       licenses=new HashMap();        // name of application or server => LicensedEntity
	/**
	 * Rebuilt by collectVariables on each connect; findMarker passes it to model.resolve to expand
	 * the variables in application paths.
	 */
	protected Map				       variables=new HashMap();       // merge of instance var + server var 
	
	/**
	 * Collects server-level variables from the config repository and resolves variable references
	 * in paths.
	 */
	protected Variables model=WASAgent.getAgent().getVariables();
	
	/**
	 * setEntry replaces this default with jmxclient.sleeptime. run uses it in milliseconds as the
	 * pause after a failed connection and while the attempt limit is reached.
	 */
	protected long sleepTime=10 * 1000;  // to be read from variable
	/**
	 * setEntry replaces this default with jmxclient.usageperiod. run waits this many milliseconds
	 * on the entry monitor between two snapshot/upload cycles.
	 */
	protected long usagePeriodTime=5 * 60 * 1000;  // to be read from variable
	
	/**
	 * Shared by all instances and set by initialize or main; requestLicense calls it for every
	 * license request.
	 */
	protected static Toolkit   toolkit=null;
	protected static PDLogger logger=null;
	protected static PDLogger msgLogger=null;
    
	/**
	 * Becomes true only at the end of a complete preliminaryTests. cleanup sets it to false, and
	 * it stays false when a secured cell has no credentials; connect returns at once while it is
	 * true.
	 */
	protected boolean connected=false;
	/**
	 * Set to true after a successful client creation or application query, and to false when
	 * connect, snapshot or marker lookup fails.
	 */
	protected boolean wereAbleToRunQuery=false;
	
	/**
	 * Server product names registered by handleStartServer; uploadUse requests a license for each
	 * one that is not yet cached, with prefix "S".
	 */
	protected Set              appsWAS=new HashSet();		
	/**
	 * Application names from the latest successful snapshot; it is replaced as a whole and not
	 * changed in place, so a failed snapshot keeps the previous set.
	 */
	protected Set              appsJ2EE=new HashSet();
	/**
	 * Filled by snapshot and read by uploadUse to find the deployment descriptor of each
	 * application.
	 */
	protected Map mbeanIdentifiers = new HashMap();   // application name => its mbean identifier
	
	/**
	 * Read once when the class loads. findMarker lowercases each file name before comparing it
	 * with this suffix, so a configured value that has uppercase letters matches no file.
	 */
	private static final String appMarker = WASAgent.getConfigurationManager().getValue("application.marker");
	/**
	 * Appended to the resolved binaries directory of an application to get the folder searched for
	 * marker files.
	 */
	private static final String appMarkerSubDir = WASAgent.getConfigurationManager().getValue("application.marker.subdir");
	private static final String SOAP_CLIENT_PROPS = "soap.client.props";
	private static final String SSL_CLIENT_PROPS  = "ssl.client.props";
	private static final String SSL_CONFIG_URL	  = "com.ibm.SSL.ConfigURL";
	private static final String WAS_61 = "6.1";
	private static final String WAS_7x = "7";

	/**
	 * Compiled once in initialize. extractBinariesURL makes a new Transformer from it for each
	 * use, because JAXP Templates can be shared while a Transformer is meant for one use at a
	 * time.
	 */
	private static Templates templates;
	protected String		name=null;
	/**
	 * Worker thread made by start; setName also renames it once it exists.
	 */
	protected Thread		t=null;
	/**
	 * Raised on authentication failures in connect and preliminaryTests and cleared only by
	 * resetConnectionAttempts; run compares it with MAX_UNSUCCESSFUL_ATTEMPTS.
	 */
	private int connectionAttempts = 0;
	
	/**
	 * run calls connect only while fewer than this many attempts have failed; after the third
	 * counted failure it only sleeps until the counter is reset.
	 */
	public static final int MAX_UNSUCCESSFUL_ATTEMPTS = 3;
	
	public void updateConnectionAttempts(){
		connectionAttempts++;
	}
	
	/**
	 * After the limit is reached, run only tries to connect again once this has been called.
	 */
	public void resetConnectionAttempts(){
		connectionAttempts = 0;
	}
	
	public int getConnectionAttempts(){
		return connectionAttempts;
	}
	
	/**
	 * Keeps the name for a thread started later and renames the thread if one is already running.
	 */
	public void setName(String name) {
		this.name=name;
		if (t!=null)
			t.setName(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Each call creates a new thread on this same object and replaces t, so stopThread and join
	 * then act only on the latest thread.
	 */
	public void start() {
		t=new Thread(this);
		if (name!=null) t.setName(name);
		t.start();

	} // start

	/**
	 * Waits at most millis for the worker; does nothing if start was never called.
	 */
	public void join(long millis) throws InterruptedException {
		if (t!=null) t.join(millis);
	} // join
	
	
    /**
     * Leaves entry null, so setEntry must be called before start, because connect and the
     * monitoring steps dereference entry.
     */
    public JMXClient() {
    	setName("JMXClient");
    }

    /**
     * setEntry writes to the static logger, so initialize must have run before this constructor is
     * used.
     */
    public JMXClient(ManagedProcess entry) {
        setName("JMXClient");
        setEntry(entry);
    }
    
    /**
     * Sets the static loggers and toolkit and compiles xsl/binaries.xsl. A missing resource or a
     * bad stylesheet is reported as InitializationException, and the templates then stay unset.
     */
    public static void initialize(Toolkit theToolkit) throws InitializationException {
    	logger=WASAgentLogger.getTraceLogger();
    	msgLogger=WASAgentLogger.getMessageLogger();
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.entry(Level.DEBUG_MID, JMXClient.class, "initialize", logger);
    	
    	toolkit=theToolkit;

    	// Loaded through the class loader, so the path is relative to the classpath root and not
    	// to the working directory.
    	InputStream xsl=JMXClient.class.getClassLoader().getResourceAsStream("xsl/binaries.xsl");
    	TransformerFactory factory=TransformerFactory.newInstance();
    	
    	if (xsl==null) {
    		if (logger.isLoggable(Level.DEBUG_MIN))
    			logger.text(Level.DEBUG_MIN, JMXClient.class, "initialize", "Missing xsl", logger);

    		throw new InitializationException("Missing xsl");
    	}
    	
    	try {
    		templates=factory.newTemplates(new StreamSource(xsl));
    	} catch(TransformerConfigurationException e) {
    		if (logger.isLoggable(Level.DEBUG_MIN))
    			logger.exception(Level.DEBUG_MIN, JMXClient.class, "initialize", e);
    		
    		throw new InitializationException("Bad transformer configuration");
    	}
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.exit(Level.DEBUG_MID, JMXClient.class, "initialize", logger);
    }

    /**
     * Rebuilds the variables map from the parent instance's variables and the server's own
     * variables in the config repository. A TransformerException from collecting them goes out
     * through connect.
     */
    private void collectVariables() throws TransformerException {
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.entry(Level.DEBUG_MID, this, "collectVariables");

    	// Merge of cell and node variables for the component hosted by this node
    	
    	Instance parent=(Instance) entry.getParent();
    	String cell=parent.getCell();
    	String node=parent.getNode();
    	// The config repository is the "config" folder under the instance directory, the same
    	// folder preliminaryTests checks against the server.
    	String config=new File(parent.getDir(), "config").getAbsolutePath();
    	String name=entry.getProcessName();
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.text(Level.DEBUG_MID, this, "collectVariables", "Collecting variables from config rep="+config+", cell="+cell+", node="+node+", server="+entry.getProcessName());
    	
    	Map parentVars=parent.getVariables();
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.text(Level.DEBUG_MID, this, "collectVariables", "Collected variables for parent instance");
    	
    	Map server=model.collectServerVariables(config, cell, node, name);
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.text(Level.DEBUG_MID, this, "collectVariables", "Collected/merged variables for server");
    	
    	// The order matters: the map is cleared, then the instance values go in, then the server
    	// values. On a key defined at both levels the server value wins; for example, if both
    	// define X, the server's X is kept.
    	variables.clear();
    	variables.putAll(parentVars);
    	variables.putAll(server);
    	
    	// CELL and NODE go in last, so they override any variables with the same names from either
    	// level.
    	variables.put("CELL", ((Instance) entry.getParent()).getCell());
    	variables.put("NODE", ((Instance) entry.getParent()).getNode());
    	
    	if (logger.isLoggable(Level.DEBUG_MAX))
    		logger.text(Level.DEBUG_MID, this, "collectVariables", "Collected variables "+variables);
    	
    	if (logger.isLoggable(Level.DEBUG_MID))
    		logger.exit(Level.DEBUG_MID, this, "collectVariables");
    }


	/**
	 * Besides storing the entry, this reads the timing settings and rebuilds props. entry, its
	 * parent Instance and the grandparent Installation with a version must all be non-null,
	 * because getHost and the version lookup below dereference them outside the debug block.
	 */
	public void setEntry(ManagedProcess entry) {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "setEntry");
		
		this.entry = entry;
		sleepTime=WASAgent.getConfigurationManager().getValueAsLong("jmxclient.sleeptime");
		usagePeriodTime=WASAgent.getConfigurationManager().getValueAsLong("jmxclient.usageperiod");

		// connection properties
		
		props=new Properties();
		// Starts as the same object as props and is used only for logging. When credentials exist
		// it becomes a clone with the password masked, so the logged properties show asterisks
		// instead of the password.
		Properties prop2=props;
		
		// The same host is used by the socket probe in testConnect and by the SOAP connector.
		props.put("host", entry.getHost());

		if(logger.isLoggable(Level.DEBUG_MAX)) {
			if (entry != null)
			{
				StringBuffer buf = new StringBuffer("Entry: " + "id: ");
				buf.append(entry.getID());
				buf.append(", name: ");
				buf.append(entry.getName());
				buf.append(", processName: ");
				buf.append(entry.getProcessName());
				buf.append(", hostName: ");
				buf.append(entry.getHost());
				logger.text(Level.DEBUG_MAX, this, "setEntry", buf.toString());

				Instance instance = (Instance) entry.getParent();
				if (instance != null)
				{
					logger.text(Level.DEBUG_MAX, this, "setEntry", "Instance dir: " + instance.getDir());
					Installation installation = (Installation) instance.getParent();
					if (installation != null)
					{
						logger.text(Level.DEBUG_MAX, this, "setEntry", "Installation dir: " + installation.getDir());
						String version = installation.getVersion();
						logger.text(Level.DEBUG_MAX, this, "setEntry", "Installation version: " + version);
					}
					else
					{
						logger.text(Level.DEBUG_MAX, this, "setEntry", "Instance parent is null.");
					}
				}
				else
				{
					logger.text(Level.DEBUG_MAX, this, "setEntry", "Entry parent (instance) is null.");
				}
			}
			else
			{
				logger.text(Level.DEBUG_MAX, this, "setEntry", "Entry is null.");
			}
		}

		

		// <SOAP connector>

		String wasVersion = ( (Installation) ((Instance) entry.getParent()).getParent()).getVersion();
		// Trimmed so that surrounding blanks do not defeat the startsWith checks below.
		String temp = wasVersion.trim();

		/**
		 * setting com.ibm.SSL.ConfigURL to the ssl.client.props file of the instance only for WAS6.1 and WAS7 (WAS:WebSphere Application Server),
		 * if the property is not already set
		 */


		if ((temp.startsWith(WAS_61) || temp.startsWith(WAS_7x)) &&  
				(System.getProperty(SSL_CONFIG_URL) == null)){
			
			// Built from the instance directory, for example "file:" + "/opt/p1" +
			// "/properties/ssl.client.props" on a system using "/" as separator. It is set only
			// when the system property is absent, so a value that is already there is kept.
			String sslConfigURL = "file:" +  ((Instance) entry.getParent()).getDir().getPath() + File.separator +  "properties" + File.separator + SSL_CLIENT_PROPS;
			final WASPropertiesSynchronizer pSynch = WASPropertiesSynchronizer.getInstance();
			pSynch.setProperty(SSL_CONFIG_URL, sslConfigURL);
		}


		// soap.client.props URL of the instance
		String ServerURL= "file:" +  ((Instance) entry.getParent()).getDir().getPath() + File.separator +  "properties" + File.separator + SOAP_CLIENT_PROPS;
		// The SOAP client configuration of the instance is located the same way as the SSL file,
		// under its properties folder.
		props.put("com.ibm.SOAP.ConfigURL", ServerURL);

		props.put("type","SOAP");

		// The port the SOAP connector uses and the one testConnect opens a socket to.
		props.put("port", Integer.toString(entry.getSoapPort()));

		// </SOAP connector>	

		// Naming
		props.put("java.naming.provider.url","iiop://"+entry.getHost()+":"+entry.getRmiPort());
		
		//credentials
		if(entry.getCreds() != null){
			// Without credentials securityEnabled is not put at all; preliminaryTests later reads
			// the value the connector reports and treats a missing one as "false".
			props.put("securityEnabled","true");
			props.put("username",entry.getCreds().getUserName());
			props.put("password",entry.getCreds().getPwd());
			
			// The clone is what makes the masking apply only to the logged copy, while props keeps
			// the real password for the connector.
			prop2 = (Properties)props.clone();
			prop2.setProperty("password", "*********");
		}

		//for debugging start
		
		if(logger.isLoggable(Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MID, this, "setEntry", "Connection properties"+prop2.toString());
		
		//for debugging end
		
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "setEntry");
	}
	


    /*
     * This tests checks whether:
     * 1. we can connect to the same server as the one found from the parsing (same config repository)
     * 2. the server is in STARTED state. if not an ConnectorNotAvailableException is thrown
     *    
     */
    protected void preliminaryTests() throws ConnectorException {
    	// On success it sets connected; on a secured cell with no credentials it returns normally
    	// with connected still false. Errors are mapped: JMRuntimeException counts an attempt and
    	// becomes ConnectorAuthenticationException, ConnectorException passes through unchanged,
    	// and anything else becomes ConnectorNotAvailableException carrying the message.
    	if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "preliminaryTests");
    	
        // do something very simple and fast
        try {
            // If no Server MBean matches this process name, next() throws NoSuchElementException,
            // which the general catch turns into ConnectorNotAvailableException.
            ObjectName process=(ObjectName) client.queryNames(new ObjectName("WebSphere:*,type=Server,process="+entry.getProcessName()), null).iterator().next(); // must be one!
            
            // checks whether the cell has security enabled
            String securityOn=client.getConnectorProperties().getProperty("securityEnabled");
            
            // A connector that does not report the property is treated as not secured.
            if(securityOn == null){
            	if(logger.isLoggable(Level.DEBUG_MIN))
        			logger.text(Level.DEBUG_MIN, this, "preliminaryTests", "L3 - 'securityEnabled' not available, set it to false");
            	securityOn = "false";
            }
            
            if(logger.isLoggable(Level.DEBUG_MIN))
    			logger.text(Level.DEBUG_MIN, this, "preliminaryTests", "L3 - 'securityEnabled' value = "+securityOn);      
            
            // The comparison is done on the lowercased value, so "TRUE" and "True" also count as
            // secured.
            if(entry.getCreds() == null && securityOn.toLowerCase().equals("true")){
            	if(logger.isLoggable(Level.DEBUG_MIN))
        			logger.text(Level.DEBUG_MIN, this, "preliminaryTests", "L3 - cell is secured but credentials are not provided");
            	// set flag connected = false so that JMXClient waits for credentials
            	connected = false;
            	// connected stays false, so connect goes on to handleStartServer but the next call
            	// to connect runs the whole sequence again.
            	return;
            }
            
            // to be sure the MBeanSever is up and is ok at least once, must be 
            // accessed the first time
            String state=(String) client.getAttribute(process, "state");
            if (logger.isLoggable(Level.DEBUG_MID))
            	logger.text(Level.DEBUG_MID, this, "preliminaryTests", entry.getProcessName()+" STATE: "+state);
            
            
            // Any state other than "STARTED", including a missing attribute, aborts the checks.
            if (!"STARTED".equals(state))
            	throw new ConnectorNotAvailableException("Unable to retrieve state attribute");
            
	        //**********************************************************
	        // Extra security control on WebSphere integrity
	        //**********************************************************
            Set server=client.queryNames(new ObjectName("WebSphere:*,type=ConfigRepository,node="+((Instance) entry.getParent()).getNode()), null);
            
            // An empty result, and not only null, aborts the checks, because the repository MBean
            // is needed for the comparison below.
            if (server==null || (server!=null && server.isEmpty()))
            	throw new Exception("Cannot get ConfigRepository from WebSphere: "+instanceConfig.getCanonicalPath());
            
            // getConfig on the repository MBean returns the server's repository settings, among
            // them was.repository.root.
            Properties repositories=(Properties) client.invoke((ObjectName) server.iterator().next(),"getConfig", null, null);
            // Set here before the comparison; extractBinariesURL relies on this value for every
            // application lookup that follows.
            instanceConfig=new File(((Instance) entry.getParent()).getDir(), "config");
            File sysWasRoot=new File(repositories.getProperty("was.repository.root"));
            
            if (logger.isLoggable(Level.DEBUG_MAX))
            	logger.text(Level.DEBUG_MAX, this, "preliminaryTests", "Performing test on instance "+this.instanceConfig.getCanonicalPath());
            
            // Canonical paths are compared so that symbolic links or "." segments do not cause a
            // false mismatch. A difference means the server at this host and port uses another
            // repository than the parsed instance.
            if (this.instanceConfig.getCanonicalPath().compareTo(sysWasRoot.getCanonicalPath())!=0) {
            	throw new Exception("Non matching WebSphere product - "+
            			"Parsing: "+this.instanceConfig.getCanonicalPath()+
            			" Server: "+sysWasRoot.getCanonicalPath());
            }
        } // try
        catch (JMRuntimeException e) {
        	if (logger.isLoggable(Level.DEBUG_MAX))
            	logger.exception(Level.DEBUG_MAX, this, "preliminaryTests", e);
        	
        	if(logger.isLoggable(Level.DEBUG_MIN)){
	        	boolean success = (this.entry.getCreds() != null);
	    		logger.text(Level.DEBUG_MIN, this, "preliminaryTests", "L3 - JMRuntimeException, possibly for a credential problem. credentials are set? "+success);
	    	}
        	updateConnectionAttempts(); // incrementing counter of connection attempts
        	// Counting here as well as in connect is what lets run stop after
        	// MAX_UNSUCCESSFUL_ATTEMPTS rejected logins.
        	throw new ConnectorAuthenticationException();
        }
        catch (ConnectorException e) {
        	if (logger.isLoggable(Level.DEBUG_MIN))
            	logger.exception(Level.DEBUG_MIN, this, "preliminaryTests", e);
            throw e;
        }
        catch (Exception e) {
        	if (logger.isLoggable(Level.DEBUG_MIN)) {
        		logger.text(Level.DEBUG_MIN, this, "preliminaryTests", e.getMessage());
        	}
        	
        	// Wraps non-connector failures such as I/O errors on canonical paths or the
        	// missing-MBean case so that run treats them as a server that cannot be reached.
        	throw new ConnectorNotAvailableException(e.getMessage());
        }
        
        connected=true;
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.exit(Level.DEBUG_MID, this, "preliminaryTests OK, connected="+connected);
    }

    /*
     * The routine opens and closes a socket on the SOAP port of the entry to check that it is reachable;
     * any failure is reported as a ConnectorNotAvailableException
     */
    protected void testConnect(Properties props) throws ConnectorNotAvailableException {
        Socket s=null;
        Instance parent=null;
    	
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "testConnect begin");
        
        if (logger.isLoggable(Level.DEBUG_MAX)) {
        	parent = (Instance) entry.getParent();
        	
        	String cell=parent.getCell();
        	String node=parent.getNode();
        	String config=new File(parent.getDir(), "config").getAbsolutePath();  
        	
        	logger.text(Level.DEBUG_MAX, this, "testConnect", "testConnect for config rep="+config+", cell="+cell+", node="+node+", server="+entry.getProcessName());
        }
        
        try {
            // A port value that is not numeric throws NumberFormatException, which the Throwable
            // catch reports as not available.
            s=new Socket(props.getProperty("host"), Integer.parseInt(props.getProperty("port")));
        } // try
        catch (UnknownHostException e) {
        	if (logger.isLoggable(Level.DEBUG_MIN))
        		logger.text(Level.DEBUG_MIN, this, "testConnect", "unknown host: "+e.getMessage());
            throw new ConnectorNotAvailableException("Unknown host",e);
        }
        catch (ConnectException e) {
        	if (logger.isLoggable(Level.DEBUG_MAX))
        		logger.text(Level.DEBUG_MAX, this, "testConnect", "Cannot connect, probably WebSphere instance ["+parent+"] is down: "+e.getMessage());
            throw new ConnectorNotAvailableException("Not available",e);
        }
        catch (Throwable e) {
        	if (logger.isLoggable(Level.DEBUG_MIN)) {
        		logger.text(Level.DEBUG_MIN, this, "testConnect", "Unexpected exception: "+e.getMessage());
        		logger.exception(Level.DEBUG_MIN, this, "testConnect", e);
        	}
            throw new ConnectorNotAvailableException("Not available",e);
        } // catch
        finally {
            // The socket is only a probe and is closed at once; even a failure to close it is
            // reported as not available.
            if (s!=null) try { s.close(); } catch (IOException e) { 
            	if (logger.isLoggable(Level.DEBUG_MIN)) {
            		logger.text(Level.DEBUG_MIN, this, "testConnect", "unreachable host: "+e.getMessage());
            		logger.exception(Level.DEBUG_MIN, this, "testConnect", e);
            	}
            	throw new ConnectorNotAvailableException("Not available",e);
            }
        } // finally
        
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.exit(Level.DEBUG_MID, this, "testConnect");
        
    } // testConnect

    /*
     * Creates the JMX connector to the SOAP port of the entry, unless already connected,
     * and runs the preliminary tests on the connected server
     */
    public synchronized void connect() throws TransformerException, ConnectorAuthenticationException, ConnectorNotAvailableException, ConnectorException {
        // Synchronized so that two callers cannot build two clients at once. The steps run in
        // order: variables, socket probe, AdminClient, preliminaryTests, handleStartServer.
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "JMXClient connect");
        
        if (connected) {
        	if (logger.isLoggable(Level.DEBUG_MID))
        		logger.text(Level.DEBUG_MID, this, "connect", "already connected, skipping connection");
            return;
        }
        
        // For entries of type 2 the variable merge is skipped, and variables keeps whatever it
        // held before.
        if (entry.getType()!=2) {
        	collectVariables();
        } else {
        	if (logger.isLoggable(Level.DEBUG_MAX))
        		logger.text(Level.DEBUG_MAX, this, "testConnect", "Avoiding variables collect because ND");
        }
		
        // The plain socket probe comes first, so an unreachable port throws
        // ConnectorNotAvailableException before any AdminClient is created.
        testConnect(props);
        try {
            client=AdminClientFactory.createAdminClient(props);
        }
        catch (ConnectorAuthenticationException e) {
        	if (logger.isLoggable(Level.DEBUG_MIN)) {
        		logger.text(Level.DEBUG_MIN, this, "connect", "Connector is unable to authenticate on secured WebSphere - wrong or missing credentials. Set credentials to resume connection.");
        		logger.text(Level.DEBUG_MIN, this, "connect", e.getMessage());
        	}
        	
        	// Only a rejected login raises the attempt counter; the broader catch below also
        	// throws ConnectorAuthenticationException but does not count it.
        	updateConnectionAttempts();
        	wereAbleToRunQuery=false;
        	throw new ConnectorAuthenticationException();
        }
        catch (Exception e) {
        	if (logger.isLoggable(Level.DEBUG_MIN)) {
            	logger.text(Level.DEBUG_MIN, this, "connect", "Cannot create connector to WebSphere.");
            	logger.text(Level.DEBUG_MIN, this, "connect", e.getMessage());
            	logger.exception(Level.DEBUG_MIN, this, "connect", e);
        	}
        	
        	wereAbleToRunQuery=false;
        	throw new ConnectorAuthenticationException();
        }
        
        wereAbleToRunQuery = true;
        preliminaryTests(); // preliminaryTests might set connected=false if security data are not provided
        
        // Registers the server product names in appsWAS, so that the first uploadUse after
        // connecting requests their licenses.
        handleStartServer();
        
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.exit(Level.DEBUG_MID, this, "connect");
        
    } //connect

    // Utility routine to request license
    protected ITLMApplicationLicense requestLicense(String app) {
        
    	if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "requestLicense");
    	
        ITLMApplicationLicense handle=null;
        
        try {
        	if (logger.isLoggable(Level.DEBUG_MIN)) 
        		logger.text(Level.DEBUG_MIN, this, "requestLicense", "requestLicenseFor: "+app);
        	
        	handle=toolkit.requestBasicLicense(app, null);
        }
        catch (Exception e) {
            handle=null;
        }
        
        return handle;
    }
    
    /**
     * A null set is accepted and does nothing; otherwise each handle is released in the set's
     * iteration order.
     */
    protected void releaseLicense(Set handles) {
    	if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "releaseLicense");
    	
        if (handles!=null) {
	        for (Iterator i=handles.iterator(); i.hasNext(); ) {
	            ITLMApplicationLicense handle=(ITLMApplicationLicense) i.next();
	            if (logger.isLoggable(Level.DEBUG_MIN)) 
	        		logger.text(Level.DEBUG_MIN, this, "requestLicense", "releasetLicenseFor: "+handle.getAppName());
	            handle.release();
	        }
        }
        
        if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.exit(Level.DEBUG_MID, this, "releaseLicense");
    }

    /**
     * Turns an application's mbeanIdentifier into its binaries location. For example "x/y.xml#z"
     * is cut to "x/y.xml", looked up under instanceConfig and run through the XSL, and the trimmed
     * output is returned. A missing file gives null. A null mbean throws, and uploadUse then falls
     * back to the application name.
     */
    private String extractBinariesURL(String app, String mbean) throws Exception {
    	// Remove the part after '#'
    	int index=mbean.indexOf('#');
    	
    	if (index!=-1)
    		mbean=mbean.substring(0,index);

    	File config=new File(instanceConfig, mbean);

    	if (!config.exists()) {
    		return null;
    	}

    	Transformer        t=templates.newTransformer();
    	ByteArrayOutputStream bos=new ByteArrayOutputStream();
    	StreamResult       r=new StreamResult(bos);
    	
    	t.transform(new StreamSource(config), r);
    	
    	return bos.toString().trim();
    }

    
	/**
	 * Returns the signatures to request for an application. The default is a set holding just the
	 * app name; if marker files are found, their lowercased file names replace it, so two matching
	 * files give two signatures and no app name.
	 */
	private Set findMarker(String app, String mbean) throws Exception {

		Set markerSignatures = new HashSet();
		markerSignatures.add(app);

		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "findMarker");

		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, this, "findMarker", "Looking for marker for app "+app);

		String unresolvedPath = extractBinariesURL(app, mbean);

		if (unresolvedPath == null ) {
			logger.text(Level.DEBUG_MAX, this, "findMarker", "Skipping a possibly system app "+app);
			return markerSignatures;
		}
			

		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, this, "findMarker", "Found unresolved path "+unresolvedPath+" for app "+app);

		// Expands variable references in the extracted path using the merged variables map, so a
		// stale or empty map gives an unresolved path.
		String markerPath = model.resolve(unresolvedPath, variables);

		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, this, "findMarker", "Resolved path for app"+app+" is "+markerPath);

		File markerDir = new File(markerPath, appMarkerSubDir);

		// File.list returns null when the folder does not exist or is not a directory, which is
		// handled just below.
		String[] markers = markerDir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(appMarker);
			}
		});

		if (markers == null)
		{
			if (logger.isLoggable(Level.DEBUG_MAX))
				logger.text(Level.DEBUG_MAX, this, "findMarker", "Marker path "+markerDir+" doesn't exist");
			return markerSignatures;
		}


		switch(markers.length) {
		case 0:
			if (logger.isLoggable(Level.DEBUG_MAX))
				logger.text(Level.DEBUG_MAX, this, "findMarker", "Marker not found for app "+app+". Reverting to display name");

			break;

		default:

			if (logger.isLoggable(Level.DEBUG_MIN))
				logger.text(Level.DEBUG_MIN, this, "findMarker", "Found "+markers.length+" inventory signatures");

			// The display name is dropped once markers exist, so the license is requested only
			// under the marker names.
			markerSignatures.clear();
			for (int i = 0; i < markers.length; i++)
				markerSignatures.add(markers[i].toLowerCase());

			break;
		}

		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "findMarker");

		return markerSignatures;
	}

    // Calls releaseLicense; it can be called multiple times, the second time no operation will be done
    // since the cached handle has been removed from the licenses map 
    protected boolean handleStopEntity(String name) {
    	boolean b=false;
    	
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "handleStopEntity");
		
    	if (logger.isLoggable(Level.DEBUG_MAX))
    		logger.text(Level.DEBUG_MAX, this, "handleStopEntity", "Processing stop entity for "+name);
		
		// findLicense
		LicensedEntity le=(LicensedEntity) licenses.get(name);
		if (le!=null) {
	    	releaseLicense(le.getHandle());
			licenses.remove(name);
			b=true;
		} else {
			if (logger.isLoggable(Level.DEBUG_MAX))
				logger.text(Level.DEBUG_MAX, this, "handleStopEntity", "Entity "+name+" not in cache");
		}
		
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.exit(Level.DEBUG_MID, this, "handleStopEntity");
		
    	return b;
    }
    
    protected void handleStopApp(String name) {
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "handleStopApp");

		// The stop message is logged only if a license was actually held for the application.
		if (handleStopEntity(name) ) {
			msgLogger.message(Level.INFO, this, "handleStopApp", "wasagent.stopapp", name);
    	}
    	
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.exit(Level.DEBUG_MID, this, "handleStopApp");
    }

    /**
     * For a bundled installation it registers one name per chargeable component; otherwise it
     * registers the entry's complete product name.
     */
    protected void handleStartServer() {
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "handleStartServer");

		Installation installation=(Installation) entry.getParent().getParent();
		if (installation.isBundle()) {
			handleMultipleLicensesAtServerStartup(installation);
		} else {
	    	String name=entry.getCompleteProductName();
	    	
	    	msgLogger.message(Level.INFO, this, "handleStartServer", "wasagent.startsrv", name);
	    	if (!appsWAS.contains(name)) appsWAS.add(name);
	    	
			if (logger.isLoggable(Level.DEBUG_MID)) 
				logger.exit(Level.DEBUG_MID, this, "handleStartServer");
    	}
    	
    }

    protected void handleMultipleLicensesAtServerStartup(Installation i) {
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "handleMultipleLicensesAtServerStartup");
		
    	List chargeableComponents=i.getChargeableComponents();
    	
    	for (int ii=0,sz=chargeableComponents.size(); ii<sz; ii++) {
    		ProductInformation productInfo=(ProductInformation) chargeableComponents.get(ii);
    		
    		// Builds the name as name, id and version joined by " - "; for example "X", "1", "2"
    		// give "X - 1 - 2".
    		String name=productInfo.getName()+" - "+productInfo.getId()+" - "+productInfo.getVersion();
    		
        	if (!appsWAS.contains(name)) appsWAS.add(name);
    	}
    	
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.exit(Level.DEBUG_MID, this, "handleMultipleLicensesAtServerStartup");
    }
    
    /**
     * Releases the server's own entity first and then calls cleanup, which releases whatever
     * application licenses remain and clears connected.
     */
    protected void handleStopServer() {
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "handleStopServer");

    	String name=entry.getCompleteProductName();

		if (handleStopEntity(name)) {
			msgLogger.message(Level.INFO,this, "handleStopServer", "wasagent.stopsrv", name);
    	}
		
		cleanup();
    	
		logger.text(Level.DEBUG_MIN, this, "handleStopServer", "All licences associated to "+name+" have been released");

		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.exit(Level.DEBUG_MID, this, "handleStopServer");
    }
    	
    // Releases all cached licenses and marks the client as disconnected
    protected void cleanup() {
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.entry(Level.DEBUG_MID, this, "cleanup");
    	
    	for (Iterator i=licenses.entrySet().iterator(); i.hasNext(); ) {
    		LicensedEntity entity=(LicensedEntity) ((Map.Entry) i.next()).getValue(); 
    		Set s = entity.getHandle();

    		msgLogger.message(Level.INFO,this, "cleanup", 
    				entity.getType()==1
    				?"wasagent.stopapp"
    				:"wasagent.stopsrv",
    				entity.getName());
    		
    		if (logger.isLoggable(Level.DEBUG_MID)) 
    			logger.text(Level.DEBUG_MID, this, "cleanup", "released license for "
    					+(entity.getType()==1
        				?"application "
        				:"server ")
        				+entity.getName());
    		releaseLicense(s);
    	}
    	
    	// Cleared only after the loop, so the map is not changed while it is being iterated.
    	licenses.clear();
        connected=false;
        
		if (logger.isLoggable(Level.DEBUG_MID)) 
			logger.exit(Level.DEBUG_MID, this, "cleanup");
    }

    /**
     * Used as a liveness probe by running a cheap ORB query. Any failure releases all licenses
     * through handleStopServer, sets the entry status to 2 and returns false, and this ends the
     * monitoring loop in run.
     */
    protected boolean isRunning() {
        try {
        	if (client==null) return false;
        	client.queryNames(new ObjectName("WebSphere:*,type=ORB"), null);
        	return true;
        }
        catch (Exception e) {
            handleStopServer();
            entry.setStatus(2);

            
            if (logger.isLoggable(Level.DEBUG_MIN)) {
            	logger.text(Level.DEBUG_MIN, this, "isRunning", "Cannot determine whether WebSphere is running correctly: "+e.getMessage());
            	logger.exception(Level.DEBUG_MIN, this, "isRunning", e);
            }
            return false;
        }  
    }

    /**
     * Lists the started applications and releases licenses for those that disappeared since the
     * last snapshot. For entries of type 2 it does nothing, so appsJ2EE stays empty and no
     * application licenses are requested.
     */
    protected void snapshot() {
    	if (logger.isLoggable(Level.DEBUG_MAX)) 
    		logger.entry(Level.DEBUG_MAX, this, "snapshot");

    	if (entry.getType()==2) {
        	if (logger.isLoggable(Level.DEBUG_MID)) 
        		logger.text(Level.DEBUG_MID, this, "snapshot", "application snapshot not applied because ND server");
    		return;
    	}
    	
    	try {
    		ObjectName filter = new ObjectName("WebSphere:*,type=Application");
    		Set objNames = client.queryNames(filter, null);
    		Iterator it;
    		Set newAppsJ2EE = new HashSet();
    		ObjectName lastObjName = null;
    		String lastObjName_mbeanIdentifier = null;
    		
    		if (logger.isLoggable(Level.DEBUG_MAX))
    			logger.text(Level.DEBUG_MAX, this, "snapshot", "Processing the current started applications snapshot");
    		
    		for (it = objNames.iterator(); it.hasNext();) {
    			lastObjName = (ObjectName)it.next();
    			String appEAR = lastObjName.getKeyProperty("name");
    			lastObjName_mbeanIdentifier = lastObjName.getKeyProperty("mbeanIdentifier");
    			// The identifier is recorded for every listed application so that uploadUse can
    			// later find its deployment descriptor.
    			mbeanIdentifiers.put(appEAR, lastObjName_mbeanIdentifier);
    			
    			newAppsJ2EE.add(appEAR);
    		}

    		wereAbleToRunQuery = true; // we were able to run a query so we should update connected member variable
    		
    		if (logger.isLoggable(Level.DEBUG_MAX))
    			logger.text(Level.DEBUG_MAX, this, "snapshot", "Removing licenses for stopped applications");
    		
    		// Before the appsJ2EE=newAppsJ2EE, I verify that an app in the former snapshot is still in the new snapshot
    		// if it is not in, I handleStopApp
    		for (it=appsJ2EE.iterator(); it.hasNext(); ) {
    			String app=(String) it.next();
    			if (!newAppsJ2EE.contains(app))
    				handleStopApp(app);
    		}
			// Replaced only after the comparison; any exception above leaves the previous set in
			// place.
			appsJ2EE = newAppsJ2EE;
    	} catch (ConnectorException ce) {
    		// if this happens probably server is stopped
    		if (logger.isLoggable(Level.DEBUG_MAX))
				logger.text(Level.DEBUG_MAX, this, "snapshot", "Unavailable connection, server is probably stopped");
    		wereAbleToRunQuery = false;
    	} catch (java.lang.Exception e) {
    		if (logger.isLoggable(Level.DEBUG_MAX))
    			logger.text(Level.DEBUG_MAX, this, "snapshot", "Cannot procees with running enterprise application snapshot within given WebSphere instance: "+e.getMessage());
    		wereAbleToRunQuery = false;
    	}

		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.exit(Level.DEBUG_MAX, this, "snapshot");
    }
    
    /**
     * Runs in two passes: the server names in appsWAS with prefix "S", then the applications in
     * appsJ2EE with prefix "A". It requests only names not yet in licenses.
     */
    protected void uploadUse() {

    	if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.entry(Level.DEBUG_MID, this, "uploadUse");
    	
        for (Iterator it=appsWAS.iterator(); it.hasNext(); ) {
            String        app=(String) it.next();
            Set           handles=new HashSet();
            // Only granted handles are cached, so a name whose request was refused is requested
            // again in each period.
            if (!licenses.containsKey(app)) {
                // Server names are requested with prefix "S" and application signatures with "A";
                // requestLicense() returns null on any exception (a refusal): nothing is cached.
                ITLMApplicationLicense h=requestLicense("S"+app);
                if (h == null) continue;
                // statuses 0 and 65539 mean the use has been reported
                if (h.getStatus() == 0 || h.getStatus() == 65539) {
                	logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+h.getAppName()+" - use has just been reported - with status returned from Agent: "+h.getStatus());
                    handles.add(h);
                    
                    
                } else {
                	logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+h.getAppName()+" - status returned from Agent: "+h.getStatus());
                	logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, Agent has not run sw scan yet or current application "+h.getAppName()+" has not been found in sw catalog (Agent cache)");
                }

                // the server is cached only if its use has been reported
                if (!handles.isEmpty()) {
                	licenses.put(app, new LicensedEntity(app, 0, handles));
                } // if
            } // if
            else {
            	if (logger.isLoggable(Level.DEBUG_MAX))
					logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+app+" already in cache");
            } // else
        } // for         
        
        // Now we process also the EAR apps associated to WebSphere
        for (Iterator it = appsJ2EE.iterator(); it.hasNext(); ) {

        	String app = (String) it.next();
        	
        	if(!licenses.containsKey(app)){
        		// Logged on each cycle until a grant for the application is cached.
        		msgLogger.message(Level.INFO,this, "uploadUse", "wasagent.startapp", app);
                // Try to resolve app name through ITLM marker
                // If marker it is not found, revert to app name display
				Set sg;
				try {
					// Uses the identifier stored by snapshot; any failure to find markers falls
					// back to the plain application name in the catch below.
					sg = findMarker(app, (String) mbeanIdentifiers.get(app));
				} catch(Exception e) {

					if (logger.isLoggable(Level.DEBUG_MAX)) {
						logger.text(Level.DEBUG_MAX, this, "snapshot", "Cannot process application marker: "+e.getMessage());
						logger.text(Level.DEBUG_MAX, this, "snapshot", "Using application markers(itlm subdir inside EAR dir) not supported.");
					}

					wereAbleToRunQuery = false;

					sg = new HashSet();
					sg.add(app);
				}
        		
        		Iterator it2 = sg.iterator();
        		Set grp = new HashSet();
        		while(it2.hasNext()){
        			// One request per signature, and only granted handles go into the group. The
        			// whole group is cached under the application name and released together when
        			// the application stops.
        			ITLMApplicationLicense h = requestLicense("A"+it2.next());
        			if (h == null) continue;
        			if (h.getStatus() == 0 || h.getStatus() == 65539) {
        				grp.add(h);
						logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+h.getAppName()+" - use has just been reported - with status returned from Agent: "+h.getStatus());
        			} else {
		        		logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+h.getAppName()+" - status returned from Agent: "+h.getStatus());
		        		logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, Agent has not run sw scan yet or current application "+h.getAppName()+" has not been found in sw catalog (Agent cache)");    		        		
            		}
        		}
        		
            	if (!grp.isEmpty()) {
            		licenses.put(app, new LicensedEntity(app, 1, grp));
            	} // if
           	} // if
        	else {
        		if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.text(Level.DEBUG_MAX, this, "uploadUse", "uploadUse, App: "+app+" already in cache");
        		}
           } // else
        } // for

		if (logger.isLoggable(Level.DEBUG_MID)) 
    		logger.exit(Level.DEBUG_MID, this, "uploadUse");
        
    } // uploadUse
    
	/**
	 * Loops until interrupted or until an unexpected error occurs: connect, then a
	 * snapshot/upload/wait cycle while the server is alive, then cleanup. Connection errors sleep
	 * and retry; interruption or any other Throwable runs cleanup and ends the thread.
	 */
	public void run() {

		while (true) {
			try {

				// Once the counter reaches the limit, the loop only sleeps, until
				// resetConnectionAttempts is called from elsewhere.
				if (MAX_UNSUCCESSFUL_ATTEMPTS > getConnectionAttempts()) {
					connect();
				} else {

					if(logger.isLoggable(Level.DEBUG_MIN))
						logger.text(Level.DEBUG_MIN, this, "run", "L3 - max number of attempts reached: "+getConnectionAttempts()+" - please, set the credentials!");

					// An interrupt during this sleep goes to the InterruptedException catch below,
					// which runs cleanup and ends the thread.
					java.lang.Thread.sleep(sleepTime);
					continue;
				}

				if (logger.isLoggable(Level.DEBUG_MID))
					logger.text(Level.DEBUG_MID, this, "run", "connected = "+connected);

				// The wait on entry returns when usagePeriodTime elapses or when entry's monitor
				// is notified; an interrupt during the wait ends the thread through the catch
				// below.
				while (isRunning()) {
					snapshot();
					uploadUse();
					// The lock is taken on entry and the wait is done on entry, so the monitor held
					// is the one waited on.
					synchronized (entry) {
						entry.wait(usagePeriodTime);
					}
				}

				if (logger.isLoggable(Level.DEBUG_MID))
					logger.text(Level.DEBUG_MID, this, "run", "notified");

				// Reached when isRunning returns false; releases any licenses still held and
				// clears connected so that the next pass connects again.
				cleanup();
				// to avoid keeping connection opened when a stop
				// server is issued
				client = null;
			} catch (ConnectorException ce) {
				// Connection failures from connect or preliminaryTests land here and cause a sleep
				// followed by another attempt. A TransformerException from variable collection is
				// not handled here: it reaches the Throwable catch and ends the thread.
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.exception(Level.DEBUG_MIN, this, "run", ce);
				}
				try {
					java.lang.Thread.sleep(sleepTime);
				} catch (java.lang.InterruptedException ie) {
					if (logger.isLoggable(Level.DEBUG_MIN)) {
						logger.text(Level.DEBUG_MIN, this, "run", "Thread interrupted, cleaning up and exiting ....");

						logger.exception(Level.DEBUG_MIN, this, "run", ie);
					}
					cleanup();
					break;
				}
			} catch (java.lang.InterruptedException ie) { // thread interrupted
				if (logger.isLoggable(Level.DEBUG_MIN))
					logger.exception(Level.DEBUG_MIN, this, "run", ie);

				cleanup();
				break;
			} catch (Throwable throwable) {
				if (logger.isLoggable(Level.DEBUG_MIN))
					logger.exception(Level.DEBUG_MIN, this, "run", throwable);

				cleanup();
				break;
			}
		} // while

	} // run    
 	

    /**
     * The loop in run reacts to the interrupt only in sleep or wait, where InterruptedException
     * leads to cleanup and exit.
     */
    public void stopThread() {
    	if (t!=null) t.interrupt();
    } // stopThread
        
    /**
     * Needs at least three arguments: a host, then two integers passed to the ManagedProcess
     * constructor. Fewer arguments throw ArrayIndexOutOfBoundsException, and values that are not
     * numbers throw NumberFormatException.
     */
    public static void main(String[] args) throws Exception {

        JavaToolkit jtk=new JavaToolkit(); 
        WASAgentLogger.setJavaToolkitInstance(jtk);
        toolkit=jtk;
        ManagedProcess me=new ManagedProcess(Integer.parseInt(args[1]), Integer.parseInt(args[2]), "dmgr");
        me.setHost(args[0]);
        me.setType("DEPLOYMENT_MANAGER");
        me.connect();
        me.start();
        me.join(1000);
    }
    
}
