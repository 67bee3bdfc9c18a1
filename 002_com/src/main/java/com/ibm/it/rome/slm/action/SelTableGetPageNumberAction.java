package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Iterator;

/**
 * This class revolves the entity pages calculating the current page.
 *
 */
public class SelTableGetPageNumberAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	
	private static final String ACTION_ID="cmn_g_t_p_n";
	private static final String PAGE_NUMBER_REQUEST_KEY="PAGE";	
	
	/**
	 * This action has four arguments: 
	 * - SelectionTable represents the DataModel element to revolve ;
	 * - TARGET_ID is the name of the model to select ;
	 * - MANAGER_ID is the id of the model manager ;
	 * - PAGE is the requested page
	 */
	public SelTableGetPageNumberAction() {
		super(ACTION_ID,new String[] { "SelectionTable", "TARGET_ID", "MANAGER_ID", PAGE_NUMBER_REQUEST_KEY }, null);
	}

	/**
	 * Recalculates a page number. 
	 */
	protected void execute() throws CmnException {
		
		Dialog source = (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
		// A fresh dialog with the same id holds every widget except the old table, plus all its
		// messages, so only the table is swapped.
		Dialog result = new Dialog(source.getId());

    Iterator widgets = source.getWidgetKeysIterator();
		String key; 
    while (widgets.hasNext()){
    	key = (String)widgets.next();
			if (!key.equals("SelectionTable")) {
        result.addWidget(source.getWidget(key));
      }
    }
		
		Iterator messages = source.getMessagesIterator();
    while (messages.hasNext()){
      // The cast assumes every message is an SlmMessage.
      result.addMessage((SlmMessage) messages.next());
    } 
		
		
		String pageString = (getArgumentValues(getIndexOfArgumentName(PAGE_NUMBER_REQUEST_KEY)))[0];
		String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
		AbstractModelManager manager = AbstractModelManager.getManager(userSession, managerId);
		
		manager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]) ;
		  
		// The page string goes to the manager unparsed; the manager interprets it.
		DataModel pageModel = manager.getPage(pageString);
		// Selections are reapplied so the new page reflects items selected on other pages.
		pageModel.updateSelections();
		result.addWidget((Widget)pageModel);
		
		// Keep the task assistant reference of the source dialog
    result.setTaskAssistantReference(source.getTaskAssistantReference());

		modelObject = result;	
	}

  /**
   * Left empty so the execute-copied reference is not overwritten with this action's name.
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
