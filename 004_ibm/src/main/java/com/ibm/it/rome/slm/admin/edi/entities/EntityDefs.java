/*
 * Shared constant pool for the exchange entities: Entity implements it, so Entity and every
 * subclass use these names unqualified. It fixes the file encoding and naming pieces, and the
 * characters and escapes that Entity.toXMLString applies. It also holds the element names each
 * entity returns from getName and getNames, and the attribute keys that setAttribute methods match
 * with equals. Each value is the exact, case-sensitive text that appears in the XML, so changing
 * one changes the format that export and import must agree on.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;

public interface EntityDefs {

  public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
  
  public static final int    MAX_ENTITY_STORAGE  = 1000;
  public static final int    MAX_BUFFERING_SIZE  = 5000;

  /**
   * XML_HEADER also declares UTF-8, so keep the two in step, because an XML parser decodes by the
   * declared encoding.
   */
  public static final String DATA_ENCODING = "UTF-8";

  /**
   * As a date-format pattern this gives a two-digit year, month and day, then 24-hour hour,
   * minutes and seconds, joined by "-" and ".".
   */
  public static final String FILE_DATE_PATTERN      = "yy-MM-dd-HH.mm.ss";
  public static final String FILE_NAME_ELEM_SEP     = "-";

  /**
   * Default for entity string fields, such as DivisionEntity's description and
   * AgentRemappingEntity's type and target, so code tests length or equals rather than null.
   */
  public static final String EMPTY_STRING = "";
  public static final long   UNSET_CUSTOMER_ID  = -1;
  
  
  /**
   * Already includes the leading dot, unlike FILE_EXT_SEPARATOR.
   */
  public static final String XML_MIME         = ".xml";
  public static final String FILE_EXT_SEPARATOR   = ".";
  public static final String TARGETS_FILE_SUFFIX   = "_target";
  public static final String USERS_FILE_SUFFIX   = "_user";
  public static final String COMPONENTS_FILE_SUFFIX   = "_component";
  public static final String DISTRIBUTION_FILE_SUFFIX   = "_distribution";
  public static final String PROCESSORS_VALUE_FILE_SUFFIX   = "_processors";
  public static final String PROFILES_FILE_SUFFIX   = "_profile";
  
  public static final String MODIFIED_BY_IMPORT_PROCESS = "ImportProcess";
  
  // <!--- Miscellanea Defs --->
  public static final String NEW_LINE  = System.getProperty("line.separator","\n");
  /**
   * toXMLHeader writes this first, then NEW_LINE, then a DOCTYPE built from getNames(), then
   * NEW_LINE and the root open tag. For DivisionEntity that gives <!DOCTYPE ScanGroups  SYSTEM
   * "ScanGroups.dtd"> and <ScanGroups>. NEW_LINE is the platform line separator, with "\n" as the
   * fallback, so line endings follow the machine that exports.
   */
  public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  
//XML characters
  public static final char XML_LT_CHAR    = '<';
  /**
   * openTag wraps a name in these two characters, so openTag("Name") gives "<Name>" with no line
   * break.
   */
  public static final char XML_GT_CHAR    = '>';
  /**
   * closeTag inserts the slash and appends NEW_LINE, so closeTag("Name") gives "</Name>" followed
   * by the line separator.
   */
  public static final char XML_SLASH_CHAR = '/';
  public static final char XML_AMP_CHAR   = '&';
  public static final char XML_APOS_CHAR  = '\'';
  public static final char XML_QUOT_CHAR  = '"';
  /**
   * Not listed in SPECIAL_CHARS, so toXMLString leaves this character untouched.
   */
  public static final char XML_SPACE_CHAR = '\t';

