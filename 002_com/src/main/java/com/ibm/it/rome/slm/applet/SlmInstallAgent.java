package com.ibm.it.rome.slm.applet;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.applet.util.SlmAppletException;
import com.ibm.it.rome.slm.applet.util.SlmAppletNamesBundle;
import com.ibm.it.rome.slm.applet.util.SlmCommonLabels;
import com.ibm.it.rome.slm.applet.util.SlmDownloadController;
import com.ibm.it.rome.slm.applet.util.SlmEntry;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmExec;
import com.ibm.it.rome.slm.applet.util.SlmFileDownloader;
import com.ibm.it.rome.slm.applet.util.SlmFips15Environment;
import com.ibm.it.rome.slm.applet.util.SlmFipsEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstaller;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.applet.util.SlmLogger;
import com.ibm.it.rome.slm.applet.util.SlmLoggerImpl;
import com.ibm.it.rome.slm.applet.util.SlmLoggerManager;
import com.ibm.it.rome.slm.applet.util.SlmProxySerializer;
import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;
import com.ibm.it.rome.slm.system.Version;

import java.applet.AppletContext;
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

/** *********************************************************************
 * Agent Installer
 * This class must be instantiated and initialized by a web browser. Once
 * instantiated and inizialized it will retrieve some properties of the system
 * in order to downlaod the correct file to install the agent.
 * 
 * PRE: the entry point is the start () method
 *********************************************************************** */

