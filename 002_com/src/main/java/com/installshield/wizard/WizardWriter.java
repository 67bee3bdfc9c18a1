package com.installshield.wizard;

import com.installshield.archive.ArchiveTypeInfo;
import com.installshield.archive.ArchiveWriter;
import com.installshield.archive.ArchiveWriterDirOutputStream;
import com.installshield.archive.ArchiveWriterOutputStream;
import com.installshield.archive.ArchiveWriterSpanOutputStream;
import com.installshield.archive.ArchiveWriterZipOutputStream;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.BuildListener;
import com.installshield.archive.index.ArchiveIndex;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.qjml.QJML;
import com.installshield.util.FileUtils;
import com.installshield.util.LogListener;
import com.installshield.util.UID;
import com.installshield.util.URLUtils;
import com.installshield.wizard.service.DefaultServiceBuilderResolver;
import com.installshield.wizard.service.ServicesBuilder;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

/**
 * Builds an installer archive from a wizard, its wizard tree, services definition
 * and any added classes, resources, definitions and resource bundles.
 */

public class WizardWriter implements LogListener, BuildListener {
	
	/**
	 * Build started as part of the build.
	 */
	public static final String BUILD_STARTED = "msg1.build.started";
	
	/**
	 * Build finished as part of the build.
	 */
	public static final String BUILD_FINISHED = "msg1.build.finished";

	
	/**
	 * Build was canceled as part of the build. 
	 */
	public static final String BUILD_CANCELED = "err.build.canceled";
	
	/**
	 * Section of the build started.
	 */
	public static final String SECTION_STARTED = "msg1.build.section";
	
	/**
	 * Archive file was written as part of the build.
	 */
	public static final String ARCHIVE_WRITTEN = "msg1.archive.written";

	/**
	 * Identifies the archive type as zipped files.
	 */
	public static final int ZIP = 1;
	
	/**
	 * Identifies the archive type as directory files.
	 */
	public static final int DIR = 2;
	
	/**
	 * Identifies the archive type as CDROM files.
	 */
	public static final int CDROM = 4;
	
	/**
	 * Identifies the archive type as customized options.
	 */
	public static final int CUSTOM = 3;	

	private String classPath = System.getProperty("java.class.path");
	private ArchiveTypeInfo archiveTypeInfo = new ArchiveTypeInfo(WizardWriter.ZIP);
	private String archiveOutputDir = null;
	private String archiveMediaRootName = null;
	private String archiveName = null;
	private WizardTree wizardTree = null;
	private String wizardTreeSource = null;
	private Wizard wizard = null;
	private String wizardSource = null;
	private Hashtable classSources = new Hashtable();
	private Hashtable resources = new Hashtable();
	private Hashtable definitions = new Hashtable();
	private Hashtable resourceBundles = new Hashtable();
	private WizardServices buildtimeServices = null;
	private ServicesDefinition servicesDef = null;
	private String servicesSource = null;
	private String builderHome = null;
	private String builderHomeRes = null;
	private Locale[] selectedLocales = null;
	private Vector supplements = new Vector();
	private Vector logListeners = new Vector();
	private Vector buildListeners = new Vector();
	private boolean stopBuild = false; // for errors
	private boolean canceled = false; // for user cancellation
	private WizardBuilderSupport currentSupport = null; // set during write method
	private ArchiveWriter currentWriter = null; // set during write method
	private String externalResourceLocation = "";
	private ISDatabaseDef databaseDef = null;
	private String installScriptName;
	private String databaseFolder = null;
	private String hsqlLicenseFile = null;

	/**
	 * Adds the specified build listener to receive build events during the build.
	 *
	 */
	public void addBuildListener(BuildListener buildListener) {
		buildListeners.addElement(buildListener);
	}

	/**
	 * Adds the specified log listener to receive log events during the build.
	 *
	 */
	public void addLogListener(LogListener logListener) {
		logListeners.addElement(logListener);
	}

	/**
	 * Adds the specified supplement to be added to the set contributing to the archive. 
	 *
	 */
	public void addSupplement(WizardWriterSupplement supplement) {
		supplements.addElement(supplement);
	}

	/**
	 * Receives events when the build is finished and passes them on to any build
	 * listeners.
	 */
	public void buildFinished(com.installshield.archive.BuildEvent evt) {
		for (int i=0; i < buildListeners.size(); i++) {
			((BuildListener)buildListeners.elementAt(i)).buildFinished(evt);
		}
	}

	/**
	 * Receives events when the build is started and passes them on to any build listeners.
	 */
	public void buildStarted(com.installshield.archive.BuildEvent evt) {
		for (int i=0; i < buildListeners.size(); i++) {
			((BuildListener)buildListeners.elementAt(i)).buildStarted(evt);
		}
	}

