/*
 * Carries one software component's report row: identity and version fields, vendor name, install
 * and license counts, usage statistics and an install event. load copies identity, version, type,
 * status and extId from the component business object and resolves the vendor name through the
 * vendor's oid. It then passes the object to fillEntity on the query of its container result's
 * root. Static comparators order rows by name and version, by high or average water mark, or by
 * install event. accept hands the row to an export visitor.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

public class ComponentData extends EntityData {
  static final String COPYRIGHT = "(C) Copyright Example Corp 2010. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ComponentData.class);  

  private String nameAndVersion = null;
  private String vendor = null;
  private String os = null;
  private String description = null;
  private Integer installCurrentCount = null;
  private Integer licenseCount = null;  
  private Integer installationsCount = null;
  private Integer uninstallationsCount = null;
  private UsageStatistics productUsageStatistics = null;
  private UsageStatistics unlicensedUsageStatistics = null;
  private InstallEvent installEvent = null;
  private int treeLevel = 0;
  private String treeLevelName = null;
  private String extId = null;
  private String pid = null;
  private String ccid = null;
  private String name = null;
  private Integer version = null;
  private Integer release = null;
  private short productType;
  private Short discoveryStatus = null;
  private Short multiInstanceStatus = null;
  private Short monitoringStatus = null;
  private short status;  

  /**
   * These are shared comparator instances that keep no state; the static getters and
   * getDefaultComparator return them instead of creating new ones.
   */
  private static final Comparator COMPARATOR_BY_NAME = new ComparatorByName();
  private static final Comparator COMPARATOR_BY_HWM = new ComparatorByHwm();
  private static final Comparator COMPARATOR_BY_AWM = new ComparatorByAwm();
  private static final Comparator COMPARATOR_BY_INSTALL_EVENT = new ComparatorByInstallEventName();

  /**
   * Protected so the dummy subclass can set it in its constructor; isDummy() reports it.
   */
  protected boolean isDummy = false;
  /**
   * Defaults to true; only setIsInstalled changes it.
   */
  private boolean isInstalled = true;

  /**
   * Orders by nameAndVersion using String.compareTo, which is case-sensitive. A row whose
   * nameAndVersion is null throws NullPointerException, whether it is the receiver or the
   * argument.
   */
  private static class ComparatorByName implements Comparator {
    public int compare(Object o1, Object o2) {
      ComponentData a1 = (ComponentData)o1;
      ComponentData a2 = (ComponentData)o2;
      return a1.getNameAndVersion().compareTo(a2.getNameAndVersion());
    }
  }

  /**
   * Sorts ascending by the high water mark of productUsageStatistics; for example, hwm 5 against 3
   * gives 1 and equal values give 0. Both rows need non-null statistics.
   */
  private static class ComparatorByHwm implements Comparator {
    public int compare(Object o1, Object o2) {
      UsageStatistics a1 = ((ComponentData)o1).getProductUsageStatistics();
      UsageStatistics a2 = ((ComponentData)o2).getProductUsageStatistics();
      return a1.getHwm() > a2.getHwm() ? 1 : (a1.getHwm() == a2.getHwm() ? 0 : -1);
    }
  }

  /**
   * Same ascending pattern as the high water mark comparator, but on the average water mark; awm 2
   * against 7 gives -1.
   */
  private static class ComparatorByAwm implements Comparator {
    public int compare(Object o1, Object o2) {
      UsageStatistics a1 = ((ComponentData)o1).getProductUsageStatistics();
      UsageStatistics a2 = ((ComponentData)o2).getProductUsageStatistics();
      return a1.getAwm() > a2.getAwm() ? 1 : (a1.getAwm() == a2.getAwm() ? 0 : -1);
    }
  }

  /**
   * Orders by install event date first. On equal dates it compares nameAndVersion when both are
   * non-null, then the numeric event type. For example, on the same date, "A 1" against "B 1" is
   * negative before event type is looked at, while with both names null, event types 2 and 1 give
   * 1. Both rows need a non-null install event with a non-null date.
   */
  private static class ComparatorByInstallEventName implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            int result;
            ComponentData product1 = (ComponentData)o1;
            ComponentData product2 = (ComponentData)o2;
            InstallEvent event1 = product1.getInstallEvent();
            InstallEvent event2 = product2.getInstallEvent();
            result = event1.getEventDate().compareTo(event2.getEventDate());
            if(result==0 && product1.getNameAndVersion() != null && product2.getNameAndVersion() != null)
            {
                result = product1.getNameAndVersion().compareTo(product2.getNameAndVersion());                
            }
            if(result==0)
            {                
                result = (event1.getEventType() > event2.getEventType())?1:(event1.getEventType() == event2.getEventType()?0:-1);
            }            
            return result;
        }

    }
  
  public ComponentData(long id) {
    super(id);
  }

  public ComponentData() {
  }

  // GETTER
  public String getName() {
    return this.name;
  }

  public Integer getVersion() {
    return this.version;
  }

  public Integer getRelease() {
    return this.release;
  }

  public String getNameAndVersion() {
    return this.nameAndVersion;
  }


  public int getTreeLevel() {
    return this.treeLevel;
  }

  public String getVendor() {
    return this.vendor;
  }

  /**
   * Returns an empty string whatever the os field holds.
   */
  public String getOs() {
    return "";
  }

  /**
   * Returns a new Integer holding 3 on every call; no field affects it.
   */
  public Integer getEnforcementLevel() {
    return new Integer(3);
  }

  public UsageStatistics getProductUsageStatistics() {
    return this.productUsageStatistics;
  }
  public UsageStatistics getUnlicensedUsageStatistics() {
    return this.unlicensedUsageStatistics;
  }

  public Integer getInstallCount() {
    return this.installCurrentCount;
  }
  public Integer getInstallationsCount() {
    return this.installationsCount;
  }
  public Integer getUninstallationsCount() {
    return this.uninstallationsCount;
  }

  public Integer getLicenseCount() {
    return this.licenseCount;
  }
  
  public InstallEvent getInstallEvent() {
    return this.installEvent;
  }
  
  public String getTreeLevelName() {
    return this.treeLevelName;
  }

  public String getExtId() {
    return this.extId;
  }  
  
  /**
   * A null extId yields null instead of being passed to Component.removeExtIdPrefix.
   */
  public String getExtIdWithoutPrefix() {
    return (null == this.extId ? null : Component.removeExtIdPrefix(this.extId));
  }

  public String getPid() {
    return this.pid;
  }

  public String getCcid() {
    return this.ccid;
  }
     
  public short getType()
  {
    return this.productType;
  }  
  
  public Short getDiscoveryStatus() {
    return this.discoveryStatus;
  } 
  
  public Short getMultiInstanceStatus() {
    return this.multiInstanceStatus;
  } 
  
  public Short getMonitoringStatus() {
    return this.monitoringStatus;
  } 
  
  public short getStatus()
  {
    return this.status;
  }  

  public boolean isDummy() {
    return isDummy;
  }    
  
  public boolean isInstalled() {
    return isInstalled;
  }    
  
  //SETTER ---------------------------------------------------------
  public void setName(String name) {
    this.name = name;
  }
  public void setVersion(Integer version) {
    this.version = version;
  }
  public void setRelease(Integer release) {
    this.release = release;
  }
  public void setNameAndVersion(String name) {
    this.nameAndVersion = name;
  }
  public void setTreeLevel(int type) {
    this.treeLevel = type;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  public void setProductUsageStatistics(UsageStatistics productUsageStatistics) {
    this.productUsageStatistics = productUsageStatistics;
  }

  public void setUnlicensedUsageStatistics(UsageStatistics unlicensedUsageStatistics) {
    this.unlicensedUsageStatistics = unlicensedUsageStatistics;
  }

  public void setInstallCount(Integer installCurrentCount) {
    this.installCurrentCount=installCurrentCount;
  }

  public void setInstallationsCount(Integer installationsCount) {
    this.installationsCount=installationsCount;
  }
  
  public void setUninstallationsCount(Integer uninstallationsCount) {
    this.uninstallationsCount=uninstallationsCount;
  }    
  
  public void setLicenseCount(Integer licenseCount) {
    this.licenseCount=licenseCount;
  }  

  public void setInstallEvent(InstallEvent installEvent) {
    this.installEvent = installEvent;
  }  
  
  public void setTreeLevelName(String treeLevelName) {
    this.treeLevelName = treeLevelName;
  }   

  public void setExtId(String extId) {
    this.extId = extId;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public void setCcid(String ccid) {
    this.ccid = ccid;
  }     
 
  public void setType(short type) {
    this.productType = type;
  }
  
  public void setDiscoveryStatus(Short lastEnforcement) {
    this.discoveryStatus = lastEnforcement;
  }
  
  public void setMultiInstanceStatus(Short multiInstanceStatus) {
    this.multiInstanceStatus = multiInstanceStatus;
  }
    
  public void setMonitoringStatus(Short active) {
    this.monitoringStatus = active;
  }

  public void setIsInstalled(boolean isInstalled) {
    this.isInstalled = isInstalled;
  }
  
  public String getLabel() {
    return this.nameAndVersion;
  }

  /**
   * Only the first successful call reads the business objects; after that, isLoaded skips them.
   * containerResult and its root query must be non-null, or the fill step throws
   * NullPointerException before isLoaded is set.
   */
  public void load() throws SlmException {
    trace.jdebug("load", "product id =" + this.id);
    if (!isLoaded) {
      com.ibm.it.rome.slm.admin.bl.Component productBl = new com.ibm.it.rome.slm.admin.bl.Component();
      productBl.load(this.id);

      trace.debug("Parsing component version string");
      this.version = productBl.getVersionNumber();
      this.release = productBl.getReleaseNumber();
      this.name = productBl.getName();
      
      // Joins the name and the version string with one space, so "Agent" and "7.1" give "Agent
      // 7.1". This is the value the name comparator sorts on.
      this.nameAndVersion = productBl.getName() + " " + productBl.getVersion();
      this.treeLevel = productBl.getTreeLevel();
      this.extId = productBl.getExtId();
      this.productType = productBl.getType();
      this.status = productBl.getStatus();

      // The vendor name needs a second load, keyed by the component's vendor oid.
      Vendor vendorBl = new Vendor();
      vendorBl.load(productBl.getVendorOid());
      this.vendor = vendorBl.getName();
      trace.jdebug("load", "Filling entity...");
      // Runs after the business-object fields are copied, so the query receives an already
      // populated entity.
      this.containerResult.getRoot().getQuery().fillEntity(this);
      trace.jdebug("load", "Entity filled");
    }
    isLoaded = true;
    trace.jdebug("load", "product loaded");
  }

  public String toString() {
    return "[ " +
           "id=" + id +", " +
           "nameAndVersion=" + nameAndVersion +", " +
           "treeLevel=" + treeLevel +", " +
           "vendor=" + vendor +", " +
           "os=" + os +", " +
           "treeLevelName=" + treeLevelName +", " +
           "extId=" + extId +", " +           
           "inv_status=" + discoveryStatus +", " +     
           "multi_instance_status=" + multiInstanceStatus +", " +             
           "active=" + monitoringStatus +", " +             
           "installCount=" + installCurrentCount +", " +
           "installationCount=" + installationsCount +", " +
           "uninstallationCount=" + uninstallationsCount +", " +
           "licenseCount=" + licenseCount +", " +
           "productUsageStatistics=" + productUsageStatistics +", " +
           "unlicensedUsageStatistics=" + unlicensedUsageStatistics +", " +
           "installEvent=" + installEvent +", " +
           "pid=" + pid +", " +
           "ccid=" + ccid +", " +
           "name=" + name +", " +
           "version=" + version +", " +
           "release=" + release +", " +
           "type=" + productType +", " +
           "status=" + status +", " +
           "decription=" + description +
           "]";
  }


  /**
   * Rows sort by name and version unless a caller asks for another comparator.
   */
  public Comparator getDefaultComparator() {
    return COMPARATOR_BY_NAME;
  }

  public static Comparator getComparatorByName() {
    return COMPARATOR_BY_NAME;
  }

  /**
   * Any tag other than ReportConstants.HWM selects the average water mark comparator, including
   * unknown values. A null tag throws NullPointerException.
   */
  public static Comparator getComparatorByQuantity(Short compareTag) {
    Comparator c;
    if (compareTag.equals(ReportConstants.HWM))
      c = COMPARATOR_BY_HWM;
    else
      c = COMPARATOR_BY_AWM;
    return c;
  }
  
  public static Comparator getComparatorByInstallEventName() {
  
    return COMPARATOR_BY_INSTALL_EVENT;
}

  /**
   * Calls the visitor overload chosen for ComponentData, so the dummy subclass is visited through
   * the same overload.
   */
  public void accept(EntityVisitor visitor) throws SlmException {
    visitor.visit(this);
  }
}
