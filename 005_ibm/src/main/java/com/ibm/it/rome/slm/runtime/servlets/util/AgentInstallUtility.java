package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmRuntimeNames;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This object contains data needed for Agent Installation.
 */

public final class AgentInstallUtility implements SlmRuntimeNames {

  private TraceHandler.TraceFeeder tracer = null;

  //Name of the file that contains the installation properties.
  public static final String INSTALL_AGENT_FILE_NAME = "agent_install.properties";

  /**
   * Each name is a subdirectory of the configuration directory; its agent_install.properties, if
   * present, is loaded after the main file in this order, so a later directory overrides keys of
   * an earlier one.
   */
  private static final String installAgentFileDirs[] = {"win32", "sun32","sun64","hpux","aix","linux","linux21","linuxppc","linux390"};

  // File extensions.
  public static final String PROPERTIES_EXTENSION = ".properties";
  public static final String XML_EXTENSION = ".xml";

  // Delimiter that separates the first part (prefix) from suffix of the property keys (in agent_install.properties).
  private static final String PROPERTY_KEY_SEPARATOR = ".";

  // Delimiter that separates the multiple values of agent installation property.
  private static final String PROPERTY_MULTI_VALUES_SEPARATOR = ":";

  private static final String SEEKINSTALLER = "seekinstaller";
  private static final String FORMAT_DELIMITER = "%";

  /**
   * Every character listed here is turned into replaceChar by formatSerialNumber; for example
   * "AB.12:3" becomes "AB_12_3".
   */
  private static final char[] forbiddenChars = {'%','$',':','.',',','(',')'};
  private static final char replaceChar =  '_';

  private static final String AMPERSAND             =   "&amp;";
  private static final String DOUBLE_QUOTE          =   "&dq;" ;
  private static final String SINGLE_QUOTE          =   "&q;";
  private static final String DOLLAR_QUOTE          =   "&dl;";
  private static final String OPENED_ARCH           =   "&ap;";
  private static final String CLOSED_ARCH           =   "&cp;";
  private static final String DOT_QUOTE             =   "&dt;";
  private static final String COMMA_QUOTE           =   "&cm;";
  private static final String COLON_QUOTE           =   "&cl;";
  private static final String SEMI_COLON_QUOTE      =   "&sc;";
  private static final String SQUARE_OPEN_BRACKET   =   "&sqo;";
  private static final String SQUARE_CLOSED_BRACKET =   "&sqc;";
  private static final String CURLY_OPEN_BRACKET    =   "&cyo;";
  private static final String CURLY_CLOSED_BRACKET  =   "&cyc;";
  private static final String BACK_SLASH_QUOTE      =   "&bs;";

  /**
   * Agent Installation Utility object.
   */
  private static AgentInstallUtility instance = null;

  /**
   * Agent Installation properties object.
   */
  private Properties agentInstallationProperties = null;

  // Session attribute holding the name of the OS.
  private static final String OS_NAME = "OsName";


  /**
   * The instance is created lazily without synchronization, so two threads calling this at the
   * same time can each build their own object.
   */
  public static AgentInstallUtility getInstance() {
    if (instance == null) {
      instance = new AgentInstallUtility();
    }
    return instance;
  }


  private AgentInstallUtility () {
      tracer = new TraceHandler.TraceFeeder (AgentInstallUtility.class);
  }


  /**
   * Reads the name of the OS from the user session.
   */
  public String getOsName(UserSession userSession){
    return (String) userSession.getAttribute(OS_NAME);
  }

  /**
   * Saves the name of the OS in the user seesion.
   */
  public void setOsName(String osName, UserSession userSession){
    userSession.setAttribute(OS_NAME,osName);
  }


  public boolean isLinux390os(UserSession userSession){
    // Throws NullPointerException if no OS name was stored in the session; the match is exact and
    // case-sensitive.
    return getOsName(userSession).equals("Linux s390")? true: false;
  }


