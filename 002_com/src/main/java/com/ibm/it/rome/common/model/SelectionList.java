package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * defines a SelectionList. It extends the AbstractWidget class.
 */
public abstract class SelectionList extends AbstractWidget {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * means unbounded display size.
	 */
	public static final int UNBOUNDED = Integer.MAX_VALUE;

	protected boolean multiple = false;
	protected int displaySize = 1;
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	protected boolean hasAllEntry = false;
	protected Integer entryMaxLength = null;
	protected static final String ELLIPSIS = "...";
	protected int maxSize = SelectionListFactory.getMaxSize();

	/**
	 * constructs a new SelectionList with a specified ID.
	 * 
	 * @param id
	 *            the SelectionList ID.
	 */
	protected SelectionList(String id) {
		super(id);
	}

	/**
	 * constructs a new SelectionList with a specified ID.
	 * 
	 * @param id
	 *            the SelectionList ID.
	 * @param multiple
	 *            true if multipe selection list.
	 */
	protected SelectionList(final String id, final boolean multiple) {
		super(id, multiple);
	}

	/**
	 * @return the SelectionList size.
	 */
	public final int size() {
		// The reported size is capped at maxSize; for example, 250 entries with maxSize 100 give
		// 100. toString prints only that many entries.
		return (getSize() > getMaxSize()) ? getMaxSize() : getSize();
	}

	public void format(Locale locale) {
		/* Do Nothing */
	}

	protected void setTipText(Locale locale) {
		tipText = "";
	}

	/**
	 * @param maxSize
	 *            to set the SelectionList max size.
	 */
	public void setMaxSize(int maxSize) {
		// Zero or negative sizes are rejected, so maxSize is always at least 1.
		if (maxSize <= 0) {
			throw new IllegalArgumentException(
					"List size must be greater than zero.");
		}
		this.maxSize = maxSize;
	}

	/**
	 * @param maxLength
	 *            Set maximum length for this list entries.
	 */
	public void setEntryMaxLength(Integer maxLength) {
		entryMaxLength = maxLength;
	}

	/**
	 * sort the SelectionList.
	 */
	public abstract void sort();

	/**
	 * @return an unmodifiable copy of the SelectionList content.
	 */
	public abstract Object[] getContent();

	/**
	 * @return the SelectionList display size.
	 */
	public final int getDisplaySize() {
		return displaySize;
	}

	/**
	 * @return the SelectionList hard stop limit.
	 */
	public final int getMaxSize() {
		return maxSize;
	}

	/**
	 * @return the SelectionList size.
	 */
	public abstract int getSize();

	/**
	 * @param displaySize
	 *            to set SelectionList display size.
	 */
	public final void setDisplaySize(int displaySize) {
		// Values of 1 or less are ignored, and the previous display size (default 1) is kept.
		if (displaySize > 1) {
			this.displaySize = displaySize;
		}
	}

	public void setLabel(Locale loc) {
		/* Do Nothing */
	}

	/**
	 * re-set the SelectionList default selection.
	 */
	public void reset() {
		setDefaultSelection();
	}

	/**
	 * @param index
	 *            position of an entry in the list.
	 * @return the displaying label at specified position.
	 */
	public abstract String getNameAt(int index);

	/**
	 * @param index
	 *            position of an entry in the list.
	 * @return the ID at specified position.
	 */
	public abstract String getIdAt(int index);

	/**
	 * @param index
	 *            position of an entry in the list.
	 * @return true if the entry is selected, false otherwise.
	 */
	public abstract boolean isSelected(int index);

	/**
	 * @return true if the list is empty, false otherwise.
	 */
	public abstract boolean isEmpty();

	/**
	 * adds a new entry having the specified value.
	 * 
	 * @param value
	 *            New field value
	 */
	public abstract void addEntry(Object value);

	public abstract void setDefaultSelection();

	public abstract void addEntry(Object value, String name);

	/**
	 * adds a new entry having the specified value and name to the top of list.
	 * 
	 * @param value
	 *            New field value
	 * @param name
	 *            New field name
	 */
	public abstract void addFirstEntry(Object value, String name);

	public abstract boolean isAllSelected();

	public abstract void setAllEntry(String name);

	/**
	 * @return true if the SelectionList contains the ALL entry, false
	 *         otherwise.
	 */
	public final boolean hasAllEntry() {
		return hasAllEntry;
	}

