package com.ibm.it.rome.slm.admin.model;

import java.util.Locale;

/**
 * This interface defines the methods to access <code>DataModel</code> objects.
 */
public interface DataModel extends Cloneable {

    // Used for the creation of the xml report.
    String MODEL_TARGET_ID = "TARGET_ID";
    /**
     * These constants are keys for building the XML report; changing a value changes the key that
     * is looked up.
     */
    String MODEL_MANAGER_ID = "MANAGER_ID";
    String XML_EXPORT_ROOT = "xmlExportRoot";
    String XML_TAG_PRODUCT = "xmlTagProduct";
    String XML_TAG_LICENSE = "xmlTagLicense";
    String XML_TAG_DISTRIBUTED_LICENSE = "xmlTagDistributedLicense";
    String XML_TAG_SAMPLE = "xmlTagSample";
    String XML_TAG_PRODUCT_SESSION = "xmlTagProductSession";
    String XML_TAG_LICENSE_SESSION = "xmlTagLicenseSession";
    String XML_TAG_AGENT = "xmlTagAgent";

    /**
     * Adds a value to the entry last opened by newEntry, so newEntry must come first.
     */
    void addValue(String key, String value);

    /**
     * Opens a new entry in the model; values added after it belong to this entry.
     */
    void newEntry();

    /** Creates a new failed entry. */
    void newFailedEntry();

    /**
     * Index is the position of an entry in the model.
     */
    boolean isEntryEnabled(int index);

    void setEntryEnabled(int index, boolean enabled);

    /** Set the currently retrieved page number. */
    void setPageNumber(int number);

    /** Set the total number of pages. */
    void setTotalPageNumber(int number);

    /** Sets the object locale. */
    void setLocale(Locale locale);

    /**
     * verifies if the content manipulated by the <code>DataModel</code> is empty 
     * or not.
     */
    boolean isEmpty();

    /** Resets every entry and value in the model. */
    void reset();

    /** Applies default selection, if some. */
    void applyDefaultSelection();

    /** Updates positions considered as checked. */
    void updateSelections();

    /** 
     * Updates the internal positions of the entries considered as selected,
     * having the size of the additional result.
     */
    void updateSelections(int additionalSize);
    
    /** Sets the total number of entries (over all pages). */
    void setTotalEntriesNumber(int number);

    /** Returns selected positions indexes. */
    int[] getSelectedPositions();

    /** Return true if an error has occurred.  */
    boolean hasError();

    /**
     * Sets the enabling status of all data entries.
     */
    void setEnabled(boolean enabled);
    
    /** Returns a replica of the already filled DataModel. */
	Object clone();

    /** Returns the target to which is directed the operation. */
	String getTargetId();

    /** Returns the managerID to which is directed the operation. */
	String getManagerId();

    /** Sets the target to which is directed the operation. */
	void setTargetId(String targetId);

	/**
	 * dynamicParts fills the variable parts of the title.
	 */
	void setTitle(String title, Object[] dynamicParts);

    /** Sets the managerID to which is directed the operation. */
    void setManagerId(String managerId);

	/**
	 * A second model holding summary data, kept next to this model's own entries.
	 */
	void setSummaryData(DataModel summaryData);

	DataModel getSummaryData();

	void addObject(String label, Object obj);

	/**
	 * Forces the model to be treated as empty.
	 */
	void forceEmpty(boolean forcePageEmpty);

    /** messaggi di errore pagina, a livello di gestione thread utente. */
    void setPageError(String pageError);

    /**
     * True when a page error has been set with setPageError.
     */
    boolean hasPageError();

    /**
     * Marks an empty result model with the specified mark.
     * 
     * @param mark mark to set, empty model mark
     */
    void setEmptyModelMark(String mark);
}