  /**
   * Formats seekinstaller property.
   * @param prop Agent installation properties.
   */
  public void formatInstallProperties(Properties prop) throws SlmException {

    tracer.entry("formatInstallProperties");
    StringTokenizer st;

    String seekinst = prop.getProperty(SEEKINSTALLER);
    if (seekinst==null)
    {
      tracer.debug("Seekinstaller is NULL. Error.");
      throw new SlmException("CODIF1502E",null, null);
    }

    // The value is split on '%' and each token is looked up as a property name after trimming; a
    // token with no matching property is kept as written, without the '%'. For example "run
    // %dir%/x" with dir=/opt gives "run /opt/x".
    st = new StringTokenizer(  seekinst,FORMAT_DELIMITER ) ;
    StringBuffer seek= new StringBuffer("");
    while ( st.hasMoreElements() ) {
    String var= st.nextToken();
    String value =prop.getProperty(var.trim());

      if (value==null) seek.append(var);
      else seek.append(value);
    }
    // The formatted value overwrites the original in the same Properties object, so a second call
    // reads the already expanded string.
    prop.setProperty(SEEKINSTALLER,seek.toString());
    tracer.debug("The formatted SEEKINSTALLER value is: {0}",seek.toString());
    tracer.exit("formatInstallProperties");
  }



  /**
  * Returns the <code>Division</code> object with the id passed as
  * parameter.
  * @param id Division unique identifier.
  */
  public Division getDivision(String id) throws SlmException {
    Division div=null;
    Transaction tx = null;
    tracer.entry("getDivision");
    try {
      tx = new Transaction();
      DivisionHandler divHandler = new DivisionHandler(tx);
      div=  divHandler.loadDivisionByKey(id);
      tx.commit();
      tracer.exit("getDivision");
    }
    catch(SlmException tse){
      tracer.debug("An exception occurred while executing transaction in <getDivisionMethod>.");
      if(tx != null) {
        tracer.debug("Error performing transaction in <getDivision> method. Executing rollback ...");
        tx.rollback();
        tracer.debug("Rollback correctly executed.");
      }
    }
    tracer.exit("getDivision");
    return div;
  }

  /**
  * Returns the <code>Server</code> object with the name passed as
  * parameter.
  * @param servName Server unique name.
  */
  public Server getServer(String servName) throws SlmException {
    Server serv=null;
    Transaction tx = null;
    tracer.entry("getServer");
    try {
      tx = new Transaction();
      ServerHandler servHandler = new ServerHandler(tx);
      serv=  servHandler.loadServerByName(servName);
      tx.commit();
      tracer.exit("getServer");
    }
    catch(SlmException tse){
      tracer.debug("An exception occurred while executing transaction in <getServerMethod>.");
      if(tx != null) {
        tracer.debug("Error performing transaction in <getServer> method. Executing rollback ...");
        tx.rollback();
        tracer.debug("Rollback correctly executed.");
      }
    }
    tracer.exit("getServer");
    return serv;
  }

  /**
   * Load from the 'agent_install.properties' file all Properties necessary for the
   * agent installation.
   * Return a new Properties object with all those properties.
   * @return a Properties object.
   */
  public Properties loadInstallProperties(String fileProperties) throws CmnException, IOException {
    Properties props = null;
    String propFileName = null;

    tracer.entry("loadInstallProperties");

      // Get configuration file location
      String confDir = SlmRoot.getInstance().getConfFileLocation();
      // ensure a properly formatted directory separator is appended
      if (!confDir.endsWith(File.separator))
      {
        confDir = confDir + File.separator;
      }

      // Only a name ending in ".properties" is taken as given and resolved under the configuration
      // directory; null or any other name falls back to agent_install.properties.
      if ((fileProperties != null) && (fileProperties.endsWith(PROPERTIES_EXTENSION))){
        propFileName = confDir + fileProperties;
      }
      else {
        propFileName = confDir + INSTALL_AGENT_FILE_NAME;
      }

      tracer.trace("Loading agent installation properties from file " + propFileName + " .");


      File propFile = new File (propFileName);
      tracer.assertion(propFile.exists(), "Agent installation properties file does NOT EXIST!!");

      if(!propFile.exists()){
        tracer.debug("File [{0}], required for the agent installation does not exists or is in the wrong path.", propFileName);
        throw new SlmException("CODIF1500E", null, new Object[]{propFileName});
      }

      props = new Properties();
      FileInputStream in = new FileInputStream(propFile);
      // A missing main file is rejected above, but the platform files that follow are optional.
      props.load(in);

      FileUtils.closeStream(in);

      tracer.trace("Loading agent installation properties for the specific platforms.");

      for (int m=0 ; m < installAgentFileDirs.length; m++){

       //  get specialized os install properties
      String specPropName = confDir + installAgentFileDirs[m] + File.separator + INSTALL_AGENT_FILE_NAME;
      File specPropFile = new File (specPropName);

        if (!specPropFile.exists()) {
          tracer.debug("The property file {0} does NOT EXIST!!",specPropName);
        } else {
          // read in specialized os properties and merge into installation props
          tracer.debug("File {0} found, get the properties", specPropName);

          FileInputStream specIn = new FileInputStream(specPropFile);
          // Loading into the same Properties object means keys found in the platform file replace
          // the ones already read.
          props.load(specIn);

          FileUtils.closeStream(specIn);
          }

      }

      tracer.trace("Properties for the specific platforms loaded.");

      tracer.exit("loadInstallProperties");
    return props;
  }

