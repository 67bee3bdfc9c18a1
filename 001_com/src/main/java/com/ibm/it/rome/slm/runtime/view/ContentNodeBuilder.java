package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.blreport.AgentView;
import com.ibm.it.rome.slm.admin.blreport.CapacityView;
import com.ibm.it.rome.slm.admin.blreport.ComponentView;
import com.ibm.it.rome.slm.admin.blreport.Content;
import com.ibm.it.rome.slm.admin.blreport.LicenseView;
import com.ibm.it.rome.slm.admin.blreport.UsageView;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.MultiInstance;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.Vendor;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the XML tree corresponding to the content of a report.
 *
 */
public final class ContentNodeBuilder {

	/**
	 * XML Factory
	 */
	private final Document document;

	/**
	 * Locale for calendar e format factory
	 */
	private Locale locale = null;

	/**
	 * GMT timezone
	 */
	private static final TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");

	/**
	 * Localized string for Yes
	 */
	private String localizedYes = null;

	/**
	 * Localized string for No
	 */
	private String localizedNo = null;

	/**
	 * Localized string for N/A
	 */
	private String localizedNA = null;


	/**
	 * Creates a builder
	 * @param factory The XML factory.
	 * @param userSession The user session.
	 */
	public ContentNodeBuilder(
		Document factory,
		UserSession userSession
        )
	{
		// The locale, and the yes/no/NA strings derived from it, are fixed here. A different
		// locale needs a new builder.
		super();
		document = factory;
		locale = userSession.getLocale();
        if (locale == null) locale = Locale.US;
		initBuilder(locale);
	}


	/**
	 * Builds an <code><AgentEntry></code> node.
	 * @param input The content (may be null).
	 * @return the node created
	 */
	public final Node buildAgentNode(Content input)
	{
		// Creo l'elemento di base
		Element rootElement = document.createElement("AgentEntry");

		// A null input still yields an AgentEntry, marked Available="false" and without children.
		if (input == null) {
			rootElement.setAttribute("Available", "false");
		}
		else {
			rootElement.setAttribute("Available", "true");
			final AgentView cv = (AgentView)input.getRootView();
			// Aggiungo gli elementi di base
			rootElement.appendChild(createKeyValueElement("Division", cv.divisionName));
			rootElement.appendChild(createKeyValueElement("HostName", cv.hostname));
			rootElement.appendChild(createKeyValueElement("IpAddress", cv.ipAddress));
			rootElement.appendChild(createKeyValueElement("NodeName", cv.nodeName));

			rootElement.appendChild(createKeyValueElement("OSName", cv.osName));
			rootElement.appendChild(createKeyValueElement("OsVersion", cv.osVersion));

			rootElement.appendChild(createKeyValueElement("ServerName", cv.serverName));
		}
		input=null;
		return rootElement;
	}


	/**
	 * Builds a <code><CapacityList></code> node
	 * @param capInUseCaptions The capInUse captions.
	 * @param selectedValueName The name of the selected capInUse
	 * (may be null: in this case the first capInUse  is selected)
	 * @return the node created
	 */
	public final Node buildCapacityListNode(List capInUseCaptions, String selectedValueName)
	{
		// l'argomento deve essere una List contenente un solo tipo di cap
		// semplicemente visualizzo I valori contenuti nella lista assieme al valore
		// di capacità scelto come "Selected".
		Node selectedCaptionNode = null;
		// The captions list must not be null; only its emptiness is checked. selectedValueName is
		// written as given and is not checked against the list. Selected always precedes the
		// Capacity elements.
		String captionName = "Capacity";
		Element rootElement = document.createElement("CapacityList");
		rootElement.setAttribute("Empty", (capInUseCaptions.isEmpty()) ? "true" : "false");
		if (!capInUseCaptions.isEmpty()) {
			selectedCaptionNode = document.createElement("Selected");
			if (selectedValueName != null) {
				selectedCaptionNode.appendChild(document.createTextNode(selectedValueName));
			}
			else {
				selectedCaptionNode.appendChild(document.createTextNode((String)capInUseCaptions.get(0)));
			}
			rootElement.appendChild(selectedCaptionNode);
			for (int i = 0; i < capInUseCaptions.size(); i++) {
				final Node captionNode = document.createElement(captionName);
				captionNode.appendChild(
					document.createTextNode((String)capInUseCaptions.get(i)));
				rootElement.appendChild(captionNode);
			}
		}
		selectedCaptionNode = null;
		captionName = null;
		return rootElement;
	}


