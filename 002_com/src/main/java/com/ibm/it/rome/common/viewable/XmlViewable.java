/*
 * Builds the DOM document that each subclass fills in: getOutput creates an empty document,
 * createDocumentRoot adds a root element named by rootName, and doDOM, which every subclass must
 * supply, receives that document and returns the result. When includeSessionData is set and a user
 * session exists, the root carries user, customer, server, role and privacy-policy data taken from
 * the session. serverName is shared by all instances and resolved once, when the class loads.
 */
package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XmlViewable extends Viewable {

    static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String USER_REFERENCE = "UserReference";
	protected static final String CUSTOMER = "Customer";
	protected static final String SERVER_NAME = "ServerName";
	protected static final String ROLE_ID = "RoleId";
	protected static final String ROLE_NAME = "RoleName";
	protected static final String PRIVACY_POLICY = "PrivacyPolicy";
	protected static final String SW_USAGE_SHOW_USER_INFO = "SWUsageShowUserInfo";
	protected static final String SW_USAGE_SHOW_COMPUTER_INFO = "SWUsageShowComputerInfo";
	protected static final String SW_USAGE_SHOW_GROUP_INFO = "SWUsageShowGroupInfo";
	protected static final String SW_USAGE_INSTALL_SHOW_COMPUTER_INFO = "SWInstallShowComputerInfo";
	protected static final String TASK_ASSISTANT = "TaskAssistant";
	protected static final String PORTFOLIO = "Portfolio";
	protected static final String SHARED_TOKEN = "SharedToken";
	protected static final String VISIBLE = "Visible";
	protected static final String CUSTOM_INDEX_ATTR = "CustomIndex";

	/**
	 * Null when the host lookup failed. createDocumentRoot then writes the localized "undefined"
	 * text as the server name instead.
	 */
	protected static String serverName = null;

	/**
	 * Read only by createDocumentRoot, so a subclass must change it before getOutput runs for the
	 * new name to take effect.
	 */
	protected String rootName = "WebPage";

	static {
		try {
			// Runs once per class load, so a later host-name change is not seen until the class is
			// loaded again.
			serverName = InetAddress.getLocalHost().getHostName(); 
		}
		catch (UnknownHostException exc) {
			serverName = null;
		}
	}

	/**
	 * The three parser and DOM failures all map to the same message code. doDOM is called after
	 * the try block, so a DOMException raised inside doDOM is not converted.
	 */
	public Object getOutput() throws CmnException {
		Document dom = null;

		try
		{
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			dom = domBuilder.newDocument();
		// The root is attached before doDOM runs, so subclasses always receive a document that
		// already has its root element.
		dom = createDocumentRoot(dom);
		}
		catch (FactoryConfigurationError exc)
		{
			tracer.error(exc);
			throw new CmnException("CODWI7930E"); // DOM broken
		}
		catch (ParserConfigurationException exc)
		{
			tracer.error(exc);
			throw new CmnException("CODWI7930E"); // DOM broken
		}
		catch (DOMException exc)
		{
			tracer.error(exc);
			throw new CmnException("CODWI7930E"); // DOM broken
		}

		return this.doDOM(dom);
	}

	/**
	 * The match is exact and case-sensitive: "dom" is rejected with the format echoed in the
	 * error. A null format throws NullPointerException.
	 */
	public Object getOutput(String format) throws CmnException {
		if (format.equals("Dom"))
			return this.getOutput();
		else
			throw new CmnException("CODWI7911E", new Object[] {format});
	}


	public abstract Document doDOM(Document dom) throws CmnException;


	public String[] getSupportedOutputFormats() {
		return new String[] {"Dom"};
	}

	/**
	 * Maps ids 1 to 7 to bundle keys. Any other id, including the 0 used for a profile with no
	 * roles, looks up the empty key. Because of the int cast, an id of 4294967297 truncates to 1
	 * and is named as role 1.
	 */
	protected static final String getRoleName(long roleId, Locale loca) {
		String roleName = "";

		switch ((int) roleId) {
			case 1:
				roleName = "superAdministratorRole";
				break;

			case 2:
				roleName = "administratorRole";
				break;

			case 3:
				roleName = "procurementManagerRole";
				break;

			case 4:
				roleName = "softwareResourceManagerRole";
				break;

			case 5:
				roleName = "licenseAdministratorRole";
				break;

			case 6:
				roleName = "systemResourceManagerRole";
				break;

			case 7:
				roleName = "procurementLicensingManagerRole";
				break;
		}

		return DisplayNamesBundle.getStringFromBundle(loca, roleName);
	}

	/*
	 * Creates the root element (named by rootName) of the DOM.
	 * The element can have as attributes the user reference, the roleId and roleName if available,
	 * and four values of the privacy policy if available
	 */
	protected Document createDocumentRoot(Document dom) {

		tracer.entry("createDocumentRoot");

		Element documentRoot = dom.createElement(rootName);

		// Without session data the root is written bare, with no attributes and no children.
		if (includeSessionData && userSession != null) {

			Locale loca = userSession.getLocale();
			documentRoot.setAttribute(USER_REFERENCE, userSession.getUserRef());

			String customerName = null;
			OperationContextsAliasList ocal = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			if (ocal != null) {
			    OperationContext context = (OperationContext) userSession.getAttribute("operationContext");
                customerName = ocal.findOperationContextAliasName(context);
            }
			// The attribute is always present: it is empty when the session has no alias list or
			// no alias matches the current context.
			documentRoot.setAttribute(CUSTOMER, (customerName != null ? customerName : ""));

			if (serverName == null) {
				documentRoot.setAttribute(SERVER_NAME, DisplayNamesBundle.getStringFromBundle(loca, "undefined"));
			}
			else {
				documentRoot.setAttribute(SERVER_NAME, serverName);
			}
			// These session attributes are cast to String, so an attribute of another type throws
			// ClassCastException here.
			documentRoot.setAttribute(TASK_ASSISTANT, (String) userSession.getAttribute(TASK_ASSISTANT));
			documentRoot.setAttribute(PORTFOLIO, (String) userSession.getAttribute(PORTFOLIO));
			documentRoot.setAttribute(SHARED_TOKEN, (String) userSession.getAttribute(SHARED_TOKEN));

			UserProfile profile = (UserProfile) userSession.getAttribute("USER_PROFILE");
			if (profile != null)
			{
				// The first role of the user is the one shown.
				long[] roleIds = profile.getRoleIds();
				// Only the first role id is shown, and 0 is used when the profile lists none.
				long roleId = (roleIds.length > 0) ? roleIds[0] : 0;
				documentRoot.setAttribute(ROLE_ID, String.valueOf(roleId));
				documentRoot.setAttribute(ROLE_NAME, getRoleName(roleId, loca));

				Element privacyPolicy = dom.createElement(PRIVACY_POLICY);
				// Policy rights 1 to 4 become the four attributes of one PrivacyPolicy child, each
				// written as the text of String.valueOf.
				privacyPolicy.setAttribute(SW_USAGE_SHOW_USER_INFO, String.valueOf(profile.getPrivacyPolicyRight(1)));
				privacyPolicy.setAttribute(SW_USAGE_SHOW_COMPUTER_INFO, String.valueOf(profile.getPrivacyPolicyRight(2)));
				privacyPolicy.setAttribute(SW_USAGE_SHOW_GROUP_INFO, String.valueOf(profile.getPrivacyPolicyRight(3)));
				privacyPolicy.setAttribute(SW_USAGE_INSTALL_SHOW_COMPUTER_INFO, String.valueOf(profile.getPrivacyPolicyRight(4)));
				documentRoot.appendChild(privacyPolicy);
			}
		}

		// The root is appended only after its attributes and child are set, making it the document
		// element that doDOM receives.
		dom.appendChild(documentRoot);

		tracer.exit("createDocumentRoot");

		return dom;
	}
}
