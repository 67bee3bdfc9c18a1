package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.StringTokenizer;

/**
 * Class representing one XSLM ID
 * according to the following convention:
 * 					<vendor>.<productName>.<versionId>.<featureName>
 *
 */
public class XslmId extends Module {
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";
	
	// used to separate the 4 fields composing the XslmID
	public static final String FIELDS_SEPARATOR = ".";
	public static final int FIELDS_NUMBER = 4;
	// Fields index
	private static final int PUBLISHER_INDEX = 0;
	private static final int PRODUCT_INDEX = 1;
	private static final int VERSION_INDEX = 2;
	private static final int FEATURE_INDEX = 3;
	// Maximum number of characters of each field
	public static final int PUBLISHER_CHARS_NUMBERS = 32;
	public static final int PRODUCT_CHARS_NUMBERS = 16;
	public static final int VERSION_CHARS_NUMBERS = 16;
	public static final int FEATURE_CHARS_NUMBERS = 16;
	private TraceHandler.TraceFeeder trace = null;
	private String publisherID;
	private String productID;
	private String versionID;
	private String featureID;
	
	/**
	* Initializes a new XslmId object
	*/
	public XslmId() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
		this.type = XSLM_ID_TYPE;
		// XslmFields
		this.size = 0;
		this.scope = MONITORING_SCOPE ;
	}

	/**Returns the publisherId
	 * @return the publisherId
	 */
	public String getPublisherId() {
		return publisherID;
	}
	/**Returns the productId
	 * @return the productId
	 */
	public String getProductId() {
		return productID;
	}
	/**Returns the versionId
	 * @return the versionId
	 */
	public String getVersionId() {
		return versionID;
	}
	/**Returns the featureId
	 * @return the featureId
	 */
	public String getFeatureId() {
		return featureID;
	}	
	/**Sets the size
	 * Inhibited.
	 * @param size The size to set
	 */
	public void setSize(int size) {
	}
	/**Sets the value
	 * Inhibited.
	 * @param value The value to set
	 */
	public void setValue(String value) {
	}
	/**Sets the scope
	 * Inhibited. The scope of an XSLM ID is always MONITORING_SCOPE
	 * @param scope The scope to set
	 */
	public void setScope(int scope) {
	}
	/**Sets the publisherId
	 * @param publisherId The publisherId to set
	 */
	public void setPublisherId(String publisherId) {
		publisherID = publisherId.toUpperCase();
		// Rebuilds the name from the four fields, replacing the old publisher.
		updateName();
	}
	/**Sets the productId
	 * @param productId The productId to set
	 */
	public void setProductId(String productId) {
		productID = productId.toUpperCase();
		// Rebuilds the name from the four fields, replacing the old product.
		updateName();
	}
	/**Sets the versionId
	 * @param versionId The versionId to set
	 */
	public void setVersionId(String versionId) {
		versionID = versionId.toUpperCase();
		// Rebuilds the name from the four fields, replacing the old version.
		updateName();
	}
	/**Sets the featureId
	 * @param featureId The featureId to set
	 */
	public void setFeatureId(String featureId) {
		featureID = featureId.toUpperCase();
		// Rebuilds the name from the four fields, replacing the old feature.
		updateName();
	}	
	/**
	 * Rebuilds the name from the four fields; unset fields are empty.
	 */
	private void updateName() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(publisherID == null ? "" : publisherID).append(FIELDS_SEPARATOR);
		buffer.append(productID == null ? "" : productID).append(FIELDS_SEPARATOR);
		buffer.append(versionID == null ? "" : versionID).append(FIELDS_SEPARATOR);
		buffer.append(featureID == null ? "" : featureID);
		// Use of the super method because this.setName changes us
		super.setName(buffer.toString().toUpperCase());
	}
	/**
	 * Sets a field of the XSLMID at the specified position.
	 * The position can be one of the defined constants
	 * @param pos
	 * @param value
	 */
	private void setField(int pos, String value) {
		switch (pos) {
			case (PUBLISHER_INDEX):
				setPublisherId(value);
				break;
			case (PRODUCT_INDEX):
				setProductId(value);
				break;
			case (VERSION_INDEX):
				setVersionId(value);
				break;
			case (FEATURE_INDEX):
				setFeatureId(value);
				break;
			default :
				break;
			}
		}
	
	/**
	 * Sets all the fields by parsing the XSLMID name.
	 */
	public void setName(String name) {
		// Tokens beyond four are ignored, and fewer leave later fields unset. Example:
		// "ibm.db2.8.base" yields the name "IBM.DB2.8.BASE". Calling it on an already-named object
		// replaces the existing fields.
		publisherID = null;
		productID = null;
		versionID = null;
		featureID = null;
		StringTokenizer st = new StringTokenizer(name, FIELDS_SEPARATOR);
		int nbrTokens = st.countTokens();
		for ( int i = 0; i < nbrTokens; i ++) {
			String strTmp = st.nextToken();
			setField(i, strTmp);
		}
	}
	
    /**
     * Returns false if module is not an XslmId, otherwise compares as Module.equals
     */
    public boolean equals(Module module) {
    	// Uses an exact class match, so subclasses of XslmId also compare unequal.
    	if (!module.getClass().equals(XslmId.class) )
    		return false;
		return super.equals(module);
	}
}
