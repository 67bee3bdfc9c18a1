/*
 * Base class for admin actions. service first calls validate on the session, then calls the
 * subclass's handleService, and stores the result as modelObject. A Model result is wrapped in an
 * AdminObject first, and any other result is stored as it is. Subclasses supply handleService, and
 * may tighten validate.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.model.AdminObject;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.system.SlmException;

public abstract class AdminAction extends Action {

	public static final String ADMIN_VIEWABLE_ROOT_NAME = "Admin";

	protected abstract Object handleService() throws CmnException;
	
	protected AdminAction(String actionName, String[] params) {
		super(actionName, params);
		viewableRootName = ADMIN_VIEWABLE_ROOT_NAME;
	}

	protected AdminAction(String actionName, String[] params, String viewableRootName) {
		super(actionName, params);
		this.viewableRootName = viewableRootName;
	}

	public void service() throws CmnException {
		validate(userSession);

		Object userObject;
			userObject = handleService();
			if(userObject instanceof Model)																				//	A Model result is wrapped into an AdminObject
				modelObject = new AdminObject((Model)userObject);																// 	to be handled by the presentation
			else
				modelObject = userObject;
			userObject = null;
	}
	
	/**
	 * Subclasses override this to add their own checks and call it first, so a null session always
	 * fails before anything else.
	 */
	protected void validate(UserSession userSession) throws CmnException {
		if(userSession == null)
			throw new SlmException("CODIF1105E", new Object[] { "NULL" }, new Object[] { "NULL User Session" });
	}

}