	/**
	 * Cancels the build. Even if this method is called, the wizard could be partially archived.
	 * 
	 *
	 */
	public void cancel() {
		// The flag is read by checkCanceled between build steps. The support and the writer are
		// told directly so that work already in progress can stop too. Either may still be null if
		// the build has not reached that step.
		canceled = true;
		if (currentSupport != null) {
			currentSupport.setBuildCanceled(true);
		}
		if (currentWriter != null) {
			currentWriter.cancel();
		}
	}

	/**
	 * Called between every stage of write(). A cancel is therefore noticed only at these points,
	 * and parts written before it stay in the archive.
	 */
	private void checkCanceled() throws WizardException {
		if (canceled) {
			throw new WizardException(301);
		}
	}

	private void closeZipStream(ZipOutputStream out) throws IOException {
		try {
			// finish writing entries
			out.finish();
			out.close();
		}
		catch (ZipException e) {
			// thrown if no entry in archive
			String msg = e.getMessage();
			// The zip stream refuses to finish with no entries. This error is swallowed so an
			// empty archive is not reported as a failure, while any other ZipException is
			// rethrown.
			if (!msg.startsWith("ZIP file must have at least one entry"))
				throw e;
		}
	}

	private String createArchiveName() {
		// archive path inside the first media directory
		String kitDir = FileUtils.createFileName(getArchiveOutputDir(), getArchiveMediaRootName()+"1");
		return(FileUtils.createFileName(kitDir,getArchiveName()));
	}

	/**
	 * Creates an archive file name using the specified name.
	 *
	 */
	protected String createArchiveName(String name) {
		// Each run of characters that are neither letters nor digits becomes a single underscore,
		// and ".jar" is added. For example, "My App 2.0" gives "My_App_2_0.jar", and an empty name
		// gives ".jar".
		StringBuffer sb = new StringBuffer();
		boolean lastCharInvalid = false;
		for (int i=0; i < name.length(); i++) {
			if (Character.isLetterOrDigit(name.charAt(i))) {
				sb.append(name.charAt(i));
				lastCharInvalid = false;
			}
			else {
				if (!lastCharInvalid) {
					sb.append('_');
					lastCharInvalid = true;
				}
			}
		}
		return (sb.toString() + ".jar");
	}

	private InputStream createManifest() throws IOException {
		return(Wizard.createManifest().getInputStream());
	}

