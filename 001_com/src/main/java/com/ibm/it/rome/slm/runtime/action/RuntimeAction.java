package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;

/**
 * Base for runtime server actions. service runs handleService and publishes its result, the
 * model that the page is built from, as modelObject. No session is required here, since the
 * login action is the one that creates it.
 */
public abstract class RuntimeAction extends Action {

	protected RuntimeAction(String actionName, String[] params) {
		super(actionName, params);
	}

	protected abstract Object handleService() throws CmnException;

	public void service() throws CmnException {
		// Each call replaces modelObject with the result of handleService, so a null result leaves
		// the action without a model.
		modelObject = handleService();
	}
}
