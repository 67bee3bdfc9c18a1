package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A table model whose rows can be selected singly or with checkboxes. For a paged table, the
 * selections of all pages are kept in one History that spans the pages.
 */
public class SelectionTable extends AbstractDataModel {
		
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

	// The String representation for the table key.
	public static final String MODEL_ID = "SelectionTable";

	// the list that contains the number of rows per page, as in Table
	private final SelectionList rowsPerPageList = new SelectionList.DefaultSelectionList(Table.TABLE_ROWS_PER_PAGE_ID);
	{
		rowsPerPageList.setRequired(false);
		rowsPerPageList.setDisplaySize(1);
		for (int i = 0; i < Table.ROWS_PER_PAGE_VALUES.length; i++) {
			rowsPerPageList.addEntry(new Integer(Table.ROWS_PER_PAGE_VALUES[i]), String.valueOf(Table.ROWS_PER_PAGE_VALUES[i]));
		}
		rowsPerPageList.setSelectedValues(new Object[] {new Integer(Table.ROWS_PER_PAGE_VALUES[0])});
	}

	/**
	 * Get the selection that handles the maximum number of rows per page.
	 */
	public SelectionList getRowsPerPageList() {
		return rowsPerPageList;
	}

	/**
	 * Set the owner dialog of this table and adds to it the rowsPerPageList, which is
	 * enabled only when the rows do not fit on the smallest page.
	 */
	public void setOwnerDialog(Dialog dialog) {
		rowsPerPageList.setOwnerDialog(dialog);
		rowsPerPageList.setEnabled(totalEntriesNumber > Table.ROWS_PER_PAGE_VALUES[0]);
		dialog.addWidget(rowsPerPageList);
		super.setOwnerDialog(dialog);
	}

	/**
	 * Inner class History.
	 * Internal class that stores selections history
	 * for a paged table.<br>
	 * A selection status is a boolean value that is <code>true</code> 
	 * if the corresponding row is checked, <code>false</code> otherwise.
	 *
	 */
	private class History {
		
		private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
		
		// The selection management bit structure.
		// Is represented by a linear boolean array
		// that needs a correlation to the current page
		// offset.
		private final boolean[] selections;
		
		// An array used to track the loaded selections for 
		// a SELECT page operation.
		private boolean[] selectionsStart;
		
		// An helper structure used to reset selections
		// for a page. This array is initialized all to 
		// <code>false</code> and used to copy arrays deleting selections
		// for a page.
		private final boolean[] resetMask;
		
		/**
		 * History Constructor.
		 * 
		 * @param totalPageNumber		The no. of pages available in the table.
		 * @param pageSize				The size of each page in rows.
		 */
		History(final int totalPageNumber, final int pageSize) {
			super();
			
			// One flag per row of every page. For example, 3 pages of 10 rows give 30 flags, and
			// page p owns indexes (p-1)*10 up to p*10-1. This constructor leaves selectionsStart
			// null.
			this.selections = new boolean[totalPageNumber * pageSize];
			this.resetMask = new boolean[pageSize];
			
			tracer.trace("History [size, reset-mask][{0}, {1}]", new Object[] {
					Integer.toString(this.selections.length),
					Integer.toString(this.resetMask.length) });
		}
		
		/**
		 * History Constructor.
		 * 
		 * <p>This constructor initializes a new History object that will manage
		 * selections.<br>
		 * Passing a pre-filled array allows history of selections if a table is built
		 * more than once on the same objects.</p>
		 * 
		 * 
		 * @param selections			The starting history.
		 * @param pageSize				The size of each page in rows.
		 */
		History(final boolean[] selections, final int pageSize) {
			super();
			
			// The caller's array is kept as the live history, not copied, so later changes here
			// are visible through that array.
			this.selections = selections;
			// The start snapshot is a separate copy, so isChanged and the checked and unchecked
			// counts compare against the state at construction.
			this.selectionsStart = new boolean[this.selections.length];
			System.arraycopy(this.selections, 0, this.selectionsStart, 0,  this.selections.length);
			
			this.resetMask = new boolean[pageSize];
			
			tracer.trace("History [size, reset-mask][{0}, {1}]", new Object[] {
					Integer.toString(this.selections.length),
					Integer.toString(this.resetMask.length) });
		}
		