	public abstract void removeEntries(Object[] values);

	public abstract Object[] getSelectedValues();

	/**
	 * @return true if the SelectionList allows multiple selection.
	 */
	public final boolean isMultiple() {
		return multiple;
	}

	/**
	 * check if the SelectionList size is above max size.
	 */
	public final boolean isAboveMaxSize() {
		return getSize() > getMaxSize();
	}

	public abstract void setSelectedValues(Object[] values);

	/**
	 * @param m
	 *            to set the SelectionList multi selection
	 */
	public final void setMultiple(boolean m) {
		multiple = m;
	}

	abstract void setSelections(String[] selections);
	
	
	public abstract void clearSelections();

	public abstract void clearAll();


	public final String toString() {
		StringBuffer toString = new StringBuffer();
		toString.append(getId());
		int size = size();
		int i = 0;

		for (; i < size; i++) {
			toString.append("\n");
			toString.append(getIdAt(i));
			toString.append(":");
			toString.append(getNameAt(i));
			if (isSelected(i)) {
				toString.append(":");
				toString.append("selected");
			}
		}
		return toString.toString();
	}

	/**
	 * defines a list that implements a Java collection
	 * 
	 */
	public static class DefaultSelectionList extends SelectionList implements
			Comparator {

		private ArrayList list = null;
		private String[] selectionIds = null;
		private boolean[] selections = null;
		private Object[] selected = null;
		private boolean validated = false;
		/**
		 * This is a sentinel value for the ALL entry, recognised by identity in isAllSelected.
		 */
		private static final Object ALL_ENTRY = new Object();

		/**
		 * constructs a new SelectionList based on a java collection.
		 * 
		 * @param id
		 *            the SelectionList ID.
		 * @param multiple
		 *            true if multiple selection.
		 */
		public DefaultSelectionList(String id, boolean multiple) {
			super(id, multiple);
			list = new ArrayList();
		}

		/**
		 * constructs a new SelectionList based on a java collection.
		 * 
		 * @param id
		 *            the SelectionList ID.
		 */
		public DefaultSelectionList(String id) {
			this(id, true);
		}

		public final void setValues(String[] values) {
			validated = false;
			setSelections(values);
		}

		public final Object[] getContent() {
			int size = list.size();
			// The ALL entry is assumed to sit at index 0 and is left out. With 5 entries including
			// ALL, content holds 4 values.
			int offset = hasAllEntry ? 1 : 0;

			Object[] content = new Object[size - offset];
			int j = 0;
			while (j < content.length) {
				content[j] = ((Entry) list.get(j + offset)).value;
				j++;
			}
			return content;
		}

		public final void sort() {
			if (hasAllEntry) {
				Collections.sort(list.subList(1, list.size()), this);
			} else {
				Collections.sort(list, this);
			}
		}

		/**
		 * Entries are ordered by display name only.
		 */
		public final int compare(Object o1, Object o2) {
			return ((Entry) o1).name.compareTo(((Entry) o2).name);
		}

		public void validate() {
			// Once validated, repeated calls do nothing unless the widget is controlled. setValues
			// clears the flag.
			if (validated && !controlled) {
				return;
			}

			setError(false);
			validated = true;

			if (selectionIds == null || selectionIds.length == 0) {
				selected = null;
				selections = null;
				if (isRequired()) {
					setError(true);
				}
			} else {
				ArrayList validValues = new ArrayList();
				selections = new boolean[list.size()];

				try {
					for (int i = 0; i < selectionIds.length; i++) {
						// Selection IDs are list indexes in string form, matching getIdAt. A
						// non-numeric or out-of-range ID sets the error and returns early, leaving
						// `selected` as it was before.
						int id = Integer.parseInt(selectionIds[i]);
						validValues.add(((Entry) list.get(id)).value);
						selections[id] = true;
					}
				} catch (IndexOutOfBoundsException e) {
					setError(true);
					return;
				} catch (NumberFormatException e) {
					setError(true);
					return;
				}

				if (validValues.isEmpty()) {
					selected = null;
				} else {

					selected = new Object[validValues.size()];
					validValues.toArray(selected);
				}
			}
		}

		public final boolean isSelected(int index) {
			if (selections == null || selections.length == 0) {
				return false;
			}
			// index must be below the list size at the time selections was last built.
			return selections[index];
		}

		public final boolean isEmpty() {
			return list.isEmpty();
		}

		public int getSize() {
			return list.size();
		}

		public final String getNameAt(int index) {
			return ((Entry) list.get(index)).name;
		}

		public final String getIdAt(int index) {
			return Integer.toString(index);
		}

		public final void addEntry(Object value) {
			list.add(new Entry(value, value.toString()));
		}

		public final void addEntry(Object value, String name) {
			list.add(new Entry(value, resizeEntryName(name)));
		}

		public final void addFirstEntry(Object value, String name) {
			// When an ALL entry exists, nothing is inserted in front of it, so it stays first.
			if (!hasAllEntry) {
				list.add(0, new Entry(value, resizeEntryName(name)));
			}
		}

		/**
		 * A null name becomes an empty string. Longer names are cut to entryMaxLength and the
		 * ellipsis is appended; for example, with a maximum of 5, "Products" becomes "Produ..." (8
		 * characters).
		 */
		private final String resizeEntryName(String name) {

			if (entryMaxLength == null) {
				return (name != null) ? name : "";
			} else {
				if (name == null) {
					return "";
				}
				if (name.length() > entryMaxLength.intValue()) {
					name = name.substring(0, entryMaxLength.intValue())
							.concat(ELLIPSIS);
				}
				return name;
			}

		}

		public final Object[] getSelectedValues() {
			return selected;
		}

		public boolean isAllSelected() {
			if (hasAllEntry && selected != null) {
				// ALL counts as selected only when it is the first selected value, compared by
				// identity with the sentinel.
				return selected[0] == ALL_ENTRY;
			}
			return false;
		}

		public void setAllEntry(String name) {
			hasAllEntry = true;
			// The ALL entry must stay at index 0, because getContent and isAllSelected rely on
			// that position.
			list.add(0, new Entry(ALL_ENTRY, name)); // handle with care
		}

		public final void setSelectedValues(Object[] selected) {

			int size = list.size();
			selections = new boolean[size];
			this.selected = (selected != null) ? selected.clone() : null;

			if (this.selected != null && this.selected.length != 0) {
				Entry element = null;
				for (int i = 0; i < size; i++) {
					element = (Entry) list.get(i);
					if (element != null) {
						for (int j = 0; j < this.selected.length; j++) {
							// An entry matches a selected value either by identity or by equals,
							// so equal but distinct objects are also selected.
							if (element.value == this.selected[j]) {
								selections[i] = true;
								break;
							} else if (element.value != null
									&& element.value.equals(this.selected[j])) {
								selections[i] = true;
								break;
							}
						}
					}
				}
			}
		}

		public final void setSelections(String[] stringFixedSelections) {
			selectionIds = stringFixedSelections;
		}

		public final void setDefaultSelection() {
			if (list.isEmpty()) { // nothing to select in an empty list
				return;
			}
			selections = new boolean[list.size()];
			// The first entry is selected by default, which is the ALL entry when one is present.
			selections[0] = true;
			selected = new Object[] { ((Entry) list.get(0)).value };
		}

		public final void clearSelections() {
			selectionIds = null;
			selected = null;
			selections = new boolean[list.size()];
		}

		public final void removeEntries(Object[] toRemove) {
			// Selections are cleared first because removal shifts the indexes they refer to.
			clearSelections();
			Entry element = null;
			List aux = (List) list.clone();
			// The loop walks a copy backwards so that removing index i leaves the lower indexes
			// still to be checked unchanged.
			for (int i = aux.size() - 1; i >= 0; i--) {
				element = (Entry) aux.get(i);
				for (int j = 0; j < toRemove.length; j++) {
					if (toRemove[j] == element.value
							|| toRemove[j].equals(element.value)) {
						list.remove(i);
						break;
					}
				}
			}
		}

		public final void clearAll() {
			clearSelections();
			list.clear();
			hasAllEntry = false;
		}

		private final static class Entry {
			Object value;
			String name;

			Entry(Object value, String name) {
				this.value = value;
				this.name = name;
			}

			/**
			 * Hash and equality depend only on name. equals compares the name with the given
			 * object directly, so an Entry equals a String with the same text.
			 */
			public final int hashCode() {
				return 23 * name.hashCode();
			}

			public final boolean equals(Object o) {
				return name.equals(o);
			}
		}
	}
}