	private InputStream createRunInf() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		// This is the descriptor naming the class to start. The blank line ends it.
		out.println("START_CLASS: com.installshield.wizard.Wizard");
		out.println();
		out.flush();
		return(new ByteArrayInputStream(bos.toByteArray()));
	}

	private static URL createURL(String path) throws MalformedURLException {
		URL url;
		File file = new File(path);

		// An absolute directory path gets a trailing separator so that it acts as a base for
		// relative URLs.
		if (file.isAbsolute()) {
			String reference = path;
			if (file.isDirectory()) {
				reference = FileUtils.appendSeparator(file.getAbsolutePath());
			}
			else {
				reference = path;
			}
			
			url =
				new URL("ismpfile", "", -1, URLUtils.encode(reference));
		}
		else {
			try {
				// check first to see if the input string represents a valid url
				url = new URL(path);
			}
			catch (MalformedURLException ue) {
				// no, so treat as ismpfile
				String curDirName = FileUtils.appendSeparator(new File("").getAbsolutePath());
				URL base = new URL("ismpfile", "", -1, URLUtils.encode(curDirName));
				url = new URL(base, URLUtils.encode(path));
			}
		}
		return(url);
	}

	/**
	 * Creates a new instance of WizardBuilderSupport.
	 *
	 */
	protected WizardBuilderSupport createWizardBuilderSupport(ArchiveWriter awriter, Locale[] locales, Wizard wizard, ServicesDefinition sdef, ISDatabaseDef idef, String scriptName) {
		return new AdvancedWizardBuilderSupport(awriter, locales, wizard, sdef, idef, scriptName);
	}

	private InputStream createWizardInf() throws IOException {
		return(wizard.getWizardInf().getInputStream());
	}

	private WizardServices createWizardServices(ServicesDefinition def) throws MalformedURLException {
		// Local services with empty strings and null collaborators. def may be null.
		WizardServices services = WizardServicesFactory.createLocalWizardServices("", "", def, null, null);
		return(services);
	}

	/**
	 * Notified when log events occur and outputs the message in the appropriate format.
	 * 
	 *
	 */
	public void eventLogged(Object source, String type, Object o) {
		// do this no matter what
		if (type.equals("err")) {
			stopBuild = true;
		}

		// check for listeners
		if (logListeners.size() == 0) {
			System.out.println(getEventDesc(type) + ": " + o + " (" + source.getClass().getName() + ")");
			if (o instanceof Throwable) {
				((Throwable)o).printStackTrace();
			}
		}
		else {
			for (int i=0; i < logListeners.size(); i++) {
				LogListener l = (LogListener)logListeners.elementAt(i);
				l.eventLogged(source, type, o);
			}
		}
	}

	/**
	 * Gets the archive media root name.
	 *
	 */
	public String getArchiveMediaRootName() {
		return(archiveMediaRootName);
	}

	/**
	 * Gets the name of the archive file.
	 * 
	 *
	 */
	public String getArchiveName() {
		return(archiveName);
	}

	/**
	 * Gets the output directory for the archive media.
	 *
	 */
	public String getArchiveOutputDir() {
		return(archiveOutputDir);
	}

	/**
	 * Gets the definition of the archive.
	 *
	 */
	public ArchiveTypeInfo getArchiveTypeInfo() {
		return(archiveTypeInfo);
	}

	/**
	 * Gets the buildtime services.
	 *
	 */
	public WizardServices getBuildtimeServices() {
		return(buildtimeServices);
	}

	/**
	 * Gets the class path used for build-related operations.
	 *
	 */
	public String getClassPath() {
		return(classPath);
	}

	/**
	 * Gets a display description for the given event type.
	 *
	 */
	protected String getEventDesc(String type) {
		String result = "";
		if (type.equals("err")) {
			result = "ERROR";
		}
		else if (type.equals("wrn")) {
			result = "WARNING";
		}
		else if (type.equals("msg1") || type.equals("msg2")) {
			result = "MESSAGE";
		}
		else {
			result = type;
		}
		return(result);
	}

	/**
	 * Gets the URL pointing to the remote resource location.
	 * 
	 *
	 */
	public String getExternalResourceLocation() {
		return(this.externalResourceLocation);
	}

	/**
	 * Gets the ISDatabaseDef related to the database specified in the wizard.
	 *
	 */
	public ISDatabaseDef getISDatabaseDef() {
		return(this.databaseDef);
	}

	/**
	 * Gets the ISDatabase folder.
	 *
	 */
	public String getISDatabaseFolder() {
		return(this.databaseFolder);
	}

	/**
	 * Gets the build-time install script name.
	 *
	 */
	public String getInstallScriptName() {
		return installScriptName;
	}

	/**
	 * Gets the specified locales in the build.
	 *
	 */
	public Locale[] getSelectedLocales() {
		return(selectedLocales);
	}

	/**
	 * Gets the service definition for services.
	 *
	 */
	public ServicesDefinition getServicesDefinition() {
		return(servicesDef);
	}

	/**
	 * Gets the source of buildtime service definitions.
	 *
	 */
	public String getServicesSource() {
		return(servicesSource);
	}

	/**
	 * Gets the wizard QJML object.
	 *
	 */
	public Wizard getWizard() {
		return(wizard);
	}

	/**
	 * Gets the source of the wizard file.
	 *
	 */
	public String getWizardSource() {
		return(wizardSource);
	}

	/**
	 * Gets the Java API representation of the wizard tree.
	 *
	 */
	public WizardTree getWizardTree() {
		return(wizardTree);
	}

	/**
	 * Gets the source of the wizard tree file.
	 *
	 */
	public String getWizardTreeSource() {
		return(wizardTreeSource);
	}

	/**
	 * Loads the properties (usually from a command-line property file) used for specifying
	 * information about the project. Note that QJML serialized forms can be referenced
	 * by their source or objects can be set directly. If both are set, the object takes
	 * precedence and is used during the build.
	 * 
	 *
	 */
	public void load(Properties buildProps) {
		// define building variables
		if (buildProps.getProperty("wizard") != null)
			setWizardSource(buildProps.getProperty("wizard"));
		if (buildProps.getProperty("java.class.path") != null)
			setClassPath(buildProps.getProperty("java.class.path"));
		// An unrecognized or incomplete type falls back to new ArchiveTypeInfo() with its default
		// settings and replaces any earlier setting. If the property is missing, the current
		// setting, zip by default, is kept.
		if (buildProps.getProperty("archive.type") != null) {
			// default
			ArchiveTypeInfo ati = new ArchiveTypeInfo();
			String strval = buildProps.getProperty("archive.type");
			if (strval.equals("zip")) {
				ati = new ArchiveTypeInfo(WizardWriter.ZIP);
			}
			else if (strval.equals("dir")) {
				ati = new ArchiveTypeInfo(WizardWriter.DIR);
			}
			else if (strval.equals("cdrom")) {
				ati = new ArchiveTypeInfo(WizardWriter.CDROM);
			}
			else if (strval.equals("custom")) {
				// need more specifics
				if ((buildProps.getProperty("archive.media.size") != null) && (buildProps.getProperty("archive.block.size") != null)) {
					// Both sizes must parse as longs, surrounding spaces allowed. If either fails,
					// the default type is used with a warning.
					try {
						long mediaSize = Long.parseLong(buildProps.getProperty("archive.media.size").trim());
						long blockSize = Long.parseLong(buildProps.getProperty("archive.block.size").trim());
						ati = new ArchiveTypeInfo(WizardWriter.CUSTOM);
						ati.setMediaSize(mediaSize);
						ati.setBlockSize(blockSize);
					}
					catch (Exception e) {
						System.err.println("WARNING: invalid entry for archive sizes");
					}
				}
				else {
					System.err.println("WARNING: missing info for custom archive type");
				}
			}
			else {
				System.err.println("WARNING: invalid entry for archive type");
			}
			setArchiveTypeInfo(ati);
		}
		else {
			System.err.println("WARNING: missing entry for archive type");
		}
		if (buildProps.getProperty("archive.name") != null)
			setArchiveName(buildProps.getProperty("archive.name"));
		if (buildProps.getProperty("archive.output.dir") != null)
			setArchiveOutputDir(buildProps.getProperty("archive.output.dir"));
		if (buildProps.getProperty("archive.media.root.name") != null)
			setArchiveMediaRootName(buildProps.getProperty("archive.media.root.name"));
		if (buildProps.getProperty("wizard.tree") != null)
			setWizardTreeSource(buildProps.getProperty("wizard.tree"));
		if (buildProps.getProperty("services") != null)
			setServicesSource(buildProps.getProperty("services"));
		// resources
		String strCount = buildProps.getProperty("resource.count");
		if (strCount != null) {
			try {
				int count = Integer.parseInt(strCount);
				// Items are numbered from 1 to count. An incomplete item is skipped with a
				// warning, and a bad count skips the whole group.
				for (int i=1; i <= count; i++) {
					String src = buildProps.getProperty("resource."+i+".source");
					String name = buildProps.getProperty("resource."+i+".name");
					if (src != null && name != null) {
						this.putResource(name,src);
					}
					else {
						System.err.println("WARNING: missing complete resource entry for item "+i);
					}
				}
			}
			catch (NumberFormatException e) {
				System.err.println("WARNING: invalid value for resource.count property");
			}
		}
		// definitions
		strCount = buildProps.getProperty("definition.count");
		if (strCount != null) {
			try {
				int count = Integer.parseInt(strCount);
				for (int i=1; i <= count; i++) {
					String src = buildProps.getProperty("definition."+i+".source");
					String name = buildProps.getProperty("definition."+i+".name");
					if (src != null && name != null) {
						this.putDefinition(name, src);
					}
					else {
						System.err.println("WARNING: missing complete definition entry for item "+i);
					}
				}
			}
			catch (NumberFormatException e) {
				System.err.println("WARNING: invalid value for definition.count property");
			}
		}
	}

	/**
	 * Command line entry point: loads the build properties from the given file and
	 * writes the archive.
	 *
	 * @see #load(java.util.Properties)
	 */
	public static void main(String args[]) {

		// check arguments
		if ((args.length != 1)) {
			System.err.println("use: WizardBuild <properties file>");
			System.exit(-1);
		}

		// use the Sun XML parser for QJML
		QJML.setParserClass(com.sun.xml.parser.Parser.class.getName());

		// instantiate an archive builder
		WizardWriter writer = new WizardWriter();

		// read properties (if provided)
		try {
			Properties buildProps = new Properties();
			// If loading fails, the write still runs with the defaults. It then stops at the first
			// missing required property.
			buildProps.load(new FileInputStream(args[0]));
			writer.load(buildProps);
		}
		catch (IOException e) {
			System.err.println("The following error occurred: "+e);
		}

		try {
			// build the archive
			writer.write();
		}
		catch (Exception t) {
			System.err.println("The following error occurred: "+t);
			if (System.getProperty("is.debug") != null) {
				t.printStackTrace();
			}
		}

		// delete any temp files
		FileUtils.deleteTempFiles();

	}

	/**
	 * Adds classes from the specified source location. A <code>null</code> source
	 * removes the entry.
	 *
	 */
	public void putClassFromSource(String locale, String source) {
		// A null locale is ignored. A null source removes the existing entry.
		if ((locale != null) && (source != null))
			classSources.put(locale, source);
		else if (locale != null)
			classSources.remove(locale);
	}

	/**
	 * Adds an image definition or graphic with the embedded contents present
	 * in the string source identifier. The source supplied points to location of
	 * the serialized image definition or graphic.  The name attribute is the
	 * name (with extension) you wish the uncompressed image definition to
	 * have once installed.
	 *
	 */
	public void putDefinition(String name, String source) {
		if (name != null && source != null) {
			definitions.put(name, source);
		}
		else if (name != null) {
			definitions.remove(name);
		}
	}

	/**
	 * Adds an image or other localized resource using the supplied source identifier.  The
	 * source supplied points to location of the resource.  The name attribute is the name
	 * (including the extension) you wish the uncompressed resource to be named and have
	 * once installed.
	 *
	 */
	public void putResource(String name, String source) {
		if (name != null && source != null)
			resources.put(name, source);
		else if (name != null)
			resources.remove(name);
	}

	/**
	 * Adds a resource bundle from the specified base name. This command
	 * uses the selected locales of the project.
	 *
	 */
	public void putResourceBundles(String baseName) {
		resourceBundles.put(baseName, new Object());
	}

	/**
	 * Adds a resource bundle from the specified base name. By specifying a specific
	 * locale, only the given locales are added. This command will not add the given
	 * locales to the project.
	 *
	 */
	public void putResourceBundles(String baseName, Locale[] locales) {
		// A null locale array removes the bundle, including one added with the selected locales.
		if (locales != null)
			resourceBundles.put(baseName, locales);
		else
			resourceBundles.remove(baseName);
	}

	/**
	 * Removes the specified build listener.
	 *
	 */
	public void removeBuildListener(BuildListener buildListener) {
		buildListeners.removeElement(buildListener);
	}

	/**
	 * Removes the specified log listener.
	 *
	 */
	public void removeLogListener(LogListener logListener) {
		logListeners.removeElement(logListener);
	}

	/**
	 * Removes the specified supplement so that it is no longer added to the set
	 * contributing to the archive.
	 *
	 */
	public void removeSupplement(WizardWriterSupplement supplement) {
		supplements.removeElement(supplement);
	}

	/**
	 * Sets the archive media root name. 
	 *
	 * @param mediaRootName the archive media root name
	 */
	public void setArchiveMediaRootName(String mediaRootName) {
		archiveMediaRootName = mediaRootName;
	}

	/**
	 * Sets the name of the archive file.
	 *
	 *
	 */
	public void setArchiveName(String archive) {
		archiveName = archive;
	}

	/**
	 * Sets the output directory for the archive media.
	 *
	 */
	public void setArchiveOutputDir(String dir) {
		archiveOutputDir = dir;
	}

	/**
	 * Sets the definition of the archive.
	 *
	 */
	public void setArchiveTypeInfo(ArchiveTypeInfo info) {
		archiveTypeInfo = info;
	}

	/**
	 * Sets the buildtime services.
	 */
	public void setBuildtimeServices(WizardServices services) {
		buildtimeServices = services;
	}

	/**
	 * Sets the class path used for build-related operations.
	 *
	 */
	public void setClassPath(String path) {
		this.classPath = path;
	}

	/**
	 * Sets the URL pointing to the remote resource location.
	 * 
	 *
	 */
	public void setExternalResourceLocation(String url) {
		this.externalResourceLocation = url;
	}

	/**
	 * Sets the hsqldb license file's full path.
	 */
	public void setHSQLLicenseFile(String file) {
		this.hsqlLicenseFile = file;
	}

	/**
	 * Sets the ISDatabaseDef related to the database specified in the wizard.
	 */
	public void setISDatabaseDef(ISDatabaseDef def) {
		this.databaseDef = def;
	}	

	/**
	 * Sets the database folder whose isdb files are added to the archive.
	 */
	public void setISDatabaseFolder(String dbFolder) {
		this.databaseFolder = dbFolder;
	}
	
	
	/**
	 * Sets the install script name.
	 *
	 */
	public void setInstallScriptName(String name) {
		this.installScriptName = name;
	}

	/**
	 * Sets the specified locales for the build.
	 *
	 */
	public void setSelectedLocales(Locale[] locales) {
		selectedLocales = locales;
	}

	/**
	 * Sets the service definition for services.
	 *
	 */
	public void setServicesDefinition(ServicesDefinition def) {
		servicesDef = def;
	}

	/**
	 * Sets the source of buildtime service definitions.
	 *
	 */
	public void setServicesSource(String src) {
		servicesSource = src;
	}

	/**
	 * Sets the wizard QJML object.
	 *
	 */
	public void setWizard(Wizard wiz) {
		wizard = wiz;
	}

	/**
	 * Sets the path to the wizard file.
	 *
	 */
	public void setWizardSource(String src) {
		wizardSource = src;
	}

	/**
	 * Sets the Java API representation of the wizard tree.
	 *
	 */
	public void setWizardTree(WizardTree tree) {
		wizardTree = tree;
	}

	/**
	 * Sets the source of the wizard tree file.
	 *
	 */
	public void setWizardTreeSource(String src) {
		wizardTreeSource = src;
	}

	/**
	 * Kicks off the build process using the properties as source inputs. An exception is
	 * thrown if required properties are missing or if an error occurs during the build
	 * process.
	 *
	 * @exception com.installshield.wizard.WizardException missing required properties.
	 * This is thrown only if neither the property nor the associated QJML object property
	 * (if applicable) have been set.
	 */
	public void write() throws WizardException, IOException {
		// check for required properties
		if (archiveName == null) {
			// All three names are needed before anything is logged, because createArchiveName
			// joins them. These checks run before the try block, so no finished events fire.
			throw new WizardException(300, "archive.name must be specified");
		}

		if (archiveOutputDir == null) {
			throw new WizardException(300, "archive.output.dir must be specified");
		}

		if (archiveMediaRootName == null) {
			throw new WizardException(300, "archive.media.root.name must be specified");
		}

		long startedTime = System.currentTimeMillis();

		// display starting message
		DateFormat df = DateFormat.getDateTimeInstance();
		df.setTimeZone(TimeZone.getDefault());
		eventLogged(this, WizardWriter.BUILD_STARTED, "Started build at "+df.format(java.util.Calendar.getInstance().getTime()));
		eventLogged(this, WizardWriter.BUILD_STARTED, "Building archive "+createArchiveName());

		boolean successfulBuild = false;
		ArchiveWriterOutputStream out = null;
		WizardBuilderSupport support = null;
		BuildEvent buildEvent = null;

		try {
			checkCanceled();

			// verify wizard setting
			if (wizard == null) {
				if (wizardSource != null) {
					wizard = (Wizard) QJML.read(createURL(wizardSource), Wizard.class);
				}
				else {
					throw new WizardException(300, "wizard must be specified");
				}
			}
			// assign a unique resource id
			wizard.getWizardInf().setResId(UID.createUIDAsString());
			// Both settings go into wizard.inf before it is serialized at the end of the write.
			wizard.getWizardInf().setExternalResourceLocation(this.externalResourceLocation);
			checkCanceled();

			// verify wizard tree setting
			if (wizardTree == null) {
				if (wizardTreeSource != null) {
					wizardTree = (WizardTree) QJML.read(createURL(wizardTreeSource), WizardTree.class);
				}
				else {
					throw new WizardException(300, "wizard.tree must be specified");
				}
			}
			// set wizard's tree property
			wizard.setWizardTree(wizardTree);
			checkCanceled();

			// read services definition if only its source is given
			if ((servicesDef == null) && (servicesSource != null)) {
				servicesDef =(ServicesDefinition) QJML.read(createURL(servicesSource),
															ServicesDefinition.class);
			}
			checkCanceled();
			// Buildtime services are created from servicesDef, which may still be null if neither
			// an object nor a source was given. Services set by the caller are kept.
			if (buildtimeServices == null) {
				buildtimeServices = createWizardServices(servicesDef);
			}

			// reset archive index in case of multiple builds
			ArchiveIndex.reset();
			checkCanceled();

			// the archive's directory must exist before writing
			File siteFile = new File(FileUtils.getParent(createArchiveName()));
			if (!siteFile.exists()) {
				siteFile.mkdirs();
			}

			checkCanceled();

			// instantiate an actual archive writer
			int archiveType = archiveTypeInfo.getArchiveType();

			if (archiveType == WizardWriter.ZIP) {
				out =
					new ArchiveWriterZipOutputStream(
						archiveOutputDir,
						archiveMediaRootName, 
						archiveName,
						externalResourceLocation,
						ArchiveIndex.getWriter(
							wizard.getWizardInf().getResId() + "/" +
							"index"));
				currentWriter = ArchiveWriter.createArchiveWriter(classPath, out, wizard.getWizardInf().getResId());
				// add manifest file
				currentWriter.putClassResource(createManifest(), "META-INF/MANIFEST.MF");
			}
			else if (archiveType == WizardWriter.DIR) {
				out =
					new ArchiveWriterDirOutputStream(
						archiveOutputDir,
						archiveMediaRootName,
						archiveName,
						externalResourceLocation,
						ArchiveIndex.getWriter(
							wizard.getWizardInf().getResId() + "/" +
							"index"));
				currentWriter = ArchiveWriter.createArchiveWriter(classPath, out, wizard.getWizardInf().getResId());
			}
			else if ((archiveType == WizardWriter.CUSTOM) || (archiveType == WizardWriter.CDROM)) {
				// The span stream is given the name up to its first dot. For example,
				// "setup.v2.jar" gives "setup", and a name with no dot is used whole.
				int dotIndex = archiveName.indexOf(".");
				// archive name without its extension
				String extension = (dotIndex >= 0) ? archiveName.substring(0, dotIndex) : archiveName;
				
				out =
				    new ArchiveWriterSpanOutputStream(
				        archiveOutputDir,
				        archiveMediaRootName, 
				        archiveName,
				        externalResourceLocation,
				        extension,	
					ArchiveIndex.getWriter(
						wizard.getWizardInf().getResId() + "/" +
						"index"),
				        archiveTypeInfo.getMediaSize(),
				        archiveTypeInfo.getBlockSize());
				currentWriter =
				    ArchiveWriter.createArchiveWriter( classPath, out, wizard.getWizardInf().getResId());
			}

			if (currentWriter != null) {
				currentWriter.addLogListener(this);
			}
			checkCanceled();

			// instantiate support class
			support = this.createWizardBuilderSupport(currentWriter, selectedLocales, wizard, servicesDef, databaseDef, installScriptName);
            
			// default is for general run-time use
			if (support instanceof UninstallerWizardBuilderSupport) {
				((UninstallerWizardBuilderSupport)support).setMode(0);
			}

			// keep track of this support for the cancel method
			currentSupport = support;

			// fire build started event
			buildEvent = new BuildEvent(this, support);
			// The writer registers as both a log and a build listener, so errors from the support
			// set stopBuild and its events are relayed to this writer's own listeners.
			support.addLogListener(this);
			support.addBuildListener(this);
			checkCanceled();
			support.buildStarted(buildEvent);

			try {
				/* Add resources if they have been added to this WizardWriter */
				String resName, resValue;
				checkCanceled();

				Enumeration names = definitions.keys();
				while (names.hasMoreElements()) {
					resName = (String) names.nextElement();
					resValue = (String) definitions.get(resName);
					currentWriter.putDefinition(createURL(resValue), resName);
				}

				checkCanceled();
				Enumeration locales = classSources.keys();
				while (locales.hasMoreElements()) {
					resName = (String) locales.nextElement();
					resValue = (String) classSources.get(resName);
					currentWriter.putClassFromSource(resName, resValue);
				}

				checkCanceled();
				Enumeration resources = this.resources.keys();
				while (resources.hasMoreElements()) {
					resName = (String) resources.nextElement();
					resValue = (String) this.resources.get(resName);
					currentWriter.putResource(resValue, resName);
				}

				checkCanceled();
				// adding resource bundles
				Enumeration bundleKeys = resourceBundles.keys();
				while (bundleKeys.hasMoreElements()) {
					String base = (String) bundleKeys.nextElement();
					Locale[] locs = null;
					// putResourceBundles(String) stores a plain Object marker. Such entries take
					// the selected locales at write time. An entry stored with a Locale[] keeps
					// only those locales.
					if (resourceBundles.get(base) instanceof Locale[]) {
						locs = (Locale[]) resourceBundles.get(base);
					}
					else {
						locs = this.getSelectedLocales();
					}
					// A failed bundle is logged as an error, but the next statements reset
					// stopBuild, so the build goes on.
					try {
						currentWriter.putResourceBundles(base, locs);
					}
					catch (IOException e) {
						eventLogged(this, "err", (Object)e);
					}
				}

				// build the wizard first
				checkCanceled();
				eventLogged(this, WizardWriter.SECTION_STARTED, "wizard");
				// stopBuild is cleared just before the wizard is built. An "err" logged earlier,
				// such as a resource bundle IOException, therefore does not stop the build. Only
				// errors logged from here on count.
				stopBuild = false;
				wizard.build(support);

				// process additional supplements
				for (int i=0; i < supplements.size(); i++) {
					checkCanceled();
					WizardWriterSupplement supp = (WizardWriterSupplement)supplements.elementAt(i);
					try {
						supp.writeSupplement(support, buildtimeServices);
					}
					catch (Exception t) {
						stopBuild = true;
						eventLogged(this, "err", t);
					}
				}

				checkCanceled();
				// add database to archive
				if(databaseFolder != null) {
					// Check for isdb files
					String dbFile = FileUtils.createFileName(databaseFolder, "isdb.data");
					String scriptFile = FileUtils.createFileName(databaseFolder, "isdb.script");
					String propertiesFile = FileUtils.createFileName(databaseFolder, "isdb.properties");
					String backupFile = FileUtils.createFileName(databaseFolder, "isdb.backup");
					// Add files to archive
					if((new File(dbFile)).exists()) {
						support.putApplicationResource(dbFile, "isdb.data");
					}
					if((new File(scriptFile)).exists()) {
						support.putApplicationResource(scriptFile, "isdb.script");
					}
					if((new File(propertiesFile)).exists()) {
						support.putApplicationResource(propertiesFile, "isdb.properties");
					}
					if((new File(backupFile)).exists()) {
						support.putApplicationResource(backupFile, "isdb.backup");
					}
				}
				// add the hsqldb license file to the root dir
				if ( hsqlLicenseFile != null ) {
				    // The license file is stored at the archive root under its bare file name.
				    currentWriter.putClassResource( new FileInputStream( hsqlLicenseFile ), FileUtils.getName( hsqlLicenseFile ) );
				}

				
				// process the services section in the wizard bean
				checkCanceled();

				DefaultServiceBuilderResolver resolver = new DefaultServiceBuilderResolver();
				ServicesBuilder servicesBuilder = new ServicesBuilder(wizard.getWizardInf().getServices(), resolver, buildtimeServices);
				servicesBuilder.setAvailableServices(support.getAvailableServices());
				servicesBuilder.setAvailableImplementors(support.getAvailableServiceImplementors());
				servicesBuilder.setRequiredServices(support.getRequiredServices());
				servicesBuilder.setStringResolverMethods(support.getStringResolverMethods());
				eventLogged(this, WizardWriter.SECTION_STARTED, "services");
				servicesBuilder.build(support, getWizard().getWizardInf());

				// create digests for integrity checking
				wizard.getWizardInf().setWizardDigest(
					QJML.createDigest(
						wizard,
						Wizard.class,
						Wizard.class.getName().getBytes()));
				wizard.getWizardInf().setWizardTreeDigest(
					QJML.createDigest(
						wizard.getWizardTree(),
						WizardTree.class,
						WizardTree.class.getName().getBytes()));
			}
			catch (Throwable t) {
				// always pass canceled exceptions through
				if ((t instanceof WizardException) && (((WizardException) t).getErrorCode() == 301)) {
					throw (WizardException) t;
				}
				t.printStackTrace();
				eventLogged(this, "err", "An unhandled error occurred: "+t);
				stopBuild = true;
			}

			if (stopBuild) {
				String errMsg = "Build stopped because of errors";
				eventLogged(this, "msg1", errMsg);
			}

			checkCanceled();
			if (!stopBuild) {
				try {
					support.writeStarting(buildEvent);

					// write class files to archive
					if (wizard.isRestricted()) {
						String classSourceFile = wizard.getStartTypeResource();
						
						// The file is checked for existence before it is opened, so a missing path
						// is reported as error 300 rather than an IOException.
						if (classSourceFile != null && new File(classSourceFile).exists()) {
							FileInputStream fin = new FileInputStream(classSourceFile);
							currentWriter.putClassResource(fin, "run.class");
						}
						else {
							throw new WizardException(300, "wizard start type resource is missing.");
						}
					}
					else {
						// This step also runs for zip and dir archives. Placing it here means it
						// runs only if no errors were logged.
						currentWriter.putClass("run");
					}

					// add resources
					currentWriter.putResourceBundles("com.installshield.wizard.i18n.WizardResources", getSelectedLocales());
					currentWriter.putResourceBundles("com.installshield.wizardx.i18n.WizardXResources", getSelectedLocales());

					// write run.inf resource
					currentWriter.putClassResource(createRunInf(), "run.inf");

					// write wizard.inf resource
					currentWriter.putClassResource(createWizardInf(), "/wizard.inf");

					// write collated media info
					checkCanceled();
					// This commits everything queued on the writer. It happens last, so every
					// entry above must already be in place.
					currentWriter.write();

					checkCanceled();
					successfulBuild = true;
				}
				catch (Throwable t) {
					// exclude canceled exceptions
					if ((!(t instanceof WizardException)) ||
						(((WizardException)t).getErrorCode()!= 301)) {
						eventLogged(this, "err", (Object)t);
					}
				}
			}

			// indicate archive written to disk
			if (out != null) {
				// The stream is finished even after a failed or stopped build. A cancellation
				// thrown above skips this step.
				out.finish();
				out.close();
			}
		}
		finally {
			// Both the support and the event are set only after the support was created. A failure
			// before that point, for example a missing wizard, fires no finished events.
			// buildFinished fires even when the build failed or was canceled. writeFinished fires
			// only after a complete write.
			if ((support != null) && (buildEvent != null)) {
				if (successfulBuild) {
					support.writeFinished(buildEvent);
				}
				support.buildFinished(buildEvent);
			}

			// display results
			double timeSpentSeconds = ((double) System.currentTimeMillis() - startedTime) / 1000;

			// canceled is set only by cancel(). A build that failed with errors still reports
			// "Finished build".
			if (!canceled) {
				eventLogged(this, WizardWriter.BUILD_FINISHED, "Finished build at " + df.format(java.util.Calendar.getInstance().getTime()) + " (" + timeSpentSeconds + " seconds)");
			}
			else {
				// build canceled case
				eventLogged(this, WizardWriter.BUILD_CANCELED, "Build canceled");
			}

			// null out reference to support
			currentSupport = null;
			canceled = false;
		}
	}

	/**
	 * Receives events when the build finishes writing the archive and passes them on to
	 * any build listeners.
	 */
	public void writeFinished(com.installshield.archive.BuildEvent evt) {
		for (int i=0; i < buildListeners.size(); i++) {
			((BuildListener)buildListeners.elementAt(i)).writeFinished(evt);
		}
	}

	/**
	 * Receives events when the build starts writing the archive and passes them on to
	 * any build listeners.
	 */
	public void writeStarting(com.installshield.archive.BuildEvent evt) {
		for (int i=0; i < buildListeners.size(); i++) {
			((BuildListener)buildListeners.elementAt(i)).writeStarting(evt);
		}
	}

}
