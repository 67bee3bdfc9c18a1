/*
 * Turns a date argument model into an XML DOM for a page, using the session locale and the
 * argument's own time zone. doDOM splits the model's default date and each allowed date into year,
 * month, day, hour, minute and AM/PM strings with DateUtil. It then writes them as a Default entry
 * followed by Allowed entries, each keyed by the date's map key. Localized month names, time
 * zones, field order and truncation hints are added alongside. rootName, which
 * handleSetModelObject takes from the argument's name, names the root element, and
 * handleSetModelObject rejects any model object that is not a DateArgument.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;
import com.ibm.it.rome.slm.util.SlmTimeZone;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * <p> The <code>XmlDateArgumentViewable</code> class generates XML input
 * to influence both the XML and the XSL 
 * of the Self Service page representing the 
 * <code>com.ibm.it.rome.slm.admin.model.DateArgument</code> model object.</p>
 */
public class XmlDateArgumentViewable extends XmlViewable {

	/**
	 * Builds the DOM describing the date argument model object.
	 */
	public Document doDOM(Document doc) throws CmnException {
		tracer.trace("Entering <doDOM>");

		Element docElement = null;
		Element tmpNode = null, subNode = null;
		Text textNode;
		int index;
		String defaultyear = null;
		String defaultmonth = null;
		String defaultday = null;
		String defaulthour = null;
		String defaultminute = null;
		String defaultam_pm = null;
		String key = null;
		String defaultkey = null;
		// Parallel arrays with one slot per allowed value: the same index in allowedkeys and in
		// each field array describes the same date.
		String allowedyear[] = null;
		String allowedmonth[] = null;
		String allowedday[] = null;
		String allowedhour[] = null;
		String allowedminute[] = null;
		String allowedam_pm[] = null;
		String allowedkeys[] = null;
		// Stays 0 when the model has no allowed-values map, so every Allowed loop below writes
		// nothing and the arrays are never read.
		int numallowed = 0;

		DateArgument darg = (DateArgument) modelObject;

		// Every DateUtil conversion below needs this time zone, so a missing one fails before any
		// element is built.
		if (darg.getTimeZone() == null) {
			Object[] args = { "TimeZone" };
			throw new CmnException("CODWI7912E", null, args);
		}

		// The locale chooses the field strings, the month display names, whether AM/PM is needed
		// and the formatter patterns.
		Locale locale = userSession.getLocale();

		docElement = doc.createElement(rootName);

		if (this.writeUserReference) {
			if (userSession != null) {
				// UserReference is written only when the flag is set and a session exists.
				docElement.setAttribute("UserReference", userSession.getUserRef());
			}
		}
		if (this.writeCustomer) {
			if (userSession != null) {
				OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
				// Customer is the alias name of the session's current operation context, looked up
				// in the alias list stored in the same session.
				docElement.setAttribute("Customer", operationContextsAliasList.findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
			}
		}

		tracer.trace("Root created with name {0}", rootName);

		//set the default value
		Map dMap = darg.getDefaultChoiceValue();
		// Only the first map entry is used, so with several defaults the chosen one depends on the
		// map's iteration order. Setting key marks that a default was found.
		for (Iterator dIterator = dMap.keySet().iterator(); dIterator.hasNext();) {
			Long dKey = (Long) dIterator.next();
			defaultkey = dKey.toString();
			Date date = (Date) dMap.get(dKey);
			DateUtil dateUtil = new DateUtil(date, locale, darg.getTimeZone(), true);
			defaultyear = dateUtil.getYear();
			defaultmonth = dateUtil.getMonth();
			defaultday = dateUtil.getDayMonth();
			defaulthour = dateUtil.getHour();
			defaultminute = dateUtil.getMinute();
			defaultam_pm = dateUtil.getAM_PM();
			key = defaultkey;
			// break because only one default supported
			break;
		}

		// An empty default map falls back to the current time under Argument.DEFAULT_KEY, so every
		// field still has a Default entry.
		if (key == null) {
			defaultkey = Argument.DEFAULT_KEY.toString();
			key = defaultkey;
			DateUtil dateUtil = new DateUtil(new Date(), locale, darg.getTimeZone(), true);
			defaultyear = dateUtil.getYear();
			defaultmonth = dateUtil.getMonth();
			defaultday = dateUtil.getDayMonth();
			defaulthour = dateUtil.getHour();
			defaultminute = dateUtil.getMinute();
			defaultam_pm = dateUtil.getAM_PM();
		}

		//set the allowed values;
		Map aMap = darg.getAllowedValues();
		if (aMap != null) {
			numallowed = aMap.size();
			allowedkeys = new String[numallowed];
			allowedyear = new String[numallowed];
			allowedmonth = new String[numallowed];
			allowedday = new String[numallowed];
			allowedhour = new String[numallowed];
			allowedminute = new String[numallowed];
			allowedam_pm = new String[numallowed];
			index = 0;

			// index advances in the loop header, so the n-th key in iteration order fills slot n
			// of every array.
			for (Iterator aIterator = aMap.keySet().iterator(); aIterator.hasNext(); index++) {
				Long aKey = (Long) aIterator.next();
				key = aKey.toString();
				Date date = (Date) aMap.get(aKey);
				allowedkeys[index] = key;
				DateUtil dateUtil = new DateUtil(date, locale, darg.getTimeZone(), true);
				allowedyear[index] = dateUtil.getYear();
				allowedmonth[index] = dateUtil.getMonth();
				allowedday[index] = dateUtil.getDayMonth();
				allowedhour[index] = dateUtil.getHour();
				allowedminute[index] = dateUtil.getMinute();
				allowedam_pm[index] = dateUtil.getAM_PM();
			}
		}

		//attribute
		tmpNode = doc.createElement("Required");
		// Boolean flags are written as the text "true" or "false" for the stylesheet to test.
		textNode = doc.createTextNode(String.valueOf(darg.isRequired()));

		tmpNode.appendChild(textNode);
		docElement.appendChild(tmpNode);

		tmpNode = doc.createElement("MultipleChoice");
		textNode = doc.createTextNode(String.valueOf(darg.isMultipleChoice()));

		tmpNode.appendChild(textNode);
		docElement.appendChild(tmpNode);

		tmpNode = doc.createElement("IsTimeToDisplay");
		textNode = doc.createTextNode(String.valueOf(darg.isTimeToDisplay()));

		tmpNode.appendChild(textNode);
		docElement.appendChild(tmpNode);

		tmpNode = doc.createElement("IsAMPMRequired");
		// Derived from the locale alone, not from the model, so the page shows an AM/PM field only
		// where the locale's clock needs it.
		textNode = doc.createTextNode(String.valueOf(DateUtil.requireAM_PM(locale)));

		tmpNode.appendChild(textNode);
		docElement.appendChild(tmpNode);

		// Add Localized Date Fields elements
		Node dateFieldsFormatNode;
		SlmFormatter formatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
		dateFieldsFormatNode = doc.createElement("DateFieldsFormat");
		// The localized pattern is filled with the placeholders yyyy, mm and dd and trimmed, which
		// tells the page the locale's order of the three date fields.
		dateFieldsFormatNode.appendChild(doc.createTextNode(formatter.format("dateFieldsFormat", new Object[] { "yyyy", "mm", "dd" }).trim()));
		docElement.appendChild(dateFieldsFormatNode);

		tracer.trace("Creating the month display names list");
		String[] dmn = DateUtil.getMonthDisplayNames(locale);
		tmpNode = doc.createElement("MonthList");
		subNode = doc.createElement("DefaultMonth");
		subNode.setAttribute("Id", defaultmonth);
		// defaultmonth is a 1-based month number as text, so 1 is subtracted to index the names:
		// "3" selects dmn[2]. The Id keeps the 1-based value.
		subNode.appendChild(doc.createTextNode(dmn[(Integer.valueOf(defaultmonth)).intValue() - 1]));
		tmpNode.appendChild(subNode);
		// Twelve Month entries follow with Ids 1 to 12, reading dmn[0] to dmn[11].
		for (int j = 0; j < 12; j++) {
			subNode = doc.createElement("Month");
			subNode.setAttribute("Id", Integer.toString(j + 1));
			subNode.appendChild(doc.createTextNode(dmn[j]));
			tmpNode.appendChild(subNode);
		}
		docElement.appendChild(tmpNode);

		//deal with time zone
		if (darg.areTimeZonesToDisplay()) {
			tracer.trace("Creating the time zone display names list");
			//create the time zone drop down list
			Map timeZoneDisplayNameMap = SlmTimeZone.getTimeZoneDisplayNames(locale);

			//retrieve the default timezone
			String defaultTimeZoneId = SlmTimeZone.findEquivaledID(TimeZone.getDefault().getID());

			//create the TimeZoneList subNode
			Iterator tizoneId = timeZoneDisplayNameMap.keySet().iterator();

			//The default timeZone is the one selected by default within the application

			//create the DefaultTimeZone Element
			tmpNode = doc.createElement("TimeZoneList");
			subNode = doc.createElement("DefaultTimeZone");
			subNode.setAttribute("Id", defaultTimeZoneId);
			subNode.appendChild(doc.createTextNode((String) timeZoneDisplayNameMap.get(defaultTimeZoneId)));
			tmpNode.appendChild(subNode);
			// After DefaultTimeZone, every zone id in the map is listed in the map's key order, so
			// the default zone also appears in the full list.
			while (tizoneId.hasNext()) {
				String id = (String) tizoneId.next();
				subNode = doc.createElement("TimeZone");
				subNode.setAttribute("Id", id);
				subNode.appendChild(doc.createTextNode((String) timeZoneDisplayNameMap.get(id)));
				tmpNode.appendChild(subNode);
			}
			docElement.appendChild(tmpNode);
		}

		//year
		tracer.trace("Creating Year element");
		Node yearNode;
		Node ansNode;
		// Year, Month and Day share one shape. There is a Default holding Key and Value, then one
		// Allowed per allowed date with its key and field value.
		tmpNode = doc.createElement("Year");

		ansNode = doc.createElement("Default");
		yearNode = doc.createElement("Key");
		textNode = doc.createTextNode(defaultkey);
		yearNode.appendChild(textNode);
		ansNode.appendChild(yearNode);
		yearNode = doc.createElement("Value");
		textNode = doc.createTextNode(defaultyear);
		yearNode.appendChild(textNode);
		ansNode.appendChild(yearNode);

		tmpNode.appendChild(ansNode);

		// Bounded by numallowed, so a model without allowed values gets a Year element holding
		// only the Default.
		for (int yIndex = 0; yIndex < numallowed; yIndex++) {
			ansNode = doc.createElement("Allowed");
			yearNode = doc.createElement("Key");
			textNode = doc.createTextNode(allowedkeys[yIndex]);
			yearNode.appendChild(textNode);
			ansNode.appendChild(yearNode);
			yearNode = doc.createElement("Value");
			textNode = doc.createTextNode(allowedyear[yIndex]);
			yearNode.appendChild(textNode);
			ansNode.appendChild(yearNode);

			tmpNode.appendChild(ansNode);
		}
		docElement.appendChild(tmpNode);

		//month
		tracer.trace("Creating Month element");
		Node monthNode;
		tmpNode = doc.createElement("Month");

		ansNode = doc.createElement("Default");
		monthNode = doc.createElement("Key");
		textNode = doc.createTextNode(defaultkey);
		monthNode.appendChild(textNode);
		ansNode.appendChild(monthNode);
		monthNode = doc.createElement("Value");
		textNode = doc.createTextNode(defaultmonth);
		monthNode.appendChild(textNode);
		ansNode.appendChild(monthNode);

		tmpNode.appendChild(ansNode);

		for (int mIndex = 0; mIndex < numallowed; mIndex++) {
			ansNode = doc.createElement("Allowed");
			monthNode = doc.createElement("Key");
			textNode = doc.createTextNode(allowedkeys[mIndex]);
			monthNode.appendChild(textNode);
			ansNode.appendChild(monthNode);
			monthNode = doc.createElement("Value");
			textNode = doc.createTextNode(allowedmonth[mIndex]);
			monthNode.appendChild(textNode);
			ansNode.appendChild(monthNode);

			tmpNode.appendChild(ansNode);
		}
		docElement.appendChild(tmpNode);

		//day
		tracer.trace("Creating Day element");
		Node dayNode;
		tmpNode = doc.createElement("Day");

		ansNode = doc.createElement("Default");
		dayNode = doc.createElement("Key");
		textNode = doc.createTextNode(defaultkey);
		dayNode.appendChild(textNode);
		ansNode.appendChild(dayNode);
		dayNode = doc.createElement("Value");
		textNode = doc.createTextNode(defaultday);
		dayNode.appendChild(textNode);
		ansNode.appendChild(dayNode);

		tmpNode.appendChild(ansNode);

		for (int dIndex = 0; dIndex < numallowed; dIndex++) {
			ansNode = doc.createElement("Allowed");
			dayNode = doc.createElement("Key");
			textNode = doc.createTextNode(allowedkeys[dIndex]);
			dayNode.appendChild(textNode);
			ansNode.appendChild(dayNode);
			dayNode = doc.createElement("Value");
			textNode = doc.createTextNode(allowedday[dIndex]);
			dayNode.appendChild(textNode);
			ansNode.appendChild(dayNode);

			tmpNode.appendChild(ansNode);
		}

		docElement.appendChild(tmpNode);

		//hour
		if (darg.isTimeToDisplay()) {
			tracer.trace("Creating Hour element");
			Node hourNode;
			tmpNode = doc.createElement("Hour");

			ansNode = doc.createElement("Default");
			hourNode = doc.createElement("Key");
			textNode = doc.createTextNode(defaultkey);
			hourNode.appendChild(textNode);
			ansNode.appendChild(hourNode);
			hourNode = doc.createElement("Value");
			textNode = doc.createTextNode(defaulthour);
			hourNode.appendChild(textNode);
			ansNode.appendChild(hourNode);

			tmpNode.appendChild(ansNode);

			for (int hIndex = 0; hIndex < numallowed; hIndex++) {
				ansNode = doc.createElement("Allowed");
				hourNode = doc.createElement("Key");
				textNode = doc.createTextNode(allowedkeys[hIndex]);
				hourNode.appendChild(textNode);
				ansNode.appendChild(hourNode);
				hourNode = doc.createElement("Value");
				textNode = doc.createTextNode(allowedhour[hIndex]);
				hourNode.appendChild(textNode);
				ansNode.appendChild(hourNode);

				tmpNode.appendChild(ansNode);
			}
			docElement.appendChild(tmpNode);

			//minute
			tracer.trace("Creating Minute element");
			Node minuteNode;
			tmpNode = doc.createElement("Minute");

			ansNode = doc.createElement("Default");
			minuteNode = doc.createElement("Key");
			textNode = doc.createTextNode(defaultkey);
			minuteNode.appendChild(textNode);
			ansNode.appendChild(minuteNode);
			minuteNode = doc.createElement("Value");
			textNode = doc.createTextNode(defaultminute);
			minuteNode.appendChild(textNode);
			ansNode.appendChild(minuteNode);

			tmpNode.appendChild(ansNode);

			for (int hmIndex = 0; hmIndex < numallowed; hmIndex++) {
				ansNode = doc.createElement("Allowed");
				minuteNode = doc.createElement("Key");
				textNode = doc.createTextNode(allowedkeys[hmIndex]);
				minuteNode.appendChild(textNode);
				ansNode.appendChild(minuteNode);
				minuteNode = doc.createElement("Value");
				textNode = doc.createTextNode(allowedminute[hmIndex]);
				minuteNode.appendChild(textNode);
				ansNode.appendChild(minuteNode);

				tmpNode.appendChild(ansNode);
			}
			docElement.appendChild(tmpNode);

			//am/pm
			tracer.trace("Creating AM-PM element");
			Node ampmNode;
			tmpNode = doc.createElement("AMPM");

			ansNode = doc.createElement("Default");
			ampmNode = doc.createElement("Key");
			// Unlike the other fields, the AMPM Key carries the AM/PM string rather than the map
			// key, so Key and Value are identical.
			textNode = doc.createTextNode(defaultam_pm);
			ampmNode.appendChild(textNode);
			ansNode.appendChild(ampmNode);
			ampmNode = doc.createElement("Value");
			textNode = doc.createTextNode(defaultam_pm);
			ampmNode.appendChild(textNode);
			ansNode.appendChild(ampmNode);

			tmpNode.appendChild(ansNode);

			for (int hampmIndex = 0; hampmIndex < numallowed; hampmIndex++) {
				ansNode = doc.createElement("Allowed");
				ampmNode = doc.createElement("Key");
				// Allowed AMPM entries also use the AM/PM string for both Key and Value, so they
				// are not tied to allowedkeys.
				textNode = doc.createTextNode(allowedam_pm[hampmIndex]);
				ampmNode.appendChild(textNode);
				ansNode.appendChild(ampmNode);
				ampmNode = doc.createElement("Value");
				textNode = doc.createTextNode(allowedam_pm[hampmIndex]);
				ampmNode.appendChild(textNode);
				ansNode.appendChild(ampmNode);

				tmpNode.appendChild(ansNode);
			}
			docElement.appendChild(tmpNode);
		}

		// The truncation flag is written only when there are allowed values to truncate.
		if (numallowed > 0) {
			boolean dateAreTruncated = darg.isAllowedValuesTruncated();

			tmpNode = doc.createElement("IsTruncated");
			textNode = doc.createTextNode(String.valueOf(dateAreTruncated));

			tmpNode.appendChild(textNode);
			docElement.appendChild(tmpNode);

			if (dateAreTruncated) {
				tmpNode = doc.createElement("TruncationMessage");
				// The message reports the maximum allowed-values size that Argument enforces,
				// formatted through the same locale pattern bundle.
				textNode = doc.createTextNode(formatter.format("selectionListTruncationMessage", new Object[] { new Integer(Argument.getMaxAllowedValuesSize()) }));

				tmpNode.appendChild(textNode);
				docElement.appendChild(tmpNode);
			}
		}

		// The root is attached only after all its children are built, and a DOM Document accepts
		// only one document element, so doc must arrive without one.
		doc.appendChild(docElement);

		tracer.trace("DOM done");

		return doc;
	}

	//lazily loaded Class object of the DateArgument model
	static Class dateArgumentClass;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the ternary in
	 * handleSetModelObject needs no try block.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * Takes the root element name from the DateArgument model object,
	 * rejecting any other model object type.
	 */
	public void handleSetModelObject() throws SlmException {
		// rootName comes from the argument's name, so the root element of the DOM carries the
		// argument's name.
		if (modelObject instanceof DateArgument) {
			rootName = ((DateArgument) modelObject).getName();
		} else {
			// The message arguments are the actual class name and the expected DateArgument class
			// name, which is loaded and cached the first time a wrong type arrives.
			Object[] args = {
				modelObject.getClass().getName(),
				(dateArgumentClass != null) ?
					dateArgumentClass.getName() :
					((dateArgumentClass = loadClass("com.ibm.it.rome.slm.admin.model.DateArgument")).getName())
			};

			// Any model object that is not a DateArgument is refused here, so doDOM's cast to
			// DateArgument can rely on it.
			throw new SlmException("CODWI7900E", null, args);
		}
	}
}
