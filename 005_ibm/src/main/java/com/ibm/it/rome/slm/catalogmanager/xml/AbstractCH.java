/*
 * Serves as the common base for SAX handlers that read catalog XML, holding the element and
 * attribute names those handlers match against and the statistics they accumulate. The counters
 * for components and modules are three-slot arrays indexed by READ, UPDATED and NEW, and vendors
 * is a separate count, all updated by subclasses as they store data. A caller may attach a
 * progress listener, which schedules a ProgressTimerTask on a background timer with this handler,
 * until stopListeningTask cancels it. Every ContentHandler callback is redeclared abstract, so
 * concrete handlers must supply each one along with getMessage.
 */
package com.ibm.it.rome.slm.catalogmanager.xml;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.slm.catalogmanager.utils.ProgressTimerTaskListener;

import java.util.Timer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * AbstractCatalogHandler is an abstract class that includes all the constants
 * used in DAT reading and writing
 * 
 */
public abstract class AbstractCH implements ContentHandler {

    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
 // Constants containing TAGs/ATTRIBs names 
     
    // TAGS 
    protected static final String PRODUCTS_TAG="Products";
    protected static final String PRODUCT_TAG="Product";
    protected static final String VERSION_TAG="Version";
    protected static final String RELEASE_TAG="Release";
    protected static final String FILE_TAG="File";       
    protected static final String XSLM_ID_TAG="XslmId";
    protected static final String WINREG_TAG="WinReg";
    protected static final String INSTREG_TAG="InstReg";
    protected static final String APP_SERVER_TAG="AppServer";
    protected static final String J2EE_APP_TAG="J2EEApp";
    protected static final String VENDOR_TAG="Vendor";
    
    // XML Versioning attributes
    protected static final String VERSION_ATTR_TAG = "Version";
    protected static final String DATE_ATTR_TAG = "Date";
    protected static final String IBM_USE_ONLY_ATTR_TAG = "IBMUseOnly"; 
    
    // COMMON ATTRIBs (COMPONENTs)
    protected static final String NAME_ATTR_TAG = "Name";
    protected static final String OSNAME_ATTR_TAG = "Os";
    protected static final String ID_ATTR_TAG = "ID";
    protected static final String EXT_ID_ATTR_TAG = "ExtID";
    protected static final String VENDORID_ATTR_TAG = "VendorID";
    protected static final String LEVEL_ATTR_TAG = "Level";
    protected static final String DESCRIPTION_ATTR_TAG = "Description";
    protected static final String DELETED_ATTR_TAG = "Deleted";  
    protected static final String ISIBM_ATTR_TAG = "IsIBM";  
    protected static final String MODULES_ATTR_TAG="Modules";  
        
    // specific ATTRIBs (FILE)
    protected static final String SIZE_ATTR_TAG = "Size";
    protected static final String SCOPE_ATTR_TAG = "Scope";
    
    // specific ATTRIBs (XSLM_ID)
    protected static final String PUBLISHER_ID_ATTR_TAG = "PublisherID";
    protected static final String PRODUCT_ID_ATTR_TAG = "ProductID";
    protected static final String VERSION_ID_ATTR_TAG = "VersionID";
    protected static final String FEATURE_ID_ATTR_TAG = "FeatureID";
       
    // specific ATTRIBs (INST_REG) 
    protected static final String SOURCE_ATTR_TAG = "Source";
    protected static final String DATA_ATTR_TAG = "Data";
    
    // specific ATTRIBs (WIN_REG)
    protected static final String KEY_ATTR_TAG = "Key";
    protected static final String TYPE_ATTR_TAG = "Type";
        
        
    // misc constant used during parsing/writing
    public static final String ANY_SOURCE_STRING = "ANY";
    public static final String ISMP_SOURCE_STRING = "ISMP";
    public static final String OS_SOURCE_STRING = "OS";
    
    // functions that return statistics
    public abstract CmnMessage getMessage();
    
    /**
     * Counts vendors newly added while parsing; the update handler increments it only when the
     * catalog's putVendor returns a non-null result.
     */
    protected int vendors=0;
    /**
     * TC = Total Components 
     * compCounter[TC]
     * [0] = read
     * [1] = updated
     * [2] = inserted
     */
    protected int [] compCounter = {0,0,0};
    
    /**
     * TM = Total Modules 
     * modCounter[TM]
     * [0] = read
     * [1] = updated
     * [2] = inserted
     */
    protected int [] modCounter = {0,0,0};
    /**
     * Returns the live array rather than a copy, so callers see later increments and any write
     * they make changes the handler's own statistics.
     */
    public int [] getCompCounter() {return compCounter;}
    
    // used by the time notification
    protected int committed = 0;
    /**
     * Indices into compCounter and modCounter, matching the [0] read, [1] updated, [2] inserted
     * layout described above.
     */
    protected static final  int READ = 0;
    protected static final  int UPDATED = 1;
    protected static final  int NEW = 2;
    
    // time in milliseconds in which you want to be notified about progress 
    protected static final int DEFAULT_CHECK_RATE_MILLISECONDS = 1000;
    protected static final int READ_BUFFER_FILE_LENGTH = 5000;
    /**
     * Both stay null until setTaskListener runs, which is why stopListeningTask checks for null
     * first.
     */
    private Timer timer;
    private ProgressTimerTask timerTask;
    
    
    /**
     * Uses the default 1000 ms rate, so the first notification comes about one second after this
     * call and then roughly once a second.
     */
    public void setTaskListener(ProgressTimerTaskListener listener) {
        this.setTaskListener(listener,DEFAULT_CHECK_RATE_MILLISECONDS);
    }
    
    public void setTaskListener(ProgressTimerTaskListener listener, int msInterval) {
    	// A daemon timer thread does not keep the JVM alive after parsing ends, and each call
    	// creates a new timer.
    	timer = new Timer(true);
    	timerTask = new ProgressTimerTask(listener, this);
        // Fixed-delay scheduling with both the delay and the period set to msInterval; for
        // example, 500 gives runs at about 0.5 s, 1 s, 1.5 s. The value must be positive, or Timer
        // throws IllegalArgumentException.
        timer.schedule(timerTask,msInterval,msInterval);
    }
    
    public void stopListeningTask() {
        // Cancelling discards the pending runs but lets a run already in progress finish. It is
        // harmless before any listener is attached, and the same timer cannot be scheduled again.
        if(timer != null) timer.cancel(); 
    }
        
    //Skipped interface methods
    public abstract void skippedEntity(String key) throws SAXException;
    public abstract void processingInstruction(String key, String data) throws SAXException;
    public abstract void ignorableWhitespace(char[] chars, int i, int j) throws SAXException;
    public abstract void characters(char[] chars, int i, int j) throws SAXException;
    public abstract void endElement(String key, String data, String disp) throws SAXException;
    /**
     * Per SAX, the arguments are namespace URI, local name, qualified name and attributes,
     * whatever the parameter names here suggest; the update handler dispatches on the second one.
     */
    public abstract void startElement(String key, String data, String disp, Attributes attrs) throws SAXException; 
    public abstract void endPrefixMapping(String data) throws SAXException;
    public abstract void startPrefixMapping(String key, String data) throws SAXException;
    public abstract void endDocument() throws SAXException; 
    public abstract void startDocument() throws SAXException;
    public abstract void setDocumentLocator(Locator locator);
    
}
