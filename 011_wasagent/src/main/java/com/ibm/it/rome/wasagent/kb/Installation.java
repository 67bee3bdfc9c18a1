package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents a product installation found in a given
 * directory, together with its instances and the chargeable
 * components detected in it.
 *
 */
@SuppressWarnings("unchecked")
public class Installation implements Destroyable {

    /**
     * This flag represents the fact that the agent is running on an
     * OS400 machine.
     */
    public static final boolean isOS400 = System
            .getProperty("os.name").toLowerCase().indexOf("400") != -1;

    /**
     * This static field holds the version of the running Java VM.
     */
    public static final String os400JavaVersion = 
    	System.getProperty("java.version");

    /**
     * The installation directory
     */
    protected File dir = null;

    /**
     * Set to the absolute directory path after discovery succeeds; equals and hashCode depend on
     * it, so it must not be null when they are used.
     */
    protected String hashString = null;

    /**
     * The identifier of the product family
     */
    protected String productFamily = null;

    /**
     * The product name
     */
    protected String productName = null;

    /**
     * The version of the product
     */
    protected String version = null;

    /**
     * The set of chargeable instance belonging to this installation.
     */
    protected Set instances = new HashSet();

    /**
     * The list of valid product.
     */
    protected static List validProducts = new ArrayList();

    /**
     * Whenever an installation contains more than one chargeable product, all 
     * of them are considered.  chargeableProducts contains the list of all 
     * chargeable products
     */

    protected static List chargeableProducts = new ArrayList();

 
    /**
     * list of all chargeable products detected in the system.
     */

    protected List chargeableProductsDetected = new ArrayList();
 

    /**
     * This attribute stores the logger used by this class to write
     * traces and error messages.
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();

    /**
     * It marks the end of a group of chargeable components in chargeableProducts
     */
    private static final String COMPONENTS_SEPARATOR = "CHARG_COMP_END";
    
    /**
     * It defines the maximum number of chargeable component properties
     * read from the configuration
     */
    private static final int numberOfIterations = 1000;

    /**
     * Leaves dir and hashString null, so equals and hashCode throw until a subclass sets them.
     */
    protected Installation() {
    }

    /**
     * This method shows whether the bundle contains more than one chargeable products
     * or not
     */
    public boolean isBundle()
    {
    	// More than one detected chargeable component means a bundle.
    	if(chargeableProductsDetected.size() > 1)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Creates a new installation object, with the given installation
     * directory.
     *
     * @param dirPath the name of the directory containing the installation
     * @throws InitializationException if the directory does not exist or
     *         cannot be processed
     */
    public Installation(String dirPath) throws InitializationException {

        this(new File(dirPath));

    }

    /**
     * Creates a new installation object, with the given installation
     * directory.
     *
     * @param dir the installation directory
     * @throws InitializationException if the directory does not exist or
     *         cannot be processed
     */
    public Installation(File dir) throws InitializationException {

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "Installation", logger);

        }

