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
 * The loader that fills the data model of the custom field definitions list.
 */

public class CustomFieldLoader extends AbstractPageLoader {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    private final static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CustomFieldLoader.class);
    
    /** An XmlCustomFieldsFactory instance. */
    private XmlCustomFieldsFactory customFieldsFactory = null;
    
    /** String empty */
    private final String EMPTY_STRING = "";
	
	/** The labels bundle properties base name*/
	private final String LABELS_BUNDLE_BASE_NAME = "controlLabels";
	    
    private String value;
    
    private CustomFieldDefData customFieldData = null;

    
    public CustomFieldLoader() {
        customFieldsFactory = XmlCustomFieldsFactory.getInstance();
    }    

    /**
     * This method loads the data from the result entities.
     * If page selection is supported an history much be set in the dataModel at the first load.
     */
    public void loadImpl(DataModel dataModel, Result relatedResult, int pageFirstEntryIdx, int pageLastEntryIdx, Locale locale) {
    	tracer.entry("loadImpl");
    	// The selection history is built once, sized from the page length, before any row is
    	// loaded.
    	assignSelectionHistory(relatedResult, (SelectionTable) dataModel, pageLastEntryIdx - pageFirstEntryIdx + 1);
        
        // The logged count is one less than the number of entries loaded, because both indexes are
        // inclusive.
        tracer.trace("Going to load " + (pageLastEntryIdx - pageFirstEntryIdx) + " elements into the data model");
		for (int i = pageFirstEntryIdx; i <= pageLastEntryIdx; i++) {
			tracer.debug("Loading CustomFieldDefData ");
			customFieldData = (CustomFieldDefData) relatedResult.getChildAt(i).getEntityData();
			try {
				customFieldData.load();
				
			} catch (SlmException ex) {
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
            tracer.data("loaded ");
			dataModel.newEntry();
            
            // The definition comes from the XML factory by id. If it returns null, the next line
            // throws NullPointerException.
            CustomField customField = customFieldsFactory.getCustomFieldDef(customFieldData.getId());
            
			// The custom field name.
			value = getLabel(locale, customField.getName());
            tracer.data("Custom field name: " + value);
			dataModel.addValue("name", value);
			
			// The custom field type.
			value = DisplayNamesBundle.getStringFromBundle(locale, customField.getType());
            tracer.data("Custom field type: " + value);
			dataModel.addValue("type", value);
			
			// The custom field control.
			value = DisplayNamesBundle.getStringFromBundle(locale, customField.getWidgetType());
            tracer.data("Custom field control: " + value);
			dataModel.addValue("customFieldControl", value);
			
			// The custom field max length.
			value = (customField.getMaxLength() != -1) ? Integer.toString(customField.getMaxLength()) : "-";
            tracer.data("Custom field max length: " + value);
			dataModel.addValue("customFieldMaxLength", value);
            // This exit trace is logged on every loaded entry, not once per call.
            tracer.exit("loadImpl");
		}      
    }

    public Object clone() {
        return new CustomFieldLoader();
    }
    
	/**
	 * this method gets the label to show by the name of the property.
	 * If for any reason the property or the bundle does not exist then an empty label is sent to the interface layer.
	 * @param locale
	 * @param name
	 * @return the label associated to name
	 */
    private String getLabel(Locale locale, String name) {
		ResourceBundle bundle;
		String label = EMPTY_STRING;
		try {
			bundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
			label = bundle.getString(name);
		} catch (MissingResourceException e){
			// the bundle or the key does not exist
			tracer.debug("Resource bundle {0} was not found. widget key set as label.", LABELS_BUNDLE_BASE_NAME);
		}
		return label;
	}

	/**
	 * Does nothing if a history already exists. Otherwise it records each child's active flag, and
	 * a child that fails to load counts as inactive.
	 */
	private static void assignSelectionHistory(Result relatedResult, SelectionTable selectionTable, int pageRangeLength) {
        if (selectionTable.hasHistory()) {
            return;
        }
        
        int count = relatedResult.getChildListSize();
        // When there are more children than one page, the array is rounded up to whole pages. For
        // example, 14 children with 6 per page gives 18 slots. Otherwise it has exactly count
        // slots.
        final boolean[] history = new boolean[count > pageRangeLength ? pageRangeLength * ((count / pageRangeLength) + ((count % pageRangeLength) > 0 ? 1 : 0)) : count];
        
        CustomFieldDefData customFieldData = null;     
        
        for (int i = 0; i < count; i++) {
        	customFieldData = (CustomFieldDefData) relatedResult.getChildAt(i).getEntityData();
			try {
				customFieldData.load();
			} catch (SlmException ex) {
				history[i] = false;
				continue;
			}
			history[i] = customFieldData.isActive();
        }
        selectionTable.setHistory(history, pageRangeLength);
    }

}
