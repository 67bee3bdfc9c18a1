package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.viewable.XmlAdminObjectViewable;
import com.ibm.it.rome.slm.runtime.model.ExportableObjectModel;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.ExportFilter;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * This class is the superclass for model oriented export actions.
 * The main purpouse of this action is to create and assign the correct transformer to the
 * export manager.
 */
public abstract class AdminModelExportAction extends AdminAction {
	/**
	 *
	 * Construttore
	 */
	public AdminModelExportAction() {
		// The default action name; subclasses pass their own name through the second constructor.
		this("EXPORT_ACTION");
	}
	public AdminModelExportAction(String name) {
		super(name, null);
	}

	/**
	 *
	 * Creo la mappa dei parametri
	 * Ehne compare il nome del customer
	 * @return java.util.Map dei parametri
	 */
	protected Map createAttributes () throws CmnException {
		// TreeMap keeps the attribute keys sorted, so subclasses that add keys get a stable order.
		Map attr = new TreeMap();
		attr.put("Customer", XmlAdminObjectViewable.retrieveCustomerName(userSession));
		return attr;

	}

	/**
	 *
	 * Questo metodo viene implementato per avere la possibilita' di
	 * customizzare l'export
	 * @return ExportFilter
	 * @exception CmnException
	 */
	protected abstract ExportFilter createExportFilter () throws CmnException;

	/**
	 *
	 * In realta' e' un getters
	 * Lo comunico al free document exporter
	 * @return Object
	 * @exception CmnException
	 */
	protected final Object handleService() throws CmnException {
		// The memento state must be a Model here; validate() checks this before the service runs,
		// so the cast relies on validate having been called first.
		Model model = (Model)UserSessionMemento.getMemento(userSession).getState();
		ExportableObjectModel rvalue = new ExportableObjectModel(model.getObject(), model.getViewClass());
		// The filter is stored in the session for the exporter to pick up later; only the object
		// model is returned, so the filter chosen by the subclass travels separately.
		ExportFilterUtil.assignExportFilter(userSession, createExportFilter());
		return rvalue;
	}

	/**
	 *
	 * Controllo se e' un modello oppure si fa' un'eccezione
	 * @param userSession
	 * @exception CmnException
	 */
	public void validate(UserSession userSession) throws CmnException {
		super.validate(userSession);
		Object state = UserSessionMemento.getMemento(userSession).getState();
		// A null state and a non-Model state both end in the same error 1105, with the user id as
		// the message argument.
		if (state == null || (!(state instanceof Model))) {
			throw new SlmException("CODIF1105E", new Object[] {userSession.getUserId()}, new Object[] {"UNABLE TO EXPORT DOCUMENT. REASON: [state NULL or not a MODEL]"});
		}

	}
}
