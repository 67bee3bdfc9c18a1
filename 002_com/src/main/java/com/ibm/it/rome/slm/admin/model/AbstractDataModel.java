package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.common.model.XmlTagsLoader;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.policy.AbstractPolicy;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The <code>AbstractDataModel</code> class is the common root for
 * all types of <code>DataModel</code>. It provides some default
 * implementations for methods in <code>DataModel</code> interface.<p>
 */

public abstract class AbstractDataModel implements DataModel, Widget{
	
	
	// --------------------------------------------------------------------
	// Variable declarations
	// --------------------------------------------------------------------
	/**
	 * The copyright.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	/**
	 * The owner <code>Dialog</code> of the <code>DataModel</code>.<p>
	 */
	protected Dialog ownerDialog = null;
	/**
	 * The mark which would be inserted in the rightside
	 * footer of the list displayed.
	 */
	protected String footerDx = null;

	/**
	 * The mark which would be inserted in the leftside
	 * footer of the list displayed.
	 */
	protected String footerSx = null;

	/**
	 * The mark which would be inserted in the leftside footer of
	 * the list when an empty model is forced.
	 */
	protected String emptyModelMark = "noFilterApplied";
	
	/**
	 * A boolean that indicates if there is a forced wish
	 * to display an empty model.
	 */
	private boolean forceEmpty = false;

	/**
	 * The label to insert in the toolbar of the list.
	 */
	protected String toolbarLabel = null;
	
	/**
	 * The id of the label to insert in the toolbar.
	 */
	protected String toolbarLabelId = null;
	
	/**
	 * The array of parameters to put in the id referred
	 * above.
	 */
	protected Object[] toolbarLabelParms = null;
	
	/**
	 * The page number of the rows displayed and stored
	 * inside the data model.
	 */
	protected int pageNumber;
	
	/**
	 * The total page number.
	 */
	protected int totalPageNumber;
	
	/**
	 * The Array List that will contain rows.
	 */
	protected ArrayList rows;

	/**
	 * The total Entries Number present in the 
	 * afferent table on the database.
	 */
	protected int totalEntriesNumber;
	
	/**
	 * The target id that will be used to compose the urls.
	 */
	protected String targetId = null;
	
	/**
	 * The manager id that will be used to compose the 
	 * urls when the next and previous buttons are pressed.
	 */
	protected String managerId = null;

	/**
	 * The flag used by the mapping system to deduce the type of
	 * error exception to return to the viewer.
	 */
	protected boolean error = false;
	
	/**
	 * The flag used by the mapping system to deduce the type of
	 * error exception to return to the presentator.
	 */
	protected boolean pageError = false;
	
	/**
	 * The string id to pass to
	 * the sender of the request.
	 */
	protected String wrongPageNumber = null;
	
	/**
	 * The array containing the column display names.
	 */
	protected String[] colDisplayNames;
	
	/**
	 * The array of columns names.
	 */
	protected final String[] colNames;
	
	/**
	 * The array containing the XML tag names of the exported fields.
	 */
	protected String[] xmlTagNames = null;

	/**
	 * The name of the root element inside all types of iterated model.
	 */
	protected String xmlRootElement = "xmlExportRoot";

	/**
	 * The name of the xml element for records inside this model.
	 */
	protected String xmlTagElement = null;
	
	/**
	 * The check to see if retrieve results returns a non empty set or not.
	 */
	protected boolean isEmpty;
	
	/**
	 * An Id of the title of the list whose assigned value must 
	 * come from a particular resource bundle depending on the
	 * locale.
	 */
    protected String titleId = null;
 	   
	/**
	 * An array of parameters to put in the 
	 * title if it is viewed as a message.
	 */
    protected Object[] titleParms = null;
    
	/**
	 * The title of the list.
	 */
    protected String title = null;
	
	/**
	 * The tracer.
	 */
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	/**
	 * The base name of the bundle used for the titles.
	 */
    private static final String TITLES_BASE_NAME = "reportTitles";
	
	/**
	 * The base name of the bundle used for the headers.
	 */
    protected static final String HEADERS_BASE_NAME = "reportHeaders";

    protected Widget parent = null;
    protected boolean persistent = false;
    private boolean controlled = false;
    protected boolean hidden = false;
	/**
	 * Each true enrty <code>this[i]</code> corrisponds to an header of a column
	 * that is to be hidden in the view.
	 * <p><code>this[i]</code> corrisponds to <code>this.colNames[i]</code>
	 */
	protected boolean[] columnHidden = null; 

