package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * This class de-selects all the items of table.
 *
 */
public class SelTableDeselectAllAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	
	public static final String ACTION_ID="cmn_s_t_d_a";
	/**
	 * This action has one argument: SelectionTable, 
	 * the DataModel element whose items are de-selected.
	 */
	public SelTableDeselectAllAction() {
		super(ACTION_ID,new String[] { "SelectionTable" }, null);
	}

	/**
	 * De-selects all the items of the selection table of the previous dialog. 
	 */
	protected void execute() throws CmnException {
		
		Dialog source = (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
    
    SelectionTable selectionTable = (SelectionTable) source.getWidget("SelectionTable");
    // A dialog with no SelectionTable widget is returned unchanged.
    if (selectionTable!=null) {
      selectionTable.setAllSelected(false);
    }
    modelObject = source;
	}

  /**
   * Left empty so the previous dialog keeps its task assistant reference.
   */
  protected void setTaskAssistantReference(Dialog dialog){
    // Nop
  }
  
  /**
	 * @see com.ibm.it.rome.common.action.Action#registerToFinalize(com.ibm.it.rome.slm.access.UserSessionMemento)
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		// We do not register this action as finalizable.
	}
}
