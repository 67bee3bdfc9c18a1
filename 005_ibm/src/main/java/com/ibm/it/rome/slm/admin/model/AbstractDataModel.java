package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.common.model.XmlTagsLoader;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.policy.AbstractPolicy;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides basic functionalities for models
 * used by SLM application.
 */
public abstract class AbstractDataModel implements DataModel, Widget
{
  private static final String COPYRIGHT =
    "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    
  // The header of the footer at dx
  protected String footerDx = null;
  
  // The header of the footer at sx
  protected String footerSx = null;
  
  protected String emptyModelMark = "noFilterApplied";
  
  // Flag which forces to display the empty model
  // footer (when true)
  private boolean forceEmpty = false;
  
  // The label of the toolbar in this model, if present
  protected String toolbarLabel = null;
  protected String toolbarLabelId = null;
  protected Object [] toolbarLabelParms = null;
  
  // The number of the current displayed page
  protected int pageNumber;
  
  // The number of the total pages
  protected int totalPageNumber;
  
  // The content of this model
  protected ArrayList rows;
  
  // The full number of entries
  protected int totalEntriesNumber;
  
  // The ID of the target
  protected String targetId = null;

  // The ID of the managed resource
  protected String managerId = null;
  
  // Whether this model contains an error
  protected boolean error = false;
  
  protected boolean pageError = false;
  
  // The page number that wasn't accepted because
  // a not-integer value was typed, or a not-allowed
  // value was typed.
  protected String wrongPageNumber = null;
  
  // The displayed headers for each column
  protected String[] colDisplayNames;
  
  // The internal IDs for each column
  protected final String[] colNames;
  
  // The XML tag names for each column
  protected String[] xmlTagNames = null;
  
  // The XML root element name
  protected String xmlRootElement = "xmlExportRoot";
  
  // The XML tag name for each row
  protected String xmlTagElement = null;
  
  // Whether the model contains no entries
  protected boolean isEmpty;
  
  // The title shown on the page above the table
  protected String titleId = null;
  protected Object [] titleParms = null;
  protected String title = null;
  
  // The tracer
  protected final TraceHandler.TraceFeeder tracer =
    new TraceHandler.TraceFeeder(this.getClass());
  
  // The bundle with the titles
  private static final String TITLES_BASE_NAME = "reportTitles";
  
  // The bundle with the headers
  protected static final String HEADERS_BASE_NAME = "reportHeaders";
  
  // The parent widget
  protected Widget parent = null;

  // Whether the model is persistent in the model handler
  protected boolean persistent = false;
  private boolean controlled = false;

  // Whether the model is hidden from its model handler
  protected boolean hidden = false;
  
  // Whether a column is hidden or not
  protected boolean [] columnHidden = null;

  /**
   * Constructor.
   *
   * This constructor creates an instance of a new
   * data model using a list of column names.
   *
   * @param colNames The internal names of the column
   */
  protected AbstractDataModel(String [] colNames)
  {
    // Copies the caller's array so later edits to it cannot change this model's column IDs. A null
    // argument throws NullPointerException here. Each column has one entry in columnHidden, at the
    // same index as in colNames.
    this.colNames = new String[colNames.length];
    columnHidden = new boolean[colNames.length];

    System.arraycopy(colNames, 0, this.colNames, 0, this.colNames.length);

    // New boolean arrays already hold false, so this loop only makes the starting state explicit:
    // every column starts visible.
    for(int i = 0; i < columnHidden.length; i++)
      columnHidden[i] = false;
  }

  /**
   * Constructor.
   *
   * Basic constructor is not allowed.
   */
  private AbstractDataModel()
  {
    // Assigning null satisfies the final field; this constructor is private, so every subclass
    // must go through the one that takes column names.
    this.colNames = null;
  }

  /**
   * Abstract method. Implementation depends on the
   * particular model.
   * This method adds a value to the most recently added row.
   * If the most recently added row is filled completely the call is ignored.
   * 
   * @param colId The ID of the column to add the value to
   * @param value The value to be added
   */
  public abstract void addValue(String colId, String value);

  /**
   * Method implementation depends on the particular model.
   * This method registers that the previous entries for the ongoing row
   * are completed and that all the following calls to addValue will
   * refer to another row.
   */
  public abstract void newEntry();
  
  /**
   * Sets the current page number
   *
   * @param pageNumber The page number to be set
   */
  public void setPageNumber(int pageNumber)
  {
    this.pageNumber = pageNumber;
  }
  
