package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.LoaderVisitor;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.TreeSelectionEvent;
import com.ibm.it.rome.common.model.TreeSelectionListener;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.EntityData;

import java.util.List;

/**
 * <p>
 * This action is an utility action to manage the trees that use
 * the DetailTable derived model for the details panel.
 * </p>
 *
 */
public abstract class ViewTreeDetailsAction extends DialogAction implements StorableAction, TreeSelectionListener {
    
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String DETAILS_TABLE_ID_PROPERTY = "detailTableIdKey";
    private static final String DETAILS_TABLE_ID = "detailTableId_";

	/**
	 * <p>
	 * Create a <code>ViewTreeDetailsAction</code> object.
	 * </p>
	 * 
	 * @param theActionId is action name.
	 * @param widgetNameList are widgets' names.
	 * @param parameterList are parameters' names.
	 */
	public ViewTreeDetailsAction(String theActionId, String[] widgetNameList, String[] parameterList) {
        super(theActionId, widgetNameList, parameterList);
    }
    
    
    /**
	 * <p>
	 * Create a <code>ViewTreeDetailsAction</code> object.
	 * </p>
	 * 
	 * @param theActionId is action name.
	 * @param widgetNameList are widgets' names.
	 */
	public ViewTreeDetailsAction(String theActionId, String[] widgetNameList) {
        super(theActionId, widgetNameList);
    }
    
    /**
     * <p>
     * When user select a branch item in the tree add new panel details.
     * First the panels already inserted are removed to make place for the
     * new ones. The panels have the ids <code>detailTableId_0</code> up to
     * the last id stored as a dialog property by the previous insertion.
     * </p>
     * <p>
     * <b>Note:</b> This method must call the getLoaderVisitor method
     * to obtain the current LoaderVisitor properly instanced.
     * </p>
     * 
     * @param theEvent is the tree selection event.
     * @throws CmnException if the operation fails.
     */
    public void valueChanged(TreeSelectionEvent theEvent) throws CmnException {
        tracer.entry("valueChanged");
        Dialog theDialog = (Dialog)modelObject;
        SelectableTree theTree = theEvent.getTree();
        // The property holds the index of the last details table added; if it is missing or not a
        // number, only detailTableId_0 is removed.
        String lastTableIdString = theDialog.getDialogProperty(DETAILS_TABLE_ID_PROPERTY);
        int lastTableId = 0;
        try{
            lastTableId = Integer.valueOf(lastTableIdString).intValue();
        }catch(NumberFormatException e){
            tracer.debug("last table property not found");
        }
        /**
         * clear out started from position 0
         */
    	for(int i = 0; i < lastTableId+1; i++){
    	    String tableId = DETAILS_TABLE_ID+i;
    	    theDialog.removeWidget(tableId);
    	}
    	
        addDetails(theDialog, theTree);
        tracer.exit("valueChanged");
    }
    
	    
	protected abstract LoaderVisitor getLoaderVisitor();
	
    /**
     * Adds one details table per selected branch entity, with ids detailTableId_0 upward.
     */
    protected void addDetails(Dialog theDialog, SelectableTree theTree) throws CmnException {
    	tracer.entry("addDetails");
    	List theData = theTree.getSelectedBranchEntities();
    	Table theTable = null;
    	int next = 0;
    	// Obtained once and reused for every entity; the loader's model is read right after each
    	// accept.
    	LoaderVisitor theLoader = getLoaderVisitor();
    	for (int i = 0; i < theData.size(); i++) {
    		EntityData theEntity = (EntityData)theData.get(i);
    		theEntity.accept(theLoader);
    		theTable = (Table)theLoader.getModel();
            theTable.setId(DETAILS_TABLE_ID+i);
        	next = i;
    		theDialog.addWidget(theTable);
    	}
        // Stores the last index used so the next selection can remove these tables; with no
        // entities "0" is stored.
        theDialog.setDialogProperty(DETAILS_TABLE_ID_PROPERTY, String.valueOf(next));
    	tracer.exit("addDetails");
    }
}