	/**
	 * Costruisce un nodo di capacità.
	 * @param input The content (e.g the output of a "Capacity Report" with zero input parameters).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildCapacityNode(Content input)
	{
		// Creo l'elemento di base
		final Node rootElement = document.createElement("CapacityEntry");
		// Unlike the agent and component builders, this variant has no null guard, so input must
		// be non-null.
		final CapacityView cv = (CapacityView)input.getRootView();

		rootElement.appendChild(createKeyValueElement("HWM", Long.toString(cv.HWM)));
		rootElement.appendChild(createKeyValueElement("InUse", Long.toString(cv.totalGranted)));
		rootElement.appendChild(createKeyValueElement("Name", getCapacityType(cv.capacityType)));
		// Id here is the view's hashCode, not a stored identifier, so it only identifies the view
		// object within this run.
		rootElement.appendChild(createKeyValueElement("Id", Long.toString(cv.hashCode())));

		input=null;
		return rootElement;
	}


	/**
	 * Costruisce un nodo di capacità.
	 * @param input The content (e.g the output of a "Capacity Report" with zero input parameters).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildCapacityNode(com.ibm.it.rome.slm.runtime.report.Content input)
	{
		// Creo l'elemento di base
		final com.ibm.it.rome.slm.runtime.report.CapacityView cv;
		final Node rootElement;
		final DateFormat df;

		rootElement = document.createElement("CapacityEntry");
		cv = (com.ibm.it.rome.slm.runtime.report.CapacityView)input.getRootView();
		// All timestamps in this node are rendered in GMT, whatever the user's zone.
		df = getGMTDateTimeFormat();


		rootElement.appendChild(
			createKeyValueElement("HWM", Integer.toString(cv.getHWM())));
		rootElement.appendChild(
			createKeyValueElement("HWMDate", df.format(new Date(cv.getHWMDate()))));
		rootElement.appendChild(
			createKeyValueElement("Name", getCapacityType(cv.getType())));
		rootElement.appendChild(
			createKeyValueElement("InUse", Integer.toString(cv.getInUse())));
		rootElement.appendChild(
			createKeyValueElement("Id", Long.toString(cv.getID())));

		input=null;
		return rootElement;
	}


	/**
	 * Costruisce un nodo di prodotto.
	 * @param input The content (may be null).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildComponentNode(Content input)
	{
		// Creo l'elemento di base
		final Element rootElement = document.createElement("ProductEntry");
		if (input == null) {
			rootElement.setAttribute("Available", "false");
		}
		else {
			rootElement.setAttribute("Available", "true");
			final ComponentView pv = (ComponentView)input.getRootView();
			// These Boolean flags are tri-state: null becomes NA, otherwise the localized yes or
			// no.
			final Boolean b1 = pv.getNeedResponse();
			final Boolean b2 = pv.getRunOffline();

			// Aggiungo gli elementi di base
			rootElement.appendChild(
				createKeyValueElement("Category",
				pv.category));
			rootElement.appendChild(
				createKeyValueElement("Description",
				(pv.description == null ? localizedNA : pv.description)));
			rootElement.appendChild(
				createKeyValueElement("Name", pv.name));
			rootElement.appendChild(
				createKeyValueElement("NeedResponse",
				(b1 == null ? localizedNA : (b1.booleanValue() ? localizedYes : localizedNo))));
			rootElement.appendChild(
				createKeyValueElement("OSName", pv.osName));
			rootElement.appendChild(
				createKeyValueElement("Version", pv.version));
			rootElement.appendChild(
				createKeyValueElement("RunOffline",
			    	(b2 == null ? localizedNA : (b2.booleanValue() ? localizedYes : localizedNo))));
			rootElement.appendChild(
				createKeyValueElement("Id", Long.toString(pv.hashCode())));
			// VendorId is derived from the vendor name's hashCode, and 0 when there is no name.
			// Equal names therefore give equal ids.
			rootElement.appendChild(
				createKeyValueElement("VendorId",
				Long.toString(pv.vendorName == null ? 0 : pv.vendorName.hashCode())));
			rootElement.appendChild(
				createKeyValueElement("VendorName",
				(pv.vendorName == null ? localizedNA : pv.vendorName)));
		}
		input =null;
		return rootElement;
	}


	/**
	 * Costruisce un nodo di prodotto.
	 * @param input The content (may be null).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildComponentNode(com.ibm.it.rome.slm.runtime.report.Content input)
	{
		final Element rootElement;
		final com.ibm.it.rome.slm.runtime.report.ComponentView pv;
		final DateFormat df;

		rootElement = document.createElement("ProductEntry");

		if (input == null) {
			rootElement.setAttribute("Available", "false");
		}
		else {
			rootElement.setAttribute("Available", "true");

			pv = (com.ibm.it.rome.slm.runtime.report.ComponentView)input.getRootView();
			df = getGMTDateTimeFormat();

			// Aggiungo gli elementi di base
			final Component c = pv.getComponent();

			// The runtime component carries no category and no description: both show NA.
			rootElement.appendChild(
				createKeyValueElement("Category",
				null));
			rootElement.appendChild(
				createKeyValueElement("Description",
				null));
			rootElement.appendChild(
				createKeyValueElement("Name", c.getName()));
			rootElement.appendChild(
				createKeyValueElement("NeedResponse",
				(c.getNeedResponse() ? localizedYes : localizedNo)));
			rootElement.appendChild(
				createKeyValueElement("OSName", c.getOsName()));
			rootElement.appendChild(
				createKeyValueElement("Version", c.getVersion()));
			rootElement.appendChild(
				createKeyValueElement("RunOffline",
			    	(c.getRunOffline() ? localizedYes : localizedNo)));
			rootElement.appendChild(
				createKeyValueElement("Id", Long.toString(c.getID())));
			// This variant emits the stored ids, unlike the hash-based ids of the Content variant
			// above.
			rootElement.appendChild(
				createKeyValueElement("VendorId",
				Long.toString(c.getVendorID())));
			// Leggo il nome del vendor (potrebbe non esserci)
			final Vendor v = pv.getVendor();
			// Without a vendor the VendorName element is left out entirely, whereas the other
			// variant writes NA.
			if (v != null) {
				rootElement.appendChild(createKeyValueElement("VendorName", v.getName()));
			}
		}
		return rootElement;
	}


	/**
	 * Constructs the node corresponding to the type of license.
	 * @param input The content.
	 * @return the node created
	 */
	public final Node buildLicenseNode(Content input)
	{
		// Creo l'elemento di base
		Node rootElement = document.createElement("LicenseEntry");
		final LicenseView lv = (LicenseView)input.getRootView();
		String description = (lv.description == null ? localizedNA : lv.description);
		// The description itself is the bundle key and also the fallback, so an untranslated
		// description is shown unchanged.
		if (lv.isDescriptionLocalized()) {
			description = DisplayNamesBundle.getStringFromBundle(locale, description, description);
		}
		DateFormat df1 = getGMTDateFormat();
		DateFormat df2 = getGMTDateTimeFormat();

		// Aggiungo gli elementi coinvolti
		rootElement.appendChild(createKeyValueElement("Description", description));
		// Dates are date-only in GMT. A missing date renders as "-", not the localized NA.
		rootElement.appendChild(createKeyValueElement("ExpirationDate",
                                                      (lv.expirationDate == null ? "-" : df1.format(lv.expirationDate))));
		rootElement.appendChild(createKeyValueElement("StartDate",
                                                      (lv.startDate == null ? "-" : df1.format(lv.startDate))));
		rootElement.appendChild(createKeyValueElement("HardStop", (lv.hardStop ? localizedYes : localizedNo)));
		rootElement.appendChild(createKeyValueElement("Id", Long.toString(lv.hashCode())));
		rootElement.appendChild(createKeyValueElement("MultiInstance", getMultiInstance(lv.multiInstance)));
		// Negative quantity and threshold mean not applicable. Zero is printed as "0".
		rootElement.appendChild(createKeyValueElement("Quantity", (lv.quantity >= 0 ? Integer.toString(lv.quantity) : localizedNA)));
		rootElement.appendChild(createKeyValueElement("TargetType", getTargetType(lv.targetType)));
		rootElement.appendChild(createKeyValueElement("Threshold", (lv.threshold >= 0 ? Integer.toString(lv.threshold) : localizedNA)));
		rootElement.appendChild(createKeyValueElement("HWM", Long.toString(lv.hwm)));
		rootElement.appendChild(createKeyValueElement("HWMDate", (lv.hwmTime == null ? "-" : df2.format(lv.hwmTime))));

		description = null;
		df1 = df2 = null;
		input = null;
		return rootElement;
	}