	/**
	 * Each true enrty <code>this[i]</code> corrisponds to an header of a column
	 * that is to be displayed as an image.
	 * <p><code>this[i]</code> corrisponds to <code>this.colNames[i]</code>
	 */
	protected boolean[] columnImages = null; 
	
	// --------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------
	/**
	 * Builds a new <code>AbstractDataModel</code>.<p>
	 */
	protected AbstractDataModel(String[] aColNames) {
		// With no image columns the model holds just the given column names.
		this(aColNames, new String[0]);
	}
	
	/**
	 * Builds a new <code>AbstractDataModel</code>.<p>
	 */
	protected AbstractDataModel(String[] aColNames, String[] imgColNames) {
		
			// Image columns are appended after the plain ones, each named with the "Img" suffix,
			// e.g. "status" becomes "statusImg".
			String[] tmpNames = new String[aColNames.length + imgColNames.length];
			
			for (int i = 0; i < tmpNames.length; i++) {
				
				if (i < aColNames.length) {
					
					tmpNames[i] = aColNames[i];
				}
				else {
					
					tmpNames[i] = buildImgReportHeader(imgColNames[i - aColNames.length]);
				}
			}
			
			this.colNames = new String[tmpNames.length];
			
			// Both flag arrays match colNames index by index and start all false.
			this.columnHidden = new boolean[tmpNames.length];
			this.columnImages = new boolean[tmpNames.length];

		System.arraycopy(tmpNames, 0, this.colNames, 0, this.colNames.length);
		
		for (int i = 0; i < this.columnHidden.length; i++) {
			
			this.columnHidden[i] = false;
			this.columnImages[i] = false;
		}
	}
	
	/**
	 * Leaves colNames null; only subclasses of this class can reach it.
	 */
	private AbstractDataModel() {
		colNames = null;
	} 

	// --------------------------------------------------------------------
	// Public Methods
	// --------------------------------------------------------------------
	/**
	 * Adds a value to the data model.<p> 
	 * @param colId
	 *      The id of the column the value has to be added to.
	 * @param value
	 *      The value to be added to the data model.
	 */	
	public abstract void addValue(String colId, String value);
	
	/**
	 * Signals that a new entry has been added to the table.<p>
	 */
	public abstract void newEntry();
		
	/**
	 * Allows to set the <code>Dialog</code> owner of the
	 * <code>DataModel</code>.<p>
	 */
	public void setOwnerDialog(Dialog ownerDialog) {

		this.ownerDialog = ownerDialog;
	}

	/**
	 * Returns the <code>Dialog</code> owner of the
	 * <code>DataModel</code>.<p>
	 */
	public Dialog getOwnerDialog() {

		return this.ownerDialog;
	}

	/**
	 * Sets the page number to the specified value.
	 * @param pageNumber The new page number.
	 */
	public void setPageNumber(int pageNumber) {

		this.pageNumber = pageNumber;
	}

	/**
	 * Sets the total page number to the specified value.
	 * @param pageNumber The new total page number.
	 */
	public void setTotalPageNumber(int pageNumber) {

		this.totalPageNumber = pageNumber;
	}


	/**
	 * Gets the page number.
	 */
	public int getPageNumber() {

		return this.pageNumber;
	}

	/**
	 * Gets the total page number.
	 */
	public int getTotalPageNumber() {

		return this.totalPageNumber;
	}

	/**
	 * Sets the total entry number of a particular table.
	 * @param pageNumber
	 *      The total entry number.
	 */
	public void setTotalEntriesNumber(int pageNumber) {

		this.totalEntriesNumber = pageNumber;
	}

	/**
	 * Gets the target id of the data model.
	 */
	public String getTargetId() {

		return this.targetId;
	}

	/**
	 * Sets the target id to the specified value.
	 * @param id The new id.
	 */
	public void setTargetId(String id) {

		this.targetId = id;
	}

	/**
	 * Sets the manager id.
	 */
	public void setManagerId(String id) {

		this.managerId = id;
	}

	/**
	 * Returns the manager id.
	 */
	public String getManagerId() {

		return this.managerId;
	}

	/**
	 * Gets the total number of rows of the model.
	 */
	public int getRowCount() {

		// Fails if rows has not been set by a subclass.
		return this.rows.size();
	}

	/**
	 * Returns the total number of entries of the table
	 * corresponding to this model.
	 */
	public int getTotalEntriesNumber() {

		return this.totalEntriesNumber;
	}

	/**
	 * Returns the wrong page number.
	 */
	public String getWrongPageNumber() {

		return this.wrongPageNumber;
	}

