/*
 * Renders an AdminObject as XML. doDOM creates a root element named rootName and may tag it with
 * the user reference, the current customer's name and the administrator's privacy flags. It then
 * appends the node that the nested model's View produces. Exportable models pass that node through
 * the session's export filter, which is reset right after use. handleSetModelObject rejects any
 * model that is not an AdminObject, and doDOM's cast depends on that check. The customer helpers
 * are public and static, so they can tag other elements for a given session too.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.admin.model.AdminObject;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;
import com.ibm.it.rome.slm.runtime.view.View;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.ExportableObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlAdminObjectViewable extends XmlViewable
	{
	public static final String USER_REFERENCE = "UserReference";
	public static final String CUSTOMER = "Customer";
	public static final String HIDE_HOSTNAME = "HideHostname";
	public static final String HIDE_USER_INFO = "HideUserInformation";
	public static final String HIDE_GROUP_INFO = "HideGroupInformation";
	
	/**
	 * The customer name comes from the session's operation context, so it is whatever
	 * retrieveCustomerName returns, including its "NULL" fallback, and the privacy lookups then
	 * use that name.
	 */
	public static final void assignCustomer(Element objectElement, UserSession userSession) throws CmnException
		{
		String customerName = retrieveCustomerName(userSession);
		objectElement.setAttribute(CUSTOMER,customerName);
		assignCustomerPrivacyProperties(customerName,objectElement,userSession);
		}

	private static final void assignCustomerPrivacyProperties(String customerName, Element objectElement, UserSession userSession) throws CmnException
		{
		CustomerHome customerHome = new CustomerHome();
		Customer customer = new Customer();
		customer.load(customerHome.findByName(customerName));
		// The flags are those of the signed-in administrator's profile for the customer.
		Administrator admin = new Administrator();
		admin.load(new AdministratorHome().findByLogonName(userSession.getUserId()));
		Profile profile = admin.getProfile(customer.getOid());
		// Each flag is "false" when the administrator has no profile for this customer. A profile
		// hiding only hosts gives "true", "false", "false".
		objectElement.setAttribute(HIDE_HOSTNAME,String.valueOf(profile != null && profile.getHideHost()));
		objectElement.setAttribute(HIDE_USER_INFO,String.valueOf(profile != null && profile.getHideUser()));
		objectElement.setAttribute(HIDE_GROUP_INFO,String.valueOf(profile != null && profile.getHideGroup()));
		}


    public final Document doDOM(Document document) throws CmnException
		{
		tracer.trace("Entering the <doDOM> method.");
        Document domDocument = document;

        // The cast depends on handleSetModelObject having accepted only AdminObject models.
        Model model = ((AdminObject)modelObject).getNestedModel();
        Element rootElement = document.createElement(rootName);
        // The user reference is written only when it was requested and a session exists.
        // assignCustomer below is called only when a session exists.
        if (writeUserReference && userSession != null)
        	rootElement.setAttribute(USER_REFERENCE, userSession.getUserRef());
		if (userSession != null)
			assignCustomer(rootElement,userSession);
        // The view class comes from the model itself. The session is set before createNode, so the
        // view can use it while building the node.
        View view = View.createView(model.getViewClass());
        view.setUserSession(userSession);
        Node childNode = view.createNode(document, model);
		if (model instanceof ExportableObject)
			{
			tracer.trace("STARTING EXPORT PROCESS.");
			// The session's export filter transforms the node before it is attached. It is reset
			// immediately afterwards.
			childNode = ExportFilterUtil.getExportFilter(userSession).export(childNode);
			ExportFilterUtil.resetExportFilter(userSession);
			rootElement.appendChild(childNode);
			domDocument.appendChild(rootElement);
			tracer.trace("EXPORT PROCESS COMPLETED. Leaving the <doDOM> method.");
			return(domDocument);
			}
		else
			{
			rootElement.appendChild(childNode);
			domDocument.appendChild(rootElement);
			tracer.trace("Leaving the <doDOM> method.");
			return(domDocument);
			}
		}

    protected void handleSetModelObject() throws CmnException
        {
        if (!(modelObject instanceof AdminObject))
            throw new SlmException(
                "CODWI7900E",
                null,
                new Object[] { modelObject.getClass().getName(),
                RuntimeObject.class.getName() });
        }
        
	public static final String retrieveCustomerName(UserSession userSession) throws CmnException
		{
		// Any runtime failure in the lookup leaves the default "NULL" string. For example, a
		// missing "operationContextsAliasList" attribute gives a null list, the call throws
		// NullPointerException, and "NULL" is returned. A wrongly typed attribute does the same
		// through ClassCastException.
		String customerName = "NULL";
		try
			{
			OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList");
			OperationContext operationContext = (OperationContext)userSession.getAttribute("operationContext");
			customerName = operationContextsAliasList.findOperationContextAliasName(operationContext);
			}
		catch (RuntimeException exception)
			{
			}
		return(customerName);
		}


}
