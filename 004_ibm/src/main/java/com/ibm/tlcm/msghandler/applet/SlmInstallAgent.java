package com.ibm.tlcm.msghandler.applet;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmAppletNamesBundle;
import com.ibm.tlcm.msghandler.applet.util.SlmCommonLabels;
import com.ibm.tlcm.msghandler.applet.util.SlmDownloadController;
import com.ibm.tlcm.msghandler.applet.util.SlmEntry;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmExec;
import com.ibm.tlcm.msghandler.applet.util.SlmFileDownloader;
import com.ibm.tlcm.msghandler.applet.util.SlmFips15Environment;
import com.ibm.tlcm.msghandler.applet.util.SlmFipsEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmInstaller;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.tlcm.msghandler.applet.util.SlmLogger;
import com.ibm.tlcm.msghandler.applet.util.SlmLoggerImpl;
import com.ibm.tlcm.msghandler.applet.util.SlmLoggerManager;
import com.ibm.tlcm.msghandler.applet.util.SlmProxySerializer;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This class is the main class for the SlmInstallAgent Applet.
 * 
 * It handles the ITLM Agent deployment process, by downloading all the ITLM Agent configuration
 * files. The deployment process can perform only an installation of the ITLM agent.
 * 
 */
@SuppressWarnings("all")
public class SlmInstallAgent extends JApplet implements Runnable, CommonParametersInterface,
    SlmCommonLabels {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private static final long serialVersionUID = -4813039748203237504L;
  private Thread thread = null;

  public final static String APPLET_INFO = "SlmInstallAgent developed by IBM Italy";

  private final static String SLM_RC = "slmrc";
  private final static String SERVLET_URL_MAPPING = "deploy";
  private final static String SERIALIZER_SERVLET_URL_MAPPING = "serialize";
  private final static String AGT_ITLM_FOLDER_NAME = "itlm";
  private SlmEnvironment env;
  private SlmLogger logger = new SlmLoggerImpl(SlmInstallAgent.class.getName());

  private String protocol = "http";
  private String host = null;
  // Security level
  private int secLevel = 0;
  // String where is placed the remote local certificate repository
  private String certificateURI = null;
  // String where the agent certificate file name is placed
  private String certificateFileName = null;
  // port where the request sent to the manager will go
  private int port = -1;
  private Locale appletLocale = null;

  private SlmInstallerFilter installerFilter;
  private SlmFileDownloader downloader = null;
  private SlmDownloadController controller = null;

  private String operatingSystem = null;
  // the parameters that will be send to the agent installation script
  private Properties agentProperties = null;

  private static final int fips14Tokens = 5;
  private static final int fips15Tokens = 4;

  private SlmExec slmExec = null;

  private SlmFipsEnvironment fipsEnvironment;
  private SlmFips15Environment fips15Environment;
  public static String locale = "";

  private JLabel lFile = null;
  private JLabel lBytesRead = null;
  private JLabel lBytesTotal = null;
  private JProgressBar bar = null;

  private JPanel downloadPanel = null;

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public String getAppletInfo() {
    return SlmAppletMsgFactory.getMessage(APPLET_INFO, null);
  }

  @Override
  public void init() {
    super.init();
    logger.debug("[ENTRY]: init method");
    /*
     * Clears any residual ITLM Applet error message.
     */
    SlmAppletMsgFactory.clearMsg();
    String language = ""; // the user language = en; for example
    String country = ""; // the user country = DE; for example

    this.getContentPane().setBackground(Color.white);
    // getGraphics returns null while the applet is not yet displayable, so the font is set only
    // when a context exists.
    Graphics graphics = this.getContentPane().getGraphics();
    if (graphics != null) {
      graphics.setFont(new Font("Monospaced", Font.BOLD, 14));
    }

    /*
     * If the parameter DEBUG is != null then establish new debug level.
     */
    if (this.getParameter("DEBUG") != null) {
      try {
        int debugLevel;
        // Any DEBUG value other than "true" sets level 0.
        if (this.getParameter("DEBUG").equals("true")) {
          debugLevel = 1;
        } else {
          debugLevel = 0;
        }
        SlmLoggerManager.getLogger().setLogLevel((short) debugLevel, true);
      } catch (NumberFormatException e) {
        logger.debug("Error retrieving numerical parameter SECLEVEL: " + e.getMessage());
        SlmAppletMsgFactory.setMsgCode("CODIN0905E");
        return;
      }
    }
    /*
     * If the parameter Language is != null then establish the operating system language.
     */
    if (this.getParameter("locale_language") != null) {
      language = getParameter("locale_language");
      logger.debug("Language : " + language);
    }
    /*
     * If the parameter Country is != null then establish the operating system country.
     */
    if (this.getParameter("locale_country") != null) {
      country = getParameter("locale_country");
      logger.debug("Country : " + country);
    }

    operatingSystem = this.getParameter("operating-system");
    if (operatingSystem == null) {
      logger.debug("Unable to detect the operating system, parameter missing.");
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      return;
    } else {
      logger.debug("Retrieved operating system : " + operatingSystem);
    }

    /*
     * Create a new user locale intance.
     */
    appletLocale = new Locale(language, country);

    // Gives "en_DE" for language "en" and country "DE", and just "en" when no country is set.
    locale = (!country.equals("")) ? (language + "_" + country) : language;

    try {
      env = new SlmEnvironment();
    } catch (SecurityException e) {
      logger.debug("Error retrieving some basic Properties: " + e.getMessage());
      SlmAppletMsgFactory.setMsgCode("CODIN0907E");
      return;
    }

    // Needs env for the Java version, so it follows the SlmEnvironment setup.
    try {
      setupFipsEnvironment();
    } catch (SlmAppletException e) {
      logger.debug(e.getMessage(), e);
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      return;
    } catch (SecurityException e) {
      logger.debug("Error when trying to acees privileged code, security permission denied : "
          + e.getMessage());
      SlmAppletMsgFactory.setMsgCode("CODIN0907E");
      return;
    }

    try {
      slmExec = new SlmExec(env, operatingSystem);
    } catch (SecurityException e) {
      logger.debug("Error retrieving path informations, security permission denied : "
          + e.getMessage());
      SlmAppletMsgFactory.setMsgCode("CODIN0907E");
      return;
    } catch (IOException e) {
      logger.debug("Error setting wrap on Runtime.exec() \n" + e.getMessage());
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      return;
    }

    installerFilter = new SlmInstallerFilter(env);

    // Must run before the downloader is built, because the downloader takes the protocol, host and
    // port read here.
    this.setParameter();
    logger.debug("The Applet has got its parameters");

    /*
     * Initialize the downloader module and its controller
     */
    this.controller = new SlmDownloadController(this);
    this.downloader = new SlmFileDownloader(this.protocol, this.host, this.port, env, controller);
    logger.debug("[EXIT]: init method");
  }

  private List<String> getFipsOptionsJre14() throws SlmAppletException {
    return tokenizeFipsParameter("applet_fips", fips14Tokens);
  }

  private List<String> getFipsOptionsJre15() throws SlmAppletException {
    return tokenizeFipsParameter("applet_15_fips", fips15Tokens);
  }

  /**
   * Fills a list with the tokenized fips parameter.
   * 
   * @param fipsParamName the name of the applet parameter holding the comma separated fips options
   * @param expectedTokens the number of options the parameter must contain
   * @throws SlmAppletException
   */
  @SuppressWarnings("unchecked")
  private List<String> tokenizeFipsParameter(String fipsParamName, int expectedTokens)
      throws SlmAppletException {
    List<String> fipsParameterList = new ArrayList(expectedTokens);
    String fipsOptions = this.getParameter(fipsParamName);
    if (fipsOptions != null) {
      // StringTokenizer skips empty fields, so "a,,b" counts as two tokens, not three. The count
      // must match exactly, and each value is trimmed.
      StringTokenizer tokens = new StringTokenizer(fipsOptions, ",");
      if (tokens.countTokens() != expectedTokens) {
        throw new SlmAppletException("The Fips parameter contains a wrong number of settings, "
            + "expected " + expectedTokens + " but found " + tokens.countTokens());
      }
      while (tokens.hasMoreTokens()) {
        fipsParameterList.add(tokens.nextToken().trim());
      }
    } else {
      throw new SlmAppletException("Fips parameter missing");
    }
    return fipsParameterList;
  }

  /**
   * Setup the Fips environment for this Applet. Handle both Jre1.4 and Jre1.5.
   * 
   * @throws SlmAppletException
   */
  private void setupFipsEnvironment() throws SlmAppletException {

    logger.debug("Current providers list=" + getProvidersList());

    // Java 1.5.0 and later read the four-value "applet_15_fips" parameter; earlier runtimes read
    // the five-value "applet_fips" one. The parameter is required even when FIPS ends up disabled,
    // because a missing or malformed one throws before the enabled flag is known.
    if (Version.compareVersion(env.getJavaVersion(), "1.5.0") >= 0) {

      List<String> fipsParameterList = getFipsOptionsJre15();
      fips15Environment = new SlmFips15Environment(fipsParameterList);

      boolean fipsEnabled = fips15Environment.isFipsEnabled();
      logger.debug("fipsEnabled 1.5 parameter is : " + fipsEnabled);

      if (fipsEnabled) {

        String sunJceProvider = fips15Environment.getJceProviderToReplace();
        String ibmJceProvider = fips15Environment.getJceFipsProvider();
        String enableFipsProperty = fips15Environment.getJsseFipsProvider();

        logger.debug("Replacing JCE provider " + sunJceProvider + " with the provider "
            + ibmJceProvider);
        logger.debug("Setting to true the property " + enableFipsProperty);

        // Provider positions count from 1. Slot 1 gives the FIPS provider the highest preference
        // when the provider to replace is not registered.
        int providerSlot = 1;

        try {
          /*
           * Put the FIPS provider at the position of the provider to replace. If that one is not
           * registered it takes the 1st location.
           */
          if (Security.getProvider(sunJceProvider) != null) {
            Provider[] providers = Security.getProviders();
            for (int i = 0; i < providers.length; i++) {
              if (providers[i].getName().equals(sunJceProvider)) {
                // array index counts from 0, provider positions count from 1
                providerSlot = i + 1;
                break;
              }
            }
          }

          // insertProviderAt shifts the provider found above, and every one after it, down by one.
          // The provider being "replaced" therefore stays registered, just after the FIPS one. If
          // a provider with the same name is already installed, nothing is moved. The class must
          // have a public no-argument constructor for newInstance to succeed.
          Security.insertProviderAt((Provider) Class.forName(ibmJceProvider).newInstance(),
              providerSlot);
          /* Enable the FIPS JSSE provider for SSL */
          System.setProperty(enableFipsProperty, "true");

          logger.debug("Now the providers list is=" + getProvidersList());

        } catch (ClassNotFoundException e) {
          throw new SlmAppletException("Unable to instantiate the provider, class not found "
              + e.getMessage());
        } catch (IllegalAccessException e) {
          throw new SlmAppletException(e.getMessage());
        } catch (InstantiationException e) {
          throw new SlmAppletException(e.getMessage());
        }

      }
    } else {

      List<String> fipsParameterList = getFipsOptionsJre14();
      fipsEnvironment = new SlmFipsEnvironment(fipsParameterList);

      boolean fipsEnabled = SlmFipsEnvironment.isFipsEnabled();
      logger.debug("fipsEnabled 1.4 parameter is : " + fipsEnabled);

      /* Register new FIPS providers to use */
      if (fipsEnabled) {

        String fipsJceProvider = fipsEnvironment.getJceProvider();
        String sslJsseProvider = fipsEnvironment.getJsseProvider();
        String sslSocketFactoryProvider = null;
        String sslServerSocketFactoryProvider = null;

        logger.debug("Installing JCE FIPS provider " + fipsJceProvider);

        try {
          if (Security.getProvider(fipsJceProvider) == null) {
            Provider fipsJceProviderClass = (Provider) Class.forName(fipsJceProvider).newInstance();
            // Records the name the provider registers under, which is what getProvider looks up
            // and may differ from the class name given in the parameter.
            SlmFipsEnvironment.setJceProviderName(fipsJceProviderClass.getName());
            // addProvider appends at the end of the list, so on this path the FIPS provider has
            // the lowest preference. The 1.5 path instead inserts it in front of the provider it
            // replaces.
            Security.addProvider(fipsJceProviderClass);
            logger.debug("JCE FIPS provider installed!");
          } else {
            logger.debug("JCE FIPS provider already installed");
          }

          logger.debug("Installing JSSE FIPS provider " + sslJsseProvider);

          if (Security.getProvider(sslJsseProvider) == null) {
            Security.addProvider((Provider) Class.forName(sslJsseProvider).newInstance());
            logger.debug("JSSE FIPS provider installed!!");
          } else {
            logger.debug("JSSE FIPS provider already installed");
          }

        } catch (ClassNotFoundException e) {
          throw new SlmAppletException("Unable to instantiate the provider, class not found "
              + e.getMessage());
        } catch (IllegalAccessException e) {
          throw new SlmAppletException(e.getMessage());
        } catch (InstantiationException e) {
          throw new SlmAppletException(e.getMessage());
        }

        sslSocketFactoryProvider = fipsEnvironment.getSslSocketFactoryProvider();
        sslServerSocketFactoryProvider = fipsEnvironment.getServerSocketFactoryProvider();

        logger.debug("Installing sslSocketFactoryProvider " + sslSocketFactoryProvider);
        // JSSE reads these security properties when it first builds its default socket factories.
        // They are set here in init, before run starts any download.
        Security.setProperty("ssl.SocketFactory.provider", sslSocketFactoryProvider);
        logger.debug("Installing sslServerSocketFactoryProvider " + sslServerSocketFactoryProvider);
        Security.setProperty("ssl.ServerSocketFactory.provider", sslServerSocketFactoryProvider);

        logger.debug("Now the providers list is=" + getProvidersList());
      }
    }
  }

  /**
   * creates a new panel where to show download status informations.
   * 
   * @param fileName the fileName that is going to be downloaded
   */
  public void buildUI(String fileName) {
    lFile = new JLabel(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "downloadFileLabel")
        + " " + fileName);
    lBytesRead = new JLabel(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "bytesReadLabel"));
    lBytesTotal = new JLabel(SlmAppletNamesBundle.getStringFromBundle(appletLocale,
        "totalBytesReadLabel"));

    // Orientation 0 is horizontal, and the 0 to 100 range matches the scaled percentage from
    // updateDownloadStatus.
    bar = new JProgressBar(0, 0, 100);
    bar.setStringPainted(true);
    bar.setString("");

    downloadPanel = new JPanel();
    downloadPanel.setBackground(Color.white);
    // Zero rows and one column gives one line per component, however many are added.
    downloadPanel.setLayout(new GridLayout(0, 1));
    downloadPanel.add(lFile);
    downloadPanel.add(lBytesRead);
    downloadPanel.add(lBytesTotal);
    downloadPanel.add(bar);

    this.getContentPane().add(downloadPanel, BorderLayout.SOUTH);
  }

  /**
   * Remove the download status windon when the download is completed
   */
  public void removeUI() {
    this.getContentPane().remove(downloadPanel);
    // validate lays out the remaining components after the removal, and repaint clears the freed
    // area.
    this.validate();
    this.repaint();
  }

  /**
   * This method creates the Properties which will be used for the filtering.
   * <p>
   * Platform information will be taken by launching a script file located in the ITLM Manager and
   * parsing its output
   * 
   * @return A Properties which will be used for the filtering
   */
  private Properties detectSystemInfo() throws SlmAppletException, IOException {

    logger.debug("[Entry] detectSystemInfo method ");

    String retrieveScript = null;
    String retrieveInstallPath = null;

    retrieveScript = this.getParameter("prerequisite_detect");
    if (retrieveScript == null) {
      SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
      throw new SlmAppletException("Platform not supported");
    }
    retrieveScript = retrieveScript.trim();

    retrieveInstallPath = this.getParameter("uri_path");
    if (retrieveInstallPath == null) {
      SlmAppletMsgFactory.setMsgCode("CODIN0905E", null);
      throw new SlmAppletException("No base Uri path found in the applet configuration file");
    }
    retrieveInstallPath = retrieveInstallPath.trim();

    // Both the base path and the script name are trimmed, then joined with "/".
    String scriptPath = retrieveInstallPath.concat("/").concat(retrieveScript);
    logger.debug("the script will be downloaded from the path: " + scriptPath);

    Properties prop = detectPlatformInfo(retrieveInstallPath.concat("/").concat(retrieveScript));
    // An empty reply is treated the same as an unsupported platform.
    if (prop == null || prop.size() == 0) {
      SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
      throw new SlmAppletException("Platform not supported");
    }
    return prop;
  }

  /**
   * Reads the connection data from the code base and the security settings from the Applet
   * parameters.
   */
  private void setParameter() {
    URL urlCodebase = getCodeBase();
    this.host = urlCodebase.getHost();
    // This is -1 when the code base URL has no explicit port.
    this.port = urlCodebase.getPort();
    this.protocol = urlCodebase.getProtocol();
    logger.debug("Applet parameter --> host: " + host);
    logger.debug("Applet parameter --> protocol: " + protocol);
    String retreivedSecLevel = this.getParameter("security_level");
    if (retreivedSecLevel != null) {
      // Defaults to 0 when "security_level" is absent.
      this.secLevel = Integer.parseInt(retreivedSecLevel);
    }
    this.certificateURI = this.getParameter("certificatedir");
    this.certificateFileName = this.getParameter("certificate");

    logger.debug("Applet parameter --> security level: " + secLevel);
    logger.debug("Applet parameter --> certificate URI: " + certificateURI);
    logger.debug("Applet parameter --> certificate fileName: " + certificateFileName);

  }

  /**
   * Calls a script file on the Manager to collect platform information and to set the right
   * Installation script variables.
   * 
   * @return A Java Properties object containing needed data
   */
  private final Properties detectPlatformInfo(String fileUrl) throws IOException,
      SlmAppletException {

    final String[] osName = new String[1];
    final String[] osVersion = new String[1];
    final String[] osArch = new String[1];

    String fileName = installerFilter.getFileName(fileUrl);

    SlmEntry entry = new SlmEntry(fileUrl, true, null, fileName, false);
    SlmFileDownloader.download(entry, false);

    Process process;
    BufferedReader buffReader;
    String str;
    StringTokenizer tokens;

    // The script is downloaded first and then run by its bare file name.
    process = this.slmExec.execScript(fileName);
    buffReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    str = buffReader.readLine(); // the platform info printed by the script
    logger.debug("str:" + str);
    buffReader.close();

    // The first line the script prints is read as comma-separated name, version and architecture.
    // That line must exist and have a non-empty first field, otherwise tokenizing or nextToken
    // throws.
    tokens = new StringTokenizer(str, ",");
    int index = 0;
    osName[index] = tokens.nextToken();
    logger.debug("osName: " + osName[0]);
    if (tokens.hasMoreTokens()) {
      osVersion[index] = tokens.nextToken();
    }
    logger.debug("osVersion: " + osVersion[0]);
    if (tokens.hasMoreTokens()) {
      osArch[index] = tokens.nextToken();
    }
    logger.debug("osArch: " + osArch[0]);

    env.fillOsInfo(osName[index], osVersion[index], osArch[index]);

    final Properties properties = new Properties();
    properties.put("osname", osName[index]);
    properties.put("osversion", osVersion[index]);
    properties.put("osarch", osArch[index]);
    properties.put("operating-system", operatingSystem);

    Properties result = null;
    Object getResult = null;
    try {
      getResult = SlmProxySerializer.send(getServletSerializerURL(), properties);
    } catch (ClassNotFoundException exception) {
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      throw new SlmAppletException(exception.getMessage());
    }
    // The serializer servlet answers with a String on failure and with the filtered Properties on
    // success.
    if (getResult instanceof String) {
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      throw new SlmAppletException(" an error occurred on the server side : "
          + getResult.toString());
    }
    result = (Properties) getResult;

    env.setPrerequisiteCheckFileName(fileName);

    return result;
  }

  /**
   * Method to echo the windir variable and retrieve the windir folder
   * 
   * @throws IOException if there are enviroment errors
   * @return the string representing the win dir path
   */
  private final String getWinDirLocation() throws IOException {
    String winDir = null;
    InputStreamReader ir = null;
    BufferedReader bin = null;
    Process process;
    // Querying the win install folder
    String command = "cmd /c echo %windir%";
    process = this.slmExec.exec(command);

    int execResult;
    try {
      // Waits for the exit code before reading the output. The single echoed line fits in the pipe
      // buffer, so the wait cannot block on unread output. A non-zero exit or an interrupt becomes
      // an IOException.
      execResult = process.waitFor();
    } catch (InterruptedException e) {
      throw new IOException(e.getMessage());
    }

    if (execResult != 0) {
      throw new IOException("the command " + command + " failed when being executed");
    }

    ir = new InputStreamReader(process.getInputStream());
    bin = new BufferedReader(ir);
    winDir = bin.readLine();

    logger.debug("the located win dir folder is : " + winDir);
    return winDir;
  }

  /**
   * compose the parameters which will be used for the installation.
   */
  private final void fillParameters(final Properties properties) throws SlmAppletException {
    // cloning properties object
    agentProperties = (Properties) properties.clone();

    // Works on a copy so the caller's platform properties keep their "parameters" entry. On Unix
    // only these two directories are added; the install and temp paths below are set only on
    // Windows.
    String userHome = (env.isUnix()) ? env.getUserHome() : env.getWinUserHome();
    agentProperties.setProperty("agt_pkg_dir", userHome);
    agentProperties.setProperty("agt_temp_dir", userHome);

    if (!env.isUnix()) {
      // the winDir is the windows folder path e.g. c:\windows
      final String winDir;
      try {
        winDir = getWinDirLocation();
      } catch (IOException exception) {
        logger.debug("An error occurred retrieving operating system info \n"
            + exception.getMessage());
        SlmAppletMsgFactory.setMsgCode("CODIN0905E");
        throw new SlmAppletException(exception.getMessage());
      }

      final String tempDir = System.getProperty("java.io.tmpdir");

      // With winDir "C:\WINDOWS" the install path becomes "C:\WINDOWS\itlm". The temp path follows
      // the same pattern on the JVM temp directory.
      agentProperties.setProperty("agt_install_path", winDir.concat(File.separator)
          .concat(AGT_ITLM_FOLDER_NAME));
      agentProperties.setProperty("agt_tmp_path", tempDir.concat(File.separator).concat(
          AGT_ITLM_FOLDER_NAME));
    }

    // The server reply must carry a "parameters" entry listing the required names,
    // comma-separated. Each one is taken from the applet parameter of the same name, which
    // overrides any value the server already sent. A name with neither value aborts the install.
    final String parametersList = properties.getProperty("parameters");
    StringTokenizer tok = new StringTokenizer(parametersList, ",");

    while (tok.hasMoreTokens()) {
      String paramName = tok.nextToken();
      String paramValue = this.getParameter(paramName);
      /*
       * CIT_DestinationDirectory is optional: when the Applet does not provide it, it is skipped.
       */
      if (paramName.equals("CIT_DestinationDirectory") && paramValue == null) {
        continue;
      }
      if (paramValue != null) {
        agentProperties.put(paramName, paramValue);
        continue;
      }
      if (agentProperties.getProperty(paramName) == null) {
        SlmAppletMsgFactory.setMsgCode("CODIN0905E");
        throw new SlmAppletException("The parameter " + paramName + " has not been inizialized ");
      }
    }
    // The list itself is not an installation setting, so it is dropped before the properties reach
    // the installer.
    agentProperties.remove("parameters");

  }

  /**
   * Return the agent properties needed for configuration call.
   * 
   * @return the agent properties
   */
  public final Properties getAgentProperties() {
    return agentProperties;
  }

  private void filtering() throws SlmAppletException {
    logger.debug("[ENTRY]: filtering method");
    Properties platformInfoProperties = null;
    /*
     * Take the system properties to do the filtering
     */
    logger.debug("Now the Applet is retreiving the system properties...");
    try {
      platformInfoProperties = detectSystemInfo();
    } catch (IOException e1) {
      logger.debug("An error occurred retrieving operating system info \n" + e1.getMessage());
      SlmAppletMsgFactory.setMsgCode("CODIN0905E");
      throw new SlmAppletException(e1.getMessage());
    }

    installerFilter.filtering(platformInfoProperties, null);

    /*
     * Put the certificate entry
     */
    installerFilter.putEntry(certificateURI.concat(certificateFileName), false, "", false);
    /*
     * Compose the parameters that will be used for the agent installation.
     */
    fillParameters(platformInfoProperties);
    logger.debug("[EXIT]: filtering method");

  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
  }

  /**
   * Update the content of the progress bar.
   * 
   * @param bytesReaded the total amount of bytes read
   * @param bytesToDwld the length of the file being downloaded
   * @param speed the current download speed
   * @param remaining the total amount of time to terminate the download of the file
   * @param percentage the percentage to be shown
   */
  public void updateDownloadStatus(final long bytesReaded, final long bytesToDwld,
      final float speed, final long remaining, final float percentage) {

    lBytesRead.setText(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "bytesReadLabel")
        + " " + bytesReaded);
    lBytesTotal.setText(SlmAppletNamesBundle.getStringFromBundle(appletLocale,
        "totalBytesReadLabel")
        + " " + bytesToDwld);

    // percentage is a fraction from 0 to 1, scaled to the bar's 0-100 range and truncated: 0.429
    // shows as 42.
    bar.setValue((int) (percentage * 100));
    bar.setString(String.valueOf((int) (percentage * 100)).concat(
        SlmAppletNamesBundle.getStringFromBundle(appletLocale, "percentString")));

  }

  public void run() {

    logger.debug("[ENTRY]: run method");

    SlmInstaller installer = null;

    try {

      // Every failure in init sets a message code and returns early. A pending code here means
      // init did not finish, so the install is not attempted.
      if (SlmAppletMsgFactory.hasMsg()) {
        throw new SlmAppletException("You might have had problems during the initialization phase");
      }
      logger.debug("The initialization phase seems OK");
      logger.debug("Receiving platform info");

      filtering();

      /*
       * controllo degli errori del filtering
       */
      if (!installerFilter.hasParameters()) {
        throw new SlmAppletException("The applet is not able to install the agent");
      }
      logger.debug("platform info correctly retrieved");

      /*
       * Create the installer object
       */
      installer =
          new SlmInstaller(installerFilter, env, slmExec, this.secLevel, SLM_RC, getAgentProperties());

      installer.prepareAgentConfigurationFile();
      installer.download();
      installer.install();
      sendResponse("CODIN0910I", null);

    } catch (Exception exception) {
      // The code set at the point of failure is reported if there is one; otherwise the generic
      // CODIN0908E is sent.
      logger.debug(exception.getMessage(), exception);
      if (!SlmAppletMsgFactory.hasMsg()) {
        sendResponse("CODIN0908E", null);
      } else {
        sendResponse(SlmAppletMsgFactory.getMsgCode(), SlmAppletMsgFactory.getMsgCodeParameters());
      }
    } finally {
      // Cleanup and the log flush run on success and failure alike. env is null only when init
      // stopped before creating it, and then no log file is written.
      if (installer != null) {
        installer.cleanUp();
      }
      /*
       * Save the log file inside the user home
       */
      if (env != null) {
        logger.debug("Saving the deployment log file... " + env.getUserHome()
            + env.getFileSeparator() + "itlmDeploymentTrace.log");
        SlmLoggerManager.getLogger().flush(
            env.getUserHome() + env.getFileSeparator() + "itlmDeploymentTrace.log");
      }
    }
    logger.debug("[EXIT]: run method");

  }

  @Override
  public void start() {
    logger.debug("[ENTRY]: start method");
    // Only one worker runs at a time. A restarted applet starts a new one only after the previous
    // run has ended.
    if (thread == null || !thread.isAlive()) {
      thread = new Thread(this);
      thread.start();
    }
    logger.debug("[EXIT]: start method");
  }

  @Override
  public void stop() {
    // The worker thread is left to finish; start() replaces it only once it has ended.
  }

  private final String getServletURL() {
    String urlCodeBase = this.getCodeBase().toString();
    // The mapping is appended directly, so the code base is expected to end in "/".
    return urlCodeBase + SERVLET_URL_MAPPING;
  }

  private final String getServletSerializerURL() {
    String urlCodeBase = this.getCodeBase().toString();

    logger.debug("The Applet code base is: " + urlCodeBase);
    return urlCodeBase + SERIALIZER_SERVLET_URL_MAPPING;
  }

  private final URL createResponseURL(String servletURL, String statusCode, Object[] statusArguments)
      throws MalformedURLException {
    String ssargs = "";
    if (statusArguments != null) {
      for (int i = 0; i < statusArguments.length; i++) {
        ssargs =
            ssargs.concat("=").concat(statusArguments[i].toString()).concat("&").concat(
                "StatusArguments");
      }
      // Drops the leading "=" and the trailing "&StatusArguments" left by the loop. For arguments
      // {"a","b"} the loop builds "=a&StatusArguments=b&StatusArguments", which becomes
      // "a&StatusArguments=b", so each argument arrives as its own StatusArguments value. A
      // non-null array must hold at least one element, or the end index falls below the start
      // index.
      ssargs =
          ssargs.substring(1, ssargs.length() - "StatusArguments".length() - 1).trim();
    }
    // With null arguments the query still carries "StatusArguments=" with an empty value.
    URL responseUrl =
        new URL(this.getServletURL().concat("?").concat("StatusCode").concat("=")
            .concat(statusCode).concat("&").concat("StatusArguments").concat("=")
            .concat(ssargs).toString().trim());

    logger.debug("The response URL is " + responseUrl.toString());
    return responseUrl;
  }

  /**
   * Calls the servlet to send back the installation status to the Server. The status might be of
   * two type:
   * <p>
   * <ul>
   * <li>STATUS_OK that mean the installation is completed successfully</li>
   * <li>ERROR the installation failed and the message error code is emmitted to the server
   * </ul>
   * 
   */
  private final void sendResponse(String statusCode, Object[] statusArguments) {
    AppletContext ctx = this.getAppletContext();
    try {
      // showDocument points the browser at the status URL, and that request is how the result
      // reaches the server. A malformed URL leaves the status unsent, with only a log line.
      ctx.showDocument(this.createResponseURL(this.getServletURL(), statusCode, statusArguments));
    } catch (MalformedURLException e2) {
      logger.debug("The URL created to send installation status to server is malformed");
    }
  }

  private String getProvidersList() {
    /* Check Providers list */
    StringBuffer sb = new StringBuffer();
    String space = " ";

    Provider[] pd = java.security.Security.getProviders();
    for (int i = 0; i < pd.length; i++) {
      if (i != 0) {
        sb.append(space);
      }
      // Produces "1-NAME 2-NAME", numbered from 1 like provider positions.
      sb.append("" + (i + 1) + "-").append(pd[i].getName());

    }
    return sb.toString();
  }

}
