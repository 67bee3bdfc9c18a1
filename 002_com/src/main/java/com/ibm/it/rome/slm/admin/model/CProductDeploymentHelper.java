package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Helper of the complex product deployment pages: it reads the complex product chosen
 * by the user, whose id the pages keep in the query parameters of the session.
 */
public class CProductDeploymentHelper {


	private final UserSession userSession;

	public CProductDeploymentHelper(UserSession userSession) {
		this.userSession = userSession;
	}

	/**
	 * Returns the name and the version of the chosen complex product.
	 */
	public String[] getProductInfo() throws SlmException {
		// The id must already be in the query parameters. If it is missing, longValue throws a
		// NullPointerException.
		Long componentId = (Long) DialogAction.getQueryParameterMap(userSession).get(QueryParameterType.COMPONENT_ID);
		Component component = new Component();
		component.load(componentId.longValue());
		// Name first, then version.
		return new String[] {component.getName(), component.getVersion()};
	}
}