	/**
	 * Constructs the node corresponding to the type of license.
	 * @param input The content.
	 * @return the node created
	 */
	public final Node buildLicenseNode(com.ibm.it.rome.slm.runtime.report.Content input)
	{
		Node rootNode;
		com.ibm.it.rome.slm.runtime.report.LicenseView licenseView;
		License l;
		DateFormat df1, df2;
		String description;

		rootNode = document.createElement("LicenseEntry");

		licenseView = (com.ibm.it.rome.slm.runtime.report.LicenseView)input.getRootView();

		l = licenseView.getLicense();
		df1 = getGMTDateFormat();
		df2 = getGMTDateTimeFormat();

		// Leggo la descrizione e la localizzo se necessario
		description = l.getSoftwareName();
		if (licenseView.isDescriptionLocalized()) {
			description = DisplayNamesBundle.getStringFromBundle(locale, description, description);
		}

		rootNode.appendChild(
			createKeyValueElement("Description", description));

		// Long.MAX_VALUE is treated as "no expiration" and a start of 0 as "no start date"; both
		// render as "-".
		rootNode.appendChild(
			createKeyValueElement("ExpirationDate",
				(l.getExpirationDate() == Long.MAX_VALUE ? "-" : df1.format(new Date(l.getExpirationDate())))));

		rootNode.appendChild(
			createKeyValueElement("StartDate",
				(l.getStartDate() == 0 ? "-" : df1.format(new Date(l.getStartDate())))));

		// Any positive hardStop counts as yes; zero or negative counts as no.
		rootNode.appendChild(
			createKeyValueElement("HardStop",
				(l.getHardStop() > 0 ? localizedYes : localizedNo)));

		rootNode.appendChild(
			createKeyValueElement("Id", Long.toString(l.getID())));

		rootNode.appendChild(
			createKeyValueElement("MultiInstance", getMultiInstance(l.getMultiInstance())));

		rootNode.appendChild(
			createKeyValueElement("Quantity",
				(l.getQuantity() < 0 ? localizedNA :Integer.toString(l.getQuantity()))));

		rootNode.appendChild(
			createKeyValueElement("TargetType", getTargetType(l.getTargetType())));

		rootNode.appendChild(
			createKeyValueElement("Threshold",
				(l.getThreshold() < 0 ? localizedNA :Integer.toString(l.getThreshold()))));

		rootNode.appendChild(
			createKeyValueElement("InUse", Integer.toString(licenseView.getInUse())));

		rootNode.appendChild(
			createKeyValueElement("HWM", Integer.toString(licenseView.getHWM())));

		rootNode.appendChild(
			createKeyValueElement("HWMDate", df2.format(new Date(licenseView.getHWM()))));

		l = null;
		description = null;
		input = null;
		licenseView = null;
		df1 = df2 = null;

		return rootNode;
	}


