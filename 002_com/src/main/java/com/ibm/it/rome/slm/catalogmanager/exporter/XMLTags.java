/*
 * Names the XML elements and attributes of a software catalog update document, and fixes the
 * values written on its root element. Each group pairs a set element that wraps a list with the
 * element for one item and the attribute names on that item, for example Platforms wrapping
 * Platform items with ID and Name attributes. Many attribute names repeat across groups (ID, Name,
 * IsDeleted, VendorID), so a name alone does not tell which element it belongs to; the enclosing
 * element does. BaseCatalogImporter uses the set element names as keys of its import status map,
 * so changing one of those values changes the key callers must use.
 */
package com.ibm.it.rome.slm.catalogmanager.exporter;

public interface XMLTags
{
/**
 * Root Element tag
 * @part Root
 */
	public static final String ROOT_ELEMENT = "IBMSoftwareUpdate";
	/**
	 * Declares the xsi prefix on the root element together with ROOT_SCHEMA_INSTANCE_VALUE; the
	 * xsi: prefix of ROOT_SCHEMA_LOCATION only resolves because of this declaration.
	 */
	public static final String ROOT_SCHEMA_INSTANCE = "xmlns:xsi";
	/**
	 * Paired with ROOT_SCHEMA_LOCATION_VALUE; the no-namespace form means the catalog elements
	 * themselves carry no namespace.
	 */
	public static final String ROOT_SCHEMA_LOCATION = "xsi:noNamespaceSchemaLocation";
	public static final String ROOT_COPYRIGHT_ATTR = "Copyright";
	public static final String ROOT_DATE_ATTR = "Date";
	public static final String ROOT_IBMUSEONLY_ATTR = "IBMUseOnly";
	public static final String ROOT_DESCRIPTION_ATTR = "Description";
	public static final String ROOT_VERSION_ATTR = "Version";
	public static final String ROOT_EXPORTED_ATTR = "Exported";
 
/**
 * Platform Element tag
 * @part Platform
 */
	public static final String  PLATFORM_SET_ELEMENT = "Platforms";
	public static final String  PLATFORM_ELEMENT = "Platform";
	public static final String  PLATFORM_ID_ATTRIBUTE = "ID";
	public static final String  PLATFORM_NAME_ATTRIBUTE = "Name";
	
/**
 * Vendor Element tag
 * @part Vendor
 */
	public static final String VENDOR_SET_ELEMENT = "Vendors";
	public static final String VENDOR_ELEMENT = "Vendor";
	public static final String VENDOR_ID_ATTRIBUTE = "ID";
	public static final String VENDOR_NAME_ATTRIBUTE = "Name";

/**
 * Signatures Element tag
 * @part Signatures
 */
	public static final String SIGNATURE_SET_ELEMENT = "Signatures";
	/**
	 * One element name per kind of signature, each a child of the Signatures set; the attribute
	 * names below carry no kind prefix, so a single name such as Name or Version may appear on
	 * several of these elements.
	 */
	public static final String FILE_ELEMENT = "File";
	public static final String WINREG_ELEMENT = "WinReg";
	public static final String INSTREG_ELEMENT = "InstReg";
	public static final String APPSERVER_ELEMENT = "AppServer";
	public static final String J2EEAPP_ELEMENT = "J2EEApp";
	public static final String XSLMID_ELEMENT = "XslmId";
	public static final String EXTSIG_ELEMENT = "ExtSig";
	public static final String SIGNATURE_ID_ATTR = "ID";
	public static final String SIGNATURE_PLATFORM_ATTR = "TargetPlatform";
	public static final String SIGNATURE_ISDELETED_ATTR = "IsDeleted";
	public static final String SIGNATURE_CUST_DEF_ATTR = "CustomerDefined";
	public static final String SIGNATURE_DESC_ATTR = "Description";
	public static final String SIGNATURE_VERSION_ATTR = "Version";
	public static final String SIGNATURE_NAME_ATTR = "Name";
	public static final String SIGNATURE_SCOPE_ATTR = "Scope";
	public static final String SIGNATURE_SIZE_ATTR = "Size";
	public static final String SIGNATURE_PUBLISHERID_ATTR = "PublisherID";
	public static final String SIGNATURE_PRODUCTID_ATTR = "ProductID";
	public static final String SIGNATURE_VERSIONID_ATTR = "VersionID";
	public static final String SIGNATURE_FEATUREID_ATTR = "FeatureID";
	public static final String SIGNATURE_KEY_ATTR = "Key";
	public static final String SIGNATURE_DATA_ATTR = "Data";
	public static final String SIGNATURE_SOURCE_ATTR = "Source";
	public static final String SIGNATURE_TYPE_ATTR = "Type";
	/**
	 * Unlike its neighbours this names a child element, not an attribute.
	 */
	public static final String SIGNATURE_BODY_ELEMENT = "Body";

/**
 * Component Element tag
 * @part Component
 */
	public static final String  COMPONENT_SET_ELEMENT = "Components";
	public static final String  COMPONENT_ELEMENT = "Component";
	public static final String  COMPONENT_NAME_ATTR = "Name";
	public static final String  COMPONENT_DESC_ATTR = "Description";
	public static final String  COMPONENT_VENDOR_ATTR = "VendorID";

/**
 * CVersion Element tag
 * @part CVersion
 */
	public static final String  CVERSION_ELEMENT = "CVersion";
	public static final String  CVERSION_ID_ATTR = "ID";
	public static final String  CVERSION_VALUE_ATTR = "Value";
	public static final String  CVERSION_PLATFORM_ATTR = "SupportedPlatform";
	public static final String  CVERSION_ISDELETED_ATTR = "IsDeleted";
	/**
	 * Same text as SIGNATURE_SET_ELEMENT, but declared here as a CVersion attribute name, so a
	 * lookup by name alone cannot tell the element from the attribute.
	 */
	public static final String  CVERSION_SIGNATURES_ATTR = "Signatures";
	public static final String  CVERSION_DIS_MON_SIGNATURES_ATTR = "DisabledMonitoringSignatures";
	public static final String  CVERSION_DIS_REC_SIGNATURES_ATTR = "DisabledRecognitionSignatures";
	public static final String  CVERSION_DIS_ANY_SIGNATURES_ATTR = "DisabledAnySignatures";

/**
 * Product Element tag
 * @part Product
 */
	public static final String  PRODUCT_SET_ELEMENT = "Products";
	public static final String  PRODUCT_ELEMENT = "Product";
	public static final String  PRODUCT_ID_ATTR = "ID";
	public static final String  PRODUCT_ISIBM_ATTR = "IsIBM";
	public static final String  PRODUCT_ISDELETED_ATTR = "IsDeleted";
	public static final String  PRODUCT_NAME_ATTR = "Name";
	public static final String  PRODUCT_DESC_ATTR = "Description";
	public static final String  PRODUCT_VENDOR_ATTR = "VendorID";

/**
 * Version Element tag
 * @part Version
 */
	public static final String  VERSION_ELEMENT = "Version";
	public static final String  VERSION_ID_ATTR = "ID";
	public static final String  VERSION_ISIBM_ATTR = "IsIBM";
	public static final String  VERSION_ISDELETED_ATTR = "IsDeleted";
	public static final String  VERSION_NAME_ATTR = "Name";
	public static final String  VERSION_DESC_ATTR = "Description";
	public static final String  VERSION_VALUE_ATTR = "Value";
	/**
	 * Lacks the _ATTR suffix of its siblings but holds the same VendorID attribute name as the
	 * other groups.
	 */
	public static final String  VERSION_VENDOR = "VendorID";

/**
 * Release Element tag
 * @part Release
 */
	public static final String  RELEASE_ELEMENT = "Release";
	public static final String  RELEASE_ID_ATTR = "ID";
	public static final String  RELEASE_ISIBM_ATTR = "IsIBM";
	public static final String  RELEASE_ISDELETED_ATTR = "IsDeleted";
	public static final String  RELEASE_NAME_ATTR = "Name";
	public static final String  RELEASE_DESC_ATTR = "Description";
	public static final String  RELEASE_VALUE_ATTR = "Value";
	public static final String  RELEASE_VENDOR_ATTR = "VendorID";
	public static final String  RELEASE_PLATFORMS_ATTR = "SupportedPlatforms";
	/**
	 * Components and Products also match COMPONENT_SET_ELEMENT and PRODUCT_SET_ELEMENT; here they
	 * are attribute names of Release.
	 */
	public static final String  RELEASE_COMPONENTS_ATTR = "Components";
	public static final String  RELEASE_NOCHARGE_COMPONENTS_ATTR = "NoChargeComponents";
	public static final String  RELEASE_PRODUCTS_ATTR = "Products";
	public static final String  RELEASE_NOCHARGE_PRODUCTS_ATTR = "NoChargeProducts";
	public static final String  RELEASE_MANAGED_PRODUCTS_ATTR = "ManagedProducts";
	public static final String  RELEASE_MANAGED_COMPONENTS_ATTR = "ManagedComponents";

/**
 * Supersedes Element tag
 * @part Supersedes
 */
	public static final String  SUPERSEDES_SET_ELEMENT = "Supersedes";
	/**
	 * The set is Supersedes and each item is Supersede; the two names differ by one letter.
	 */
	public static final String  SUPERSEDES_ELEMENT = "Supersede";

	/**
	 * Standard W3C XML Schema instance namespace URI, bound to the xsi prefix by
	 * ROOT_SCHEMA_INSTANCE.
	 */
	public static final String  ROOT_SCHEMA_INSTANCE_VALUE = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Schema file name given as a relative reference, so a validating parser resolves it against
	 * the document's own location.
	 */
	public static final String  ROOT_SCHEMA_LOCATION_VALUE = "IBMSoftwareCatalog.xsd";
	public static final String  ROOT_COPYRIGHT_VALUE = "Copyright IBM 2005";
	public static final String  ROOT_DESCRIPTION_VALUE = "IBM Tivoli License Manager - Software Catalog Update";
	public static final String  ROOT_VERSION_VALUE = "1.0";
	/**
	 * Kept as the text true because XML attribute values are strings.
	 */
	public static final String  ROOT_EXPORTED_VALUE = "true";

	/**
	 * Read-only vendor list; its item element RdnlyVendor differs from VENDOR_ELEMENT, and
	 * BaseCatalogImporter builds no import status entry for this set.
	 */
	public static final String RDNLY_VENDORS_SET_ELEMENT = "ReadOnlyVendors";
	public static final String RDNLY_VENDOR = "RdnlyVendor";
}