public class SlmInstallAgent extends JApplet implements Runnable,
        CommonParametersInterface, SlmCommonLabels 
{
    final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2006. All rights reserved.";

    private Thread thread = null;

    public static final String APPLET_INFO = "SlmInstallAgent developed by IBM Italy";

    private static final String SLM_RC = "slmrc";
    
    private static final String SERVLET_URL_MAPPING = "deploy";

    private static final String SERIALIZER_SERVLET_URL_MAPPING = "serialize";

    private static final String AGT_ITLM_FOLDER_NAME = "itlm";
    
    private SlmEnvironment env = null;

    /**SlmLogger instance */
    private SlmLogger logger = new SlmLoggerImpl(
            SlmInstallAgent.class.getName());

    /** Protocol (http or https) to be used to contact the server */
    private String protocol = "http";

    /** Server host */
    private String host = null;

    /** Security Level to be used */
    private int secLevel = 0;

    /** URI where the certificate is located on the remote server */
    private String certificateURI = null;

    /** File Name of the certificate */
    private String certificateFileName = null;

    /** Remote server port */
    private int port = -1;

    private Locale appletLocale = null;

    /** SlmInstallerFilter instance */
    private SlmInstallerFilter installerFilter;

    /** SlmFileDownloader instance */
    private SlmFileDownloader downloader = null;

    /** SlmDownloadController instance */
    private SlmDownloadController controller = null;
    
    //the target Operating System (env.isUnix() is not enough)
    private String operatingSystem = null;

    /** Properties to be used to replace the variables in the template file (the
     * content is retreived server side and sent here during the request for
     * the prerequisite script.*/
    private Properties agentProperties = null;
    
    /**the mandatory number of global parameter to enable the FIPS environment under JDK 1.4.x */
    private static final int fips14Tokens = 5;
    
    /**the mandatory number of global parameter to enable the FIPS environment from JDK 1.5.x */
    private static final int fips15Tokens = 4;


/** the SlmExec instance */
private SlmExec slmExec = null;

/** fips 1.4 environment instance variable */
private SlmFipsEnvironment fipsEnvironment;

private SlmFips15Environment fips15Environment;

//locale 
public static String locale = "";

//componnents of the download status panel
private JLabel lFile = null;
private JLabel lBytesRead = null;
private JLabel lBytesTotal = null;
private JProgressBar bar = null;
private JPanel downloadPanel = null;
    
    /**
     * Clean up resources when the applet is unloaded.
     * 
     * @see java.applet.Applet#destroy()
     */
    public void destroy() {
        super.destroy();
    }

    /**
     * Returns information about the applet.
     * 
     * @return String applet informations
     */
    public String getAppletInfo() {
        String committed = SlmAppletMsgFactory.getMessage(APPLET_INFO, null);
        return committed;
    }

    /**
     * Initialise the applet. This is not the applet's entry point. Here the
     * parameters are retrieved from the applet tags and the GUI is prepared to
     * show the download status.
     */
    public void init() {     
        super.init();
        logger.debug("[ENTRY]: init method");
        // Clears any code left by an earlier load, because run() treats any pending code as an
        // init failure.
        SlmAppletMsgFactory.clearMsg();
        String locale_language = "" ;
        String locale_country = "" ;
        
        //prepare the GUI
        getContentPane().setBackground(Color.white);
        // getGraphics() returns null while the content pane is not yet displayable, hence the
        // check.
        Graphics graphics = getContentPane().getGraphics();
        if (graphics != null)
            graphics.setFont(new Font("Monospaced", Font.BOLD, 14));
        
        String debug = getParameter("DEBUG");
        if (debug != null) {
            try {
                // Only the exact string "true" gives log level 1; any other value, including
                // "TRUE", sets level 0.
                int debugLevel = debug.equals("true")?1:0 ;
                SlmLoggerManager.getLogger().setLogLevel((short)debugLevel, true);
            } catch (NumberFormatException e) {
                logger.debug("Error retrieving numerical parameter SECLEVEL: "
                        + e.getMessage());
                SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                return;
            }
        }
        
        //retrieve the locale
        if (getParameter("locale_language") != null){
            locale_language = getParameter("locale_language") ;
            logger.debug("Language : " +locale_language) ;
        }
        if (getParameter("locale_country") != null){
            locale_country = getParameter("locale_country") ;
            logger.debug("Country : "+ locale_country) ;
        }        
        // This parameter is mandatory. SlmExec needs it, and it is sent to the server with the
        // platform info.
        operatingSystem = getParameter("operating-system");
        if (operatingSystem == null) {
            logger.debug("unable to detect the operating system, parameter missing.");
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            return;
        }
        logger.debug("retrieved operating system : "+operatingSystem);
        //calculate the locale
        appletLocale = new Locale(locale_language, locale_country);
        // For example, "it" and "IT" give "it_IT"; an empty country gives just "it". The field is
        // static, so it is shared by every instance loaded by the same class loader.
        if (!locale_country.equals(""))
            locale =  locale_language + "_" + locale_country;
        else
            locale = locale_language ;
        
        try {
            env = new SlmEnvironment();
        } catch (SecurityException e) {
            logger.debug("Error retrieving some basic Properties: "
                    + e.getMessage());
            SlmAppletMsgFactory.setMsgCode("CODIN0907E");
            return;
        }
        //preconfigure the environment in case of the JVM is running in FIPS
        try{            
            // Runs on every load, not only in FIPS mode. The applet_fips or applet_15_fips
            // parameter must always be present with exactly the expected number of entries, or
            // init stops with CODIN0905E.
            setupFipsEnvironment();
        } catch(SlmAppletException sae){
            logger.debug(sae.getMessage(), sae);
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            return;
        } catch (SecurityException se){
            logger.debug("Error when trying to acees privileged code, security permission denied : "+ se.getMessage());  
            SlmAppletMsgFactory.setMsgCode("CODIN0907E");
            return;
        }
        
        //create the SlmExec Instance which takes care of Runtime.exec
        try {
            // Built after the FIPS setup and before any script is downloaded or executed; every
            // exec in this class goes through it.
            slmExec = new SlmExec( env, operatingSystem);
        } catch (SecurityException e) {
            logger.debug("Error retrieving path informations, security permission denied : "+ e.getMessage());            
            SlmAppletMsgFactory.setMsgCode("CODIN0907E");
            return;
        }catch (IOException ioe){
            logger.debug("Error setting wrap on Runtime.exec() \n"+ ioe.getMessage());
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            return;
        }
        
        // create SlmInstallerFilter instance
        installerFilter = new SlmInstallerFilter(env);
        // unload Applet parameters
        setParameter();
        logger.debug("The Applet has got its parameters");
        // create downloadcontroller 
        controller = new SlmDownloadController(this);
        downloader = new SlmFileDownloader(protocol, host, port, env, controller);
       
        logger.debug("[EXIT]: init method");

    }
    /**
     * This function returns a list of the FIPS parameters found.
     * 
     * @return a list of Strings
     * @throws SlmAppletException
     *             if the FIPS parameter is in an invalid format.
     */
    private List getFipsOptionsJre14() throws SlmAppletException {
        return tokenizeFipsParameter("applet_fips", fips14Tokens);
    }
    /**
     * This function returns a list of the FIPS parameters found.
     * 
     * @return a list of Strings
     * @throws SlmAppletException
     *             if the FIPS parameter is in an invalid format.
     */
    private List getFipsOptionsJre15() throws SlmAppletException {
        return tokenizeFipsParameter("applet_15_fips", fips15Tokens);
    }
    
    private List tokenizeFipsParameter( String fipsParameter, int expectedTokens ) throws SlmAppletException {
        ArrayList params = new ArrayList( expectedTokens );
        String fipsSetting = getParameter( fipsParameter );
        
        if ( fipsSetting == null )
            throw new SlmAppletException("Fips parameter missing");
        
        // StringTokenizer skips empty fields, so "a,,b" counts as 2 tokens. An entry cannot be
        // left blank, and surrounding spaces are removed by trim().
        StringTokenizer stok = new StringTokenizer( fipsSetting, "," );
        
        // The count must match exactly: 4 entries for applet_15_fips and 5 for applet_fips.
        if ( stok.countTokens() != expectedTokens )
            throw new SlmAppletException(
                    "The Fips parameter contains a wrong number of settings, expected "
                            + expectedTokens + " but found " + stok.countTokens());
        
        while ( stok.hasMoreTokens() )
            params.add( stok.nextToken().trim() );
        
        return params;
    }
    /**
     * Installs the JCE FIPS and JSSE FIPS providers.
     * <ul>
     * <li>From JDK 1.5 the JCE FIPS provider is inserted at the position of the
     * JCE provider to replace (or first, if that one is not installed) and the
     * configured JSSE FIPS system property is set to true;</li>
     * <li>Before JDK 1.5 the JCE and JSSE FIPS providers are added when not
     * already installed and the SSL socket factory providers are set.</li>
     * </ul>
     * 
     * @throws SlmAppletException
     *             in case the providers cannot be installed for any reason.
     */
    private void setupFipsEnvironment() throws SlmAppletException {
        
        logger.debug("Current providers list=" + getProvidersList() );
        // A Java version of "1.5.0" or later selects the 1.5 branch. Only one of fipsEnvironment
        // and fips15Environment is ever assigned.
        boolean v15=Version.compareVersion(env.getJavaVersion(),"1.5.0")>=0;
        if (v15){
            List fipsSetting15 = getFipsOptionsJre15();
            //Jre=1.5 try a setup with jdk1.5.x
            fips15Environment = new SlmFips15Environment(fipsSetting15);
            boolean fipsEnabled15 = fips15Environment.isFipsEnabled();
            logger.debug("fipsEnabled 1.5 parameter is : " + fipsEnabled15);
            if ( fipsEnabled15 ) {
                
                String jceProviderToReplace = fips15Environment.getJceProviderToReplace();
                String jceFipsProvider = fips15Environment.getJceFipsProvider();
                String jsseSetProperty = fips15Environment.getJsseFipsProvider();
                
                logger.debug("Replacing JCE provider " + jceProviderToReplace
                        + " with the provider " + jceFipsProvider);
                logger.debug("Setting to true the property " +
                            jsseSetProperty);
                
                try {
                    // defaults to the first position
                    int position = 1;
                    // insert the JCE FIPS provider at the position of the
                    // provider to replace
                    if (Security.getProvider(jceProviderToReplace) != null) {
                        Provider[] providers = Security.getProviders();
                        for (int i = 0; i < providers.length; i++) {
                            if(providers[i].getName().equals(jceProviderToReplace)) {
                                // Security provider positions are 1-based. If the provider to
                                // replace is the third array entry (index 2), the FIPS provider
                                // goes in at position 3 and the old provider shifts down to 4
                                // rather than being removed. When the old provider is absent,
                                // position stays 1, the most preferred slot.
                                position = i+1;
                                break;
                            }
                        }
                    }
                    // insertProviderAt returns -1 and changes nothing if a provider with the same
                    // name is already installed.
                    Security.insertProviderAt(
                            (Provider) Class.forName( jceFipsProvider )
                                    .newInstance(), position );
                    // set to true the property indicated by the jsseFipsProperty
                    System.setProperty( jsseSetProperty, "true" );
                    logger.debug("Now the providers list is="+getProvidersList() );
                } catch ( ClassNotFoundException cnfe ) {
                    throw new SlmAppletException(
                            "Unable to instantiate the provider, class not found "
                                    + cnfe.getMessage() );
                } catch ( IllegalAccessException iae ) {
                    throw new SlmAppletException( iae.getMessage() );
                } catch ( InstantiationException ie ) {
                    throw new SlmAppletException( ie.getMessage() );
                }
            }
        } else {
            List fipsSetting14 = getFipsOptionsJre14();
            fipsEnvironment = new SlmFipsEnvironment(fipsSetting14);
            boolean fipsEnabled14  = SlmFipsEnvironment.isFipsEnabled();
            logger.debug("fipsEnabled 1.4 parameter is : " + fipsEnabled14);
            if ( fipsEnabled14 ) {
                // install the JCE FIPS provider
                String jceFips = fipsEnvironment.getJceProvider();
                // install the JSSE FIPS provider
                String jsseFips = fipsEnvironment.getJsseProvider();
                logger.debug("Installing JCE FIPS provider " + jceFips);
                try {
                    if (Security.getProvider(jceFips)==null){
                        Provider jceProvider = (Provider) Class.forName(
                                jceFips).newInstance();
                        // Records the name the provider reports for itself, which can differ from
                        // its class name.
                        SlmFipsEnvironment.setJceProviderName(jceProvider.getName());
                        // addProvider appends at the end of the list, so the existing providers
                        // keep preference over it.
                        Security.addProvider(jceProvider);
                        logger.debug("JCE FIPS provider installed!");
                    } else logger.debug("JCE FIPS provider already installed");
                    logger.debug("Installing JSSE FIPS provider " + jsseFips);
                    if (Security.getProvider(jsseFips)==null){
                        Security.addProvider( (Provider) Class.forName(jsseFips)
                                .newInstance() );
                        logger.debug("JSSE FIPS provider installed!!");
                    }else logger.debug("JSSE FIPS provider already installed");
                } catch ( ClassNotFoundException cnfe ) {
                    throw new SlmAppletException(
                            "Unable to instantiate the provider, class not found "
                                    + cnfe.getMessage() );
                } catch ( IllegalAccessException iae ) {
                    throw new SlmAppletException( iae.getMessage() );
                } catch ( InstantiationException ie ) {
                    throw new SlmAppletException( ie.getMessage() );
                }
                String ssf = fipsEnvironment.getSslSocketFactoryProvider();
                String ssf4ServerSocket = fipsEnvironment.getServerSocketFactoryProvider();
                logger.debug("Installing sslSocketFactoryProvider " + ssf);
                // These two properties are set whenever FIPS is enabled, even when both providers
                // were already installed.
                Security.setProperty( "ssl.SocketFactory.provider", ssf );
                logger.debug("Installing sslServerSocketFactoryProvider " + ssf4ServerSocket);
                Security.setProperty( "ssl.ServerSocketFactory.provider", ssf4ServerSocket );
                logger.debug("Now the providers list is="+getProvidersList() );
            }
        }
    }
    
    /** Graphical interface 
     * 
     * @param agentFileDownload the name of the file to be downloaded
     */
    public void buildUI(String agentFileDownload){
        lFile = new JLabel(
        SlmAppletNamesBundle.getStringFromBundle(appletLocale, "downloadFileLabel")+" "+agentFileDownload);
        lBytesRead = new JLabel(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "bytesReadLabel"));
        lBytesTotal = new JLabel(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "totalBytesReadLabel"));
        // The range 0..100 matches the percentage computed in updateDownloadStatus.
        bar = new JProgressBar(JProgressBar.HORIZONTAL,0,100);
        bar.setStringPainted(true);
        bar.setString("");
        downloadPanel = new JPanel();
        downloadPanel.setBackground(Color.white);
        downloadPanel.setLayout( new GridLayout(0, 1));
        downloadPanel.add(lFile);
        downloadPanel.add(lBytesRead);
        downloadPanel.add(lBytesTotal);
        downloadPanel.add(bar);
        // "South" is a BorderLayout constraint on the content pane; removeUI removes the same
        // panel.
        getContentPane().add(downloadPanel, "South");
    }
    
    public void removeUI(){
        getContentPane().remove(downloadPanel);
        // validate() and repaint() are needed so the layout and the screen drop the removed panel.
        validate();
        repaint();
    }

    /**
     * This method retrieves the system info of the target host. The info is
     * obtained by downloading and executing a script whose path is supplied
     * by parameters in the HTML page.
     * 
     * @throws SlmAppletException
     *             if an error occurs retrieving the system info props
     * @throws IOException 
     * @return the system info Properties.
     */
    private Properties detectSystemInfo() throws SlmAppletException, IOException{
        logger.debug("[Entry] detectSystemInfo method ");
        String detector = getParameter( "prerequisite_detect" );
        if (detector == null) {
            SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
            throw new SlmAppletException("Platform not supported");
        }
        detector = detector.trim();

        String path = getParameter( "uri_path" );
        if (path == null) {
            SlmAppletMsgFactory.setMsgCode("CODIN0905E", null);
            throw new SlmAppletException(
                    "No base Uri path found in the applet configuration file");
        }
        path = path.trim();
        
        // For example, uri_path "scripts" and detector "detect.sh" give "scripts/detect.sh"; both
        // values are trimmed first.
        String uri = path.concat("/").concat(detector);
        logger.debug("the script will be downloaded from the path: " + uri);
        Properties platformInfoProps = detectPlatformInfo(path.concat("/").concat(detector));

        // A null or empty server answer is reported like a missing detector parameter: platform
        // not supported (CODIN0906E).
        if (platformInfoProps == null || platformInfoProps.size() == 0) {
            SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
            throw new SlmAppletException("Platform not supported");
        }
        return platformInfoProps;

    }

    /**
     * Set the class protected member with values supplied by the applet
     * parameters.
     */
    private void setParameter() {
        URL codeBase = getCodeBase();
        host = codeBase.getHost();
        // URL.getPort() gives -1 when the code base has no explicit port; the downloader receives
        // that value as it is.
        port = codeBase.getPort();
        protocol = codeBase.getProtocol();
        logger.debug("Applet parameter --> host: " + host);
        logger.debug("Applet parameter --> protocol: " + protocol);
        String iLevel = getParameter("security_level");        
        if(iLevel != null) {
            // Absent keeps level 0. A non-numeric value raises NumberFormatException, which
            // neither this method nor init catches.
            secLevel = Integer.parseInt(iLevel);
        }
        
        certificateURI = getParameter("certificatedir");
        certificateFileName = getParameter("certificate");
        logger.debug("Applet parameter --> security level: "+secLevel);
        logger.debug("Applet parameter --> certificate URI: "+certificateURI);
        logger.debug("Applet parameter --> certificate fileName: "+certificateFileName);
        
    }
    
    /**
     * This function downloads the platform info discovery script, executes it, sends the
     * retrieved platform info to the server and returns the server response.
     * @param url, the platform info discovery script location
     * @return Properties, the server response to the platform info discovered
     * @throws SlmAppletException, if something got wrong on the server side or in writing the discovery script on the 
     * target client
     */
   public final Properties detectPlatformInfo(String url) throws IOException, SlmAppletException
    {            
       String fileName = installerFilter.getFileName(url);   
       SlmFileDownloader.download(new SlmEntry(url, true, null, fileName, false), false);
       Process prerequisiteCheckScript = slmExec.execScript(fileName);
       String osName = null ;
       String osVersion = null ;
       String osArch = null ;
       
       //retrieve the value returned in stdout by the platform info script      
       InputStreamReader reader = new InputStreamReader(prerequisiteCheckScript.getInputStream());
       BufferedReader breader = new BufferedReader(reader);
       // Only the first line is read, with no wait for the process to exit, and the stream is
       // closed right after.
       String str = breader.readLine();
       logger.debug("str:" + str);
       breader.close();

       // The script's first stdout line is expected as comma-separated fields: OS name, version,
       // architecture. An empty line makes nextToken throw NoSuchElementException, which reaches
       // run()'s generic catch.
       StringTokenizer st = new StringTokenizer(str, ",") ;

       //retrieve fields if present !!
       osName = st.nextToken() ;
       logger.debug("osName: " + osName) ;
       if (st.hasMoreTokens())
           osVersion = st.nextToken() ;
       logger.debug("osVersion: " + osVersion) ;
       if (st.hasMoreTokens())
           osArch = st.nextToken() ;
       logger.debug("osArch: " + osArch) ;

        // fill the env construct
        env.fillOsInfo(osName, osVersion, osArch);

        Properties prerequisiteRequest = new Properties() ;
        prerequisiteRequest.put("osname", osName);
        prerequisiteRequest.put("osversion", osVersion);
        prerequisiteRequest.put("osarch", osArch);
        prerequisiteRequest.put("operating-system",operatingSystem);
        
        Object response = null ;
        
        try{
            response = SlmProxySerializer.send(getServletSerializerURL(), prerequisiteRequest);            
        }catch(ClassNotFoundException e) {
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");            
            throw new SlmAppletException(e.getMessage());
        }
        
        // The serializer servlet reports failures by returning a String in place of a Properties
        // object. Any other non-Properties object fails with ClassCastException on the cast below.
        if (response instanceof String) {
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw new SlmAppletException(
                    " an error occurred on the server side : " + response.toString());
        } 
        Properties servResponse = (Properties) response;        
        // The script file name is recorded only after the server accepted the platform info.
        env.setPrerequisiteCheckFileName(fileName);
        return servResponse;
    }


    /**
     * This method returns the path where the windir is located on the windows
     * system of the target client.
     * 
     * @throws IOException
     *             if an error occurs retrieving the windir var
     * @return the windir path.
     */

   private final String getWinDirLocation() throws IOException {

        String windirCmd = "cmd /c echo %windir%";
        int result = -1;
        Process loc = slmExec.exec(windirCmd);

        try {
            // Waits for the command to exit before reading; its output is a single short line. An
            // interruption is surfaced as IOException so the caller has one failure path.
            result = loc.waitFor();
        } catch (InterruptedException ie) {
            throw new IOException(ie.getMessage());
        }
        // A non-zero exit status counts as failure even if something was printed.
        if (result != 0) {
            throw new IOException("the command " + windirCmd
                    + " failed when being executed");
        }

        InputStreamReader reader = new InputStreamReader(loc.getInputStream());
        BufferedReader breader = new BufferedReader(reader);
        String windir = breader.readLine();
        logger.debug("the located win dir folder is : " + windir);
        return windir;

    }

    /**
     * It sets all the parameters in the input properties with values coming
     * from Applet tags.
     * 
     * @param prerequisiteRequest, the Applet properties (relative to the target client) to be fil with init parameters
     * @throws SlmAppletException,
     *             if a problem occurs setting the parameters
     */
    private final void fillParameters(Properties prerequisiteRequest)
            throws SlmAppletException {

        // Works on a copy, so the server response passed in keeps its "parameters" key. The copy
        // gets the extra keys and loses "parameters" at the end.
        agentProperties = (Properties) prerequisiteRequest.clone();

        //agent package dir            
        String rootDir = env.isUnix() ? env.getUserHome(): env.getWinUserHome(); 
        agentProperties.setProperty("agt_pkg_dir", rootDir );
        
        //agent temp dir
        agentProperties.setProperty("agt_temp_dir", rootDir);     
        
        if (!env.isUnix()) {            
            //agent installation directory under windows 
            String windir = null;
            try {
                windir = getWinDirLocation();
            } catch (IOException excep) {
                logger.debug("An error occurred retrieving operating system info \n"
                        + excep.getMessage());                
                SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                throw new SlmAppletException(excep.getMessage());
            }
           
            //agent install and temp paths under windows
            String userTmpFolder = System.getProperty("java.io.tmpdir");            
            // For example, windir "C:\WINDOWS" gives "C:\WINDOWS\itlm". The temp path is built the
            // same way from java.io.tmpdir.
            agentProperties.setProperty("agt_install_path", windir.concat(File.separator).concat(AGT_ITLM_FOLDER_NAME));
            agentProperties.setProperty("agt_tmp_path", userTmpFolder.concat(File.separator).concat(AGT_ITLM_FOLDER_NAME));
        }
        
        // The server response must contain "parameters", a comma-separated list of the keys to
        // fill. Without it the tokenizer gets null and throws.
        String listParam = prerequisiteRequest.getProperty("parameters");
           StringTokenizer par = new StringTokenizer(listParam, ",");
        

        String key = "";
        String skipErrorCode = "CIT_DestinationDirectory";
        String skipKey = "check_path";
        while (par.hasMoreTokens()) {
            key = par.nextToken();
            String value = getParameter(key);
            
            // For each key named by the server: a value in the applet tags overrides the server's
            // value; with no tag, the server's value is kept, and if neither exists the install
            // fails with CODIN0905E. Only CIT_DestinationDirectory and check_path may be missing
            // in both places, and are then skipped silently.
            if ((!key.equals(skipErrorCode) && !key.equals(skipKey))
                    || (value != null)) {

                if (value != null) {                    
                    agentProperties.put(key, value);
                } else {                    
                    String val = agentProperties.getProperty(key);
                    if (val == null) {
                        SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                        throw new SlmAppletException("The parameter "
                                + key + " has not been inizialized ");                        
                    }
                }
            }
        }
        // The key list itself is not an agent setting.
        agentProperties.remove("parameters");
    }
    
    /**
     * The installation agent requires a set of parameters to be configured.
     * This function returns them.
     * @return Properties, the parameters of the agent installation (usually passed by the applet args) 
     */
    public final Properties getAgentProperties(){
        return agentProperties;
    }
    
    /**
     * It retreives the system info through the downloader that establishes a connection with the server.
     * @throws SlmAppletException
     */
    private void filtering() throws SlmAppletException {        
        logger.debug("[ENTRY]: filtering method");        
        Properties systemInfo = null;
        logger.debug("Now the Applet is retreiving the system properties...");
        try{
            systemInfo = detectSystemInfo();
        }catch(IOException e){  
            logger.debug("An error occurred retrieving operating system info \n"
                    + e.getMessage());                
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw new SlmAppletException(e.getMessage());    
        }

        // fill the filter
        installerFilter.filtering(systemInfo, null);
        // add the entry to download
        installerFilter.putEntry(certificateURI.concat(certificateFileName),
                false, "", false);
        // and now applet parameters
        fillParameters(systemInfo);
        logger.debug("[EXIT]: filtering method");

    }

    /**
     * Updates the Graphical interface on every screen refresh.
     */
    public void paint(Graphics g) {
        super.paint(g);
    }
    
    /**
     * Updates the download status panel
     * @param bytesRead, the bytes read since the last download progress info update
     * @param totalBytesRead the Progress info after the creation of the download
     * @param mean the mean speed.
     * @param totalSize the total size of the download
     * @param downloadPercent the downloaded fraction
     */
    public void updateDownloadStatus(long bytesRead, long totalBytesRead, float mean, long totalSize, float downloadPercent){
        lBytesRead.setText(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "bytesReadLabel")+" "+ bytesRead);
        lBytesTotal.setText(SlmAppletNamesBundle.getStringFromBundle(appletLocale, "totalBytesReadLabel")+" "+totalBytesRead);
        // downloadPercent is a fraction in 0..1, matching the bar's 0..100 range. For example,
        // 0.4567 shows as 45, because the int cast truncates.
        bar.setValue((int)(downloadPercent*100));
        bar.setString(String.valueOf((int)(downloadPercent*100)).concat(
                SlmAppletNamesBundle.getStringFromBundle(appletLocale, "percentString")));

    }

    
    /**
     * This is the thread entry point. It executes the agent installation following the steps:
     * -check that the initialization phase didn't produce any error;
     * -proceed with the download of platform info and other info relative to the target environment;
     * -prepare the configuration file to be used by the agentupdate command;
     * -download the package to be installed;
     * -execute the agentupdate command.
     * At the and the operation is logged in order to be monitored.
     */
    public void run() {
        logger.debug("[ENTRY]: run method");
        SlmInstaller installer = null;
        try {
            // init() never throws. It records a message code and returns early, so any code still
            // set here means init failed part way, and the run stops. The catch below then sends
            // that same code to the server.
            if(SlmAppletMsgFactory.hasMsg()){
                throw new SlmAppletException("You might have had problems during the initialization phase");
            }
            logger.debug("The initialization phase seems OK");
            logger.debug("Receiving platform info");
            filtering();
            // An empty filter means no package matches this platform, which is treated as a
            // failure.
            if (!installerFilter.hasParameters()) {
                throw new SlmAppletException("The applet is not able to install the agent");
            }
            logger.debug("platform info correctly retrieved");
            
            //create the installer which prepares and downloads the package to be installed ...
            installer = new SlmInstaller(installerFilter, env, slmExec, secLevel, SLM_RC, getAgentProperties());
            installer.prepareAgentConfigurationFile();
            installer.download();
            // The success code is sent only after install() returns without throwing.
            installer.install();
            //send a positive response to the registration gateway
            sendResponse("CODIN0910I", null);             
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            if (!SlmAppletMsgFactory.hasMsg()) {
                //send a CODIN0908E
                sendResponse("CODIN0908E", null);
            } else {
                sendResponse( SlmAppletMsgFactory.getMsgCode(), SlmAppletMsgFactory.getMsgCodeParameters());                   
            }
        } finally {
            // Cleanup and log saving run on success and failure alike. env is null only if init
            // stopped before SlmEnvironment was created, and then no trace file is written.
            if (installer != null) {
                installer.cleanUp();
            }
            if (env != null) {
                logger.debug("Saving the deployment log file... "                        
                        + env.getUserHome() + env.getFileSeparator()
                        + "itlmDeploymentTrace.log");
                // The trace goes to <user home><separator>itlmDeploymentTrace.log.
                SlmLoggerManager.getLogger().flush(
                        env.getUserHome() + env.getFileSeparator()
                                + "itlmDeploymentTrace.log");
            }
        }
        logger.debug("[EXIT]: run method");
    }

    /**
     * Starts the thread of this applet.
     */
    public void start() {      
        
        logger.debug("[ENTRY]: start method");
        // The browser may call start() again, for example when the page is revisited. A new worker
        // is created only when none exists or the previous one has ended, so two installs never
        // run at once.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.start();
        }
        logger.debug("[EXIT]: start method");
    }

    /**
     * Stops the thread of this applet.
     */
    public void stop() {
        // The worker thread is left to finish; start() replaces it only once it has ended.
    }
    
    private final String getServletURL(){
        // code base is something as http://server.example:8080/procserv/
        URL servletURL = getCodeBase();
        String servletURLString = servletURL.toString();
        // append the url pointing to the servlet that must be mapped to the Applet
        // rendering
        return servletURLString + SERVLET_URL_MAPPING;
    }
    
    private final String getServletSerializerURL(){
        // code base is something as http://server.example:8080/procserv/
        URL servletURL = getCodeBase();
        String servletURLString = servletURL.toString();
        logger.debug("The Appelet code base is: "+servletURLString);
        // append the url pointing to the servlet that must be mapped to the Applet
        // rendering
        return servletURLString + SERIALIZER_SERVLET_URL_MAPPING;
        
    }

    
    /**
     * This function creates a URL pointing to the servlet that dispatches the
     * reply to the registration gateway
     * 
     * @param statusCode
     *            the install/deinstall status string
     * @param statusArguments
     *            a string containing an array of object (instances of String)
     * @return URL the URL pointing to the servlet that dispatches the reply to
     *         the registration gateway
     */
    private final URL createResponseURL(String servletURL, String statusCode, Object[] statusArguments)
            throws MalformedURLException {
        
        String stat = "";
        if(statusArguments != null) {
            for(int i=0; i<statusArguments.length; i++) {
                stat = stat+"="+statusArguments[i].toString()+"&"+"StatusArguments";
            }
            // Drops the leading "=" and the trailing "&StatusArguments". For arguments {"a","b"}
            // the loop builds "=a&StatusArguments=b&StatusArguments", which becomes
            // "a&StatusArguments=b", so each argument ends up as its own repeated StatusArguments
            // query parameter.
            stat  = stat.substring(1,stat.length()-"StatusArguments".length()-1).trim();
        }
               
        URL url = new URL(
                (this.getServletURL() + "?" + "HtmlRegistrationStatus" + "="
                        + "HtmlRegistrationStatus" + "&" + "StatusCode" + "="
                        + statusCode + "&" + "StatusArguments" + "=" +
                        stat).trim());
        logger.debug("The response URL is " + url.toString());
        return url; 
    }
    
    /**
     * Sends the reply to the registration gateway (for both install and
     * deinstall); pointing the browser to the servlet address.
     * 
     * @param statusCode
     *            the status string
     * @param statusArguments
     *            the status arguments
     */
    private final void sendResponse(String statusCode, Object[] statusArguments) {
        // showDocument moves the browser to the servlet, which is how the status reaches the
        // server. A malformed URL is only logged, and then no status is sent.
        AppletContext appletContext = getAppletContext();
        try {
            appletContext.showDocument(this.createResponseURL(this.getServletURL(),statusCode, statusArguments));
        } catch (MalformedURLException excep) {
            logger.debug("The URL created to send installation status to server is malformed");
        }
    }
    
    private String getProvidersList(){
        Provider[] providers = Security.getProviders();
        StringBuffer buff=new StringBuffer();
        for (int i = 0; i < providers.length; i++) {
            if (i!=0) buff.append(" ");
            // Numbering is 1-based, as in Security's preference order; for example, "1-SUN
            // 2-SunRsaSign".
            buff.append(i+1+"-");
            buff.append(providers[i].getName());
        }
        return buff.toString();
    }
}