	/**
	 * Costruisce un nodo di sessione.
	 * @param input The content (may be null).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildSessionNode(Content input)
	{
		// Creo l'elemento di base
		Element rootElement = document.createElement("SessionEntry");
		// A null input yields a SessionEntry marked Available="false" without children.
		if (input == null) {
			rootElement.setAttribute("Available", "false");
		}
		else {
			rootElement.setAttribute("Available", "true");
			final UsageView uv = (UsageView)input.getRootView();
			DateFormat df = getGMTDateTimeFormat();

			// Aggiungo gli elementi di base
			rootElement.appendChild(createKeyValueElement("GroupName", uv.groupName));
			rootElement.appendChild(createKeyValueElement("HostName", uv.agentHostname));
			rootElement.appendChild(createKeyValueElement("LogonName", uv.logonName));
			rootElement.appendChild(createKeyValueElement("Id", Long.toString(uv.id)));
			rootElement.appendChild(
				createKeyValueElement("EndTime",
					(uv.endTime == null ? localizedNA : df.format(uv.endTime))));
			rootElement.appendChild(
				createKeyValueElement("Capacity", getCapacityType(uv.capacityType)));
			rootElement.appendChild(
				createKeyValueElement("StartTime",
					(uv.startTime == null ? localizedNA : df.format(uv.startTime))));
			rootElement.appendChild(createKeyValueElement("ComponentName", uv.componentName));
			rootElement.appendChild(createKeyValueElement("QuantityGranted", Integer.toString(uv.quantityGranted)));
			df = null;
		}
		return rootElement;
	}


	/**
	 * Costruisce un nodo di sessione.
	 * @param input The content (may be null).
	 * @return A new chain of nodes representing a wrap for the output.
	 */
	public final Node buildSessionNode(com.ibm.it.rome.slm.runtime.report.Content input)
	{
		Element rootNode;
		com.ibm.it.rome.slm.runtime.report.UsageView usageView;
		DateFormat df;
		Division divRec;
		Element divisionElement;

		// Creo l'elemento di base
		rootNode = document.createElement("SessionEntry");

		if (input == null) {
			rootNode.setAttribute("Available", "false");
		}
		else {
			rootNode.setAttribute("Available", "true");

			usageView = (com.ibm.it.rome.slm.runtime.report.UsageView)input.getRootView();
			df = getGMTDateTimeFormat();

			// Aggiungo gli elementi di base
			rootNode.appendChild(
				createKeyValueElement("CheckPeriod", df.format(new Date(usageView.getCheckPeriod()))));
			rootNode.appendChild(
				createKeyValueElement("CheckTime", df.format(new Date(usageView.getCheckTime()))));
			rootNode.appendChild(
				createKeyValueElement("GrantDate", df.format(new Date(usageView.getGrantDate()))));
			rootNode.appendChild(
				createKeyValueElement("GroupName", usageView.getGroupName()));
			rootNode.appendChild(
				createKeyValueElement("HostName", usageView.getHostname()));
			rootNode.appendChild(
				createKeyValueElement("LogonName", usageView.getLogonName()));
			rootNode.appendChild(
				createKeyValueElement("NodeTag", usageView.getNodeTag()));
			rootNode.appendChild(
				createKeyValueElement("Id", Long.toString(usageView.getID())));
			rootNode.appendChild(
				createKeyValueElement("InUse",
					(usageView.getInUse() < 0 ? localizedNA : Integer.toString(usageView.getInUse()))));
			rootNode.appendChild(
				createKeyValueElement("LicenseDescription", usageView.getLicense().getSoftwareName()));

			divRec = usageView.getDivision();
			divisionElement = document.createElement("Division");
			// The Division element is always emitted. Its Empty attribute tells whether the usage
			// has a division.
			if (divRec != null) {
				divisionElement.setAttribute("Empty", "false");
				divisionElement.appendChild(createKeyValueElement("Name", divRec.getName()));
				divisionElement.appendChild(createKeyValueElement("Description", divRec.getDescription()));
				divisionElement.appendChild(createKeyValueElement("Id", Long.toString(divRec.getID())));
				divisionElement.appendChild(createKeyValueElement("InvRateType", Integer.toString(divRec.getInvRateType())));
				divisionElement.appendChild(createKeyValueElement("InvRateValue", Integer.toString(divRec.getInvRateValue())));
				divisionElement.appendChild(createKeyValueElement("InvStartDate", df.format(new Date(divRec.getInvStartDate()))));
			}
			else {
				divisionElement.setAttribute("Empty", "true");
			}
			rootNode.appendChild(divisionElement);

			df = null;
			usageView = null;
			divisionElement = null;
		}

		return rootNode;
	}


