/*
 * Builds the first page of administrator account management: a summary table of administrators
 * with change, create and delete buttons. A new AdminModelManager is created for the session and
 * targeted at "Administrator". The table is produced from the session's query parameter map after
 * the logged-in user id is added to it. Create and delete are enabled only when the user passes
 * the root check below. When the table is empty, message CODWI8980W replaces it and only an
 * enabled create button is offered.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class AdministratorsFirstAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_m_a_01";

	public AdministratorsFirstAction() {
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {
		Dialog dialog = 
			AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
			
		AdminModelManager adminModelManager = AdminModelManager.createManager(userSession);
		adminModelManager.setTarget("Administrator");
		// table summary
		initQueryParameterMap(userSession);
		QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
		queryParameterMap.put(QueryParameterType.ADMIN_LOGON_NAME, userSession.getUserId());
		SelectionTable adminSummaryTable = (SelectionTable) adminModelManager.createModel(queryParameterMap);
		adminSummaryTable.setTitle("manageAccountsAccounts", null);

		String jaasEntry = UserLibraryFactory.getCurrentJaasEntry();
		boolean isLdapConnection = jaasEntry.equals("TLCM_LDAP_Authentication");
		boolean isLdapTlmroot = isLdapConnection
			&& userSession.getUserId().equalsIgnoreCase(UserLibraryFactory.getTlmrootUserId());
		// Editing is allowed when the user id is exactly "tlmroot" (case-sensitive), or when the
		// LDAP JAAS entry is active and the id matches the configured tlmroot id ignoring case.
		// For example, LDAP user "ADMIN" with configured id "admin" may edit, while a non-LDAP
		// "TLMROOT" may not.
		boolean isEditable = true;
		if (!userSession.getUserId().equals("tlmroot") && !isLdapTlmroot) {
			isEditable = false;
		} 

		// finishes table construction
		if (!adminSummaryTable.isEmpty()) {
			dialog.addWidget(adminSummaryTable);
			dialog.addWidget(new Button("change", "HtmlAdministratorsSecond", true));
			dialog.addWidget(new Button("create", "HtmlAdministratorCreate", isEditable));
			dialog.addWidget(new Button("delete", "HtmlAdministrationDelete", isEditable));
		} else {
			dialog.addMessage(new SlmMessage("CODWI8980W", null));
			dialog.addWidget(new Button("create", "HtmlAdministratorCreate", true));
		}
		modelObject = dialog;
	}

}
