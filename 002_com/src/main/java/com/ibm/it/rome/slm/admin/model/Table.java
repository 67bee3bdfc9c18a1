package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

//=============================================================================
// Table.java - Memory model used by the renderer to fill the table widget
//=============================================================================

public class Table extends AbstractDataModel {

   static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

   private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

   public static final String MODEL_ID = "Table";

   private DataEntry currRow;

   private String id = MODEL_ID;
   
   public static final String TABLE_ROWS_PER_PAGE_ID = "TABLE_ROWS_PER_PAGE_ID";

   // the page sizes the user can choose; the first is the default page size of the model manager
   public static final int[] ROWS_PER_PAGE_VALUES = {6, 15, 50};

   // the list that contains the number of rows per page
   private SelectionList rowsPerPageList;
   
   private boolean enabled = true;
   
   // Summary tables attached to this one.
   private ArrayList previousSummaryTables = null;

   // --------------------------------------------------
   // Constructor.
   //
   // Tables with no images and no hidden columns.
   // --------------------------------------------------
   public Table(String colNames[]) {
       // Empty arrays mean no image columns and no hidden columns.
       this(colNames, new String[0], new String[0]);
   }

   // --------------------------------------------------
   // Constructor.
   //
   // Description:
   //   colNames: the column names,
   //   imgList: the image columns,
   //   hiddenColsList: the columns not displayed.
   // --------------------------------------------------
   public Table(String[] colNames, String[] imgList, String[] hiddenColsList) {
      super(colNames, imgList);
      // The rows list is set here, before any newEntry() call needs it.
      rows = new ArrayList();

	  // create the list selection that contains the possible value
	  // for the number of row per page.
      rowsPerPageList = new SelectionList.DefaultSelectionList(TABLE_ROWS_PER_PAGE_ID);
      rowsPerPageList.setRequired(false);

	  rowsPerPageList.setDisplaySize(1);
	  // The three allowed page sizes come from ROWS_PER_PAGE_VALUES; the first is picked by
	  // default.
	  rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[0]), String.valueOf(ROWS_PER_PAGE_VALUES[0]));
	  rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[1]), String.valueOf(ROWS_PER_PAGE_VALUES[1]));
	  rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[2]), String.valueOf(ROWS_PER_PAGE_VALUES[2]));
	  rowsPerPageList.setSelectedValues(new Object[] {new Integer(ROWS_PER_PAGE_VALUES[0])});
      
      // Each image column also hides its matching report header column, from buildImgReportHeader.
      for (int i=0; i<imgList.length; i++) {
         setColumnImage(imgList[i], true);
         setColumnHidden(buildImgReportHeader(imgList[i]), true);
      }

      for (int i=0; i<hiddenColsList.length; i++) {
         setColumnHidden(hiddenColsList[i], true);
      }
   }
   
   // --------------------------------------------------
   // Force the table to be an empty one.
   // --------------------------------------------------
   public void forceEmpty(boolean size_zero) {
      super.forceEmpty(size_zero);
   }
   
   // -----------------------------------------------------
   // Set widget id
   // -----------------------------------------------------
   public void setId(String id) {
      this.id = id;
   }

   // -----------------------------------------------------
   // newEntry
   //
   // Adds a new row and enables the "Rows per Page" list.
   // -----------------------------------------------------
   public void newEntry() {
      // The row id is its position at creation, counted from 0, and every cell starts as "-".
      currRow = new DataEntry(rows.size(), colNames.length);
      rows.add(currRow);
      
      // Adding rows turns the page size list back on, even if setOwnerDialog turned it off.
      rowsPerPageList.setEnabled(true);
   }
      
   // -----------------------------------------------------
   // A failed entry is added as an ordinary empty row.
   // -----------------------------------------------------
   public void newFailedEntry() {	   
	// A failed load gives a row of "-" values with no mark, so row indexes match the source
	// indexes.
	newEntry();
   }

   // -----------------------------------------------------
   // getColNames
   // -----------------------------------------------------
   public String [] getColNames() {
      return colDisplayNames;
   }

   // -----------------------------------------------------
   // getColNamesAt
   // -----------------------------------------------------
   public String getColNamesAt(int position) {
      return colDisplayNames[position];
   }
   
   // -----------------------------------------------------
   // isEmpty
   // -----------------------------------------------------
   public boolean isEmpty() {
      return rows.isEmpty();
   }

   // -----------------------------------------------------
   // SearchIndex.
   // Search each column by reference first (with ==).
   // This avoids the use of String.equals() which improves the performance.
   // If the String is not found by reference the usual search by equals is
   // executed.
   // -----------------------------------------------------
   public final int searchIndex(String colName) {
	   int colCount = colNames.length;
	   int index = -1;
	   String currColName = null;

	   // The first pass compares by reference, so column names given as the same literals are
	   // found without equals().
	   for (int i = 0; i < colCount; i++) {
		   currColName = colNames[i];
		   if (colName == currColName) {
			   return i;
		   }
	   }

	   for (int i = 0; i < colCount; i++) {
		   currColName = colNames[i];
		   // A null colName throws here if the reference pass found no match.
		   if (colName.equals(currColName)) {
			   return i;
		   }
	   }

	   // not found
	   return index;
   }
   
   // -----------------------------------------------------
   // addValue.
   // Searches the index by reference (with ==) if possible
   // then with equals.
   // -----------------------------------------------------
   public void addValue(String colName, String value) {      
	  // newEntry() must be called first, or currRow is null.
	  currRow.addAt(searchIndex(colName), value);
	  
      rowsPerPageList.setEnabled(true);
   }
   
   
   //----------------------------------------------------
   //  addValues.
   //----------------------------------------------------
     public void addValues(String[] myValues) {
       // Values are stored by position from 0; more values than columns throws.
       for (int i = 0; i < myValues.length; i++) {
         currRow.addAt(i, myValues[i]);
      }
     }
   
   
   // -----------------------------------------------------
   // Empty the table contents.
   // -----------------------------------------------------
   public void reset() {
      // Only rows and error state are cleared; the page size list and summary tables are kept.
      rows.clear();
      error = false;
      pageError = false;
      wrongPageNumber = null;
   }

   // -------------------------------------------------------------
   // clone
   // -------------------------------------------------------------
   public Object clone() {
      Table t = null;
      t = (Table) super.clone();
      // Rows are copied one by one so the two tables do not share row lists.
      t.rows = new ArrayList();

      for (int i=0; i<rows.size(); i++) {
    	 DataEntry de = (DataEntry) ((DataEntry) rows.get(i)).clone();
         t.rows.add(de);
      }
      
      // A new list is built so the clone does not share selection state or owner dialog with the
      // original.
      t.rowsPerPageList = new SelectionList.DefaultSelectionList(TABLE_ROWS_PER_PAGE_ID);
      t.rowsPerPageList.setRequired(false);

      t.rowsPerPageList.setDisplaySize(1);
      t.rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[0]), String.valueOf(ROWS_PER_PAGE_VALUES[0]));
      t.rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[1]), String.valueOf(ROWS_PER_PAGE_VALUES[1]));
      t.rowsPerPageList.addEntry(new Integer(ROWS_PER_PAGE_VALUES[2]), String.valueOf(ROWS_PER_PAGE_VALUES[2]));
      
      // When all entries fit on the smallest page size the selection goes back to that size;
      // otherwise the current one is kept.
      if(t.totalEntriesNumber <= ROWS_PER_PAGE_VALUES[0] )
 	  {
    	  t.rowsPerPageList.setSelectedValues(new Object[] {new Integer(ROWS_PER_PAGE_VALUES[0])});
 	  } else {
 		  t.rowsPerPageList.setSelectedValues(rowsPerPageList.getSelectedValues());
 	  }

      return t;
   }
   
   // -------------------------------------------------------------
   // ------------ Methods of "DataModel" interface ---------------
   // -------------------------------------------------------------

   // -------------------------------------------------------------
   // getRowAt
   // -------------------------------------------------------------
   public String[] getRowAt(int row) {
	  DataEntry de = (DataEntry) rows.get(row);
      return de.getValues();
   }
   
   // -------------------------------------------------------------
   // getRowId.
   //
   // Id is intended as an ordinal number of the row.
   // This number is _NOT_ calculated from 1
   // -------------------------------------------------------------
   public long getRowId(int row) {
      DataEntry de = (DataEntry) rows.get(row);
      return de.getId();
   }
   
   // -------------------------------------------------------------
   // getColCount
   // -------------------------------------------------------------
   public int getColCount() {
      return colNames.length;
   }

   // -------------------------------------------------------------
   // hasError.
   // -------------------------------------------------------------
   public boolean hasError() {
      return error;
   }

   // -------------------------------------------------------------
   // setError.
   // -------------------------------------------------------------
   public void setError(boolean value) {
      error = value;
   }

   // -------------------------------------------------------------
   // Get widget id
   // -------------------------------------------------------------
   public String getId() {
      return id;
   }

   // -----------------------------------------------------
   // Get widget label: used for textual descriptions
   // -----------------------------------------------------
   public String getLabel() {
      return id;
   }
   
   // -------------------------------------------------------------
   // setEnabled
   // -------------------------------------------------------------
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   // -------------------------------------------------------------
   // isEnabled
   // -------------------------------------------------------------
   public boolean isEnabled() {
      return enabled;
   }

   // -----------------------------------------------------
   // Get ToolTip
   // -----------------------------------------------------
   public String getTipText() {
      return "";
   }
   
   // -----------------------------------------------------
   // hasDataProperties
   // -----------------------------------------------------
   public boolean hasDataProperties() {
      return false;
   }
   
   // ------------------------------------------
   // getDataProperties
   // ------------------------------------------
   public Properties getDataProperties() {
      return null;
   }
   

   // -----------------------------------------------------
   // ApplyDefaultSelection
   // -----------------------------------------------------
   public void applyDefaultSelection() {
   }

   /**
    * Attaches a summary table to this one.
    */
   public void setSummaryData( DataModel aSummaryModel) {

      // A null summary is ignored, so the list never holds null.
      if( aSummaryModel == null) return;
      
      if (previousSummaryTables == null){
         previousSummaryTables = new ArrayList(5);
      }

      // Summaries are kept in the order they were attached.
      previousSummaryTables.add( aSummaryModel);
   }
   
   /**
    * Get the previous summary data attached
    * to object.
    */
   public Iterator getPreviousSummaryData(){
      
      if(previousSummaryTables == null){
         // An empty iterator is returned so callers need no null check.
         return new ArrayList().iterator();
      }
      
      return previousSummaryTables.iterator();
   }

   /**
    * validate stub method.
    *
    */
   public void validate() {}

   /**
    * isEntryEnabled stub method.
    *
    */
   public boolean isEntryEnabled(int i) {
       return true;
   }

   /**
    * Stub method.
    *
    */
   public void setRequired(boolean r) {}

   /**
    * Stub method.
    *
    */
   public boolean isRequired() {
      return false;
   }

   /**
    * Stub method.
    *
    */
   public void setEntryEnabled(int position, boolean b) {}
   
   /**
    * Stub method.
    *
    */
   public int[] getSelectedPositions() {
      return null;
   }

   /**
    * Stub method.
    *
    */
   public void setValues(String [] values) {}

   
   /**
    * Get the summary data attached to this object.
    */
   public DataModel getSummaryData() {
      // This returns the first summary attached; with none attached, next() throws
      // NoSuchElementException.
      return (DataModel)getPreviousSummaryData().next();
   }

   /**
    * Get the selection that handles the maximum number of rows
    * per page.
    */
   public SelectionList getRowsPerPageList() {
	
	  return rowsPerPageList;
   }
   
   /**
    * Set the selection that handles the maximum number of rows
    * per page.
	*
    */
   public void setRowsPerPageList(SelectionList rowsPerPageList) {
     this.rowsPerPageList = rowsPerPageList;
	}
   
   /**
    * Set the owner dialog of this table and gives the
    * rowsPerPageList the back reference to the dialog.
    *
    */
   public void setOwnerDialog(Dialog dialog) {
	 // The list gets its owner before it is added to the dialog.
	 rowsPerPageList.setOwnerDialog(dialog);

	  // The list is turned off when every entry fits on the smallest page size, where a choice
	  // would change nothing.
	  if(totalEntriesNumber <= ROWS_PER_PAGE_VALUES[0] )
	  {
		  rowsPerPageList.setEnabled(false);
	  } else {
		  rowsPerPageList.setEnabled(true);
	  }

	  //add the "Rows per Page" list to the dialog widgets
	  dialog.addWidget(rowsPerPageList);

      ownerDialog=dialog;
   }
   
   // --------------------------------------------------
   // Table entry.
   // This class represents a table entry: its ordinal id
   // and its column values, "-" by default.
   // --------------------------------------------------
   class DataEntry implements Cloneable {
      private long id;
      private ArrayList values;

      DataEntry(long id, int size) {
         this.id = id;
         values = new ArrayList(size);
         for (int i=0; i<size; i++) {
            // "-" is the cell value shown when a column gets no value.
            values.add("-");
         }
      }

      int size() {
         return values.size();
      }

      String getValueAt(int index) {
         return (String) values.get(index);
      }

      long getId() {
         return id;
      }

      String[] getValues() {
         String[] sValues = new String[values.size()];
         values.toArray(sValues);
         return sValues;
      }
      
      void setValues(String[] newValues) {
          for (int i=0; i<newValues.length; i++) {
        	// This appends after the existing values instead of replacing them, so the row grows.
        	values.add(newValues[i]);
          }
      }

      void add(String value) {
         values.add(value);
      }
      
      //
      // add a value at the specified position
      //
      void addAt(int position, String value) {
    	  // set() replaces an existing cell, so position must be between 0 and size minus 1.
    	  values.set(position, value);
      }

      boolean isEmpty() {
         return values.isEmpty();
      }

      public Object clone() {
    	  DataEntry de = null;
          try {
        	  de = (DataEntry) super.clone();
              // The value list is copied so changes to the clone do not reach the original row.
              de.values = (ArrayList) values.clone();
          } catch (CloneNotSupportedException e) {
              tracer.log("CloneNotSupportedException.");
          }
          return de;
      }
   }
}