//XML replacement for the above characters

  public static final String XML_AMP_ESC  = "&amp;";
  public static final String XML_APOS_ESC = "&apos;";
  public static final String XML_QUOT_ESC = "&quot;";
  public static final String XML_LT_ESC = "&lt;";
  public static final String XML_GT_ESC = "&gt;";

  /**
   * Index-aligned with SPECIAL_CHARS_ESC: toXMLString finds a character's position i here and
   * inserts element i of the other array, so '&' at index 2 becomes "&amp;". Both arrays must keep
   * the same length and order.
   */
  public static final char[] SPECIAL_CHARS = {XML_LT_CHAR, XML_GT_CHAR, XML_AMP_CHAR, XML_APOS_CHAR, XML_QUOT_CHAR};
  public static final String[] SPECIAL_CHARS_ESC = {XML_LT_ESC, XML_GT_ESC, XML_AMP_ESC, XML_APOS_ESC, XML_QUOT_ESC};


//<!--- Tags for entities --->
  public static final String DIVISIONS       = "ScanGroups";
  /**
   * DivisionEntity returns this from getName and DIVISIONS from getNames. The singular names each
   * record element, and the plural names the root and the DTD file. EntityFactory also matches on
   * this value, so an incoming "ScanGroup" creates a DivisionEntity.
   */
  public static final String DIVISION        = "ScanGroup";
  public static final String LICENSES        = "Licenses";
  public static final String LICENSE         = "License";
  public static final String PLICENSES       = "ProcuredLicenses";
  public static final String PLICENSE        = "ProcuredLicense";
  public static final String NODES           = "Nodes";
  public static final String NODE            = "Node";
  public static final String USERS           = "Users";
  public static final String USER            = "User";
  public static final String RUNTIMES        = "Runtimes";
  public static final String RUNTIME         = "Runtime";
  public static final String BUNDLES         = "Deployments";
  /**
   * EntityFactory maps this name to a MappingEntity, the only product that receives the full flag.
   */
  public static final String BUNDLE          = "Deployment";
  public static final String TOPOLOGY        = "Topology";
  public static final String SERVER          = "Server";
  /**
   * AgentRemappingEntity's plural and singular names; the singular one is also its EntityFactory
   * key.
   */
  public static final String AGENT_REMAPPINGS    = "agentRemappings";
  public static final String AGENT_REMAPPING    = "agentRemapping";
  /**
   * AgentDeletedEntity's names. EntityFactory has no branch for either, so it returns null for
   * them.
   */
  public static final String AGENTS_DELETED  = "AgentsDeleted";
  public static final String AGENT_DELETED   = "AgentDeleted";
  public static final String HW_SCAN_STATUS_FATHER = "HardwareScanStatus";
  public static final String HW_SCAN_STATUS     = "AgentHardwareScanStatus";
  public static final String EXPECTED_SCAN_TIME = "ExpectedScanTime";
  public static final String LAST_SCAN_TIME     = "LastScanTime";
  public static final String HW_SCAN_CONF_FATHER = "HardwareScanConfigurations";
  public static final String HW_SCAN_CONF       = "HardwareScanConfiguration";
  public static final String HW_START_SCAN_TIME = "HWScanStartTime";
  public static final String HW_SCAN_RATE_TYPE  = "HWScanRateType";
  public static final String HW_SCAN_RATE_VALUE = "HWScanRepetition";
  public static final String HW_SCAN_VIRTUAL    = "ScanVirtualAgent";
  
  /**
   * EntityFilter.filter(XMLEntity[]) keeps any entity whose getName equals this, ignoring case,
   * even when its customer name does not match.
   */
  public static final String ADMINISTRATOR   = "Administrator";
  public static final String ADMINISTRATORS  = "Administrators";



