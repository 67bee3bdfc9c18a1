package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This is the VoidAction class
 * It performs nothing and shows the page information view
 * @see Action
 */

public class VoidAction extends Action implements AllowedAction {


	/**
	 * Constructor
	 */
	public VoidAction() { super("Void", null); }
	  
	/**
	 * Main method.
	 */

	public final void service() throws SlmException
	{
		tracer.trace("Entering service");
	    // An empty string is the model, since the page information view needs no data.
	    modelObject = "";
	    viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