  /**
   * Sets the total number of page available.
   *
   * @param totalPageNumber The total page number of the report
   */
  public void setTotalPageNumber(int totalPageNumber)
  {
    this.totalPageNumber = totalPageNumber;
  }
  
  /**
   * Returns the current page number
   *
   * @return pageNumber
   */
  public int getPageNumber()
  {
    return pageNumber;
  }
  
  /**
   * Returns the total number of page available.
   *
   * @return totalPageNumber
   */
  public int getTotalPageNumber()
  {
    return totalPageNumber;
  }
  
  /**
   * Sets the total number of entries available
   */
  public void setTotalEntriesNumber(int totalEntriesNumber)
  {
    this.totalEntriesNumber = totalEntriesNumber;
  }

  /**
   * Returns the ID of the target used to display model data.
   *
   * @return targetId
   */
  public String getTargetId()
  {
    return targetId;
  }

  /**
   * Sets the ID of the target to display the report.
   *
   * @param targetId The ID of the target.
   */
  public void setTargetId(String targetId)
  {
    this.targetId = targetId;
  }
  
  /**
   * Sets the ID of the Managed Resource.
   *
   * @param managerId The ID of the Managed Resource.
   */
  public void setManagerId(String managerId)
  {
    this.managerId = managerId;
  }

  /**
   * Returns the ID of the Managed Resource used to display model data.
   *
   * @return managerId
   */
  public String getManagerId()
  {
    return managerId;
  }

  /**
   * Returns the number of entries displayed
   *
   * @return rows.size() The number of rows of this model
   */
  public int getRowCount()
  {
    return rows.size();
  }

  /**
   * Returns the TOTAL number of entries available
   */
  public int getTotalEntriesNumber()
  {
    return totalEntriesNumber;
  }
  
  /**
   * Returns the page number that wasn't accepted.
   */
  public String getWrongPageNumber()
  {
    return wrongPageNumber;
  }
  
  /**
   * Returns the whether there's a next page.
   */
  public boolean hasNextPage()
  {
    return pageNumber < totalPageNumber;
  }
  
  /**
   * Returns the whether there's a previous page.
   */
  public boolean hasPreviousPage()
  {
    return pageNumber > 1;
  }
  
  /**
   * Whether the correspondent TableModel or TreeModel is empty.
   *
   * @return true in case the model is empty, false otherwise
   */
  public abstract boolean isEmpty();

  /**
   * Doesn't add any object to the model.
   * The object will be ignored.
   */
  public void addObject(String key, Object obj)
  {
    return;
  }
  
  /**
   * No Locale-dependent operations should happen.
   */
  public void setLocale(Locale currentLocale)
  {
    return;
  }
  
  /**
   * Sets the title of the data grid (optional).
   *
   * @param titleId The title ID
   * @param parms The title parameters (optional)
   */
  public void setTitle(String titleId, Object [] parms)
  {
    this.titleId = titleId;
    
    // With null parms the previous titleParms are kept, not cleared, so a later setTitle without
    // parameters can still format with parameters set earlier.
    if(parms != null)
    {
      titleParms = new Object[parms.length];
      // The parameters are copied, so changing the caller's array after this call does not change
      // the formatted title; the objects inside are shared.
      System.arraycopy(parms, 0, titleParms, 0, parms.length);
    }
  }
  
  /**
   * Sets the toolbar label of the data grid (optional).
   *
   * @param labelId The label ID
   * @param parms The label parameters (optional)
   */
  public void setToolbarLabel(String labelId, Object [] parms)
  {
    this.toolbarLabelId = labelId;
    
    // As in setTitle, null parms leave any earlier toolbarLabelParms in place.
    if(parms != null)
    {
      toolbarLabelParms = new Object[parms.length];
      System.arraycopy(parms, 0, toolbarLabelParms, 0, parms.length);
    }
  }
  