		/**
		 * Returns if a least one selection has been issued by the user.
		 * 
		 * @return				<code>true</code> if a selection is present int 
		 * 						history, <code>false</code> otherwise.
		 */
		boolean hasSelection() {
			for (int i = 0; i < this.selections.length; i++) {
				if (this.selections[i] == true) {
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * This method updates the internal selections history with those
		 * found in the passed array.
		 * 
		 * @param pageSelections		The selections array to be added to the history
		 * 								representing the new internal status of the selections.
		 */
		void setSelections(final boolean[] pageSelections) {
			// Copies as many flags as the history holds, so pageSelections must be at least that
			// long.
			System.arraycopy(pageSelections, 0, this.selections, 0,  this.selections.length);	
		}
		
		/**
		 * Translates the passed non-canonical selections for 
		 * a table page in History selections representation.
		 *  
		 * @param currentPage		The page number that identifies the page to change.
		 * @param offsetSelections	The selections vector (of non-canonical values)
		 * 							that have to be set for the page represented by
		 * 							the <code>currentPage</code> argument.
		 */
		void setSelections(final int currentPage, final int[] offsetSelections) {
		    tracer.entry("setSelections");
			// Get the current page history index.
			final int offset = computeOffset(currentPage);
			tracer.trace("Offset [{0}]", Integer.toString(offset));
			
			// First clear the selections of the page.
			System.arraycopy(resetMask, 0,
					this.selections, offset, resetMask.length);
			tracer.trace("Old selections reset executed.");
			
			// Mark the selected entries for this page.
			for (int i = 0; i < offsetSelections.length; i++) {
				// The positions are relative to the page: 0 is the first row of currentPage.
				// Values outside the page or past the end of the history are ignored rather than
				// written to another page.
				final int position = offsetSelections[i];
				// Only entries belonging to this page are marked.
				if (position < 0 || position >= resetMask.length
						|| offset + position >= this.selections.length) {
					continue;
				}
				this.selections[offset + position] = true;
			}
			tracer.exit("setSelections");
		}
		
		/**
		 * Takes the current selections as the new start snapshot.
		 */
		void resetStartSelections() {
			this.selectionsStart = new boolean[this.selections.length];
			System.arraycopy(this.selections, 0, this.selectionsStart, 0,  this.selections.length);
		}
		
		/**
		 * Insert a selection at the given position.
		 * 
		 * @param currentPage			The current page number that will 
		 * 								become history index base.
		 * @param pageIndex				The index that identifies the row to be selected/deselected.
		 * @param value					The <code>boolean</code> status for the selection.
		 */
		void setSelection(final int currentPage, final int pageIndex, final boolean value) {
			final int offset = computeOffset(currentPage);
			// pageIndex is relative to the page and is not range-checked here.
			this.selections[offset + pageIndex] = value;
		}
		
		/**
		 * Clears the selections for a given page.
		 * 
		 * @param currentPage			The page number to be cleared. 
		 */
		void resetSelections(final int currentPage) {
			// Get the current page history index.
			final int offset = computeOffset(currentPage);
			// At this point "offset" represents the current page offset
			// on the history vector.
			System.arraycopy(resetMask, 0,
					this.selections, offset, resetMask.length);
		}
		
		/**
		 * Clears all selections issued.
		 *
		 */
		void cleanSelections() {
			for (int i = 0; i < this.selections.length; i++) {
				this.selections[i] = false;
			}
		}
		
		/**
		 * Compute the selected positions by the user for a page.
		 * 
		 * Vector produced contains the index of the selected row in the
		 * whole history vector.
		 * 
		 * @param currentPage				The page the caller is interested in.
		 * @return							An <code>int</code> array whose values
		 * 									reflect the selected rows in internal
		 * 									selection history.
		 */
		int[] computeSelectedPositions(final int currentPage) {
			if (this.selections == null || this.selections.length == 0) {
				tracer.trace("No selections available. Returning.");
				return new int[0];
			}
			
			tracer.trace("Computing selections for page [{0}]", Integer.toString(currentPage));
			
			int[] selectedOffsetPositions = new int[resetMask.length];
			int index = 0;
			
			// Get the current page history index.
			final int offset = computeOffset(currentPage);
			// At this point "offset" represents the current page offset
			// on the history vector.
			
			for (int i = offset; i < (resetMask.length + offset); i++) {
				if (this.selections[i] == true) {
					// Stores the absolute index in the history, unlike
					// computeOffsetSelectedPositions, which stores the index within the page.
					selectedOffsetPositions[index++] = i;
				}
			}

			// Here "index" gives us the number of selected elements in 
			// current page. Produce a correctly sized array.
			int[] selectedPositions = new int[index];
			System.arraycopy(selectedOffsetPositions, 0,
					selectedPositions, 0, index);
			
			tracer.trace("Page [{0}] has [{1}] selections.", new Object[] {
					Integer.toString(currentPage),
					Integer.toString(selectedPositions.length) });
			
			return selectedPositions;
		}
		
		/**
		 * Compute the offset selected positions by the user for a page.
		 * 
		 * Vector produced contains index of the selected row in a console
		 * canonical representation (starts from 0).
		 * 
		 * @param currentPage				The page the caller is interested in.
		 * @return							An <code>int</code> array whose values
		 * 									reflect the selected rows in internal
		 * 									selection history.
		 */
		int[] computeOffsetSelectedPositions(final int currentPage) {
			if (this.selections == null || this.selections.length == 0) {
				tracer.trace("No selections available. Returning.");
				return new int[0];
			}
			
			tracer.trace("Computing selections for page [{0}]", Integer.toString(currentPage));
			
			int[] selectedOffsetPositions = new int[resetMask.length];
			int index = 0;
			
			// Get the current page history index.
			final int offset = computeOffset(currentPage);
			// At this point "offset" represents the current page offset
			// on the history vector.
			
			for (int i = offset; i < (resetMask.length + offset); i++) {
				if (this.selections[i] == true) {
					// Stores the index within the page. With 10 rows per page, history index 23 on
					// page 3 gives 3.
					selectedOffsetPositions[index++] = i - offset;
				}
			}

			// Here "index" gives us the number of selected elements in 
			// current page. Produce a correctly sized array.
			int[] selectedPositions = new int[index];
			System.arraycopy(selectedOffsetPositions, 0,
					selectedPositions, 0, index);
			
			tracer.trace("Page [{0}] has [{1}] selections.", new Object[] {
					Integer.toString(currentPage),
					Integer.toString(selectedPositions.length) });
			
			return selectedPositions;
		}
		
		/**
		 * Computes the history vector internal index based on the
		 * page number the caller provided.
		 * 
		 * @param currentPage			The page number the offset relates to.
		 * @return						The index in history vector the page is offset to.
		 */
		int computeOffset(int currentPage) {
			// Pages are numbered from 1. Page 3 with 10 rows per page starts at index 20. Page 0
			// would give a negative offset.
			return (currentPage - 1) * resetMask.length;
		}
		
		/**
		 * Compute all the selected positions available in
		 * internal history. Usually used to extract all checked
		 * entries for all pages.
		 * 
		 * @return			An array representing checked rows from all available
		 * 					pages.
		 */
		int[] computeSelectedPositions() {
			if (this.selections == null || this.selections.length == 0) {
				return new int[0];
			}
			
			int[] selectedOffsetPositions = new int[this.selections.length];
			int index = 0;
			
			for (int i = 0; i < this.selections.length; i++) {
				if (this.selections[i] == true) {
					selectedOffsetPositions[index++] = i;
				}
			}

			// Here "index" gives us the number of selected elements.
			// Produce a correctly sized array.
			int[] selectedPositions = new int[index];
			System.arraycopy(selectedOffsetPositions, 0,
					selectedPositions, 0, index);
			
			return selectedPositions;
		}
		
		int[] computeStartSelectedPositions() {
			if (this.selectionsStart == null || this.selectionsStart.length == 0) {
				return new int[0];
			}
			
			int[] selectedOffsetPositions = new int[this.selectionsStart.length];
			int index = 0;
			
			for (int i = 0; i < this.selectionsStart.length; i++) {
				if (this.selectionsStart[i] == true) {
					selectedOffsetPositions[index++] = i;
				}
			}

			// Here "index" gives us the number of selected elements.
			// Produce a correctly sized array.
			int[] selectedPositions = new int[index];
			System.arraycopy(selectedOffsetPositions, 0,
					selectedPositions, 0, index);
			
			return selectedPositions;
		}
		
		/**
		 * This methods composes an aggregate string representation
		 * of the history. For the pruposes of this method we consider 
		 * a <code>boolean</code> array as a vector of bits and print each
		 * as <i>x</i> if bit is 1 otherwise as <i>o</i>.
		 * 
		 * @see java.lang.Object#toString()
		 */
		public final String toString() {
			StringBuffer buffer = new StringBuffer();
			
			for (int i = 0; i < selections.length; i++) {
				buffer.append((this.selections[i]) ? 'x' : 'o');
			}
			
			return buffer.toString();
		}
		
		/**
		 * Compares the internal start selection snapshoot with the current one.
		 * 
		 * @return				<code>true</code> if a difference (<i>a.k.a.</i>) a change
		 * 						occurred, <code>false</code> otherwise.
		 */
		public final boolean isChanged() {
			// If no start snapshot was taken, selections never equals null, so the history reports
			// a change.
			return !Arrays.equals(selections, this.selectionsStart);
		}
		
		/**
		 * Check for all current history bits if between the start history
		 * an <code>unchecked</code> element with a old <code>checked</code>
		 * counterpart is found. This method stops on the first occurrence of this
		 * event.
		 * 
		 * @return			<code>true</code> if an unchecked event is found, <code>false</code>
		 * 					otherwise.
		 */
		private boolean isUnchecked() {
			for (int i = 0; i < this.selections.length; i++) {
				// An old checked state with a new unchecked state ->
				// A row has been deselected.
				if (!this.selections[i] && this.selectionsStart != null && this.selectionsStart[i]) {
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * Finds the number of elements that represents an increment
		 * between new history status and old one for selections vector.
		 * 
		 * @return			An increment that represents new <code>checked</code>
		 * 					rows.
		 */
		int getNewCheckedRowCount() {
			int count = 0;
			
			// Returns 0 when there is no start snapshot to compare against.
			if (this.selectionsStart == null || this.selections == null) {
				return count;
			}
			
			for (int i = 0; i < this.selections.length; i++) {
				if (this.selections[i] && this.selectionsStart[i] == false) {
					count++;
				}
			}
			
			return count;
		}
		
		/**
		 * Finds the number of elements that represents an increment
		 * between new history status and old one for selections vector.
		 * 
		 * @return			An increment that represents new <code>unchecked</code>
		 * 					rows.
		 */
		int getNewUncheckedRowCount() {
			int count = 0;
			
			if (this.selectionsStart == null || this.selections == null) {
				return count;
			}
			
			for (int i = 0; i < this.selections.length; i++) {
				if (this.selections[i] == false && this.selectionsStart[i]) {
					count++;
				}
			}
			
			return count;
		}

        public boolean hasParent() {
            return false;
        }
	}

	// The flag indicating the nature of selection for a table.
	// A table can have <code>single</code> or <code>multiple</code>
	// selection mode and the default is <code>single</code>.
	// This flag is used to set true the former and false the
	// latter.
	private boolean multipleChoice = false;
	
	// A multiple choice (checkbox collection) 
	// must ensure that at least one element is selected by the 
	// end user when this flag is set.
	private boolean selectionRequired = false;
	
	// The Entity object that represents the current row entry.
	private DataEntry currRow;
	
	// The logical name assigned to this model object.
	private String id = MODEL_ID;
	
	// A rough copy of the final value passed to this
	// model object as a protocol element between
	// request and response.
	private String[] selectedValues = null;
	
	// This constant if the position ID for the first
	// element in a single selection panel that is
	// selected by default.
	private final int DEFAULT_SINGLE_SELECTION_POSITION = 0;
	
	// This is the selections history object.
	// The table provides an internal mechanism to remember first selections our
	// caller provided and track them during table manipulation from the end user.
	// The History object, internal structure is a linear bitwise 
	// representation of a boolean vector.
	private History history = null;
	
	private boolean isAllSelected = false;
	
	// <code>true</code> models the scenario in which the associated JSP component
	// is enabled (is true by default).
	private boolean enabled = true;
	
	private Table summaryTable = null;
	private ArrayList previousSummaryTables = null;
	
	// Internal key used to obtain the select column label
	// from the resource bundle.
	private String selectColLabelKey = "select";
	private String selectColLabelValue = null;
	
	protected SlmMessage message = null;
	private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

	// The column width (in % w.r.t. total page size).
	private static final int SELECTION_COLUMN_PERCENTAGE_WIDTH = 2;

	public SelectionTable(final String[] colName,
			final boolean multipleChoice, final boolean selectionRequired) {
		super(colName);
		
		// The rows list that holds the tabular data.
		// In this class this object maintains a refs to a 
		// DataEntry object.
		rows = new ArrayList();
		
		this.multipleChoice = multipleChoice;
		this.selectionRequired = selectionRequired;
	}
	
	public SelectionTable(final String[] colName) {
		this(colName, false, false);
	}

	public SelectionTable(final String[] colName, final String[] imgList, final String[] hiddenColsList,
			final boolean multipleChoice, final boolean selectionRequired) {
		// The image columns follow the plain ones; the listed columns start hidden.
		super(colName, imgList != null ? imgList : new String[0]);
		rows = new ArrayList();
		this.multipleChoice = multipleChoice;
		this.selectionRequired = selectionRequired;
		if (hiddenColsList != null) {
			for (int i = 0; i < hiddenColsList.length; i++) {
				setColumnHidden(hiddenColsList[i], true);
			}
		}
	}
	
	/**
	 * Returns <code>true</code> if this model allows multiple entries
	 * selection (checkbox).
	 * 
	 * @return	<code>true</code> if a multiple choice table, <code>false</code>
	 * 			if a single choice one.
	 */
	public boolean isMultipleChoice() {
		return this.multipleChoice;
	}
	
	public boolean isSelectionRequired() {
		return this.selectionRequired;
	}
	
	/**
	 * Call this method to append a new empty Entity
	 * that will hold the new entries.
	 *
	 */
	public void newEntry() {
		// The row id is the row's position in the rows list when it is created.
		currRow = new DataEntry(rows.size(), colNames.length);
		rows.add(currRow);
	}
	
	public void newFailedEntry() {
		
		// Add the new empty DataEntry to table.
		newEntry();
		
		// The index in the rows list is used as the row index within the current page when the
		// selection is cleared.
		final int rowInsertIndex = rows.size() -1;
		
		// Disable the corresponding DataEntry.
		setEntryEnabled(rowInsertIndex, false);
		
		if (this.multipleChoice && this.history != null) {
			this.history.setSelection(pageNumber, rowInsertIndex,
					false);
		}
	}
	
	public int getNewCheckedRowCount() {
		// -1 means there is no history, which keeps it apart from a real count of 0.
		return (this.history == null) ? -1 : this.history.getNewCheckedRowCount();
	}
	
	public int getNewUncheckedRowCount() {
		return (this.history == null) ? -1 : this.history.getNewUncheckedRowCount();
	}
	
	public final boolean isHistoryChanged() {
		return (this.history == null) ? false : this.history.isChanged();
	}
	
	public final boolean isHistoryUnchecked() {
		return (this.history == null) ? false : this.history.isUnchecked();
	}
	
	/**
	 * This method sets the history object for the current table.
	 * 
	 * @param selections			The boolean array that holds the bits
	 * 								for selections history.
	 * @param rowsPerPage			The number of rows per page.
	 */
	public void setHistory(final boolean[] selections,
			final int rowsPerPage) {

		// Only the first call takes effect. Later calls keep the existing history and ignore their
		// arguments.
		if (this.history == null) {
			this.history = new History(selections, rowsPerPage);
		}
	}
	
	/**
	 * This method asserts if the current table has some history memory.
	 * 
	 * @return				<code>true</code> if the table has an history object that
	 * 						stores selections.
	 */
	public boolean hasHistory() {
		return this.history != null;
	}
	
	public String[] getColNames() {
		return this.colDisplayNames;
	}
	
	public String getColNamesAt(int column) {
		return this.colDisplayNames[column];
	}
	
	public boolean isEmpty() {
		return this.rows.isEmpty();
	}
	
	private final int searchIndex(String name) {
		for (int i = 0; i < colNames.length; i++) {
			// An image column's name is built anew (buildImgReportHeader), so names are compared
			// by value.
			if (name.equals(colNames[i])) {
				return i;
			}
		}
		return -1;
	}
	
	public void addValue(String name, String value) {
		currRow.addAt(searchIndex(name), value);
	}
	
	public void reset() {
		rows.clear();
		error = false;
		pageError = false;
		wrongPageNumber = null;
		selectedValues = null;
	}
	
	public Object clone() {
		SelectionTable result = null;
		result = (SelectionTable) super.clone();
		
		result.rows = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			DataEntry row = (DataEntry) ((DataEntry)rows.get(i)).clone();
			result.rows.add(row);
		}
		return result;
	}
	
	public String[] getRowAt(final int row) {
		final DataEntry entry = (DataEntry)rows.get(row);
		return entry.getValues();
	}
	
	public long getRowId(final int row) {
		final DataEntry entry = (DataEntry)rows.get(row);
		return entry.getId();
	}
	
	public int getColCount() {
		return colNames.length;
	}
	
	/**
	 * Return the column width (percentage w.r.t. total size)
	 * of each data column.
	 */
	public int getColWidth() {
		// 2% is left for the selection column, and the other 98% is split evenly with integer
		// division. For example, 4 columns get 24% each.
		return 98 / this.getColCount();
	}
	
	public String getSelectColLabelValue() {
		return selectColLabelValue;
	}
	
	/**
	 * Apply current history selections to the set of
	 * model rows.
	 * 
	 * <p>Select/deselect the current rows according to the
	 * recorded selections on History object to make the presentation
	 * layer notified of the current state.</p>
	 * 
	 */
	public void applyMultipleSelection() {
		
		if (this.history == null) {
			tracer.trace("No selection history available. Returning.");
			return;
		}
		
		// These are the selected positions enumeration.
		int[] selectedPositions = null;
		
		// These positions are relative to the current page, so they map directly onto indexes in
		// the rows list.
		selectedPositions = this.history.computeOffsetSelectedPositions(pageNumber);
		
		final int rowsSize = rows.size();
		
		for (int i = 0; i < rowsSize; i++) {
			DataEntry row = (DataEntry)rows.get(i);
			// Clear old selection to match with new ones (if present).
			row.setSelected(false);
		}
		
		for (int i = 0; i < selectedPositions.length; i++) {
			// Skip positions beyond the current rows.
			if (selectedPositions[i] >= rowsSize) {
				continue;
			}
			
			// Position that should be selected.
			setSelected(selectedPositions[i]);
		}
		
		// The all-selected flag is only ever cleared here, never set.
		if (selectedPositions.length < rows.size()) {
			isAllSelected = false;
		}
	}

	public void resetStartSelection() {
		// The snapshot is replaced only when the selections differ from it, which makes the
		// current state the new baseline for the added and removed lists.
		if (this.hasHistory() && this.isHistoryChanged()) {
			this.history.resetStartSelections();
		}
	}
	
	/**
	 * Updates the selections on data model according
	 * to the selections recorded in history.
	 * 
	 */
	public void updateSelections() {
		applyMultipleSelection();
	}

	/**
	 * Updates the selections after the page size changed to rowsPerPage: the history keeps the
	 * selected rows and counts its pages in the new size.
	 */
	public void updateSelections(int rowsPerPage) {
		if (this.history != null) {
			boolean[] start = this.history.selectionsStart;
			this.history = new History(Arrays.copyOf(this.history.selections, Math.max(this.history.selections.length, this.totalPageNumber * rowsPerPage)), rowsPerPage);
			this.history.selectionsStart = (start == null) ? null : Arrays.copyOf(start, this.history.selections.length);
		}
		updateSelections();
	}
	
	/**
	 * This is default selection rules for single selection
	 * panels: the first row is selected when a selection is required.
	 */
	public void applyDefaultSelection() {
		
		// If a multiple choice selection table don't apply any default selection.
		if (multipleChoice) {
			return;
		}
		
		if (selectionRequired && rows.isEmpty() == false) {
			final int defaultRowPosition = this.DEFAULT_SINGLE_SELECTION_POSITION;
			setSelected(defaultRowPosition);
		}
	}

	public void setSelected(final int row) {
		DataEntry entry = (DataEntry)rows.get(row);
		entry.setSelected(true);
	}
	
	public void setAllSelected(final boolean value) {
	    
	    int i;
	    boolean calcSelections[];
	    DataEntry entry;
		
		if (multipleChoice && this.history != null) {
			// Sized to the whole history, but only the first totalEntriesNumber flags get the
			// value. Any slots after them stay false.
			calcSelections = new boolean[history.selections.length];
			
			for (i = 0; i < this.totalEntriesNumber; i++) {
				calcSelections[i] = value;
			}
			
			if (this.history == null) {
				this.history = new History(calcSelections, rows.size());
			} else {
				this.history.setSelections(calcSelections);
			}
			
			applyMultipleSelection();
			
			error = false;
			resetMessage();
			
		} else {
			return;
		}
		
		// The flag is set first and then cleared if a disabled row on the current page has to stay
		// unselected.
		this.isAllSelected = value;
		
		// Now if "value" was true, disabled rows must not be selected.
		// If "value" was false no action are needed because the
		// history already contain them all to false.
		if (value) {
			for (i = 0; i < rows.size(); i++) {
				entry = (DataEntry)rows.get(i);
				if (!entry.isEnabled()) {
					history.setSelection(pageNumber, i, false);
					entry.setSelected(false);
					// Now we have at least one not true-able disabled row.
					this.isAllSelected = false;
				}
			}
		}
	}
	
	public boolean isAllSelected() {
		return this.isAllSelected;
	}
	
	/**
	 * @param row				The selected row to be checked.
	 * @return					<code>true</code> if the selection for this row is
	 * 							<code>true</code>, <code>false</code> otherwise.
	 */
	public boolean isSelected(final int row) {
		DataEntry entry = (DataEntry)rows.get(row);
		return entry.isSelected();
	}
	
	/**
	 * This method instantiate the appropriate SlmMessage for the 
	 * current table. It is invoked because end user has not selected
	 * a compulsory field.
	 *
	 */
	private void setRequiredWarningMessage() {
		message = new SlmMessage("CODWI8702E",
				null); // Null arg. The message has not formal param.
	}
	
	/**
	 * This method resets the currently set message.
	 *
	 */
	private void resetMessage() {
		message = null;
	}
	
	/**
	 * Returns the error flag 
	 */
	public boolean hasError() {
		return this.error;
	}
	
	/**
	 * Validates the selections on the table.
	 */
	public void validate() {
		this.setError(false);
		resetMessage();	
		
		// Validate data history: verify that at least one entry
		// has been selected if the related field is required.
		if (history != null && !history.hasSelection() && this.isRequired() && !this.isEmpty()) {
			this.setError(true);
			setRequiredWarningMessage();
		}
		
		if (message != null) {
			feeder.log(message);
		}
	}
	
	/**
	 * Set the error
	 */
	public void setError(boolean error) {
		this.error = error;
	}
	
	/**
	 * @param required The required to set.
	 */
	public void setRequired(boolean required) {
		this.selectionRequired = required;
	}
	
	/**
	 * Returns the id.
	 * @return String
	 */
	public String getId() {
		return this.id;
	}
	
	/**
	 * Returns the label.
	 * @return String
	 */
	public String getLabel() {
		return this.id;
	}
	/**
	 * Set the enabled.
	 * @param enabled The enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Returns the enabled.
	 * @return boolean
	 */
	public boolean isEnabled() {
		return this.enabled;
	}
	
	public void setEntryEnabled(final int entry, final boolean value) {
		final DataEntry e = (DataEntry)rows.get(entry);
		e.setEnabled(value);
	}
	
	public boolean isEntryEnabled(final int entry) {
		final DataEntry e = (DataEntry)rows.get(entry);
		return e.isEnabled();
	}
	
	/**
	 * Check if current table is required for data entry.
	 * 
	 * There are three possible scenario at this time:
	 * 
	 * - It is a multiple choice required table: we must
	 * 		have at least one checked entry.
	 * - It is a one choice required table: only one choice
	 * 		is available (default position).
	 * - The table is not required at all. No need to validate.
	 * 
	 * @return the required
	 */
	public boolean isRequired() {
		return this.selectionRequired;
	}
	
    public void setValues(String[] values) {
		// The caller's array is copied, so later changes to it do not alter the stored values.
		this.selectedValues = (values == null) ? null : values.clone();
		
		// With no rows, no history is created and nothing is recorded.
		if (rows.size() == 0) {
			return;
		}
		
		// History creation step.
		if (this.history == null) {
			tracer.trace("Create history");
			// The page size is taken from the rows loaded now. If the first page built has fewer
			// rows than later pages, every page offset is computed from that smaller size.
			this.history = new History(this.totalPageNumber, rows.size());
			tracer.trace("History created.");
		}
		
        // No values: the selections of the page are reset.
		if (this.selectedValues == null || this.selectedValues.length == 0) {
			// An empty submission clears only the current page, and only for multiple choice. A
			// single choice table keeps its history unchanged.
			if (this.multipleChoice) {
				this.history.resetSelections(this.pageNumber);
				updateSelections();
			}
			return;
		}
		
		try {
			// It is assumed that any selection request cancels the old one for the
			// current page.
			
			// Build a local array to hold positions at this time.
			int[] positions = null;

			positions = new int[this.selectedValues.length];
			
			final int rowsSize = rows.size();
			
			// The row flags are cleared before the values are parsed. On a NumberFormatException
			// the rows stay deselected while the history is left unchanged.
			for (int i = 0; i < rowsSize; i++) {
				DataEntry row = (DataEntry)rows.get(i);
				// Clear old selection to match with new ones (if
				// present).
				row.setSelected(false);
			}
			
			int count = 0;
			for (int i = 0; i < positions.length; i++) {
				// Each value is a row index within the current page, sent as text. Any non-numeric
				// value sets the error flag and abandons the update.
				final int position = Integer.parseInt(selectedValues[i]);
				// Keep only positions of rows shown in the current page.
				if (position >= 0 && position < rowsSize) {
					positions[count++] = position;
				}
			}
			
			// Out-of-range positions were dropped, so the array is trimmed to the valid count.
			if (count < positions.length) {
				int[] pagePositions = new int[count];
				System.arraycopy(positions, 0, pagePositions, 0, count);
				positions = pagePositions;
			}
			
            // A single choice table keeps only the new selection.
			if (!this.multipleChoice) {
				// A single choice table may hold only one selection across all pages, so the
				// selections of every page are cleared first.
				this.history.cleanSelections();
			}
			this.history.setSelections(this.pageNumber, positions);
			updateSelections();
		}
		
		catch(NumberFormatException e) {
			this.setError(true);
		}
	}

	public String getTipText() {
		return "";
	}

    public boolean hasDataProperties() {
        return false;
    }

    public Properties getDataProperties() {
        return null;
    }
	
	/**
	 * Returns an array of positions that identify
	 * the selections issued by the user over all the pages
	 * recorded in the History object.
	 * 
	 * @return					An array of the selected positions, or
	 * 							<code>null</code> if the table is empty
	 * 							or has no history.
	 */	
	public int[] getSelectedPositions() {

		if (rows.size() == 0) {
			// Null, not an empty array, means there is nothing to report because the table is
			// empty or has no history.
			return null;
		}
		
		int[] selectedPositions = null;
		
		// Load selections from all the history.
		if (this.history == null) {
			return null;
		}
		
		selectedPositions = this.history.computeSelectedPositions();
		
		tracer.trace("Selected positions number [{0}]", Integer.toString(selectedPositions.length));
		
		return selectedPositions;
	}
	
	/**
	 * Return the selected positions of the start history snapshot.
	 */
	private int[] getStartSelectedPositions() {
		if (rows.size() == 0) {
			return null;
		}
		
		int[] selectedPositions = null;
		
		// Load selections from all the history.
		if (this.history == null) {
			return null;
		}
		
		selectedPositions = this.history.computeStartSelectedPositions();
		
		tracer.trace("Initially selected positions number [{0}].", Integer.toString(selectedPositions.length));
		
		return selectedPositions;
	}
	
	/**
	 * Adds the given table data to the previous summary data.
	 * 
	 * @param summaryData			Table data coming from history saved instances.
	 */
	public void setSummaryData(DataModel summaryData) {
		
		if (summaryData == null) {
			return;
		}
		
		if (previousSummaryTables == null) {
			previousSummaryTables = new ArrayList(5);
		}
		
		previousSummaryTables.add(summaryData);
	}
	
	public Iterator getPreviousSummaryData() {
		
		if (previousSummaryTables == null) {
			return new ArrayList().iterator();
		}
		
		return previousSummaryTables.iterator();
	}
	
	public DataModel getSummaryData() {
		return summaryTable;
	}
	
	public void format(Locale userLocale) {
		
		ResourceBundle bundle = null;
		
		try {
			bundle = ResourceBundle.getBundle("reportHeaders", userLocale);
		} catch (MissingResourceException mre) {
			// Without the bundle, the raw key becomes the label and the base class formatting is
			// skipped.
			selectColLabelValue = this.selectColLabelKey;
			return;
		}
		
		selectColLabelValue = bundle.getString(selectColLabelKey);
		
		// Core invocation after local columns has
		// been formatted.
		super.format(userLocale);
	}
	
	public SlmMessage getMessage() {
		return this.message;
	}
	
	public EntityData[] getAddedEntities(Result result) {
		final int[] finalSelections = getSelectedPositions();
		final int[] startSelections = getStartSelectedPositions();
		
		if (finalSelections == null || startSelections == null) {
			return new EntityData[0];
		}
		
		// Both arrays must be sorted for binarySearch.
		Arrays.sort(finalSelections);
		Arrays.sort(startSelections);
		
		List positions = new ArrayList();
		int searchPosition;
		
		for (int i = 0; i < finalSelections.length; i++) {
			// A position is added when it is selected now but was not in the start snapshot. For
			// example, a start of {1,4} and a final state of {4,7} add 7.
			searchPosition = Arrays.binarySearch(startSelections, finalSelections[i]);
			if (searchPosition < 0) {
				positions.add(new Integer(finalSelections[i]));
			}
		}
		
		EntityData[] entities = new EntityData[positions.size()];
		Integer[] positionObjects = (Integer[])positions.toArray(
				new Integer[positions.size()]);
		
		for (int i = 0; i < entities.length; i++) {
			// Each position in the history is used directly as the child index in the result.
			entities[i] = result.getChildAt(positionObjects[i]).getEntityData();
		}
		
		return entities;
	}
	
	public EntityData[] getRemovedEntities(Result result) {
		final int[] finalSelections = getSelectedPositions();
		final int[] startSelections = getStartSelectedPositions();
		
		if (finalSelections == null || startSelections == null) {
			return new EntityData[0];
		}
		
		Arrays.sort(finalSelections);
		Arrays.sort(startSelections);
		
		List positions = new ArrayList();
		int searchPosition;
		
		for (int i = 0; i < startSelections.length; i++) {
			// A position is removed when it was selected at the start but is not selected now.
			// With {1,4} and {4,7} this gives 1.
			searchPosition = Arrays.binarySearch(finalSelections, startSelections[i]);
			if (searchPosition < 0) {
				positions.add(new Integer(startSelections[i]));
			}
		}
		
		EntityData[] entities = new EntityData[positions.size()];
		Integer[] positionObjects = (Integer[])positions.toArray(
				new Integer[positions.size()]);
		
		for (int i = 0; i < entities.length; i++) {
			entities[i] = result.getChildAt(positionObjects[i]).getEntityData();
		}
		
		return entities;
	}
	
	class DataEntry implements Cloneable {
		// Object unique ID.
		private long id;
		private ArrayList values; // of String
		// The selection status, <code>true</code> if a row checkbox is checked
		// (for multiple choice tables) or is selected (single choice tables).
		private boolean selected = false;
		private boolean enabled = true;
		
		DataEntry(long id, int length) {
			this.id = id;
			this.values = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				// Every column starts with a "-" placeholder, so addAt can replace any column by
				// index.
				values.add("-");
			}
		}
		
		int size() {
			return values.size();
		}
		
		String getValueAt(int pos) {
			return (String)values.get(pos);
		}
		
		long getId() {
			return this.id;
		}
		
		String[] getValues() {
			String[] array = new String[values.size()];
			values.toArray(array);
			return array;
		}
		
		void setValues(String[] table) {
			for (int i = 0; i < table.length; i++) {
				// The values are appended after the placeholders rather than replacing them.
				values.add(table[i]);
			}
		}
		
		void add(String value) {
			values.add(value);
		}
		
		void addAt(int pos, String value) {
			values.set(pos, value);
		}
		
		boolean isEmpty() {
			return values.isEmpty();
		}
		
		boolean isSelected() {
			return this.selected;
		}
		
		void setSelected(boolean selected) {
			this.selected = selected;
		}
		
		boolean isEnabled() {
			return this.enabled;
		}
		
		void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		
		public Object clone() {
			DataEntry clone = null;
			try {
				clone = (DataEntry)super.clone();
				// The values list is copied so the two rows can change separately. The String
				// elements are shared, and the id, selected and enabled fields come from the
				// shallow clone.
				clone.values = (ArrayList)values.clone();
			} catch (CloneNotSupportedException cne) {
				tracer.log("CloneNotSupportedException.");
			}
			return clone;
		}
	}
}