	/**
	 * Returns true if there is spotted a next page, false if not.
	 */
	public boolean hasNextPage() {

		// Pages count from 1, so page 3 of 3 has no next page and page 1 has no previous one.
		return this.pageNumber < this.totalPageNumber;
	}

	/**
	 * Returns true if there is spotted a previous page, false if not.
	 */
	public boolean hasPreviousPage() {

		return this.pageNumber > 1;
	}

	/**
	 * Returns true if nothing was found by the query.
	 */
	public abstract boolean isEmpty();

	/**
	 * Does nothing.
	 */
	public void addObject(String colId, Object value) {}

	/**
	 * Does nothing.
	 */
	public void setLocale(Locale currentLocale) {}
	
	/**
	 * Sets the title of the model using a certain localizable resource
	 * specified by a certain id and an array of parameters to put 
	 * into that id viewed as a message.<p>
	 * 
	 * @param aTitleId
	 * 			The id of the localized resource to use as a title.
	 * 
	 * @param someParameters
	 * 			The array of parameters to put in the title id if it is 
	 * 			viewed as a message.
	 */
	public void setTitle(String aTitleId, Object[] someParameters) {
    	
      titleId = aTitleId;
      if (someParameters != null)
      {
    	// The parameters are copied, so later changes to the caller's array do not reach the
    	// title; a null array leaves any earlier parameters in place.
    	titleParms = new Object[someParameters.length];
    	System.arraycopy(someParameters, 0, titleParms, 0, someParameters.length);
      }
	}
	
	/**
	 * Builds an imaged report header.
	 */
	public static String buildImgReportHeader(String originalHeader) {
		
		// Must match the names built in the constructor for image columns.
		return new StringBuffer().append(originalHeader).append("Img").toString();
	}
	
	/**
	 * Sets the label of the toolbar using a certain localizable resource
	 * specified by a certain id and an array of parameters to put 
	 * into that id viewed as a message.<p>
	 * 
	 * @param aLabelId
	 * 			The id of the localized resource to use as a label of the toolbar.
	 * 
	 * @param someParameters
	 * 			The array of parameters to put in the label id if it is 
	 * 			viewed as a message.
	 */
	public void setToolbarLabel(String aLabelId, Object[] someParameters) {
    	
      toolbarLabelId = aLabelId;
      if (someParameters != null)
      {
    	// Copied like the title parameters; null leaves the earlier ones in place.
    	toolbarLabelParms = new Object[someParameters.length];
    	System.arraycopy(someParameters, 0, toolbarLabelParms, 0, someParameters.length);
      }
	}
    /**
     * Loads the label and the title.
     * @param currentLocale the current <code>Locale</code>.
     */
    public void format(Locale currentLocale) {
    	
    	loadColDisplayNames(currentLocale);
    	// XML tag names are loaded only when a record element is set.
    	if (xmlTagElement != null)
    	  loadXmlTagNames();
    	
    	try{
    	SlmFormatter formatter = new SlmFormatter(currentLocale, TITLES_BASE_NAME);
    	
 
    	// A forced empty model shows the emptyModelMark text in the left footer whatever rows it
    	// holds, and the toolbar label is not rebuilt.
    	if (!forceEmpty) {
 
            int displayedRows = this.getRowCount();
        	if (displayedRows == 0)  {
			 	// No data
				footerSx = formatter.format("noDataAvailable", null);
			    footerDx = "";
        	}
        	else {
        		
			  	// Left footer shows page position, e.g. page 2 of 5; right footer shows rows shown
			  	// against total entries, e.g. 20 of 93.
			  	Integer [] params = new Integer[2];
			  	params[0] = new Integer(this.pageNumber);
			  	params[1] = new Integer(this.totalPageNumber);
				footerSx = formatter.format("pageCounter", params);
		
				params = new Integer[2];
			  	params[0] = new Integer(displayedRows);
			  	params[1] = new Integer(this.totalEntriesNumber);
				footerDx = formatter.format("displayCounter", params);
				
				if (toolbarLabelId != null)
					toolbarLabel = formatter.format(toolbarLabelId, toolbarLabelParms);
			}
    	}
    	else {
	   
			  footerSx = formatter.format(emptyModelMark, null);
			  footerDx = "";
    	}  			
    	
    	if (titleId != null)
    	  title = formatter.format(titleId, titleParms);
    	else
    	  title = titleId;
    	}
    	catch (CmnException e) {
    	
    	  // On a bundle or key failure the raw title id is used as the title; footers set before
    	  // the failure stay as they were.
    	  title = titleId;
    	  tracer.debug("Resource bundle {0} was not found or a required key is missing.", TITLES_BASE_NAME);
    	}
    }
    
