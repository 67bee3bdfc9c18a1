package com.ibm.it.rome.slm.applet.util;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Provides access to the System.properties information within the applet environment.
 * Allows the collection of system properties, setting them in a Hashtable to be retrieved by the getter methods.
 * The class provides two constructors: one for the case of execution as applet, and onr fot the case of execution s application.
 * <br>As applets, the class collects the properties by invoking the method <code>System.getProperty(java.lang.String)</code>
 * <br>As application, the class collects the properties by using a java.util.Properties passed as parameter in the constructor (see constructor for further information).
 * The class supports the following properties:<ul>
 * <li>os.name</li>
 * <li>os.arch</li>
 * <li>os.version</li>
 * <li>java.version</li>
 * <li>user.home</li>
 * <li>file.separator</li>
 * </ul>
 * @see java.util.Properties
 */
public class SlmEnvironment {
    /**
     * The Hashtable object containig all the properties
     */
    private Hashtable prop = new Hashtable();
    
    /**
     * The OS version property constant.
     */
    private static final String OS_VERSION = "os.version";
    
    /**
     * The OS name property constant.
     */
    private static final String OS_NAME = "os.name";
    
    /**
     * The OS arch property constant.
     */
    private static final String OS_ARCH = "os.arch";
    
    /**
     * The java.version property constant.
     */
    private static final String JAVA_VERSION = "java.version";
    
    /**
     * The user.home property constant.
     */
    private static final String USER_HOME = "user.home";
    
    /**
     * The file.separator property constant.
     */
    private static final String FILE_SEPARATOR = "file.separator";
    
    /**
     * A flag telling if the host operative system the eb Applet run on is an UNIX system or not
     */
    private boolean isUnix = false;
    
    /**
     * The instance of the logger
     */
    private SlmLogger logger = new SlmLoggerImpl((slmEnvironmentClass == null ? (slmEnvironmentClass = loadClass("com.ibm.it.rome.slm.applet.util.SlmEnvironment")) : slmEnvironmentClass).getName());
    
    /**
     * A flag telling whether the class has been instantiated for Applet or not 
     */
    private boolean isApplet = true; 
    
    /**
     * The default constructor. Sets the properties by loading them from the Applet Environment.
     * Used for the case of execution as Applet.
     */
    public SlmEnvironment() {
        // isApplet stays true, and every value comes from this JVM's system properties.
        init();
    }
    
    /**
     * The constructor. Sets the properties by loading them from the Properties passed as parameter.
     * Used for the case of execution as application.
     */
    public SlmEnvironment(Properties props) {
        isApplet = false;
        // Hashtable rejects null values. Each of these five properties must be present in props,
        // or put throws NullPointerException. java.version is not copied, so getJavaVersion
        // returns null for objects built this way.
        prop.put(OS_ARCH, props.getProperty(OS_ARCH));
        prop.put(OS_NAME, props.getProperty(OS_NAME));
        prop.put(OS_VERSION, props.getProperty(OS_VERSION));
        prop.put(USER_HOME, props.getProperty(USER_HOME));
        prop.put(FILE_SEPARATOR, props.getProperty(FILE_SEPARATOR));
        // The given system is described, not the one this code runs on.
        isUnix = "/".equals(props.getProperty(FILE_SEPARATOR));
    }
    
    /**
     * Initializes the properties' hashtable, getting the properties invoking the 
     * method <code>System.getProperty(java.lang.String)</code>.
     */
    private void init() {
        logger.debug("[ENTRY]: init method");
        // Must run first: it stores file.separator and sets isUnix, which decides the user.home
        // value below.
        checkOSType();
        // A property this JVM does not expose returns null, and Hashtable.put then throws
        // NullPointerException.
        prop.put(OS_ARCH, System.getProperty(OS_ARCH));
        prop.put(OS_NAME, System.getProperty(OS_NAME));
        prop.put(OS_VERSION, System.getProperty(OS_VERSION));
        prop.put(JAVA_VERSION, System.getProperty(JAVA_VERSION));
        // On Unix, getUserHome() returns "/tmp", not the user's real home directory.
        if (isUnix) {
            prop.put(USER_HOME, "/tmp");
        } else {
            prop.put(USER_HOME, System.getProperty(USER_HOME));
        }
        logger.debug("OS name: " + getOSName());
        logger.debug("OS version: " + getOSVersion());
        logger.debug("OS arch:" + getOSArch());
        logger.debug("Is UNIX? " + isUnix());
        logger.debug("File separator: " + getFileSeparator());
        logger.debug("Java Version: " + getJavaVersion());
        logger.debug("[EXIT]: init method");
    }
    
    /**
     * Checks the system properties in order to understand the os type.
     * Sets the flag isUnix to true if the os type is UNIX.
     * <br>The checking is done by getting the file.separator system property
     */
    private void checkOSType() {
        String fileSep = System.getProperty("file.separator"); 
        if (fileSep == null) {
            fileSep = (String) prop.get(FILE_SEPARATOR);
        }
        prop.put(FILE_SEPARATOR, fileSep);
        // Only the exact separator "/" counts as Unix; "\" or anything else leaves isUnix false.
        if (fileSep.equals("/")) {
            isUnix = true;
        }
    }
    
    /**
     * Checks if the OS is an UNIX system or not
     * @return true if the OS is an UNIX system, false otherwise
     */
    public final boolean isUnix() {
        return isUnix;
    }
    
    /**
     * Checks if the there is an Applet under execution or not
     * @return true if the there is an Applet under execution, false otherwise
     */
    public final boolean isApplet() {
        return isApplet;
    }
    
    /**
     * Gets the OS version property
     * @return The OS version property
     */
    public final String getOSVersion() {
        return (String) prop.get(OS_VERSION);
    }
    
    /**
     * Gets the OS name property
     * @return The OS name property
     */
    public final String getOSName() {
        return (String) prop.get(OS_NAME);
    }
    
    /**
     * Gets the OS arch property
     * @return The OS arch property
     */
    public final String getOSArch() {
        return (String) prop.get(OS_ARCH);
    }
    
    /**
     * Gets the java version property
     * @return The java version property
     */
    public final String getJavaVersion() {
        return (String) prop.get(JAVA_VERSION);
    }
    
    /**
     * Gets the user home property
     * @return The user home property
     */
    public final String getUserHome() {
        return (String) prop.get(USER_HOME);
    }
    
    /**
     * Gets the file separator property
     * @return The file separator property
     */
    public final String getFileSeparator() {
        return (String) prop.get(FILE_SEPARATOR);
    }
    
    /**
     * Tests if the specified object is a key in this hashtable
     * @param key the key interested in
     * @return true if the key is in the hashtable, false otherwise.
     * @throws NullPointerException if the key is null.
     */
    public boolean containsKey(Object key) {
        // Keys are the property names, such as "os.name". "java.version" is present only when the
        // default constructor was used.
        return prop.containsKey(key);
    }

    /**
     * Gets the value associated with the specified key. If the key is not 
     * in the hashtable, the method returns null.
     * @param key the key to be checked in the environment
     * @return the value to which the key is mapped in this hashtable; null
     *        if the key is not mapped to any value in this hashtable.
     * @throws NullPointerException if the key is null.
     */
    public Object get(Object key) {
        return prop.get(key);
    }
    
    /**
     * Returns the Class for the specified class name
     * @param className The class to be loaded
     * @return the Class of the specified class name
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    //the class to be used by the side effect
    static Class slmEnvironmentClass;
}
