package com.ibm.it.rome.slm.admin.model;

import java.util.Locale;

/**
 * Table model filled by page loaders: each row starts with newEntry() or newFailedEntry(), and the
 * addValue calls that follow fill that row.
 */
public interface DataModel extends Cloneable {
	/**	The id of the model used for targets management. */
	static public final String MODEL_TARGET_ID = "TARGET_ID";
	/**	The id of the model used for subordinate managers management. */
	static public final String MODEL_MANAGER_ID = "MANAGER_ID";	
	
	/**
	 * Keys for the XML export; their text is used as given.
	 */
	static public final String XML_EXPORT_ROOT = "xmlExportRoot";
	static public final String XML_TAG_PRODUCT = "xmlTagProduct";
	static public final String XML_TAG_LICENSE = "xmlTagLicense";
	static public final String XML_TAG_DISTRIBUTED_LICENSE = "xmlTagDistributedLicense";
	static public final String XML_TAG_SAMPLE = "xmlTagSample";
	static public final String XML_TAG_PRODUCT_SESSION = "xmlTagProductSession";
    static public final String XML_TAG_LICENSE_SESSION = "xmlTagLicenseSession";
    static public final String XML_TAG_AGENT = "xmlTagAgent";
	

	/**
	 * Adds a value associated to a display entry.
	 *  
	 * @param displayID The ID for the entry into the Bundle.
	 * @param value The value of the entry.
	 */
	public void addValue(String displayID, String value);
	
	
	/**
	 * Creates a new entry into the DataModel.
	 */
	public void newEntry();
	
	
	/**
	 * Creates a failed entry into the DataModel, used when the data of an entry
	 * could not be loaded.
	 */
	public void newFailedEntry();
				
	
	/**
	 * Tells whether an entry is enabled.
	 *  
	 * @param entryId The entry to be checked.
	 * @return true if the entry is enabled.
	 */
	public boolean isEntryEnabled(int entryId);
	
	
	/**
	 * Select or deselect and entry.
	 * 
	 * @param entryId The id of the entry.
	 * @param selected The status of the entry.
	 */
	public void setEntryEnabled(int entryId, boolean selected);
	
	
	/**
	 * Sets the current page number.
	 *  
	 * @param number The current page number to show.
	 */
	public void setPageNumber(int number);
	
	
	/**
	 * Sets the total pages number.
	 *  
	 * @param number The total pages number to show.
	 */
	public void setTotalPageNumber(int number);
	

	/**
	 * Sets the locale for the Model.
	 *  
	 * @param locale The locale for the Model.
	 */
	public void setLocale(Locale locale);
	
	
	/**
	 * Resets the model. 
	 */
	public void reset();
	
	
	/**
	 * Activates the default selection.
	 * 
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader
	 */
	public void applyDefaultSelection();
	
	
	/**
	 * Updates all the selections as specified in the request parameters.
	 * 
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader
	 */
	public void updateSelections();
	
	
	/**
	 * Sets the number of total entries (not in the page).
	 * 
	 * @param number The total number of objects to be displayed.
	 */
	public void setTotalEntriesNumber(int number);
	

	/**
	 * Returns the positions of the elements currently selected.
	 * 
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader
	 */
	public int[] getSelectedPositions();
	

	/**
	 * Tells whether an error has occurred.
	 * 
	 * @return True is an error has occurred.
	 */
	public boolean hasError();

    
	/**
	 * Enables the DataModel for presentation.
	 */
	public void setEnabled(boolean enabled);
	
	
	/**
	 * Tells whether the DataModel is empty.
	 */
	public boolean isEmpty();	

	
	/**
	 * @see java.lang.Object#clone()
	 */	
	public Object clone();	


	/**
	 * Returns the target id.
	 *  
	 * @return the target id.
	 */
	public String getTargetId();
	
	
	/**
	 * Returns the manager id.
	 *  
	 * @return the manager id.
	 */
	public String getManagerId();
	
	
	/**
	 * Sets the target id.
	 *  
	 * @param targetId the target id..
	 */
	public void setTargetId(String targetId);
	

	/**
	 * Sets the manager id.
	 *  
	 * @param managerId the manager id.
	 */
	public void setManagerId(String managerId);
	
	
	/**
	 * Sets the summary data.
	 *  
	 * @param model.
	 */
	public void setSummaryData(DataModel model);
	
	
	/**
	 * Sets an arbitrary object into the DataModel.
	 *  
	 * @param modelId The id of the object into the DataModel.
	 * @param value The object to be set.
	 */
	public void addObject(String modelId, Object value);	
	
	
	/**
	 * Forces the 'empty' status of the DataModel.
	 * 
	 * @param empty true for forcing the empty status.
	 */
	void forceEmpty(boolean empty);	
	

	/**
	 * Sets an error for the bean.
	 * 
	 * @param error the error value.
	 */
	public void setPageError(String error);
	

	/**
	 * Tells whether a page error has been set for the bean.
	 * 
	 * @return true if a page error has been set.
	 */
	public boolean hasPageError();
	

	/**
	 * Sets the mark used when the model is empty.
	 *
	 * @param emptyModelMark the mark for the empty model.
	 */
	public void setEmptyModelMark(String emptyModelMark);

}