  /**
  * This method process installation configuration and returns the ID's passed, configured
  * on agent_install.properties.
  * @param prop agent_install.properties.
  * @return Properties.
  */
  final public Properties parseInstallProperties(Properties prop) throws SlmException {

    tracer.entry("parseInstallProperties");
    Properties parsedProperties = new Properties();
    Enumeration names= prop.keys();
    String name, newName, value, oldValue;
    int firstDotIndex, lastDotIndex;

    try {

    while(names.hasMoreElements()){
      name= (String)names.nextElement();
      value= prop.getProperty(name);
      firstDotIndex = name.indexOf(PROPERTY_KEY_SEPARATOR);
      lastDotIndex = name.lastIndexOf(PROPERTY_KEY_SEPARATOR);

      // A key must have a dot that is neither its first nor its last character; otherwise the
      // whole parse fails with CODIF1501E.
      if ((firstDotIndex <= 0) || (firstDotIndex >= (name.length() - 1))){
        tracer.error(new Exception("Illegal key ["+ name +"] in agent configuration file."));
        throw new SlmException("CODIF1501E", null, null);
        // Illegal name: key must be in the form prefix.suffix.
      }

        // Prefix & suffix are the same, not multi-value property.
      if (firstDotIndex == lastDotIndex) {

        // get the substring of property name from first index of dot char to end of the string
        newName = name.substring(firstDotIndex+1);
        // With one dot, everything after it becomes the key: "os.supportedNodes" becomes
        // "supportedNodes".
        parsedProperties.setProperty(newName,value);
      }

        // This is multi-value property.
      else
      {
        // Get the substring of property name from first index of dot char to last index of dot char.
        newName = name.substring(firstDotIndex+1, lastDotIndex);

        if (parsedProperties.containsKey(newName)) {
          oldValue =parsedProperties.getProperty(newName);
          // Values that share a key are joined with ':'. Their order follows the Hashtable
          // enumeration, not the order in the file.
          parsedProperties.setProperty(newName, oldValue + PROPERTY_MULTI_VALUES_SEPARATOR + value);
        }

        else
          parsedProperties.setProperty(newName,value);
      }

    }
   }
   catch(SlmException tse) {
   // Rethrown unchanged so that it is not replaced by the generic handler below.
   throw tse;
   }
   catch(Exception e){
     tracer.debug("An exception occurred while executing transaction in <parseInstallPropertiesMethod>.");
     throw new SlmException("CODIF1501E", null, null);
   }
    tracer.trace("Leaving the <parseInstallProperties> method of "+this.getClass().getName()+" class.");
    return parsedProperties;
  }

  /**
  * Replaces the forbidden characters of the serial number with an underscore.
  */
  public String formatSerialNumber (String serialNumber){
    for (int i = 0; i < forbiddenChars.length; i++) {
      // The input must not be null.
      serialNumber = serialNumber.replace(forbiddenChars[i],replaceChar );
    }
    return serialNumber;
  }

  /**
  * Encode the special chars in the passed string.
  * @param str String that will be encoded.
  * @return encoded String.
  */
  public String encode (String str) {
    char        ch;
    int         len = str.length ();
    // Begins at the input length; every escaped character makes the output longer.
    StringBuffer  stringBuffer = new StringBuffer (len);

    for (int i=0; i < len; i++) {
      ch = str.charAt (i);
      switch (ch) {
        // '&' is escaped like every other character, so an encoded string never holds a bare '&'
        // and can be decoded without ambiguity.
        case '&':                 stringBuffer.append (AMPERSAND);             break;
        case '"':                 stringBuffer.append (DOUBLE_QUOTE);          break;
        case '\'':                stringBuffer.append (SINGLE_QUOTE);          break;
        case '$':                 stringBuffer.append (DOLLAR_QUOTE);          break;
        case '(':                 stringBuffer.append (OPENED_ARCH);           break;
        case ')':                 stringBuffer.append (CLOSED_ARCH);           break;
        case '.':                 stringBuffer.append (DOT_QUOTE);             break;
        case ',':                 stringBuffer.append (COMMA_QUOTE);           break;
        case ':':                 stringBuffer.append (COLON_QUOTE);           break;
        case ';':                 stringBuffer.append (SEMI_COLON_QUOTE);      break;
        case '[':                 stringBuffer.append (SQUARE_OPEN_BRACKET);   break;
        case ']':                 stringBuffer.append (SQUARE_CLOSED_BRACKET); break;
        case '{':                 stringBuffer.append (CURLY_OPEN_BRACKET);    break;
        case '}':                 stringBuffer.append (CURLY_CLOSED_BRACKET);  break;
        case '\\':                stringBuffer.append (BACK_SLASH_QUOTE);      break;
        default:                  stringBuffer.append (ch);
      }
    }
    return stringBuffer.toString ();
  }


