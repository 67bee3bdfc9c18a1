package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.CustomFieldDefData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>Title: Tivoli SLM</p>
 * <p>Description: Loader for the custom field definitions list</p>
 */

public class CustomFieldLoader extends AbstractPageLoader {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			CustomFieldLoader.class);


	private XmlCustomFieldsFactory customFieldsFactory = XmlCustomFieldsFactory.getInstance();
	private final String EMPTY_STRING = "";
	private final String LABELS_BUNDLE_BASE_NAME = "controlLabels";
	private String value;
	private int maxLength;
	private CustomFieldDefData customFieldData = null;

	public void loadImpl(DataModel myTable, Result data, int firstRow, int lastRow, Locale locale) {
		tracer.entry("loadImpl");
		CustomField customFieldDef;
		// The page size is taken from the requested row range: rows 0 to 9 give 10.
		assignSelectionHistory(data, (SelectionTable) myTable, lastRow - firstRow + 1);
		tracer.trace("Going to load " + (lastRow - firstRow) + " elements into the data model");
		for (int i = firstRow; i <= lastRow; ++i) {
			tracer.debug("Loading CustomFieldDefData ");
			customFieldData = (CustomFieldDefData) data.getChildAt(i).getEntityData();
			// Load the result bean
			try {
				customFieldData.load();
			} catch (SlmException e) {
				myTable.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			tracer.data("loaded ");
			myTable.newEntry();
			// The display data comes from the factory definition matching the loaded record's id,
			// not from the record itself.
			customFieldDef = customFieldsFactory.getCustomFieldDef(customFieldData.getId());
			// custom field name
			value = getLabel(locale, customFieldDef.getName());
			tracer.data("Custom field name: " + value);
			myTable.addValue("name", value);
			// custom field type
			value = DisplayNamesBundle.getStringFromBundle(locale, customFieldDef.getType());
			tracer.data("Custom field type: " + value);
			myTable.addValue("type", value);
			// custom field control
			value = DisplayNamesBundle.getStringFromBundle(locale, customFieldDef.getWidgetType());
			tracer.data("Custom field control: " + value);
			myTable.addValue("customFieldControl", value);
			// custom field max length
			value = (customFieldDef.getMaxLength() != -1) ? Integer.toString(customFieldDef.getMaxLength()) : "-";
			tracer.data("Custom field max length: " + value);
			myTable.addValue("customFieldMaxLength", value);

			// This runs once per row inside the loop, so exit is traced once for every loaded row
			// and never when the range is empty.
			tracer.exit("loadImpl");
		}
	}

	public Object clone() {
		return new CustomFieldLoader();
	}

	/**
	 * Returns "" when the bundle or the key is missing, not the key itself.
	 */
	private String getLabel(Locale locale, String widgetKey) {
		ResourceBundle labelsBundle = null;
		String bundleKey = EMPTY_STRING;
		try {
			// Load this page's label resource bundle from the
			// resource bundle based configuration file
			labelsBundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
			bundleKey = labelsBundle.getString(widgetKey);
		} catch (MissingResourceException er) {
			tracer.debug("Resource bundle {0} was not found. widget key set as label.", LABELS_BUNDLE_BASE_NAME);
		}
		return bundleKey;
	}


	/**
	 * assignSelectionHistory
	 * @param data - holds records to load ids.
	 * @param table - a selection table
	 * @param perPageCount - for how many elements the selection history has to be created
	 */

	private static void assignSelectionHistory(Result data, SelectionTable table, int perPageCount) {
		// The history is built once per table and kept on later pages.
		if (table.hasHistory())
			return;
		int elementsCount = data.getChildListSize();
		int historySize = 0;
		// History size is the element count rounded up to whole pages
		if (elementsCount > 0)
			historySize = perPageCount * (elementsCount / perPageCount + (((elementsCount % perPageCount) > 0) ? 1 : 0));
		boolean[] enabledHistory = new boolean[historySize];
		CustomFieldDefData customFieldDefData;
		boolean isUnEnabled;
		for (int i = 0; i < elementsCount; i++) {
			customFieldDefData = (CustomFieldDefData) data.getChildAt(i).getEntityData();
			// Load the result bean
			try {
				customFieldDefData.load();
			} catch (SlmException e) {
				// A record that fails to load is marked as not active.
				enabledHistory[i] = false;
				continue;
			}
			isUnEnabled = customFieldDefData.isActive();
			enabledHistory[i] = isUnEnabled;
		}
		table.setHistory(enabledHistory, perPageCount);
	}

}