//<--- Tags for attributes --->
  public static final String ADDRESS               = "Address";
  public static final String AGENT_ID              = "AgentId";
  public static final String AGENT_DELETE_RESULT   = "Result";
  /**
   * These three are status texts, not element names: AgentDeletedEntity starts at AGENT_UNKNOWN,
   * and load sets AGENT_DELETED_OK or AGENT_FAILED. AGENT_FAILED contains a space, which an XML
   * name cannot, so it can appear only as content.
   */
  public static final String AGENT_DELETED_OK      = "Deleted";
  public static final String AGENT_UNKNOWN         = "Unknown";
  public static final String AGENT_FAILED          = "Deletion Failed";
  public static final String ALLOWED_USERS         = "AllowedUsers";
  public static final String CAPACITY_TYPE         = "UnitType";
  public static final String CONTRACT_REF          = "ContractRef";
  public static final String COMPONENTS       		  = "Components";
  public static final String COMPONENT       		  = "Component";
  public static final String COMPONENT_NAME       			= "ComponentName";
  public static final String COMPONENT_OS_NAME    							  = "ComponentOsName";
  public static final String COMPONENT_VERSION    		  = "ComponentVersion";
  public static final String COMPONENT_ID           				= "ComponentId";
  public static final String COMPONENT_SCOPE        				= "Scope";
  public static final String COMPONENT_SCOPE_ID     				= "ScopeId";
  public static final String COST                  = "Cost";
  public static final String COST_CURRENCY         = "CostCurrency";
  public static final String COST_QUANTITY         = "CostQuantity";
  public static final String CUSTOMER              = "Organization";
  public static final String CUSTOMERS             = "Organizations";
  /**
   * Key for the customer name in DivisionEntity.setAttribute, and the only key EntityFilter
   * stores. Entity.match compares it with equals, so customer matching is case-sensitive.
   */
  public static final String CUSTOMER_NAME         = "OrganizationName";
  public static final String CUSTOMER_ID           = "OrganizationId";
  public static final String DELIVERY_DATE         = "DeliveryDate";
  public static final String DESCRIPTION 			       = "Description";
  public static final String DISTRIBUTIONS         = "Distributions";
  public static final String DISTRIBUTION          = "Distribution";
  public static final String PLREFERENCE           = "PLReference";
  public static final String DIVISION_ID           = "ScanGroupId";
  public static final String EMAIL_ADDRESS         = "EmailAddress";
  public static final String EMAIL_NOTIFICATION    = "EmailNotification";
  public static final String EMPLOYEE_NUMBER       = "EmployeeNumber";
  public static final String EXPIRATION_DATE       = "ExpirationDate";
  public static final String FAX_NUMBER            = "Fax";
  public static final String FIRST_NAME            = "FirstName";
  public static final String HARD_STOP             = "HardStop";
  public static final String HARDWARE_MANUFACTURER = "HardwareManufacturer";
 	public static final String HARDWARE_MODEL 			   = "HardwareModel";
 	public static final String HARDWARE_TYPE 			   = "HardwareType";
 	public static final String HIDE_HOST_INV				   = "HideHostInv";
 	public static final String HIDE_HOST                 = "HideHost";
 	public static final String HIDE_USER					   = "HideUser";
 	public static final String HIDE_GROUP					   = "HideGroup";
 	public static final String HOSTNAME 					   = "Hostname";
 	/**
 	 * Carries extId, which DivisionEntity.load takes from the BO's getExtId and not from the id
 	 * passed to load.
 	 */
 	public static final String ID              		 	   = "Id";
 	public static final String LAST_NAME               		 = "LastName";
	public static final String LICENSE_ID       		  = "LicenseId";
 	public static final String LICENSE_KEY      		  = "LicenseKey";
 	public static final String LICENSE_TYPE     		  = "LicenseType";
 	public static final String LOCATION         		  = "Location";
 	public static final String LOGON_NAME           = "LogonName";
 	public static final String MIDDLE_NAME          = "MiddleName";
 	public static final String MULTI_INSTANCE       = "MultiInstance";
 	/**
 	 * Shared by many entities. DivisionEntity writes it through toXMLString, so a name such as
 	 * "R&D" appears as "R&amp;D".
 	 */
 	public static final String NAME                 = "Name";
 	public static final String NODE_ID              = "NodeId";
 	public static final String NOTES                = "Notes";
 	public static final String ORDER_REF            = "OrderRef";
 	public static final String OWNER                = "Owner";
 	public static final String PHONE_NUMBER         = "Phone";
 	public static final String PLATFORM             = "Platform";
 	public static final String PORTNUMBER           = "PortNumber";
 	public static final String PRODUCT              = "Product";
 	public static final String PRODUCT_NAME         = "SoftwareName";
 	public static final String PROFILE_ID         	= "ProfileId";
 	public static final String PROFILE_IDS        	= "ProfileIds";
	public static final String PROFILE        		  = "Profile";
	public static final String PROFILES       		  = "Profiles";
 	public static final String PURCHASE_TYPE        = "PurchaseType";
 	public static final String PURCHASE_VENDOR      = "PurchaseVendor";
 	public static final String QUANTITY             = "Quantity";
 	public static final String RELEASE_ID           = "ReleaseId";
 	public static final String SERIAL_NUMBER        = "SerialNumber";
	public static final String SSLPORTNUMBER	      = "SslPortNumber";
 	public static final String SUPPLY_VENDOR        = "SupplyVendor";
 	public static final String START_DATE           = "StartDate";
 	public static final String STATUS               = "Status";
 	public static final String TAG                  = "Tag";
 	public static final String TARGET_AGENTS        = "TargetAgents";
 	public static final String TARGET_DIVISIONS     = "TargetScanGroups";
  public static final String TARGET_ID            = "TargetId";
  public static final String TARGET_NODES         = "TargetNodes";
 	public static final String TARGET_TYPE          = "TargetType";
 	public static final String ALL_TARGET           = "AllTarget";
 	public static final String ALL_USER             = "AllUsers";
 	public static final String TERMS_AND_CONDITIONS = "TsAndCs";
 	public static final String THRESHOLD            = "Threshold";
  /**
   * Written as lowercase "true" or "false"; Entity.checkBoolean accepts only those exact
   * spellings, while DivisionEntity.setAttribute ignores case.
   */
  public static final String UNLICENSED 			    = "Unlicensed";
 	public static final String USER_ID              = "UserId";
	public static final String EE_FIELDS            = "EeFields";
	public static final String EE_ID                = "ElectronicEntitlementID";
	public static final String EE_PID               = "EeProductID";
	public static final String EE_CCID              = "EeProductCCID";
	public static final String PROTECTED_MASK       = "ProtectedMask";
	public static final String HASH_VALUE           = "HashValue";
	/**
	 * AgentRemappingEntity accepts only these four keys. It ignores the plural ids key as a
	 * wrapper, and it parses each singular id according to the type value, "agent" or "tme".
	 */
	public static final String REMAPPABLES_TYPE     = "remappablesType";
	/**
	 * Its text must be a decimal long, since getTargetDivisionId parses it.
	 */
	public static final String TARGET_DIVISION      = "targetScanGroup";
	public static final String REMAPPABLES_IDS      = "remappablesIDs";
	public static final String REMAPPABLES_ID       = "remappablesID";

	// Processor Table
	public static final String VUTABLE 						  = "ProcessorValueTable";
	public static final String VUTABLE_DATE 			  = "ProcessorsTableDate";
	public static final String PROCESSOR_VU_LIST    = "ProcessorsValues";
	public static final String PROCESSOR_VU         = "ProcessorValue";
	public static final String PROCESSOR_VENDOR     = "ProcessorVendor";
	public static final String PROCESSOR_BRAND      = "ProcessorBrand";
	public static final String PROCESSOR_TYPE       = "ProcessorType";
	public static final String PROCESSOR_MODEL      = "ProcessorModel";
	public static final String VU_START_DATE        = "VuStartDate";
	public static final String VU_CREATION_DATE     = "VuCreationDate";

}
