/*
 * Collects the constants shared by the EDI entity code: size limits, the data encoding, pieces
 * used to build file names, XML escape tables, and the element and attribute labels of the XML
 * vocabulary. Types that implement this interface, such as EntityFactory, inherit every constant
 * and use it unqualified. EntityFactory compares an incoming name with DIVISION, NODE, USER,
 * PLICENSE, LICENSE, CONTRACT, TOPOLOGY and ADMINISTRATOR to choose the entity class to build.
 * Most values are compile-time constants, which Java inlines into callers, so a change takes
 * effect only after dependent classes are recompiled.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

/**
 * This interface contains all constants used by all entities managed by the EDI
 * feature.
 */

public interface EntityDefs {
	public static final int MAX_ENTITY_STORAGE = 1000;

	public static final int MAX_BUFFERING_SIZE = 5000;

	/**
	 * XML_HEADER spells out encoding="UTF-8" as literal text, so this value and that header must
	 * agree. Changing only this one would write bytes in one charset while the header declares
	 * another.
	 */
	public static final String DATA_ENCODING = "UTF-8"; // Do not change this constant !!!

	/**
	 * The pattern contains "-", which is also FILE_NAME_ELEM_SEP. A name split on that separator
	 * therefore breaks the timestamp apart: "yy-MM-dd-HH.mm.ss" splits into four pieces, "yy",
	 * "MM", "dd" and "HH.mm.ss", rather than staying whole.
	 */
	public static final String FILE_DATE_PATTERN = "yy-MM-dd-HH.mm.ss";

	public static final String FILE_NAME_ELEM_SEP = "-";

	public static final String EMPTY_STRING = "";

	/**
	 * A long sentinel meaning that no customer id has been assigned; compare against it by value.
	 */
	public static final long UNSET_CUSTOMER_ID = -1;

	/**
	 * The comma separator for CSV.
	 */
	public static final char CSV_SEPARATOR = ',';

	/**
	 * The MIME label for XML.
	 */
	public static final String XML_MIME = ".xml";

	/**
	 * The MIME label for CSV.
	 */
	public static final String CSV_MIME = ".csv";

	/**
	 * XML_MIME and CSV_MIME already begin with ".", so joining a base name, this separator and one
	 * of them gives a doubled dot such as "name..xml". Use one or the other, not both.
	 */
	public static final String FILE_EXT_SEPARATOR = ".";

	/**
	 * The type suffixes begin with "_" rather than FILE_NAME_ELEM_SEP, so splitting a file name on
	 * "-" keeps each suffix attached to the piece before it.
	 */
	public static final String TARGETS_FILE_SUFFIX = "_target";

	public static final String USERS_FILE_SUFFIX = "_user";

	public static final String COMPONENTS_FILE_SUFFIX = "_component";

	public static final String PROFILES_FILE_SUFFIX = "_profile";

	public static final String MODIFIED_BY_IMPORT_PROCESS = "ImportProcess";

	/**
	 * Line separator used to render XML or CSV.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator",
			"\n");

	// Next: XML constants

	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	public static final char XML_LT_CHAR = '<';

	public static final char XML_GT_CHAR = '>';

	public static final char XML_SLASH_CHAR = '/';

	public static final char XML_AMP_CHAR = '&';

	public static final char XML_APOS_CHAR = '\'';

	public static final char XML_QUOT_CHAR = '\"';

	/**
	 * Despite its name, this holds a tab character, so any indentation built from it is written as
	 * tabs.
	 */
	public static final char XML_SPACE_CHAR = '\t';

	public static final String XML_AMP_ESC = "&amp;";

	public static final String XML_APOS_ESC = "&apos;";

	public static final String XML_QUOT_ESC = "&quot;";

	public static final String XML_LT_ESC = "&lt;";

	public static final String XML_GT_ESC = "&gt;";

	/**
	 * Each index here must line up with the same index in SPECIAL_CHARS_ESC. For example, '<' at
	 * index 0 pairs with "&lt;", so "a<b" becomes "a&lt;b". Reordering or extending one array
	 * without the other would pair characters with the wrong escapes.
	 */
	public static final char[] SPECIAL_CHARS = { XML_LT_CHAR, XML_GT_CHAR,
			XML_AMP_CHAR, XML_APOS_CHAR, XML_QUOT_CHAR };

	/**
	 * Parallel to SPECIAL_CHARS; for example index 2 maps '&' to "&amp;".
	 */
	public static final String[] SPECIAL_CHARS_ESC = { XML_LT_ESC, XML_GT_ESC,
			XML_AMP_ESC, XML_APOS_ESC, XML_QUOT_ESC };

	// Next: XML-DTD for DIVISIONS

	/**
	 * Tag label
	 */
	public static final String DIVISIONS = "Divisions";

	/**
	 * Tag label
	 */
	public static final String DIVISION = "Division";

	// Next: XML-DTD for LICENSES

	/**
	 * Tag label
	 */
	public static final String LICENSES = "Licenses";

	/**
	 * Tag label
	 */
	public static final String LICENSE = "License";

	// Next: XML-DTD for PROCURED LICENSES

	/**
	 * Tag label
	 */
	public static final String PLICENSES = "ProcuredLicenses";

	/**
	 * Tag label
	 */
	public static final String PLICENSE = "ProcuredLicense";

	// Next: XML-DTD for NODES

	/**
	 * Tag label
	 */
	public static final String NODES = "Nodes";

	/**
	 * Tag label
	 */
	public static final String NODE = "Node";

	// Next: XML-DTD for USERS

	/**
	 * Tag label
	 */
	public static final String USERS = "Users";

	/**
	 * Tag label
	 */
	public static final String USER = "User";

	// Next: XML-DTD for RUNTIMES