	/**
	 * Returns the left footer label.
	 */
	public String getFooterSx() {

		return this.footerSx;
	}

	/**
	 * Returns the right footer label.
	 */
	public String getFooterDx() {

		return this.footerDx;
	}
	
	/**
	 * Gets the built title, or an empty string if no title is set.<p>
	 */
	public String getTitle() {
		
		return title != null ? title : "";
	}		
	
	/**
	 * Gets the built toolbar label, or an empty string if no label is set.<p>
	 */
	public String getToolbarLabel() {
		
		return toolbarLabel != null ? toolbarLabel : ""; 
	}	
	
	/**
	 * Returns the selected positions as an array of integers.<p>
	 * @return an array of int containing the selected positions.
	 */
	public abstract int[] getSelectedPositions();

	/**
	 * Returns a direct reference to the column IDs (roots of
	 * the keys used to extract labels from the resources).
	 */
	public String[] getColIDs() {

		// The array itself is returned, so changes by the caller change this model's column names.
		return this.colNames;
	}
	
	/**
	 * Gets the XML tag names that identify the exported fields,
	 * or <code>null</code> if they have not been loaded by format().<p>
	 */
	public String[] getXmlTagNames() {

		return this.xmlTagNames;
	}

	/**
	 * Gets the XML tag name that must be used for all the exported records,
	 * or <code>null</code> if no export is set.
	 * @return the XML tag name for elements, or <code>null</code>
	 */
	public String getXmlTagElement() {

		return this.xmlTagElement;
	}
	
	/**
	 * Sets the XML tag name that must be used for all the exported records,
	 * or <code>null</code> if no export is set.<p>
	 *  
	 * @param aTagName the XML tag name for elements
	 */
	public void setXmlTagElement(String aTagName) {

		this.xmlTagElement = aTagName;
	}
	
	/**
	 * Gets the root element of an exported XML data model.<p>
	 * @return the root element of an exported XML.
	 */
	public String getXmlRootElement() {
		return xmlRootElement;
	}
	
	/**
	 * Returns the hidden flag.
	 */
	public boolean isHidden() {
		return hidden;
	}
	
	/**
	 * Sets the hidden flag.
	 */
	public void setHidden(boolean b) {
		hidden = b;
	}
	
	/**
	 * Sets the hidden flag of the named column.
	 * @param colID the internal name of the column
	 * @param b the new hidden state
	 */
	public void setColumnHidden(String colID, boolean b) {
		// Only the first column with that name is changed; an unknown name is ignored.
		for (int i= 0; i < colNames.length; ++i) {
			if ( colNames[i].equals(colID) ) {
				this.columnHidden[i] = b;
				return;
			}
		} // for()
	}
	
	/**
	 * Sets the image flag of the named column.
	 * @param colID the internal name of the column
	 * @param b the new image state
	 */
	public void setColumnImage(String colID, boolean b) {
		for (int i= 0; i < colNames.length; ++i) {
			if ( colNames[i].equals(colID) ) {
				this.columnImages[i] = b;
				return;
			}
		} // for()
	}
	
	/**
	 * Gets the hidden flag.
	 * @param colID the internal column name
	 * @return <code>true</code> if that column is to be hidden in the view
	 */
	public boolean isColumnHidden(String colID) {
		// An unknown column name reports false.
		for (int i= 0; i < this.colNames.length; ++i) {
			if ( this.colNames[i].equals(colID) ) {
				return this.columnHidden[i];
			}
		} // for()
		return false;
	}
	
	/**
	 * Gets the image flag.
	 * @param colID the internal column name
	 * @return <code>true</code> if that column is to be displayed as an image
	 */
	public boolean isColumnImage(String colID) {
		for (int i= 0; i < this.colNames.length; ++i) {
			if ( this.colNames[i].equals(colID) ) {
				return this.columnImages[i];
			}
		} // for()
		return false;
	}
	
	// --------------------------------------------------------------------
	// Protected Methods
	// --------------------------------------------------------------------
	/**
	 * Loads the array of column display names with the translations
	 * for those ID specified when the model was created.<p>
	 * @param currentLocale the programmed <code>Locale</code>.
	 */
	final protected void loadColDisplayNames(Locale currentLocale) {
		
		this.tracer.entry("loadColDisplayNames");
		ResourceBundle rb = null;
		
		this.colDisplayNames = new String[this.colNames.length];
		try {
			rb = ResourceBundle.getBundle(HEADERS_BASE_NAME, currentLocale);
		}
		catch (MissingResourceException e) {
			// Without the headers bundle every display name falls back to its column id.
			System.arraycopy(this.colNames, 0, this.colDisplayNames, 0, this.colNames.length);
			this.tracer.exit("loadColDisplayNames");
			return;
		}
		
		for (int i = 0; i < this.colNames.length; i++) {
			try {
				this.colDisplayNames[i] = rb.getString(this.colNames[i]);
			}
			catch (MissingResourceException e) {
				// Falls back to the column id
				this.colDisplayNames[i] = colNames[i];
			}
		}
		this.tracer.exit("loadColDisplayNames");
	}

