package com.ibm.it.rome.slm.catalogmanager.xml;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.objects.Component;
import com.ibm.it.rome.slm.catalogmanager.objects.DBCatalog;
import com.ibm.it.rome.slm.catalogmanager.objects.File;
import com.ibm.it.rome.slm.catalogmanager.objects.IBMUseOnly;
import com.ibm.it.rome.slm.catalogmanager.objects.InstallRegistry;
import com.ibm.it.rome.slm.catalogmanager.objects.J2eeModule;
import com.ibm.it.rome.slm.catalogmanager.objects.Module;
import com.ibm.it.rome.slm.catalogmanager.objects.Product;
import com.ibm.it.rome.slm.catalogmanager.objects.Release;
import com.ibm.it.rome.slm.catalogmanager.objects.Vendor;
import com.ibm.it.rome.slm.catalogmanager.objects.Version;
import com.ibm.it.rome.slm.catalogmanager.objects.WinRegistry;
import com.ibm.it.rome.slm.catalogmanager.objects.XslmId;
import com.ibm.it.rome.slm.catalogmanager.utils.ProgressTimerTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class IBMUpdateImportCH extends AbstractCH {
    
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    // cached class reference used to build the trace feeder
    static Class ibmUpdateImportCHClass;
    // used for logging
    private static com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder trace = new com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder(ibmUpdateImportCHClass == null ? (ibmUpdateImportCHClass = loadClass("com.ibm.it.rome.slm.catalogmanager.xml.IBMUpdateImportCH")) : ibmUpdateImportCHClass);
    // used to hint when to commit
    private static final int COMMIT_RATEO = 500;
    /**
     * These counters are static, so every instance shares them and startDocument resets them for
     * all. Two imports running at once would interfere with each other's commit hints.
     */
    private static int committed = 0;
    private static int parsed = 0;

    // XML versioning tags 
    public static final String DOCUMENT_TAG = "IBMSoftwareUpdate"; 
    // this is the version of the software.xml file and it's allowed to be parsed
    private static final String IBM_CAT_CURRENT_XML_VERSION = "1.0";
    private static final String DAT_FILE_CURRENT_XML_VERSION = "1.1";
           
    private boolean storedProduct = false;
    private boolean storedVersion = false;
  
    private DBCatalog masterCatalog;
    
    // current product visited while parsing
    private Product currentProduct;
    private Version currentVersion;
    private Release currentRelease;
    // modules inserted into just parsed release
    private List parsedModules;

    
    // used to keep a reference to all modules not fully parsed/visited yet
    // to link back them to the releases they were found into
    private HashMap modulesMap;
    
    private String lastElement = new String();

    public IBMUpdateImportCH(DBCatalog cat, ProgressTimerTaskListener listener) 
    {
        this.masterCatalog = cat;
        // allocate memory statically and try to prevent too frequent rehashing/recomputation
        modulesMap = new HashMap(45000, (float)0.95);
        // With a null listener no progress timer is started, so stopListeningTask in endDocument
        // then does nothing.
        if(listener != null) setTaskListener(listener);
    }
    
    
    public void startElement(String ns, String name, String qname, Attributes attrs) throws SAXException {
        lastElement = name;
        trace.data("Start tag:="+name);
        if(name.equals(FILE_TAG))
            parseFile(attrs);
        else if(name.equals(XSLM_ID_TAG))
            parseXslmId(attrs);
        else if(name.equals(INSTREG_TAG))
            parseInstRegistry(attrs);
        else if(name.equals(WINREG_TAG))
            parseWinRegistry(attrs);
        else if(name.equals(APP_SERVER_TAG))
            parseAppServer(attrs);
        else if(name.equals(J2EE_APP_TAG))
            parseJ2eeApp(attrs);
        else if(name.equals(RELEASE_TAG)) 
            parseRelease(attrs);
        else if(name.equals(VERSION_TAG)) { 
            // The stored flags are reset here so the next storeRelease sends this new Version, and
            // its Product too on line 241, instead of only the Release.
            storedVersion = false;
            parseVersion(attrs);
        }
        else if(name.equals(PRODUCT_TAG)) {
            storedProduct = false;
            parseProduct(attrs);
        }
        else if(name.equals(VENDOR_TAG)) 
            parseVendor(attrs);
        else if(name.equals(DOCUMENT_TAG)) 
            parseHeader(attrs);
    }
    
    public void endElement(String ns, String name, String qname) throws SAXException { 
        trace.data("End tag:="+name);
        // TIP for trasactionals COMMITS... 
        // here you can hint when to commit after having completed Products
        if(name.equals(PRODUCT_TAG)) 
            checkCommitRateo();
        
        // A Product, Version or Release is stored only when it is the innermost element just
        // closed. For example, a Product holding Versions stores nothing at its own end, because
        // lastElement is then the last child's name.
        if(lastElement.equals(name) && (name.equals(PRODUCT_TAG) || name.equals(VERSION_TAG) ||name.equals(RELEASE_TAG))) {            
                trace.data("Leaf found: storing...");
                // A childless Product or Version is stored with the levels below it cleared, so
                // putProductHierarchy gets null for what the element did not contain and nothing
                // is carried over from the previous Product.
                if(name.equals(PRODUCT_TAG)) {
                    currentVersion = null;
                    currentRelease = null;
                    parsedModules = null;
                } else if(name.equals(VERSION_TAG)) {
                    currentRelease = null;
                    parsedModules = null;
                }
                storeRelease();
        }
    }
    
    // unimplemented methods for SAXPARSING 
    public void characters(char[] arg0, int arg1, int arg2) throws SAXException {}
    public void processingInstruction(String target, String data) throws SAXException {}
    public void setDocumentLocator(Locator locator) {}
    public void skippedEntity(String key) throws SAXException {}
    public void startPrefixMapping(String key, String data) throws SAXException {}
    public void endPrefixMapping(String data) throws SAXException {}
    public void ignorableWhitespace(char[] chars, int i, int j) throws SAXException {}
    
    /**
     * The catalog is cleaned up before the lock is released, so the cleanup still runs under the
     * lock taken in startDocument. Counters are logged only at this point because they are final
     * only now.
     */
    public void endDocument() throws SAXException{

        try {
            // parsing finished .. check if we shall cleanup following an update
            masterCatalog.cleanupCatalog();
            // release lock covering eventual un-committed work parsed by manager
            masterCatalog.releaseLock();
            // logs written now because now values are for sure
            trace.data("newComp:"+compCounter[IBMUpdateImportCH.NEW]+"updComp:"+compCounter[IBMUpdateImportCH.UPDATED]+"readComp:"+compCounter[IBMUpdateImportCH.READ]+"newMod:"+modCounter[IBMUpdateImportCH.NEW]+"updMod:"+modCounter[IBMUpdateImportCH.UPDATED]+"readMod:"+modCounter[IBMUpdateImportCH.READ]+"newVend:"+vendors);
            // housekeeping
            modulesMap.clear();
            masterCatalog.cleanupStFactory();
            this.stopListeningTask();
            lastElement = null;
        } catch (CatalogException e) {
            trace.error(e);
            throw new SAXException(e);
        }
    
    }
    
    /**
     * Any failure to get the lock aborts parsing before any element is handled, because it is
     * rethrown as SAXException.
     */
    public void startDocument() throws SAXException{
        committed = 0;
        parsed = 0;
        try {
            // acquire lock on catalog as we're going to make serious changes
            masterCatalog.acquireLock();
        } catch (CatalogException e) {
            trace.error(e);
            throw new SAXException(e);
        } 
            
    }
    

    
        
    public Integer getNumberOfNewComponents() {
        return new Integer(compCounter[NEW]);
    }
    
    public Integer getNumberOfUpdatedComponents() {
        return new Integer(compCounter[UPDATED]);
    }
    
    public Integer getNumberOfNewModules() {
        return new Integer(modCounter[NEW]);
    }
    
    public Integer getNumberOfUpdatedModules() {
        return new Integer(modCounter[UPDATED]);
    }    
    
    public Integer getNumberOfVendors() {
        return new Integer(vendors);
    }
    
    // private methods for parsing
    
    private void parseHeader( Attributes attrs) throws SAXException {
        // first parse the version tag and check if OK
        String version = attrs.getValue(VERSION_ATTR_TAG);
        trace.data("Catalog version:"+version);
        // A missing Version attribute leaves version null and this call throws
        // NullPointerException before any catalog work, so the header must always carry it. Both
        // the catalog format and the DAT format versions are accepted.
        if( !version.equalsIgnoreCase(IBM_CAT_CURRENT_XML_VERSION) && !version.equalsIgnoreCase(DAT_FILE_CURRENT_XML_VERSION) ) {
            throw new SAXException(new com.ibm.it.rome.slm.catalogmanager.objects.CatalogException("CODCT3201E"));
        } else {
            // check if we need to update the date of the catalog's image grabbing it from the .dat
            try { 
                String tmpDate = attrs.getValue(DATE_ATTR_TAG);
                if(tmpDate!=null) {
                    // The dates are compared as case-insensitive strings, so the order is lexical
                    // and only matches date order when both use the same fixed-width layout. An
                    // older image is rejected and an equal one is accepted.
                    if(tmpDate.compareToIgnoreCase(masterCatalog.getIBMCatalogUpdateDate())<0) {
                        throw new SAXException(new com.ibm.it.rome.slm.catalogmanager.objects.CatalogException("CODCT3254E"));                    
                    } else {
                        masterCatalog.setIBMCatalogUpdateDate(tmpDate);
                    }
                }
            } catch(com.ibm.it.rome.slm.catalogmanager.objects.CatalogException e) { 
                    throw new SAXException(e);
                }
            
            boolean isCurrentCatalogIUO=false;
       
            String scannedCatalogIUO = attrs.getValue(IBM_USE_ONLY_ATTR_TAG);
            if(scannedCatalogIUO != null) {
                isCurrentCatalogIUO = new Boolean(scannedCatalogIUO).booleanValue();
            }
            trace.data("Catalog IUO:"+isCurrentCatalogIUO);
            // A missing or non-"true" IBMUseOnly attribute counts as false, so a header without it
            // is rejected on a system where IBMUseOnly.isIbmUseOnly() is true.
            if(isCurrentCatalogIUO != IBMUseOnly.isIbmUseOnly()) {
            // either you're reading a non-IUO image on an IUO system or viceversa
            throw new SAXException(new com.ibm.it.rome.slm.catalogmanager.objects.CatalogException("CODCT3201E"));            
            }                    
        }
    }
    
    private void parseVendor( Attributes attrs) throws SAXException {
        Vendor vend = new Vendor();
        vend.setId(Integer.parseInt(attrs.getValue(ID_ATTR_TAG)));
        trace.data("vendor ID = "+vend.getId());
        String name = attrs.getValue(NAME_ATTR_TAG);
        trace.data("vendor Name = "+name);
        vend.setName(name);
        try { 
            if(masterCatalog.putVendor(vend)!=null) {
                trace.debug("Vendor added");
                vendors++;
            }
            else
                trace.debug("Vendor updated");
        } catch(com.ibm.it.rome.slm.catalogmanager.objects.CatalogException e){
            throw new SAXException(e);
        }
    }
    
    private void parseBaseComponent(Component comp, Attributes attrs) throws SAXException {
        /* every component may have the following attributes 
            extID
            vendorID (last one specified counts)
            description 
            level
        */
        
        String extId = attrs.getValue(ID_ATTR_TAG);
        trace.data("Component extID = "+extId);
                       
        String description = attrs.getValue(DESCRIPTION_ATTR_TAG);
        if(description==null) description="";
        trace.data("Component description = "+description);
        
        String tmp;
        // Level is parsed only for products (tree level 1)
        if(comp.getTreeLevel()==1) {
            tmp = attrs.getValue(LEVEL_ATTR_TAG);
            int levelTmp;
            // if not specified we consider the component as major (level 2)
            if(tmp==null) 
                levelTmp=2;
            else 
                levelTmp = Integer.parseInt(tmp);
            trace.data("Component level = "+levelTmp);
            comp.setLevel(levelTmp);
        }
      
        tmp = attrs.getValue(DELETED_ATTR_TAG);
        // A missing or non-"true" value gives false, so the component stays as constructed. Only
        // "true", in any case, disables it.
        boolean deleted = new Boolean(tmp).booleanValue();
        
        tmp = attrs.getValue(ISIBM_ATTR_TAG);
        boolean ibm = new Boolean(tmp).booleanValue();
        trace.data("Component isIBM = "+tmp);
        
        if(deleted) comp.setEnabled(false);
        comp.setExtId(extId);
        comp.setDescription(description);
        comp.setIsIbm(ibm);  
    }
    
    private void parseProduct(Attributes attrs) throws SAXException {
        currentProduct = new Product();
        parseBaseComponent(currentProduct,attrs);
        String name = attrs.getValue(NAME_ATTR_TAG);
        trace.data("Component Name = "+name);
        String osName = attrs.getValue(OSNAME_ATTR_TAG);
        trace.data("Component osName = "+osName);
        String t_vendorId = attrs.getValue(VENDORID_ATTR_TAG);
        // When VendorID is missing the Product's vendor defaults to 1. Versions and Releases
        // inherit their parent's vendor in the same way.
        int vendorId = t_vendorId==null?1:Integer.parseInt(t_vendorId);
        trace.data("Component vendorId = "+vendorId);
        
        currentProduct.setName(name);
        currentProduct.setOsName(osName);
        currentProduct.setVendorId(vendorId);
        trace.data("Parsed product:"+currentProduct.toString());
    }
    
    private void parseVersion(Attributes attrs) throws SAXException {
        currentVersion = new Version();
        // This needs an open Product, so a Version outside one fails on a null currentProduct.
        // parseRelease likewise needs a Version.
        currentVersion.setParentComponent(currentProduct.getId());
        parseBaseComponent(currentVersion,attrs);
        // name and version are not mandatory, they're needed only if differ from parentTree's 
        String name = attrs.getValue(NAME_ATTR_TAG);
        if(name==null) name=currentProduct.getName();
        trace.data("Version Name = "+name);
        String version = attrs.getValue(VERSION_ATTR_TAG);
        trace.data("Version version = "+version);
        String t_vendorId = attrs.getValue(VENDORID_ATTR_TAG);
        int vendorId = t_vendorId==null?currentProduct.getVendor():Integer.parseInt(t_vendorId);
        trace.data("Version vendorId = "+vendorId);
        
        // This is a reference comparison with "". It matches because parseBaseComponent assigns
        // the literal "" when Description is missing, and a Description given as an empty
        // attribute value may not match.
        if(currentVersion.getDescription()=="") currentVersion.setDescription(currentProduct.getDescription());
        currentVersion.setName(name);
        currentVersion.setVersion(version);
        currentVersion.setOsName(currentProduct.getOsName());
        currentVersion.setVendorId(vendorId);
        
        // if not ENABLED then remains INVISIBLE otherwise inherits parent's level
        if(currentVersion.isEnabled()) { 
            currentVersion.setLevel(currentProduct.getLevel());
        }
        trace.data("Parsed version:"+currentVersion.toString());
    }
    
    private void parseRelease(Attributes attrs) throws SAXException {
        currentRelease = new Release();
        currentRelease.setParentComponent(currentVersion.getId());
        parseBaseComponent(currentRelease,attrs);
        // name and version are not mandatory, they're needed only if differ from parentTree's 
        String name = attrs.getValue(NAME_ATTR_TAG);
        if(name==null) name=currentVersion.getName();
        trace.data("Release Name = "+name);
        String version = attrs.getValue(VERSION_ATTR_TAG);
        trace.data("Release version = "+version);
        String t_vendorId = attrs.getValue(VENDORID_ATTR_TAG);
        int vendorId = t_vendorId==null?currentVersion.getVendor():Integer.parseInt(t_vendorId);
       
        
        if(currentRelease.getDescription()=="") currentRelease.setDescription(currentVersion.getDescription());
        currentRelease.setName(name);
        currentRelease.setVersion(version);
        currentRelease.setOsName(currentVersion.getOsName());
        currentRelease.setVendorId(vendorId);
        
        // if not ENABLED then remains INVISIBLE otherwise inherits parent's level
        if(currentRelease.isEnabled()) { 
            currentRelease.setLevel(currentVersion.getLevel());
        }
        
        // parse Modules of the just found Release and keep it in a list attached to the Releas itself
        String moduleRefs = attrs.getValue(MODULES_ATTR_TAG);
        if(moduleRefs!=null) {
            parsedModules = parseModuleRefs(moduleRefs);
        } else {
            parsedModules = new ArrayList();
        }
        
        trace.data("Parsed release:"+currentRelease.toString());
        
    }
    
    private String parseBaseModule(Module module, Attributes attrs) throws SAXException {
         /* every module may have the following attributes 
            ID
            OS
        */
        
        // let's get out the atttributes info

        String t_osName = attrs.getValue(OSNAME_ATTR_TAG);
        trace.data("File osName = "+t_osName);
        
        String t_xmlId = attrs.getValue(ID_ATTR_TAG);
        trace.data("Module xmlId = "+t_xmlId);
        
        String t_deleted = attrs.getValue(DELETED_ATTR_TAG);
        trace.data("Module deleted = "+t_deleted);
        
        boolean deleted = new Boolean(t_deleted).booleanValue();
        
        if(deleted) module.setEnabled(false);
        module.setOsName(t_osName);
        return t_xmlId;
    }
    
    // those parse* functions will end putting this module in a Map also used by the parseModules() that will refer 
    // this map to build up the modRef List attached to Release
    private void parseFile(Attributes attrs) throws SAXException {
        File fl = new File();
        String t_xmlId = parseBaseModule(fl,attrs);
        // some of the parsed attributes need conversion to be used at best...
        String name = attrs.getValue(NAME_ATTR_TAG);
  
        trace.data("ExeFile Name = "+name);
        
        String t_size = attrs.getValue(SIZE_ATTR_TAG);
        
        // A File without Size, or with a Size that is not numeric, throws NumberFormatException
        // and aborts the import.
        long size = Long.parseLong(t_size);
        trace.data("ExeFile size = "+size);
        
        String scope = attrs.getValue(SCOPE_ATTR_TAG);
         
        fl.setScope(scope);
        fl.setName(name);
        fl.setSize(size);
        // put this module into a map so that later on will be easy to link back releases
        modulesMap.put(t_xmlId,fl);
    }

    private void parseXslmId(Attributes attrs) throws SAXException {
        XslmId xslm = new XslmId();
        String t_xmlId = parseBaseModule(xslm,attrs);
        // some of the parsed attributes need conversion to be used at best...
        String publisherId = attrs.getValue(PUBLISHER_ID_ATTR_TAG);
        
        String productId = attrs.getValue(PRODUCT_ID_ATTR_TAG);
        
        String versionId = attrs.getValue(VERSION_ID_ATTR_TAG);
      
        String featureId = attrs.getValue(FEATURE_ID_ATTR_TAG);
        // let's set the real attributes for the object
        xslm.setPublisherId(publisherId);
        xslm.setProductId(productId);
        xslm.setVersionId(versionId);
        xslm.setFeatureId(featureId);
        
        trace.data("XslmID data = "+publisherId+"/"+productId+"/"+versionId+"/"+featureId);
        
        // put this module into a map so that later on will be easy to link back releases
        modulesMap.put(t_xmlId,xslm);
    }

    private void parseInstRegistry(Attributes attrs)  throws SAXException {
        int regType;
        String t_type = attrs.getValue(SOURCE_ATTR_TAG);
        // registry source codes: 151 = ISMP, 152 = OS, 150 = any
        if(t_type.equals(ISMP_SOURCE_STRING))
            regType = 151;
        else if(t_type.equals(OS_SOURCE_STRING))
            regType = 152;
        else 
            regType = 150;

        InstallRegistry instReg = new InstallRegistry(regType);
        String t_xmlId = parseBaseModule(instReg,attrs);
        // some of the parsed attributes need conversion to be used at best...
        String productId = attrs.getValue(KEY_ATTR_TAG);
        String value = attrs.getValue(DATA_ATTR_TAG);
        
        instReg.setProductId(productId);
        instReg.setValue(value);
        
        trace.data("InstReg data = "+productId+"/"+value);
        
        // put this module into a map so that later on will be easy to link back releases
        modulesMap.put(t_xmlId, instReg);
    }

    private void parseWinRegistry(Attributes attrs) throws SAXException {
        String regType = attrs.getValue(TYPE_ATTR_TAG);
        WinRegistry winReg = new WinRegistry(regType);
        String t_xmlId = parseBaseModule(winReg,attrs);
        // some of the parsed attributes need conversion to be used at best...
        String keyPath = attrs.getValue(KEY_ATTR_TAG);
        String keyValue = attrs.getValue(DATA_ATTR_TAG);
        
        winReg.setKeyPath(keyPath);
        winReg.setKeyValue(keyValue);
        
        trace.data("WinRegistry data = "+regType+"/"+keyPath+"/"+keyValue);
        
        // put this module into a map so that later on will be easy to link back releases
        modulesMap.put(t_xmlId, winReg);
    }

    // module type code for application servers
    private void parseAppServer(Attributes attrs) throws SAXException {
        parseJ2eeModule(attrs,200); 
    }

    // module type code for J2EE applications
    private void parseJ2eeApp(Attributes attrs) throws SAXException {
        parseJ2eeModule(attrs,300);    
    }

    private void parseJ2eeModule(Attributes attrs, int modType) throws SAXException {
        Module j2eeMod = new J2eeModule(modType);
        String t_xmlId = parseBaseModule(j2eeMod,attrs);
        
        String name = attrs.getValue(NAME_ATTR_TAG);
        j2eeMod.setName(name);
        
        trace.data("J2eeApp name = "+name);
        
        // put this module into a map so that later on will be easy to link back releases
        modulesMap.put(t_xmlId,j2eeMod);
        
    }
    
    /**
     * The tokens are module IDs split on space, tab and newline, and each must match a module
     * element parsed earlier in the document. An unknown ID gives null here and then a
     * NullPointerException when toString is called.
     */
    private List parseModuleRefs(String modulesList) throws SAXException {
        List outList = new ArrayList();
        StringTokenizer tokenizer = new StringTokenizer(modulesList," \t\n");
        Module mod;
        while(tokenizer.hasMoreTokens()) {
            mod = (Module) modulesMap.get(tokenizer.nextToken());
            outList.add(mod);
            trace.data("Linked module: "+mod.toString(2));
        }
        return outList;
    } 
    
    private void storeRelease() throws SAXException {
        int [] localCounter;
        try {
            // store first the Product and eventually the currentVendor   
            // tree level codes: 1 = product, 4 = release
            if(storedProduct) {
                // The first Release under a Product sends the Product, Version and Release
                // together. Later Releases send only what has not been stored yet, and null tells
                // putProductHierarchy to skip that level.
                if(storedVersion) {
                    trace.debug("store release and modules");
                    // product, version and Vendor already stored
                    localCounter = masterCatalog.putProductHierarchy(null,1,null,1,currentRelease,4,parsedModules,4);
                } else {
                    trace.debug("store vers-release and modules");
                    // product stored
                    localCounter =  masterCatalog.putProductHierarchy(null,1,currentVersion,4,currentRelease,4,parsedModules,4);
                    storedVersion = true;
                }        
            } else {
                trace.debug("store prod-vers-release and modules");
                // nothing has been stored so far
                localCounter =  masterCatalog.putProductHierarchy(currentProduct,4,currentVersion,4,currentRelease,4,parsedModules,4);
                storedProduct = true;
                storedVersion = true;
            }
            
            // The returned array holds read, updated and new counts for components at 0..2 and for
            // modules at 4..6. This matches the offset 4 that is passed as the last argument.
            compCounter[NEW]+= localCounter[2];
            compCounter[UPDATED]+= localCounter[1];
            compCounter[READ]+=localCounter[0];
            // XXX use another array to keep track of number of read modules
            modCounter[NEW]+= localCounter[4+2]; // NEW
            modCounter[UPDATED]+= localCounter[4+1]; // UPDATED
            modCounter[READ]+= localCounter[4+0]; // READ
        } catch(com.ibm.it.rome.slm.catalogmanager.objects.CatalogException e) {
            throw new SAXException(e);
        }  
    }   
        
    public CmnMessage getMessage() {
        return new CmnMessageImpl("CODCT1009I",new Object[] { new Integer(compCounter[2]), new Integer(compCounter[1]), new Integer(modCounter[2]), new Integer(modCounter[1]), new Integer(vendors) },
                 null, null);
    }
           
    private void checkCommitRateo() throws SAXException{
        int storedComponents = compCounter[UPDATED]+compCounter[NEW];
        // The lock is refreshed each time at least COMMIT_RATEO (500) components have been stored
        // since the last refresh. For example, with committed=500 and 1000 stored, it refreshes
        // and committed becomes 1000.
        if( storedComponents - committed - COMMIT_RATEO >= 0 ) {
            try {
                masterCatalog.refreshLock();
                committed = storedComponents;
                trace.log("Commited changes:"+committed);
            } catch (CatalogException e) {
                throw new SAXException(e);
            } 
        }
        // This only sets the progress log threshold and does no database work. For example, with
        // parsed=0, 300 stored and 250 read, it logs and parsed becomes 550.
        if( storedComponents + compCounter[READ] - parsed >= COMMIT_RATEO ) { 
            parsed = storedComponents + compCounter[READ];
            trace.log("Parsed Components:"+parsed);
        }       
    }
    
    /**
     * This throws an Error rather than returning null, so a missing class fails when the class is
     * initialized.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    
} // end of class