	public static final String RUNTIMES = "Runtimes";

	/**
	 * EntityFactory does not recognise RUNTIME or RUNTIMES, so passing either name gives null.
	 * Casting null to XMLEntity, CSVEntity or DBEntity succeeds, so the caller gets null rather
	 * than a ClassCastException.
	 */
	public static final String RUNTIME = "Runtime";

	// Next: XML-DTD for TOPOLOGY

	/**
	 * Tag label
	 */
	public static final String TOPOLOGY = "Topology";

	// Next: XML-DTD for ADMINISTRATOR

	/**
	 * Tag label
	 */
	public static final String ADMINISTRATOR = "Administrator";

	/**
	 * Tag label
	 */
	public static final String ADMINISTRATORS = "Administrators";

	// XML ATTRIBUTES.

	public static final String ADDRESS = "Address";

	public static final String AGENT_ID = "AgentId";

	public static final String ALLOWED_USERS = "AllowedUsers";

	/**
	 * The Java name and the written text differ: documents carry "UnitType". Input must be matched
	 * against the value, not the constant's name.
	 */
	public static final String CAPACITY_TYPE = "UnitType";

	public static final String CONTRACT_REF = "ContractRef";

	public static final String COMPONENTS = "Components";

	/**
	 * COMPONENT, like the plural container labels, is not among the names EntityFactory matches,
	 * so createEntity returns null for it.
	 */
	public static final String COMPONENT = "Component";

	public static final String COMPONENT_NAME = "ComponentName";

	public static final String COMPONENT_OS_NAME = "ComponentOsName";

	public static final String COMPONENT_VERSION = "ComponentVersion";

	/**
	 * Tag label
	 */
	public static final String CONTRACT = "Contract";

	public static final String CONTRACTS = "Contracts";

	/**
	 * Contract attribute.
	 */
	public static final String CONTRACT_NUMBER = "ContractNumber";

	public static final String CONTRACT_TYPE = "ContractType";

	public static final String COST = "Cost";

	public static final String COST_CURRENCY = "CostCurrency";

	public static final String COST_QUANTITY = "CostQuantity";

	/**
	 * The customer constants write "Organization"-based labels, so CUSTOMER_ID appears in
	 * documents as "OrganizationId".
	 */
	public static final String CUSTOMER = "Organization";

	public static final String CUSTOMERS = "Organizations";

	public static final String CUSTOMER_NAME = "OrganizationName";

	public static final String CUSTOMER_ID = "OrganizationId";

	public static final String DELIVERY_DATE = "DeliveryDate";

	public static final String DESCRIPTION = "Description";

	public static final String PLREFERENCE = "PLReference";

	public static final String DIVISION_ID = "DivisionId";

	public static final String EMAIL_ADDRESS = "EmailAddress";

	public static final String EMAIL_NOTIFICATION = "EmailNotification";

	public static final String EMPLOYEE_NUMBER = "EmployeeNumber";

	public static final String EXPIRATION_DATE = "ExpirationDate";

	public static final String FAX_NUMBER = "Fax";

	public static final String FIRST_NAME = "FirstName";

	public static final String HARD_STOP = "HardStop";

	public static final String HIDE_HOST_INV = "HideHostInv";

	public static final String HIDE_HOST = "HideHost";

	public static final String HIDE_USER = "HideUser";

	public static final String HIDE_GROUP = "HideGroup";

	/**
	 * Tag label
	 */
	public static final String ID = "Id";

	public static final String LAST_NAME = "LastName";

	public static final String LICENSE_ID = "LicenseId";

	public static final String LICENSE_KEY = "LicenseKey";

	public static final String LICENSE_TYPE = "LicenseType";

	public static final String LOCATION = "Location";

	public static final String LOGON_NAME = "LogonName";

	public static final String MIDDLE_NAME = "MiddleName";

	public static final String MULTI_INSTANCE = "MultiInstance";

	public static final String NAME = "Name";

	public static final String NODE_ID = "NodeId";

	public static final String NOTES = "Notes";

	public static final String ORDER_REF = "OrderRef";

	public static final String OWNER = "Owner";

	public static final String PHONE_NUMBER = "Phone";

	public static final String PLATFORM = "Platform";

	public static final String PORTNUMBER = "PortNumber";

	/**
	 * Appears in documents as "SoftwareName".
	 */
	public static final String PRODUCT_NAME = "SoftwareName";

	public static final String PROFILE_ID = "ProfileId";

	public static final String PROFILE = "Profile";

	public static final String PROFILES = "Profiles";

	public static final String PURCHASE_TYPE = "PurchaseType";

	public static final String PURCHASE_VENDOR = "PurchaseVendor";

	public static final String QUANTITY = "Quantity";

	public static final String SERIAL_NUMBER = "SerialNumber";

	public static final String SSLPORTNUMBER = "SslPortNumber";

	public static final String SUPPLY_VENDOR = "SupplyVendor";

	public static final String START_DATE = "StartDate";

	/**
	 * Tag label
	 */
	public static final String STATUS = "Status";

	/**
	 * Node-related XML tag label.
	 */
	public static final String TAG = "Tag";

	public static final String TARGET_AGENTS = "TargetAgents";

	public static final String TARGET_DIVISIONS = "TargetDivisions";

	public static final String TARGET_ID = "TargetId";

	public static final String TARGET_NODES = "TargetNodes";

	public static final String TARGET_TYPE = "TargetType";

	public static final String ALL_TARGET = "AllTarget";

	public static final String ALL_USER = "AllUser";

	/**
	 * Common label
	 */
	public static final String TERMS_AND_CONDITIONS = "TsAndCs";

	public static final String THRESHOLD = "Threshold";

	public static final String USER_ID = "UserId";
}