    /**
     * Loads the title.
     * @param currentLocale the current <code>Locale</code>.
     */
	final protected void loadTitle(Locale currentLocale) {
		
		try {
			
		  SlmFormatter formatter = new SlmFormatter(currentLocale, TITLES_BASE_NAME);
		
		  // Assumes titleId is set; unlike format, there is no null check here.
		  title = formatter.format(titleId, titleParms);
		}
		catch (CmnException e) {
	    	
		  title = titleId;
		  tracer.debug("Resource bundle {0} was not found or a required key is missing.", TITLES_BASE_NAME);
		}
	}
	
	/**
	 * Loads the XML tag names of the exported fields, the root element
	 * and the records element.<p>
	 * This method is called by the format() method.<p>
	 */
	final private void loadXmlTagNames() {
		
		this.tracer.entry("loadXmlTagNames");

		// Tag names are looked up from the column ids, one per column, in the same order.
		this.xmlTagNames = new String[this.colNames.length];
		for (int i = 0; i < this.xmlTagNames.length; i++)
			this.xmlTagNames[i] = XmlTagsLoader.getTag(this.colNames[i]);
		
		// The root element tag
		this.xmlRootElement = XmlTagsLoader.getTag("xmlExportRoot");
		
		if (this.xmlTagElement != null)
			this.xmlTagElement = XmlTagsLoader.getTag(this.xmlTagElement);
		this.tracer.exit("loadXmlTagNames");
	}
	
	public void updateSelections() {
		// Does nothing by default.
	} 	

	public void updateSelections(int n) {
		// Does nothing by default.
	} 
	
	/**
	 * A copy of the instance.
	 */
	public Object clone() {
	   AbstractDataModel cloned = null;
	   try {
	     cloned = (AbstractDataModel) super.clone();
	     // The flag arrays are copied so a clone can hide or show columns without touching the
	     // original; other arrays stay shared.
	     cloned.columnHidden = this.columnHidden.clone();
	     cloned.columnImages = this.columnImages.clone();
	   }
	   catch(CloneNotSupportedException e) {
	     return null;	
	   }	
	   return cloned;
	}
	
	public boolean hasParent() {
		return parent != null;
	}
	
	public void setParent(Widget w) {
		parent = w;
	}
	
	public void setPersistent(boolean b) {
		persistent = b;
	}
	
	public boolean isPersistent() {
		return persistent;
	}
	
	public final void setControlled(boolean b) {
		controlled = b;
	}
	
	public final boolean isControlled() {
		return controlled;
	}
	
	public void accept(AbstractPolicy aPolicy) {
		aPolicy.visitDataModel(this);
	}
	
	/**
	 * Returns -1 by default.
	 */
	public int getCustomIndex() {
		return -1;
	}
	
	/**
	 * Does nothing by default.
	 */
	public void setCustomIndex(int aCustomIndex) {
		
	}
	
	public Iterator widgets() {
		// A data model has no child widgets, so an empty iterator is returned.
		List aL = new ArrayList();
		return aL.listIterator();
	}
	
	public Widget findWidget(String anID) {
		return null;
	}
	
	public boolean isAllSelected() {
		return false;
	}	
	
	public void forceEmpty(boolean status) {
		forceEmpty = status;
	}	
	
	/**
	 * Sets the page error, identified by a certain string id,
	 * to advise that such a page number, set during the iteration,
	 * refers to a page not in the table scope.
	 * @param anErrorId
	 * 			The id of the localized resource to use as a content of the error.
	 */
	public final void setPageError(String anErrorId) {
		
		pageError = true;
		wrongPageNumber = anErrorId;
		// A page error clears the general error flag, so the mapping system reports only the page
		// error.
		error = false;
	}	
	
	/**
	 * Returns true if a page error has been set, false otherwise.<p>
	 * This method is used by the mapping system to deduce the type of error
	 * exception to return to the presentator.
	 * @return true if the model has published the page error
	 */
	public final boolean hasPageError() {
		
		return pageError;
	}
	
	public final void setEmptyModelMark(String aString){
		this.emptyModelMark = aString;
	}
	
	public DataModel getSummaryData(){
		return null;
	}
}