  /**
   * Loads the header names and mounts the footer of the data.
   *
   * @param currentLocale The locale to be used for loading header names
   */
  public void format(Locale currentLocale)
  {
    // Loads the column display names
    loadColDisplayNames(currentLocale);
    
    // Loads the XML tag names (where needed)
    if(xmlTagElement != null)
      loadXmlTagNames();
    
    // Mounts the footer indexes using the
    // couple of ResourceBundles
    try
    {
      // Building the formatter can throw CmnException. In that case neither footer is assigned by
      // this call, so getFooterSx and getFooterDx return whatever was set before, possibly null.
      final SlmFormatter formatter =
        new SlmFormatter(currentLocale, TITLES_BASE_NAME);
    
      // forceEmpty takes precedence over the real row count: a model with rows still shows the
      // emptyModelMark footer and no counters.
      if(forceEmpty == false)
      {
        // getRowCount reads rows.size(), so a subclass must have assigned rows before format is
        // called unless forceEmpty is set.
        final int rowCount = getRowCount();

        if(rowCount == 0)
        {
          // Mounts the footer for the NO DATA AVAILABLE condition
          final String basekey = "noDataAvailable";
          
          footerSx = formatter.format(basekey, null);
          // The right footer is cleared to an empty string, not null, so callers can print it
          // directly.
          footerDx = "";
        }
        else
        {
          // Some entries exist! Mounts the footer using the rows
          
          final Integer pageNum = new Integer(pageNumber);
          // The two footers take two values each. With page 2 of 5 and 20 rows shown of 87,
          // pageCounter gets {2, 5} and displayCounter gets {20, 87}.
          final Integer totalPageNum = new Integer(totalPageNumber);
          final Integer rows = new Integer(rowCount);
          final Integer totalRows = new Integer(totalEntriesNumber);
        
          final Integer [] pageParms = {pageNum, totalPageNum};
          final Integer [] entriesParms = {rows, totalRows};
        
          footerSx = formatter.format("pageCounter", pageParms);
          footerDx = formatter.format("displayCounter", entriesParms);
          
          // The toolbar label is only formatted when there are rows. On an empty or forced-empty
          // model toolbarLabel keeps its last value and getToolbarLabel returns "" if it was never
          // set.
          if(toolbarLabelId != null)
            toolbarLabel = formatter.format(toolbarLabelId, toolbarLabelParms);
        }
      }
      else  // (forceEmpty == true)
      {
        // Forces the empty model mark!
        footerSx = formatter.format(emptyModelMark, null);
        footerDx = "";
      }
      
      // The title is formatted in every branch, including the empty and forced-empty footers.
      if(titleId != null)
        title = formatter.format(titleId, titleParms);
      else
        title = titleId;
    }
    catch(CmnException e)
    {
      // If MissingResourceException for TITLES_BASE_NAME then ends
      title = titleId;
      // On failure the raw title ID is shown as the title, and the failure is only traced at debug
      // level; no exception reaches the caller.
      tracer.debug("Resource bundle {0} was not found or a required key is missing.",
        TITLES_BASE_NAME);
    }
  }
  
  /**
   * Returns the left footer (the page counter).
   *
   * @return The left footer
   */
  public String getFooterSx()
  {
    return footerSx;
  }
  
  /**
   * Returns the right footer (the shown entries counter).
   *
   * @return The right footer
   */
  public String getFooterDx()
  {
    return footerDx;
  }
  
  /**
   * Returns the title of the report
   *
   * @return The title of the report
   */
  public String getTitle()
  {
    // Never returns null; a missing title becomes an empty string.
    return (title != null)? title: "";
  }
  
  /**
   * Returns the toolbar label of the report
   *
   * @return The toolbar label of the report
   */
  public String getToolbarLabel()
  {
    return (toolbarLabel != null)? toolbarLabel: "";
  }
  
  /**
   * Gets the selected rows positions.
   *
   * @return An array containing the selected positions
   */
  public abstract int [] getSelectedPositions();
  
  /**
   * Returns the column IDs of this model.
   *
   * @return colNames
   */
  public String [] getColIDs()
  {
    // The internal array itself is returned, so a caller writing into it changes this model's
    // column IDs.
    return colNames;
  }
  
  /**
   * Returns the XML tag names for each column.
   *
   * @return xmlTagNames The XML tag names for each column
   */
  public String [] getXmlTagNames()
  {
    return xmlTagNames;
  }
  
  /**
   * Returns the XML tag name for each row.
   *
   * @return xmlTagElement The XML tag name for each row
   */
  public String getXmlTagElement()
  {
    return xmlTagElement;
  }
  
  /**
   * Sets the XML tag name for each row.
   */
  public void setXmlTagElement(String xmlTagElement)
  {
    this.xmlTagElement = xmlTagElement;
  }
  
  /**
   * Returns the XML root element name.
   *
   * @return xmlRootElement The XML root element name
   */
  public String getXmlRootElement()
  {
    return xmlRootElement;
  }
  
  /**
   * Returns the visibility of the model from a ModelHandler.
   *
   * @return hidden
   */
  public boolean isHidden()
  {
    return hidden;
  }
  
