package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.wasagent.kb.Installation;
import com.ibm.it.rome.wasagent.kb.Instance;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.kb.UnaccessibleInstanceException;
import com.ibm.it.rome.wasagent.util.PluginRegistryHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Discovers WebSphere instances and their managed processes.
 */
public class Scanners implements FileFilter {
	
	/**
	 * logger
	 */
	private final PDLogger logger = WASAgent.getTraceLogger();
	
	/**
	 * serverindex xsl transformation template
	 */
	protected Templates serverindex = null;
	
	/**
	 * extract the instance name from a string
	 * @param toParse string to parse
	 * @return instance name extracted from parameter
	 */
	protected static String parseInstanceName(String toParse) {
		// Only the first underscore splits the string, so "a_b_c" yields "b_c"; a string with no
		// underscore yields null, and a trailing underscore yields "".
		final int pos = toParse.indexOf('_');
		if (pos == -1) {
			return null;
		} else {
			return toParse.substring(pos + 1);
		}
	}
		
	/**
	 * object constructor
	 * @throws InitializationException
	 */
	public Scanners() throws InitializationException {
		// initialize() runs inside the constructor, so a missing or invalid stylesheet makes
		// construction itself fail with InitializationException.
		super();
		initialize();
	}
	/**
	 * do some initialization stuff
	 * @throws InitializationException failed to load xsl file
	 */
	protected void initialize() throws InitializationException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "initialize", logger);
		
		// The stylesheet is loaded through the class loader, so "xsl/servers.xsl" must be on the
		// classpath rather than in the working directory.
		final InputStream template = this.getClass().getClassLoader().getResourceAsStream("xsl/servers.xsl");
		final TransformerFactory xsltFactory = TransformerFactory.newInstance();
		if (template == null) {
			if (logger.isLoggable(Level.DEBUG_MIN))
				logger.text(Level.DEBUG_MIN, this, "initialize", "Missing xsl", logger);
			throw new InitializationException("Missing xsl");
		}
		
		try {
			// A compiled Templates object is kept so that each scan can create its own Transformer
			// cheaply; a Transformer is not reusable across threads, a Templates is.
			serverindex = xsltFactory.newTemplates(new StreamSource(template));
		} catch (TransformerConfigurationException e) {
			if (logger.isLoggable(Level.DEBUG_MIN))
				logger.exception(Level.DEBUG_MIN, this, "initialize", e);
			throw new InitializationException("Bad transformer configuration");
		}
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "initialize", logger);
	}
	/**
	 * translate filesystem file names into OS/400 appropriate file names 
	 * @param realName filesystem file name
	 * @param isConfig true for locating configuration files, false otherwise
	 * @return translated name
	 */
	public static String transform400(final String realName, final boolean isConfig) {
		// Off OS/400 the name is returned unchanged, whatever the isConfig flag says.
		if (Installation.isOS400 == false)
			return realName;
		
		final String userdata = "/QIBM/UserData";
		final String proddata = "/QIBM/ProdData";
		
		// This assumes realName begins with "/QIBM/ProdData" (14 characters):
		// "/QIBM/ProdData/WebAS/x" becomes "/QIBM/UserData/WebAS/x" when isConfig is true. A
		// shorter name throws StringIndexOutOfBoundsException, and a different prefix of the same
		// length is silently replaced.
		final String fileName = realName.substring(proddata.length());
		return (isConfig ? userdata : proddata) + fileName;
	}
	/**
	 * instances discovery on a given installation
	 * @param root {@link com.ibm.it.rome.wasagent.kb.Installation Installation} to scan
	 * @return {@link Set Set} of {@link com.ibm.it.rome.wasagent.kb.Instance Instances}
	 * @throws BadInstallationConfigException
	 */
	public Set instanceDiscovery(final Installation root) throws BadInstallationConfigException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "instanceDiscovery", logger);
		
		final String envVariable = new String("WS_PROFILE_REGISTRY");
		final String rootDir = new String("${was.install.root}");
		final String typeWasProfile = new String("wasprofile.properties");
		final String typeProfileRegistry = new String("profileRegistry.xml");
		String fileProfileRegistry = new String("");
		final Set temp = new HashSet();
		
		/* try to read profile manager location from wasprofile.properties file */
		final String configDir = transform400(root.getDir().getAbsolutePath(),true);
		final Properties prop = new Properties();
		// On OS/400 both wasprofile.properties and profileRegistry.xml live under
		// "profileRegistry"; elsewhere they live under "properties".
		File wasprofileLocation = new File(configDir, (Installation.isOS400 ? "profileRegistry" : "properties") + File.separator + typeWasProfile);
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "wasprofile.properties location: "+wasprofileLocation);
		
		// File.length() returns 0 for a missing file, so this single test covers both an absent
		// and an empty wasprofile.properties.
		if ( (wasprofileLocation == null) || (wasprofileLocation.length()<=0) ){
			if (logger.isLoggable(Level.DEBUG_MID))
				logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Cannot find "+typeWasProfile+" file to locate profileRegistry.xml file. Using default location of profileRegistry.xml");
		} else{
			try {
				prop.load(new FileInputStream(wasprofileLocation));
				// A missing WS_PROFILE_REGISTRY key yields "", which falls back to the default
				// registry location below.
				fileProfileRegistry = new String(prop.getProperty(envVariable, ""));
			} catch (FileNotFoundException e) {
				if (logger.isLoggable(Level.DEBUG_MID)){
					logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Cannot load properties from: "+wasprofileLocation);
					logger.exception(Level.DEBUG_MID, this, "instanceDiscovery", e);
					logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Using default location of profileRegistry.xml");
				}
			} catch( IOException e ){
				if (logger.isLoggable(Level.DEBUG_MID)){
					logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Cannot load properties from: "+wasprofileLocation);
					logger.exception(Level.DEBUG_MID, this, "instanceDiscovery", e);
					logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Using default location of profileRegistry.xml");
				}
			}
			if (logger.isLoggable(Level.DEBUG_MID))
				logger.text(Level.DEBUG_MID, this, "instanceDiscovery", envVariable+" read from "+typeWasProfile+": "+fileProfileRegistry);
		}
	
		/* built /profileRegistry.xml file location */
		final File discover;
		// An empty or blank value means either that no properties file was read or that the key
		// was absent; either way the default location under the config dir is used.
		if ( (fileProfileRegistry == null) || (fileProfileRegistry.length()<=0) || (fileProfileRegistry.trim().equals("")) ){
			discover = new File(transform400(root.getDir().getAbsolutePath(), true), (Installation.isOS400 ? "profileRegistry" : "properties") + File.separator + typeProfileRegistry);
		} else{
			//If it has the var ${was.install.root}, replace it with config dir location recuprated dynamically.
			if ( fileProfileRegistry.indexOf(rootDir) != -1 ){
			 	// Only the text after the first "${was.install.root}" is kept, so anything before
			 	// the placeholder is dropped. For example,
			 	// "${was.install.root}/properties/profileRegistry.xml" becomes configDir +
			 	// "/properties/profileRegistry.xml".
			 	fileProfileRegistry = configDir + fileProfileRegistry.substring(fileProfileRegistry.indexOf(rootDir) + rootDir.length());
			}
			discover = new File(fileProfileRegistry);
		}
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "profileRegistry.xml location: "+discover);
				
		/* There are two ways to proceed: via profileRegistry.xml (new) or via the default instance and instance list (old) */
		if (discover.exists()) {
			if (logger.isLoggable(Level.DEBUG_MID))
				logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Entering WAS 6.x,7.x support code");
			try {
				final PluginRegistryHandler xmlHandler = new PluginRegistryHandler(discover);
				final Map entries = xmlHandler.parse();
				final Iterator it = entries.keySet().iterator();
				String cell = null;
				String node = null;
				while (it.hasNext()) {
					final String name = (String) it.next();
					final String destination = (String) entries.get(name);
					try {
						// Instances that cannot be accessed are skipped one by one, so a single
						// bad profile does not lose the rest.
						temp.add(new Instance(root, destination, name));
						if (logger.isLoggable(Level.DEBUG_MIN))
							logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Instance added: " + name.toString() + ", " + destination.toString());
					} catch (UnaccessibleInstanceException e) {
						if (logger.isLoggable(Level.DEBUG_MIN))
							logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Instance " + destination + " invalid, skipping");
					}
				}
			} catch (Exception e) {
				throw new BadInstallationConfigException(e.getMessage());
			}
		} else {
			/* in this case, in main installation directory there is a file wsinstance.config containing a list of instances
			   written witch the following style:
			
			   [instance name]=[dir of instance]
			   [instance name]=[dir of instance]
			
			   exception: os/400, which has a different configuration 
			   exception: it gives you the first instance you should manage
			 */
			try {
				// Without a registry the default instance is always attempted first, before the
				// OS/400 directories or the wsinstance.config entries are added.
				temp.add(new Instance(root));
			} catch (UnaccessibleInstanceException e) {
				if (logger.isLoggable(Level.DEBUG_MIN))
					logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Invalid default instance, skipping");
			}

			if (Installation.isOS400) {
				if (logger.isLoggable(Level.DEBUG_MID))
					logger.text(Level.DEBUG_MID, this, "instanceDiscovery", "Entering OS/400 support code");
				/* old implementation: every subdirectory of the OS/400 configuration directory
				   (except "service") is taken as an instance, named after the directory.
				   N.B.: we must translate installation directory to OS/400 native directory
				 */
				final String instanceDir = transform400(root.getDir().getAbsolutePath(), true);
				final File i5InstanceDir = new File(instanceDir);
				if (logger.isLoggable(Level.DEBUG_MAX))
					logger.text(Level.DEBUG_MAX, this, "instanceDiscovery", "Transformed " + root.getDir().getAbsolutePath() + " into " + instanceDir);
				if (i5InstanceDir.isDirectory()) {
					// accept() below is the filter here, so only subdirectories other than
					// "service" become instances.
					final File[] dirs = i5InstanceDir.listFiles(this);
					if (logger.isLoggable(Level.DEBUG_MAX))
						logger.text(Level.DEBUG_MAX, this, "instanceDiscovery", "Obtained files number: " + dirs.length);
					for (int i = 0; i < dirs.length; i++) {
						try {
							temp.add(new Instance(root, dirs[i].getAbsolutePath(), dirs[i].getName()));
						} catch (UnaccessibleInstanceException e) {
							if (logger.isLoggable(Level.DEBUG_MIN))
								logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Skipping instance " + dirs[i].getAbsolutePath());
						}
					}
				} else {
					if (logger.isLoggable(Level.DEBUG_MIN))
						logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Instance directory " + instanceDir + " invalid");
				}
				/* end of old implementation */
			} else {
				final File registry = new File(root.getDir(), "properties" + File.separator + "wsinstance.config");
				// An unreadable or missing wsinstance.config is not an error; only the default
				// instance is returned in that case.
				if (registry.canRead()) {
					try {
						// The reader is never closed on any path.
						final BufferedReader reader = new BufferedReader(new FileReader(registry));
						String rawLine = null;
						String instancePath = null;
						String instanceName = null; 
						while ((rawLine = reader.readLine()) != null) {
							// Only a fully empty line is skipped; a line of blanks goes on to the
							// '=' check and is reported as malformed.
							if (rawLine.equals("")) {
								if (logger.isLoggable(Level.DEBUG_MAX))
									logger.text(Level.DEBUG_MAX, this, "instanceDiscovery", "Empty line in wsinstance file", logger);
								continue;
							}

							if (rawLine.startsWith("#")) {
								if (logger.isLoggable(Level.DEBUG_MAX))
									logger.text(Level.DEBUG_MAX, this, "instanceDiscovery", "Comment line in wsinstance file", logger);
								continue;
							}

							final int equals = rawLine.indexOf('=');
							// A line with no '=' or with nothing after it is skipped. A leading
							// '=' still passes, which gives an empty instance name.
							if ((equals == -1) || (equals == (rawLine.length() - 1))) {
								if (logger.isLoggable(Level.DEBUG_MIN))
									logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Wrong wsinstance file", logger);
								continue;
							} else {
								// Neither part is trimmed, so spaces around '=' stay in the name
								// and in the path.
								instanceName = rawLine.substring(0,equals);		
								instancePath = rawLine.substring(equals + 1, rawLine.length());
							}
							try {
								temp.add(new Instance(root, instancePath, instanceName));
							} catch (UnaccessibleInstanceException e) {
								if (logger.isLoggable(Level.DEBUG_MIN))
									logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "Skipping instance " + instancePath);
							}
						}
					} catch (FileNotFoundException e) {
						if (logger.isLoggable(Level.DEBUG_MIN))
							logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "wsinstance.config file cannot be found or  is unreadable");
						throw new BadInstallationConfigException("wsinstance.config file cannot be found or  is unreadable");
					} catch (IOException e) {
						if (logger.isLoggable(Level.DEBUG_MIN))
							logger.text(Level.DEBUG_MIN, this, "instanceDiscovery", "wsinstance.config file cannot be found or  is unreadable");
						throw new BadInstallationConfigException("wsinstance.config file cannot be found or  is unreadable");
					}
				}
			}
		}
		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, this, "instanceDiscovery", "Number of found instances: " + temp.size(), logger);
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "instanceDiscovery");
		return temp;
	}
	
	/**
	 * given an {@link com.ibm.it.rome.wasagent.kb.Instance Instance} list all {@link com.ibm.it.rome.wasagent.kb.ManagedProcess ManagedProcesses}
	 * @param instance {@link com.ibm.it.rome.wasagent.kb.Instance Instance} to scan
	 * @return {@link Set Set} of {@link com.ibm.it.rome.wasagent.kb.ManagedProcess ManagedProcesses}
	 * @throws FileNotFoundException cannot access instance
	 * @throws TransformerException xslt transformation failed
	 * @throws TransformerConfigurationException xslt wrong configuration
	 */
	public Set instanceScanner(final Instance instance) throws TransformerConfigurationException, TransformerException, FileNotFoundException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "instanceScanner", logger);
		final Set result = new HashSet();
		
		// The node directory is built from the instance's cell and node names:
		// <dir>/config/cells/<cell>/nodes/<node>.
		final File nodeDir = new File(instance.getDir(), "config/cells/" + instance.getCell() + "/nodes/" + instance.getNode());
		if (nodeDir.exists() == false || nodeDir.isDirectory() == false) {
			// This message is written without the isLoggable guard used everywhere else.
			logger.text(Level.DEBUG_MIN, this, "instanceScanner", "node dir "+nodeDir.toString()+" does not exist or is not a valid directory.");
			throw new FileNotFoundException(nodeDir.getAbsolutePath());
		}
		
		scanNode(nodeDir, result, instance);
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "instanceScanner");
		return result;
	}
	/**
	 * scan for servers in node dir
	 * @param dirNode node directory to scan
	 * @param put set where to store {@link com.ibm.it.rome.wasagent.kb.ManagedProcess ManagedProcess}
	 * @param instance {@link Instance Instance} to whom {@link ManagedProcess ManagedProcesses} belong
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	protected void scanNode(final File dirNode, final Set put, final Instance instance) throws TransformerConfigurationException, TransformerException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "scanNode");
		
		final File serverindexxml = new File(dirNode, "serverindex.xml");
		// A new Transformer is created for each node, because Transformer objects are not thread
		// safe, unlike the shared Templates.
		final Transformer xslt = serverindex.newTransformer();
		final DOMResult result = new DOMResult();
		// The stylesheet output is expected to be a root element that holds a host attribute and
		// "server" children with name, type, SOAP and RMI attributes.
		xslt.transform(new StreamSource(serverindexxml), result);
		scanServers(result, put, instance);
		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.exit(Level.DEBUG_MAX, this, "scanNode", logger);
	}
	/**
	 * scan a DOM document for servers
	 * @param result document
	 * @param servers put here found servers
	 * @param parent to whom servers does belong
	 */
	protected void scanServers(final DOMResult result, final Set servers, final Instance parent) {
		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.entry(Level.DEBUG_MAX, this, "scanServers", logger);
		
		// The first child of the DOMResult document is taken to be the stylesheet's root element.
		final Node rootNode = result.getNode().getFirstChild();
		final NodeList nodes = rootNode.getChildNodes();
		String name = null;
		String type = null;
		int soap = Integer.MIN_VALUE;
		int rmi = Integer.MIN_VALUE;
		String host = null;
		
		try {
			final NamedNodeMap rootAttributes = rootNode.getAttributes();
			final Node hostNode = rootAttributes.getNamedItem("host");
			// A missing host attribute makes getNamedItem return null, which throws
			// NullPointerException here rather than the DOMException that is caught.
			host = hostNode.getNodeValue();
		} catch (DOMException e) {
			if (logger.isLoggable(Level.DEBUG_MIN))
				logger.text(Level.DEBUG_MIN, this, "scanServers", "Bad XML File", logger);
			return;
		}
		
		for (int i = 0; i < nodes.getLength(); i++) {
			final Node node = nodes.item(i);
			if (node.getNodeName().equals("server")) {
				final NamedNodeMap attributes = node.getAttributes();
				try {
					final Node nameNode = attributes.getNamedItem("name");
					name = nameNode.getNodeValue();
					final Node typeNode = attributes.getNamedItem("type");
					type = typeNode.getNodeValue();
					final Node soapNode = attributes.getNamedItem("SOAP");
					// A missing SOAP or RMI attribute also ends in NullPointerException; only a
					// non-numeric value is caught and skips the server.
					soap = Integer.parseInt(soapNode.getNodeValue());
					final Node rmiNode = attributes.getNamedItem("RMI");
					rmi = Integer.parseInt(rmiNode.getNodeValue());
				} catch (DOMException e) {
					if (logger.isLoggable(Level.DEBUG_MIN))
						logger.text(Level.DEBUG_MIN, this, "scanServers", "Bad XML File", logger);
					continue;
				} catch (NumberFormatException e) {
					if (logger.isLoggable(Level.DEBUG_MIN))
						logger.text(Level.DEBUG_MIN, this, "scanServers", "Bad XML File", logger);
					continue;
				}
				if (logger.isLoggable(Level.DEBUG_MAX))
					logger.text(Level.DEBUG_MAX, this, "scanServers", "Adding new entry to server list name: " + name +" soapPort: " + soap +" rmiPort: " + rmi +" hostname: " + host, logger);
				// Ports keep their parsed values; Integer.MIN_VALUE is only the starting value and
				// is never stored, since a failed parse skips the entry.
				final ManagedProcess managed = new ManagedProcess(parent, name);
				managed.setHost(host);
				managed.setSoapPort(soap);
				managed.setRmiPort(rmi);
				managed.setType(type);
				servers.add(managed);
			}
		}
		if (logger.isLoggable(Level.DEBUG_MAX))
			logger.exit(Level.DEBUG_MAX, this, "scanServers", logger);
	}
	/**
	 * FileFilter implementation
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File pathname) {
		// Used as the OS/400 instance filter: directories only, with "service" excluded by its
		// exact, case-sensitive name.
		return pathname.isDirectory() && pathname.getName().equals("service") == false;
	}
	/**
	 * general test method
	 * @param args args
	 * @throws Exception every unhandled exc
	 */
	public static void main(String[] args) throws Exception {
		Scanners scanners = new Scanners();
		scanners.initialize();
		Installation.initialize();
		Iterator it = scanners.instanceDiscovery(new Installation("/qibm/userdata/webas51/base/default")).iterator();
		/* skip the first instance and scan the second one */
		it.next();
		Set set = scanners.instanceScanner((Instance) it.next());
		System.out.println(set.size());
	}
}
