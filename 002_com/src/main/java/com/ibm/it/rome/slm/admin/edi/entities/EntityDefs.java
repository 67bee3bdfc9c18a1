package com.ibm.it.rome.slm.admin.edi.entities;

/**
 * The interface <code>EntityDefs</code> holds the definition (i.e. the constants) used
 * by edi production code. 
 */
public interface EntityDefs {

	static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2005. All rights reserved.";
	
	/** 
	 * The maximum number of xml-encoded entities for each archivable entity type. The statement is valid for
	 * these entities reachable from the presentation layer (i.e. for entities that have not been logically
	 * deleted). Current values is 1,000.
	 */
	final static int MAX_ENTITY_STORAGE = 1000;
	/**
	 * The dimension of the internal buffer used for building archive entity when db-spilling strategy is enabled
	 * (minimize memory usage). Current value is 5,000.
	 */
	final static int MAX_BUFFERING_SIZE = 5000;
	/**
	 * The data encoding scheme used in import-export operations. Current value is set to UTF-8.
	 */
	final static String DATA_ENCODING = "UTF-8";
	/**
	 * The date pattern format used in building the name of export archive files. Current value is "yy-MM-dd-HH.mm.ss".
	 */
    final static String FILE_DATE_PATTERN = "yy-MM-dd-HH.mm.ss";
	/**
	 * The separator of information fields in the name of export archive files. Current value is a "-".
	 */
    final static String FILE_NAME_ELEM_SEP = "-"; 
    /**
     * The system-wide empty string (""). 
     */ 
    final static String EMPTY_STRING = "";
	/**
	 * A sentinel used by export code to flag uninitialized customer instances. Current value is -1.
	 */
    final static long UNSET_CUSTOMER_ID = -1L;
	/**
	 * The system-wide separator (,) used in building/parsing files written in the CSV format. 
	 */
    final static char CSV_SEPARATOR = ',';
	/**
	 * The system-wide extension (.xml) used in archiving entities created using the XML format.  
	 */
    final static String XML_MIME = ".xml";
	/**
	 * The system-wide extension (.csv) used in archiving data created using the CSV format. Note that this is
	 * not an entity definition. It is an artifact of data export and import. 
	 */
    final static String CSV_MIME = ".csv";
	final static String FILE_EXT_SEPARATOR = ".";
	final static String TARGETS_FILE_SUFFIX = "_target";
	final static String USERS_FILE_SUFFIX = "_user";
	final static String COMPONENTS_FILE_SUFFIX = "_component";
	final static String DISTRIBUTION_FILE_SUFFIX = "_distribution";
	final static String PROFILES_FILE_SUFFIX = "_profile";
	final static String MODIFIED_BY_IMPORT_PROCESS = "ImportProcess";

    // xml-related definitions
	final static String NEW_LINE = System.getProperty("line.separator", "\n");
	final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	final static char XML_LT_CHAR = '<';
	final static char XML_GT_CHAR = '>';
	final static char XML_SLASH_CHAR = '/';
	final static char XML_AMP_CHAR = '&';
	final static char XML_APOS_CHAR = '\'';
	final static char XML_QUOT_CHAR = '"';
	/**
	 * Despite its name this holds a tab and is not a space.
	 */
	final static char XML_SPACE_CHAR = '\t';
    // TODO consider if apos and quot should be represented as &#39; and &#34;
	final static String XML_AMP_ESC = "&amp;";
	final static String XML_APOS_ESC = "&apos;";
	final static String XML_QUOT_ESC = "&quot;";
	final static String XML_LT_ESC = "&lt;";
	final static String XML_GT_ESC = "&gt;";
	/**
	 * Indexes must line up with SPECIAL_CHARS_ESC: SPECIAL_CHARS[i] is written as
	 * SPECIAL_CHARS_ESC[i]. Adding or reordering one array means changing the other the same way.
	 */
	final static char[] SPECIAL_CHARS = {
		XML_LT_CHAR,
		XML_GT_CHAR,
		XML_AMP_CHAR,
		XML_APOS_CHAR,
		XML_QUOT_CHAR
	};
	final static String[] SPECIAL_CHARS_ESC = {
		XML_LT_ESC,
		XML_GT_ESC,
		XML_AMP_ESC,
		XML_APOS_ESC,
		XML_QUOT_ESC
	};

	final static String DIVISIONS = "Divisions";
	final static String DIVISION = "Division";

	final static String LICENSES = "Licenses";
	final static String LICENSE = "License";	

	final static String PLICENSES = "ProcuredLicenses";
	final static String PLICENSE = "ProcuredLicense"; 

	final static String NODES = "Nodes";
	final static String NODE = "Node";

	final static String USERS = "Users";
	final static String USER = "User";

	final static String RUNTIMES = "Runtimes";
	final static String RUNTIME = "Runtime";

	/**
	 * Export and import tags for MappingEntity, which implements the deployments of an agent.
	 */
	final static String BUNDLES = "Deployments";
	final static String BUNDLE = "Deployment";

	final static String TOPOLOGY = "Topology";
	
	final static String AGENT_REMAPPINGS = "agentRemappings";
	final static String AGENT_REMAPPING = "agentRemapping";	