  /**
   * Sets the visibility of the model from a ModelHandler.
   */
  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }
  
  /**
   * Sets the visibility of a column.
   */
  public void setColumnHidden(String colId, boolean hidden)
  {
    for(int i = 0; i < colNames.length; i++)
    {
      // Only the first column with a matching ID is changed. An unknown colId is ignored silently,
      // and a null colId never matches.
      if(colNames[i].equals(colId))
      {
        columnHidden[i] = hidden;
        break;
      }
    }
  }
  
  /**
   * Returns the visibility of a column.
   *
   * @return The column visibility (from colNames).
   */
  public boolean isColumnHidden(String colId)
  {
    // An unknown column ID reports visible (false) rather than failing.
    boolean ret = false;
    
    for(int i = 0; i < colNames.length; i++)
    {
      if(colNames[i].equals(colId))
      {
        ret = columnHidden[i];
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * Uses the specified Locale to load Column display names.
   * This method must be invoked before the text export
   * method.
   *
   * @param currentLocale The locale to be used.
   */
  protected final void loadColDisplayNames(Locale currentLocale)
  {
    tracer.entry("loadColDisplayNames");

    ResourceBundle headerBundle = null;

    // The array is rebuilt on each call, one display name per column, in colNames order.
    colDisplayNames = new String[colNames.length];

    try
    {
      headerBundle = ResourceBundle.getBundle(
        HEADERS_BASE_NAME, currentLocale);

      for(int i = 0; i < colNames.length; i++)
      {
        try
        {
          // Each column is looked up on its own, so one missing key only falls back for that
          // column.
          colDisplayNames[i] = headerBundle.getString(colNames[i]);
        }
        catch(MissingResourceException mre)
        {
          // Sets the column name as the header.
          colDisplayNames[i] = colNames[i];
        }
      }
    }
    catch(MissingResourceException mre)
    {
      // Sets the column names as the headers.
      System.arraycopy(colNames, 0, colDisplayNames, 0, colNames.length);
    }

    tracer.exit("loadColDisplayNames");
  }
  
  /**
   * Uses the specified Locale to set the title.
   *
   * @param currentLocale The locale to be used.
   */
  protected final void loadTitle(Locale currentLocale)
  {
    try
    {
      // Unlike format, a null titleId is passed to the formatter here, with no null check before
      // the call.
      title = new SlmFormatter(currentLocale,
        TITLES_BASE_NAME).format(titleId, titleParms);
    }
    catch(CmnException e)
    {
      // If MissingResourceException for TITLES_BASE_NAME then ends
      title = titleId;
      tracer.debug("Resource bundle {0} was not found or a required key is missing.",
        TITLES_BASE_NAME);
    }
  }
  
  /**
   * Loads the XML Tag names for each column.
   * This method must be invoked before the XML export
   * method.
   */
  private final void loadXmlTagNames()
  {
    tracer.entry("loadXmlTagNames");
    // Tag names line up index for index with colNames.
    this.xmlTagNames = new String[this.colNames.length];
    for(int i = 0; i < this.xmlTagNames.length; i++)
        this.xmlTagNames[i] = XmlTagsLoader.getTag(this.colNames[i]);
    // The root element is always looked up under the fixed key "xmlExportRoot", whatever
    // xmlRootElement held before.
    this.xmlRootElement = XmlTagsLoader.getTag("xmlExportRoot");
    
    // xmlTagElement is replaced by its looked-up tag. Calling format twice therefore looks up the
    // result of the first lookup, not the original key.
    if(this.xmlTagElement != null)
      this.xmlTagElement = XmlTagsLoader.getTag(this.xmlTagElement);
    
    tracer.exit("loadXmlTagNames");
  }
  
  /**
   * Collects currently selected entries.
   * Does nothing in this model.
   */
  public void updateSelections()
  {
  }

  /**
   * Clones this object's attributes into a new one.
   * The content and row/column data is not cloned.
   *
   * @return The created model clone.
   */
  public Object clone()
  {
    try
    {
      // Clones this instance.
      AbstractDataModel clonedModel =
        (AbstractDataModel) super.clone();

      // Only the column visibility flags are copied deeply, so hiding a column in the clone leaves
      // the original unchanged. colNames, rows and the parameter arrays stay shared between the
      // two models.
      clonedModel.columnHidden = (boolean[]) columnHidden.clone();

      // All the other fields are shallow copies.
      return clonedModel;
    }
    catch(CloneNotSupportedException e)
    {
      // A subclass that refuses cloning makes this return null instead of throwing, so callers
      // have to check for null.
      return null;
    }
  }
  
  /**
   * Returns whether the widget has a parent
   */
  public boolean hasParent()
  {
    return parent != null;
  }
  
  /**
   * Sets the widget parent
   */
  public void setParent(Widget parent)
  {
    this.parent = parent;
  }
  
  /**
   * Sets whether the model is persistent
   *
   * @param persistent Whether the model is persistent or not
   */
  public void setPersistent(boolean persistent)
  {
    this.persistent = persistent;
  }
  
  /**
   * Returns whether the model is persistent or not
   *
   * @return persistent
   */
  public boolean isPersistent()
  {
    return persistent;
  }
  
  /**
   * Sets the controlled flag of the model.
   */
  public final void setControlled(boolean controlled)
  {
    this.controlled = controlled;
  }
  
  /**
   * Returns whether the model has the controlled flag set.
   */
  public final boolean isControlled()
  {
    return controlled;
  }
  
  /**
   * The policy invokes a method for this object
   */
  public void accept(AbstractPolicy policy)
  {
    policy.visitDataModel(this);
  }
  
  /**
   * This model can't be customized.
   */
  public int getCustomIndex()
  {
    return -1;
  }
  
  /**
   * This model can't be customized.
   */
  public void setCustomIndex(int customIndex)
  {
  }
  
  /**
   * No sub-widgets.
   */
  public Iterator widgets()
  {
    // A fresh empty iterator is returned on every call, so callers may iterate it without
    // affecting anything.
    return new ArrayList().listIterator();
  }
  
  /**
   * No sub-widgets.
   */
  public Widget findWidget(String widgetId)
  {
    return null;
  }

  /**
   * Whether the data grid doesn't declare
   * "selectAll" status or not.
   */
  public boolean isAllSelected()
  {
    return false;
  }
  
  /**
   * Forces the empty model condition.
   */
  public void forceEmpty(boolean value)
  {
    this.forceEmpty = value;
  }
  
  /**
   * Sets the pagination error for the specified
   * page number.
   *
   * @param pageNumber The page number that wasn't accepted.
   */
  public final void setPageError(String pageNumber)
  {
    // A page error clears the general error flag. It records the raw text the user typed, which
    // may not be a number.
    this.pageError = true;
    this.wrongPageNumber = pageNumber;
    this.error = false;
  }
  
  /**
   * Returns whether the model has a pagination error.
   *
   * @return True if it has set an error, false otherwise
   */
  public final boolean hasPageError()
  {
    return pageError;
  }
  
  /**
   * Sets the mark to display when the model is empty.
   */
  public final void setEmptyModelMark(String emptyModelMark)
  {
    this.emptyModelMark = emptyModelMark;
  }
  
  /**
   * Abstract method. Implementation depends on the
   * particular model.
   *
   * @param summaryData The summary data
   */
  public abstract void setSummaryData(DataModel summaryData);
  
  /**
   * Abstract method. Implementation depends on the
   * particular model.
   */
  public abstract void setEnabled(boolean value);

  /**
   * Abstract method. Implementation depends on the
   * particular model.
   */
  public abstract boolean hasError();

  /**
   * Used to set the default selection only if there are no
   * other selections present.
   */
  public abstract void applyDefaultSelection();
  
  /**
   * Resets the model.
   */
  public abstract void reset();

  /**
   * Use to disable particular entries.
   *
   * @param pos   The position of the entry
   * @param value Whether the entry is enabled
   */
  public abstract void setEntryEnabled(int pos, boolean value);

  /**
   * Provides whether the specified entry is enabled or not.
   *
   * @param pos The position of the entry.
   * @return True if enabled, false otherwise
   */
  public abstract boolean isEntryEnabled(int pos);

  public abstract void newFailedEntry();

  /**
   * Sets the error state of this model.
   *
   * @param value The error state
   */
  public abstract void setError(boolean value);

  /**
   * Validates the default content of this model.
   * If a value entered is incorrect it will be removed.
   */
  public abstract void validate();

  /**
   * Set all the specified values (all the columns for
   * one row) into this model.
   */
  public abstract void setValues(String [] astrValues);

  /**
   * Sets whether the model must contain at least one
   * entry.
   */
  public abstract void setRequired(boolean value);

  /**
   * Returns whether the model must contain at least one
   * entry or not.
   */
  public abstract boolean isRequired();

  /**
   * Returns whether the model is enabled or not.
   */
  public abstract boolean isEnabled();

  /**
   * Returns the model rendered name.
   */
  public abstract String getLabel();

  /**
   * Returns the model tip text (the tooltip).
   */
  public abstract String getTipText();

  /**
   * Returns the model's ID.
   */
  public abstract String getId();
}
