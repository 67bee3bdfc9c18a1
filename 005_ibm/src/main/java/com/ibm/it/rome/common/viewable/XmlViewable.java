/*
 * Builds output as a W3C DOM document. getOutput creates an empty Document through JAXP,
 * createDocumentRoot adds a root element named by rootName, and the subclass's doDOM fills it in
 * and returns it. When session data is requested, the root also carries user, customer, host and
 * role attributes and a PrivacyPolicy child. "Dom" is the only supported format.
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
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. "
			+ "All rights reserved.";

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
	 * Name of the root element. createDocumentRoot reads it during getOutput, so a subclass that
	 * assigns it must do so before that call.
	 */
	protected String rootName = "WebPage"; // default value

	/**
	 * Resolved once when the class is initialized and shared by every instance. It stays null if
	 * the local host name cannot be resolved, and createDocumentRoot then writes a localized
	 * "undefined" text instead.
	 */
	protected static String serverName = null;
	static {
		try {
			serverName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// NOP
		}
	}

	/**
	 * Configuration and DOM failures while creating the builder or the root are traced and all
	 * reported with the same CmnException key. doDOM is called outside the try, so its own
	 * exceptions reach the caller unchanged.
	 */
	public Object getOutput() throws CmnException {
		Document doc = null;
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = null;
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = createDocumentRoot(builder.newDocument());
		} catch (FactoryConfigurationError fce) {
			tracer.error(fce);
			throw new CmnException("CODWI7930E");
		} catch (ParserConfigurationException pce) {
			tracer.error(pce);
			throw new CmnException("CODWI7930E");
		} catch (DOMException dome) {
			tracer.error(dome);
			throw new CmnException("CODWI7930E");
		}
		return doDOM(doc);
	}

	public Object getOutput(String format) throws CmnException {
		// The comparison is case-sensitive: "Dom" is accepted, while "dom" or "XML" raise a
		// CmnException that carries the rejected format as its argument.
		if (format.equals("Dom")) {
			return getOutput();
		} else
			throw new CmnException("CODWI7911E", null, new Object[] { format });
	}

	public abstract Document doDOM(Document doc) throws CmnException;

	public String[] getSupportedOutputFormats() {
		return new String[] { "Dom" };
	}

	/**
	 * Maps role ids 1 to 7 to bundle keys and returns the localized text for the locale. For
	 * example, id 3 selects the key procurementManagerRole before the lookup. The long is cast to
	 * int before the switch.
	 */
	protected static final String getRoleName(long roleId, Locale locale) {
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
		roleName = DisplayNamesBundle.getStringFromBundle(locale, roleName);
		return roleName;
	}

	protected Document createDocumentRoot(Document doc) {
		tracer.entry("createDocumentRoot");
		Element rootElement = doc.createElement(rootName);
		// create document element and set the attributes
		if (includeSessionData && this.userSession != null) {
			// Reached only when includeSessionData is set and a session is attached; otherwise the
			// root is added with no attributes or children.
			Locale locale = userSession.getLocale();
			/*
			 * include the required user info inside the document header,
			 * without translation
			 */
			// user reference
			rootElement.setAttribute(USER_REFERENCE, userSession.getUserRef());

			// customer
			String customerName = null;
			// The customer is the alias that the session's alias list holds for the session's
			// current operation context. A missing list or a missing alias gives an empty
			// attribute.
			OperationContextsAliasList ocal = (OperationContextsAliasList) userSession
					.getAttribute("operationContextsAliasList");
			if (ocal != null) {
				customerName = ocal
						.findOperationContextAliasName((OperationContext) userSession
								.getAttribute("operationContext"));
			}
			rootElement
					.setAttribute(CUSTOMER, customerName != null ? customerName
							: "");

			// server name
			if (serverName == null) {
				rootElement.setAttribute(SERVER_NAME, DisplayNamesBundle
						.getStringFromBundle(locale, "undefined"));
			} else {
				rootElement.setAttribute(SERVER_NAME, serverName);
			}
			rootElement.setAttribute(TASK_ASSISTANT, (String) userSession
					.getAttribute("TaskAssistant"));
			rootElement.setAttribute(PORTFOLIO, (String) userSession
					.getAttribute("Portfolio"));
			rootElement.setAttribute(SHARED_TOKEN, (String) userSession
					.getAttribute("SharedToken"));
			// Role and privacy data are added only when the session holds a user profile. Privacy
			// rights 1 to 4 become the four PrivacyPolicy attributes, each written as the string
			// form of the returned value.
			UserProfile up = (UserProfile) userSession
					.getAttribute("USER_PROFILE");
			if (up != null) {
				long roleId = up.getRoleId();
				rootElement.setAttribute(ROLE_ID, String.valueOf(roleId));
				rootElement.setAttribute(ROLE_NAME, getRoleName(roleId, locale));
				Element privacy = doc.createElement(PRIVACY_POLICY);
				privacy.setAttribute(SW_USAGE_SHOW_USER_INFO, String
						.valueOf(up
								.getPrivacyPolicyRight(1)));
				privacy.setAttribute(SW_USAGE_SHOW_COMPUTER_INFO, String
						.valueOf(up
								.getPrivacyPolicyRight(2)));
				privacy.setAttribute(SW_USAGE_SHOW_GROUP_INFO, String
						.valueOf(up
								.getPrivacyPolicyRight(3)));
				privacy
						.setAttribute(
								SW_USAGE_INSTALL_SHOW_COMPUTER_INFO,
								String
										.valueOf(up
												.getPrivacyPolicyRight(4)));
				rootElement.appendChild(privacy);
			}
		}
		// The root is attached only after its attributes and child are set, which makes it the
		// document element that doDOM receives.
		doc.appendChild(rootElement);
		tracer.exit("createDocumentRoot");
		return doc;
	}
}