        // A missing path or a plain file is refused before any discovery is tried.
        if (dir.exists() && dir.isDirectory()) {

            this.dir = dir;
            try {

                reload();

            } catch (Throwable e) {

                if (logger.isLoggable(Level.DEBUG_MID)) {
                    logger.text(Level.DEBUG_MID, this, "Installation",
                            "The installation " + dir.getAbsolutePath() 
                            +" cannot be processed: "+ e.getMessage());
                }

                // Any failure in reload, including runtime errors, is wrapped so callers see only
                // InitializationException.
                throw new InitializationException(e.getMessage());
            }

            // The hash string is the absolute path name
            hashString = dir.getAbsolutePath();

            if (logger.isLoggable(Level.DEBUG_MID)) {
                logger.exit(Level.DEBUG_MID, this, "Installation", logger);
            }

        } else {

            if (logger.isLoggable(Level.DEBUG_MIN)) {
                logger.text(Level.DEBUG_MIN, this, "Installation",
                        "Directory does not exist: " + dir.getAbsolutePath());
            }
            throw new InitializationException(
                    "The path given by the toolkit is wrong");

        }

    }

    /**
     * Fills the shared valid and chargeable product lists from configuration; it must run before
     * any Installation is built, and calling it twice appends the same entries again.
     */
    public static void initialize() throws InitializationException {


        if (WASAgentLogger.traceLogger.isLoggable(Level.DEBUG_MID)) {
            WASAgentLogger.traceLogger.entry(Level.DEBUG_MID, (installationClass == null
                ? (installationClass = classForName("com.ibm.it.rome.wasagent.kb.Installation")) : installationClass).getName(), "initialize");
        }

        // Retrieves the list of valid products
        String valid = WASAgent.getConfigurationManager().getProperty("valid.products");

        if (valid == null) {

            throw new InitializationException("Missing product list");

        }

        // Here there is the code that splits the list of the product.
        StringTokenizer st = new StringTokenizer(valid, ",");

        while (st.hasMoreTokens()) {

            validProducts.add(st.nextElement());
        }
        
        // Reads valid.chargeable.component.1, .2 and so on until the first missing number, 1000
        // groups at most, so a gap in the numbering hides every later group.
        for (int i=1; i <= numberOfIterations; i++ ) {
                
            String validChargeable =  
                WASAgent.getConfigurationManager().getProperty("valid.chargeable.component." + i);
            
            if ( validChargeable == null )
            {
                /**
                 * if no products exists skip the code
                 */
                break;
            }
            
                       
            // Here there is the code that splits the list of the product.
            StringTokenizer st1 = new StringTokenizer(validChargeable, ",");

            while (st1.hasMoreTokens()) {
                String product = (String)st1.nextElement();
                
                chargeableProducts.add(product);

                if(WASAgentLogger.traceLogger.isLoggable(Level.DEBUG_MAX))
                {
                    WASAgentLogger.traceLogger.text(Level.DEBUG_MAX, installationClass == null
                                            ? (installationClass = classForName("com.ibm.it.rome.wasagent.kb.Installation")) : installationClass, "Installation", "adding chargable component : " + product);
                }
            }
            
            // Each group ends with the separator so discovery can stop after the first group with
            // a match; for example "A,B" then "C" gives A, B, CHARG_COMP_END, C, CHARG_COMP_END.
            chargeableProducts.add(COMPONENTS_SEPARATOR);            
        }

        if (WASAgentLogger.traceLogger.isLoggable(Level.DEBUG_MID)) {
            WASAgentLogger.traceLogger.exit(Level.DEBUG_MID, (installationClass == null
                ? (installationClass = classForName("com.ibm.it.rome.wasagent.kb.Installation")) : installationClass).getName(), "initialize");
        }
    }
    
    /**
     * This method attempts to reload an already existing Installation
     * in order to refresh its inner data, by trying to discover again
     * the product.
     *
     */
    public void reload() {
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "reload", logger);
        }

        ProductInformation pi = null;

        //clear the chargeable Components if already available
        chargeableProductsDetected.clear();
        this.productFamily = null;
        this.version = null;
        
        // Chargeable components are checked first; valid products are tried only when none is
        // found.
        getChargableComponentInfoIfAny();
        
        /*Cycle for valid products is executed only if there are no chargeable 
         * components in the product
         */
        if(chargeableProductsDetected.isEmpty())
        {
            // for each valid product
            for (Iterator iterator = validProducts.iterator(); iterator.hasNext() && pi == null;) {

                pi = ProductAdapter.getProduct(this.dir.getAbsolutePath(), (String) iterator.next());

                if (pi != null) {

                    this.productFamily = pi.getId();
                    this.productName = pi.getName();
                    this.version = pi.getVersion();

                    // For major versions above 5, default the install root if it is not set
                    if (Integer.parseInt(this.version.substring(0, 1)) > 5 && System.getProperty("was.install.root") == null) {
                        System.setProperty("was.install.root", System.getProperty("itlm.agent.dir") + File.separator + "wasagent");
                    }

                    if (logger.isLoggable(Level.DEBUG_MIN)) {
                         logger.text(Level.DEBUG_MIN,
                                 this, "reload", "Added installation " + 
                                 getProductFamily() + " - " + getProductName()
                                 + " - " + getVersion());

                    }
                }

            }
        }
        else
        {
            retrieveCommonProductName();
        }

        if (logger.isLoggable(Level.DEBUG_MID)) {
          logger.exit(Level.DEBUG_MID, this, "reload", logger);
        }

    }
    
    /**
     * This method fetches the sub products in the Installation
     */
    private void getChargableComponentInfoIfAny() {

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, 
                         "getChargableComponentInfoIfAny", logger);
          }
        
        ProductInformation pi = null;
        boolean foundChargableComponent = false;
        
        for(Iterator iterator = chargeableProducts.iterator(); iterator.hasNext(); )
        {
            String buff = (String)iterator.next();

            // The separator ends a group; once a group has a match the later groups are skipped,
            // and an empty group is passed over.
            if(buff.equalsIgnoreCase(COMPONENTS_SEPARATOR))
            {
                if ( foundChargableComponent )
                {
                    break;
                }
                continue;
            }
            
            pi = ProductAdapter.getProduct(this.dir.getAbsolutePath(), buff);

            if(logger.isLoggable(Level.DEBUG_MAX))
            {
                logger.text(Level.DEBUG_MAX, this, 
                        "getChargableComponentInfoIfAny", "checking if the chargeable component exists " + buff);
            }
            
            if (pi != null) {
                
                foundChargableComponent = true;

                chargeableProductsDetected.add(pi);

                // Family and version are taken from the first component found and kept, while the
                // name is overwritten by each match and later replaced by the common name.
                if(this.productFamily == null)
                {
                    this.productFamily = pi.getId();
                }
                
                this.productName = pi.getName();
                
                if(this.version == null)
                {
                    this.version = pi.getVersion();
                }
                
                if(logger.isLoggable(Level.DEBUG_MAX))
                {
                    logger.text(Level.DEBUG_MAX, this, 
                            "getChargableComponentInfoIfAny", 
                            "Found chargeable component  " + 
                            this.getProductFamily() + " - " + this.getProductName() 
                            + " - " + this.getVersion());
                }
            }
            else
            {
                if(logger.isLoggable(Level.DEBUG_MAX))
                {
                    logger.text(Level.DEBUG_MAX, this, "getChargableComponentInfoIfAny",
                            "chargeable component  " + buff + 
                            "not found in the path " +  this.hashString);
                }
            }
        }
        
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "getChargableComponentInfoIfAny", logger);
        }
    }
    
    /**
     * This method iterates through all chargeable components installed and
     * retrives the common name as the product name.
     */
    private void retrieveCommonProductName()
    {
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "retrieveCommonProductName", logger);
        }
        
        String commonName = null;
        
        int numberComponentsOnDisk = chargeableProductsDetected.size();
        
        if(numberComponentsOnDisk == 0)
        {
            return;
        }
        
        commonName = ((ProductInformation)chargeableProductsDetected.get(0)).getName();
        
        if(numberComponentsOnDisk == 1)
        {
            this.productName = commonName;
            return;
        }

        String actualProductName = commonName;
        // The prefix shrinks with each component; for example "WebSphere Application Server" and
        // "WebSphere Application Server Express" give "WebSphere Application Server", and a third
        // "WebSphere Portal" reduces it to "WebSphere".
        for(int index  =1; index < numberComponentsOnDisk; index++)
        {
            StringTokenizer st1 = new StringTokenizer(actualProductName);
            String productName = ((ProductInformation)chargeableProductsDetected.get(index)).getName();
            StringTokenizer st2 = new StringTokenizer(productName); 

            boolean commonSubStringComplete = false;
            StringBuffer currentCommonName = new StringBuffer();
            while (st1.hasMoreTokens() && st2.hasMoreTokens() && !commonSubStringComplete) 
            {
                String token = st1.nextToken();

                if(!token.equalsIgnoreCase(st2.nextToken()))
                {
                    break;
                }
                currentCommonName.append(token).append(" ");
            }
            
            // If no first words match, the result is empty and the product name becomes an empty
            // string.
            actualProductName = currentCommonName.toString();
            
        }   
        this.productName = actualProductName.trim();
        
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.text(Level.DEBUG_MID, this, "retrieveCommonProductName",
                    "The common product name is : " + this.productName);
        }

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "retrieveCommonProductName", logger);
        }
        
    }
    /**
     * This method adds an instance to the instances set.
     *
     * @param i the new instance
     */
    public void addInstance(Instance i) {

        // Locks on the set itself, the same lock removeChild uses.
        synchronized (instances) {

            instances.add(i);
        }
    }

    /**
     * Invalidates recursively the whole installation, and its children.
     *
     */
    public void destroy() {

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "destroy", logger);
        }

        KnowledgeBase kb = WASAgent.getKnowledgeBase();

        Instance inst = null;

        // Remove the instances
        Iterator i = instances.iterator();
        while (i.hasNext()) {
            inst = (Instance) i.next();
            inst.destroy();
            kb.removeInstance(inst);
        }

        instances.clear();


        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "destroy", logger);
        }

    }

    /**
     * It returns the product name.
     *
     * @return a String containing the name of the product.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * It returns the version of the product.
     *
     * @return a String containing the version of the product.
     */
    public String getVersion() {

            return this.version;
    }

    /**
     * It returns the product family ID it belongs.
     *
     * @return a String containing the product family ID it belongs.
     */
    public String getProductFamily() {

        return productFamily;
    }

    /**
     * It returns the directory in which this installation resides.
     *
     * @return the installation directory.
     */
    public File getDir() {
        return dir;
    }

    /**
     * Two installations are equal when they have the same hash string.
     */
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof Installation) {

            // Only hashString is compared, so two objects for the same absolute path are equal
            // even with different products.
            return ((Installation) obj).hashString.equals(hashString);
        }

        return false;
    }

    /**
     * Returns the hash code of the hash string.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        return hashString.hashCode();
    }

    /**
     * This method creates a human readable representation of this object
     * for logging purposes.
     *
     * @return String a string representing this object.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append(getProductFamily());
        buf.append(' ');
        buf.append(getProductName());
        buf.append(' ');
        buf.append(getVersion());
        buf.append(' ');
        buf.append(hashString);

        return buf.toString();
    }

    /**
     * An installation has no parent.
     *
     * @return always null
     */
    public Destroyable getParent() {
        return null;
    }

    /**
     * Removes the given child from the instances set.
     *
     * @param d the object to be removed
     */
    public void removeChild(Destroyable d) {

        synchronized (instances) {

            instances.remove(d);
        }
    }

    /**
     * This method returns the hash string key, internally used
     * during inventory management.
     *
     * @return the string used internally as key
     */
    public String getHashString() {

        return hashString;
    }

    /**
     * Returns the set of instances of this installation.
     *
     * @return the instances set.
     */
    public Set getInstances() {

        // Returns the live set, so callers see later changes and must lock on it themselves.
        return instances;
    }
    
    /**
     * Returns the list of chargeable components detected
     * @return the chargable components
     */
    public List getChargeableComponents() {

        return chargeableProductsDetected;
    }
    
    /**
     * Set on first use by initialize for trace calls.
     */
    static Class installationClass;
    
    static Class classForName(String name)  {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class is turned into an Error, so callers need not catch a checked
            // exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