    final static String ADMINISTRATOR = "Administrator";
    final static String ADMINISTRATORS = "Administrators";
    final static String ADDRESS = "Address";
    final static String AGENT_ID = "AgentId";
    final static String ALLOWED_USERS = "AllowedUsers";
    /**
     * The constant name and the XML tag differ; files use the tag text "UnitType".
     */
    final static String CAPACITY_TYPE = "UnitType";
    final static String CONTRACT_REF = "ContractRef";
    final static String COMPONENTS = "Components";
    final static String COMPONENT = "Component";
    final static String COMPONENT_NAME = "ComponentName";
    final static String COMPONENT_OS_NAME = "ComponentOsName";
    final static String COMPONENT_VERSION = "ComponentVersion";
    final static String COMPONENT_ID = "ComponentId";
    final static String COMPONENT_SCOPE = "Scope";
    final static String COMPONENT_SCOPE_ID = "ScopeId";
    final static String COST = "Cost";
    final static String COST_CURRENCY = "CostCurrency";
    final static String COST_QUANTITY = "CostQuantity";
    /**
     * The customer is written to files as "Organization", so all customer tags use the
     * Organization wording.
     */
    final static String CUSTOMER = "Organization";
    final static String CUSTOMERS ="Organizations";
    final static String CUSTOMER_NAME = "OrganizationName";
    final static String CUSTOMER_ID = "OrganizationId";
    final static String DELIVERY_DATE = "DeliveryDate";
    final static String DESCRIPTION = "Description";
    final static String DISTRIBUTIONS = "Distributions";
    final static String DISTRIBUTION = "Distribution";
    final static String PLREFERENCE = "PLReference";
    final static String DIVISION_ID = "DivisionId";
    final static String EMAIL_ADDRESS = "EmailAddress";
    final static String EMAIL_NOTIFICATION = "EmailNotification";
    final static String EMPLOYEE_NUMBER = "EmployeeNumber";
    final static String EXPIRATION_DATE = "ExpirationDate";
    final static String FAX_NUMBER = "Fax";
    final static String FIRST_NAME = "FirstName";
    final static String HARD_STOP = "HardStop";
    final static String HARDWARE_MANUFACTURER = "HardwareManufacturer";
    final static String HARDWARE_MODEL = "HardwareModel";
    final static String HARDWARE_TYPE = "HardwareType";
    final static String HIDE_HOST_INV = "HideHostInv";
    final static String HIDE_HOST = "HideHost";
    final static String HIDE_USER = "HideUser";
    final static String HIDE_GROUP = "HideGroup";
    final static String ID = "Id";
    final static String LAST_NAME = "LastName";
    final static String LICENSE_ID = "LicenseId";
    final static String LICENSE_KEY = "LicenseKey";
    final static String LICENSE_TYPE = "LicenseType";
    final static String LOCATION = "Location";
    final static String LOGON_NAME = "LogonName";
    final static String MIDDLE_NAME = "MiddleName";
    final static String MULTI_INSTANCE = "MultiInstance";
    final static String NAME = "Name";
    final static String NODE_ID = "NodeId";
    final static String NOTES = "Notes";
    final static String ORDER_REF = "OrderRef";
    final static String OWNER = "Owner";
    final static String PHONE_NUMBER = "Phone";
    final static String PLATFORM = "Platform";
    final static String PORTNUMBER = "PortNumber";
    final static String PRODUCT = "Product";
    /**
     * The product name is written to files with the tag "SoftwareName".
     */
    final static String PRODUCT_NAME = "SoftwareName";
    final static String PROFILE_ID = "ProfileId";
    final static String PROFILE = "Profile";
    final static String PROFILES = "Profiles";
    final static String PURCHASE_TYPE = "PurchaseType";
    final static String PURCHASE_VENDOR = "PurchaseVendor";
    final static String QUANTITY = "Quantity";
    final static String RELEASE_ID = "ReleaseId";
    final static String SERIAL_NUMBER = "SerialNumber";
    final static String SSLPORTNUMBER = "SslPortNumber";
    final static String SUPPLY_VENDOR = "SupplyVendor";
    final static String START_DATE = "StartDate";
    final static String STATUS = "Status";
    final static String TAG = "Tag";
    final static String TARGET_AGENTS = "TargetAgents";
    final static String TARGET_DIVISIONS = "TargetDivisions";
    final static String TARGET_ID = "TargetId";
    final static String TARGET_NODES = "TargetNodes";
    final static String TARGET_TYPE = "TargetType";
    final static String ALL_TARGET = "AllTarget";
    final static String ALL_USER = "AllUsers";
    final static String TERMS_AND_CONDITIONS = "TsAndCs";
    final static String THRESHOLD = "Threshold";
    final static String USER_ID = "UserId";
    final static String EE_FIELDS = "EeFields";
    final static String EE_ID = "ElectronicEntitlementID";
    final static String EE_PID = "EeProductID";
    final static String EE_CCID = "EeProductCCID";
    final static String PROTECTED_MASK = "ProtectedMask";
    final static String HASH_VALUE = "HashValue";

    // Agent Mapping constants
    final static String REMAPPABLES_TYPE = "remappablesType";
    final static String TARGET_DIVISION = "targetDivision";
    final static String REMAPPABLES_IDS = "remappablesIDs";
    final static String REMAPPABLES_ID = "remappablesID";
}
