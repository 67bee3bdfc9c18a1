package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used for creating the custom fields dialogs.
 *
 */
public class CustomFieldDialogFactory {	
	
	/** The list containing custom fields*/
	protected List customFieldsList = null;
	
	/** The list containing dialogs.*/
	protected ArrayList DialogList = new ArrayList();
	
	/** The string containing the unique name under which this instance is stored in the execution environment. */
	public static final String CUSTOM_FIELDS_DIALOG_FACTORY_ID = "CUSTOM_FIELDS_DIALOG_FACTORY_ID";
	
	/** Unique prefix id of the dialogs */
	private final String BEGINNING_CUSTOM_FIELDS_DIALOG_ID =  "CUSTOM_FIELDS_DIALOG_";
	
	/** Unique postfix id of the dialogs */
	private final String END_CUSTOM_FIELDS_DIALOG_ID = "_ID";
	
	/** The number of widget to set in a dialog */
	private int widgetsPerPage = 6;
	
	/** The index of the dialogs list */
	private int currentPage = 0;
		
	/**
	 * Private constuctor.
	 */
	private CustomFieldDialogFactory(){ }

	/**
	 * Public constructor
	 */
	public CustomFieldDialogFactory(List customFields){
		this.customFieldsList = customFields;
	}
	
	
	/**
	 * Returns the next dialog with its associates widgets
	 */
	public Dialog nextDialog(){
		
		// Page numbers start at 1, while DialogList index 0 holds the first dialog. So
		// get(currentPage - 1) returns the current dialog.
		currentPage++;
		Dialog dialog;
		
		boolean contains = currentPage <= DialogList.size();
		if( contains ){
			dialog = (Dialog)DialogList.get(currentPage - 1);
			return dialog;
		}
		
		dialog = new Dialog(this.getDialogId());
		DialogList.add(dialog);
		Widget widget = null;
		/* First custom field in this page */
		int start = 0;
		if(contains = (currentPage-1) >= 0)
			start = (currentPage - 1) * widgetsPerPage;
		
		// Fewer fields remain on the last page. With 14 fields and start 12, elems is 2.
		int elems = Math.min(customFieldsList.size() - start, widgetsPerPage);
		/* First custom field not in this page */
		int end = start + elems;
		int index = start;
		
		while(index < end){
			widget = ((CustomField)customFieldsList.get(index)).getWidget();
			// The custom index counts from 1 within the page.
			widget.setCustomIndex(index + 1 - start);
			if (widget instanceof Widget.WidgetGroup) {
				dialog.addWidgetGroup((Widget.WidgetGroup) widget);
			} else {		
				dialog.addWidget(widget);
			}
			index++;				
		}
		
		return dialog;
	}

	/**
	 * Return the prev dialog with its associates widgets.
	 */
	public Dialog prevDialog(){
		currentPage--;		
		
		return (Dialog)DialogList.get(currentPage - 1);
	}
	
	/**
	 * Generate the id of the dialog
	 */
	protected String getDialogId(){
		return BEGINNING_CUSTOM_FIELDS_DIALOG_ID + String.valueOf(currentPage) + END_CUSTOM_FIELDS_DIALOG_ID; 
	}
	
	/**
	 * Set the number of widget for each dialog.
	 */
	public void setWidgetsPerPage(int num){ this.widgetsPerPage = num; }
		
	/**
	 * @return Returns true if this dialog factory has a next dialog.
	 */
	public boolean hasNextDialog(){
		// This is ceiling division: 14 fields at 6 per page gives 3 pages.
		int pages = customFieldsList.size() / widgetsPerPage;
		if(customFieldsList.size() % widgetsPerPage > 0) pages++;
		return currentPage < pages;
	}
	
	/**
	 * @return Returns true if this dialog factory has a prev dialog.
	 */
	public boolean hasPrevDialog(){
		// Page 1 is the first one, so there is a previous page only from page 2 on.
		return currentPage > 1;
	}
	
	/**
	 * Returns the list of custom fields.
	 */
	public List getCustomFields() {
		return this.customFieldsList;
	}
}