	/**
	 * Creates an empty element
	 * @param elementName The name of element
	 * @return A new empty element
	 */
	public final Node createEmptyElement(String elementName)
	{
		return document.createElement(elementName);
	}


	/**
	 * Costruisce la coppia <key, value>.
	 * Se la stringa di value è nulla o la stringa vuota
	 * allora viene inserito il dato localizzato NA
	 * @param key the key
	 * @param value the value
	 * @return node
	 */
	public final Node createKeyValueElement(String key, String value)
	{
		Node node = document.createElement(key);
		// Null or whitespace-only values become the localized NA. Other values are kept untrimmed.
		// Example: "  " gives NA, while " a " stays " a ".
		node.appendChild(document.createTextNode(((value == null || (value.trim()).length() == 0) ? localizedNA : value)));
		return node;
	}


	/**
	 * Converts the numeric capacity type to its localized name
	 * @param value The numeric capacity type
	 * @return The localized capacity type
	 */
	public final String getCapacityType(int value)
	{
		// Negative codes mean not applicable. Non-negative codes index CAPACITY_TYPE directly, so
		// a code past the array's end throws ArrayIndexOutOfBoundsException. The raw name is the
		// fallback when the bundle has no translation.
		if (value < 0) {
			return localizedNA;
		}
		else {
			String capacity = CapacityType.CAPACITY_TYPE[value];
			return DisplayNamesBundle.getStringFromBundle(locale, capacity, capacity);
		}
	}