  /**
  * @return The name of the company which use SLM.
  */
  public static String getCustomerName()
  {
    ControlManager ctrlManager = ControlManager.getInstance();
    String customerName = ctrlManager.getControl("organizationName");
    // The organization name is wrapped in double quotes; if it is null, concat throws
    // NullPointerException.
    return "\"".concat(customerName).concat("\"");
  }


  private Boolean autoAssignment = null;

  /**
  *  Get the value for Automatic computer assignation to the division
  */
  public final boolean getAutoAssignmentValue () throws CmnException {

     // The flag is computed only once for each instance; a later change to the file has no effect
     // on it.
     if ( autoAssignment == null )
     {
      try
           {
             AgentInstallUtility agUtil = getInstance();
             Properties loadedProperties = agUtil.loadInstallProperties(null);
             // This fills the same cache that getInstallationProperties uses, so a later call to
             // that method does not reload.
             agentInstallationProperties = agUtil.parseInstallProperties(loadedProperties);

             // Throws NullPointerException if automaticTagAssignment is missing; only a lowercase
             // "y" gives true.
             if ( (agentInstallationProperties.getProperty("automaticTagAssignment")).equals("y") )
             {
                autoAssignment = Boolean.TRUE;
             }
             else
             {
               autoAssignment = Boolean.FALSE;
             }
           }
        catch(IOException e)
           {
             throw new SlmException ("CODIF1501E", null, null) ;
           }
      }
        return autoAssignment.booleanValue();
  }


  /** Gets the loaded and parsed the installation properties.
   *
   * @return The Installation properties of the SLM agent.
   * @exception CmnException If an error occurs.
   */
  public final Properties getInstallationProperties() throws CmnException {
    try{
        if (agentInstallationProperties == null){
            // The hashtable containing the properties is lazily instantiated.
            // Load agent_install.properties file in Properties object.
            Properties loadedProperties = loadInstallProperties(null);
            // This method process installation configuration and returns the ID's passed, configured
            // on agent_install.properties.
            agentInstallationProperties = parseInstallProperties(loadedProperties);
        }
        // Make a defensive copy to prevent the client from modifying the internal state.
        return (Properties)agentInstallationProperties.clone();
    }
    catch(IOException e){
        throw new SlmException ("CODIF1501E", null, null);
    }
  }

  /** Get tokenizer with the list of Agent nodes supported by the selected OS.
   * @return A tokenizer with a list of node types (i.e. <b>computer</b>, <b>job</b>, <b>printer</b>, etc)
   * @param division The name of the new division.
   * @param properties The agent installation properties.
   * @exception CmnException If an error occurs.
   */
  public final StringTokenizer getAgentPropertiesTokenizer(String division, Properties properties) throws CmnException {
    Properties installationProperties = null;
    try{
        // The caller's properties are changed: the division name is stored in encoded form.
        properties.setProperty("division", SlmEncoder.encode(division, "UTF-8"));
        // Load already parsed properties.
        installationProperties = getInstallationProperties();
        // Extract key
        String supportedNodes = installationProperties.getProperty("supportedNodes");
        // If supportedNodes is absent, the tokenizer throws NullPointerException.
        StringTokenizer st = new StringTokenizer(supportedNodes, ",");
        return st;
    }
    catch(IOException e){
        throw new SlmException ("CODIF6003E", null, null);
    }
  }


  public String removeSpaces(String s){
    s=s.trim();
    // Only the space character is removed; tabs and other whitespace stay in the result.
    StringTokenizer sp = new StringTokenizer( s, " ");
    StringBuffer result = new StringBuffer();
    while (sp.hasMoreTokens()){
        result.append(sp.nextToken());
    }
    return result.toString().trim();
  }
}