	/**
	 * Constructs a DateFormat within the GMT Zone
	 * @return A new DateFormat
	 */
	public final DateFormat getGMTDateFormat()
	{
		// A new DateFormat is created per call. DateFormat is not thread-safe, so instances should
		// not be shared across threads.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		df.setTimeZone(GMT_TIMEZONE);
		return df;
	}


	/**
	 * Constructs a DateFormat within the GMT Zone
	 * @return A new DateFormat
	 */
	public final DateFormat getGMTDateTimeFormat()
	{
		// Short date and short time styles in the builder's locale, pinned to GMT.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		df.setTimeZone(GMT_TIMEZONE);
		return df;
	}


	/**
	 * Returns the localized string for a missing value
	 * @return The localized NA String
	 */
	public final String getLocalizedNAString()
	{
		return localizedNA;
	}


	/**
	 * Returns the localized string for the false boolean value
	 * @return The localized NO String
	 */
	public final String getLocalizedNOString()
	{
		return localizedNo;
	}


	/**
	 * Returns the localized string for the true boolean value
	 * @return The localized YES String
	 */
	public final String getLocalizedYESString()
	{
		return localizedYes;
	}


	/**
	 * Converts the MI type from Integer to the useability String
	 * @param value The numeric MI type
	 * @return The localized MI type
	 */
	public final String getMultiInstance(int value)
	{
		// Same rule as getCapacityType: negative gives NA, and any other code must be a valid
		// index into MULTI_INSTANCE.
		if (value < 0) {
			return localizedNA;
		}
		else {
			String type = MultiInstance.MULTI_INSTANCE[value];
			return DisplayNamesBundle.getStringFromBundle(locale, type, type);
		}
	}


	/**
	 * Converts the TT type from Integer to the useability String
	 * @param value The numeric TT type
	 * @return  The localized TT type
	 */
	public final String getTargetType(int value)
	{
		// Same rule as getCapacityType: negative gives NA, and any other code must be a valid
		// index into TARGET_TYPE.
		if (value < 0) {
			return localizedNA;
		}
		else {
			String type = TargetType.TARGET_TYPE[value];
			return DisplayNamesBundle.getStringFromBundle(locale, type, type);
		}
	}


	/**
	 * Inits the builder: creates localized strings for yes, no
	 * and missing values.
	 * @param loc  the locale
	 */
	private void initBuilder(Locale loc)
	{
		// The second argument is the fallback used when the bundle lacks the key: "YES", "NO" and
		// "-" respectively.
		localizedYes = DisplayNamesBundle.getStringFromBundle(loc, "yes", "YES");
		localizedNo =  DisplayNamesBundle.getStringFromBundle(loc, "no", "NO");
		localizedNA =  DisplayNamesBundle.getStringFromBundle(loc, "none", "-");
	}
}
