/*
 * Loads custom field definitions once, when the class is first initialized, from
 * customFields/CustomFields.xml under the SlmRoot base path, and serves them by oid, by context or
 * by customer. The nested SAX handler records each Context name in the contexts list. When a
 * CustomField element closes, it resolves the field's oid through findOid and stores a
 * widget-specific CustomField under that oid in customFields. Both collections are filled only
 * while the constructor runs; the lookup methods only read them afterwards.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.CustomFieldDef;
import com.ibm.it.rome.slm.admin.bl.CustomFieldDefHome;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Singleton containing all CustomFieldsDef by oid
 */

public class XmlCustomFieldsFactory {
    static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Maps a boxed Long oid to its CustomField; a later field resolving to the same oid replaces
	 * the earlier one.
	 */
	private HashMap customFields;
	/**
	 * Distinct context names, kept in the order they first appear in the file.
	 */
	private ArrayList contexts; //list of contexts
	private String fileName = "CustomFields.xml";
	private String dirName = "customFields";
	/**
	 * Created eagerly, so the file is parsed when the class is loaded; initCustomFields is called
	 * from nowhere else, so the file is never re-read.
	 */
	static private XmlCustomFieldsFactory instance = new XmlCustomFieldsFactory();

	/**
	 * This private constructor should be called through getInstance() method
	 */
	private XmlCustomFieldsFactory() {
		contexts = new ArrayList();
		customFields = new HashMap();
		initCustomFields();
	}

	private void initCustomFields() {
		XMLReader sax=null;
		try {
			// A parse or I/O error is swallowed below and keeps whatever definitions were stored
			// before it; nothing retries.
			sax = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			// external entities are not resolved while reading the definitions file
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setContentHandler(new CustomFieldsReaderSAX(this));
			// The field is overwritten with the full path, e.g. base +
			// /customFields/CustomFields.xml, so a second call would prefix the path again.
			fileName=SlmRoot.getInstance().getBasePath()+File.separator+dirName+File.separator+fileName;
			File file = new File(fileName);
			// No file means no definitions: both collections stay empty, getCustomFieldDef returns
			// null and getCustomFieldsDef returns an empty list.
			if(!file.exists()) return;
			sax.parse(file.toURL().toString());
		} catch (IOException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * @return single factory instance
	 */
	public static XmlCustomFieldsFactory getInstance() {
		return instance;
	}

	/**
	 * @return single CustomField instance identified by oid
	 * @param oid unique key for this Custom Field
	 */
	public CustomField getCustomFieldDef(long oid) {
		// Keys are boxed Long values, so the primitive oid is wrapped to match; an unknown oid
		// yields null.
		return (CustomField) customFields.get(new Long(oid));
	}

	/**
	 * @return all fields for the context passed
	 * @param context
	 */
	public List getCustomFieldsDef(String context) {
		// Linear scan of every definition; the result is a new list in HashMap iteration order, so
		// callers should assume no order.
		ArrayList result = new ArrayList();
		Collection values = customFields.values();
		for (Iterator iter = values.iterator(); iter.hasNext();) {
			CustomField customField = (CustomField) iter.next();
			if (customField.getContext().equals(context)) {
				result.add(customField);
			}
		}
		return result;
	}

	/**
	 * @return all fields for the customer passed
	 * @param idCustomer
	 * @param classObj
	 */
	public List getCustomFieldsSel(long idCustomer, Class classObj) {
		Enumeration enumeration = null;
		List result = new ArrayList();
		CustomFieldDefHome customFieldDefHome = new CustomFieldDefHome();
		try {
			// The persistence layer supplies the oids of the customer's definitions for the given
			// class; each oid is looked up in the cached map, and the result of its clone() is
			// added.
			enumeration = customFieldDefHome.findByCustomerPersistent(idCustomer, classObj);
		} catch (SlmException e) {
		}
		while(enumeration.hasMoreElements()){
			result.add(this.getCustomFieldDef(((Long)enumeration.nextElement()).longValue()).clone());
		}

		return result;
	}
	
	/**
	 * @return all Contexts
	 */
	public ArrayList getContexts(){
		// Returns the factory's own list rather than a copy, so a caller's changes are visible to
		// every other caller.
		return contexts;
	}

	/**
	 * Stateful SAX handler: startElement records the current context, field name and type, the
	 * widget maxLength and the widget kind, and the end of each CustomField combines them into one
	 * entry. These values persist across fields, so a field whose elements omit one inherits the
	 * previous field's value.
	 */
	private static class CustomFieldsReaderSAX extends DefaultHandler{
		
		final String ELEM_CUSTOM_FIELDS = "CustomFields";
		final String ELEM_CONTEXT = "Context";
		final String ELEM_CUSTOM_FIELD = "CustomField";
		final String ELEM_WIDGET = "Widget";
		final String ELEM_TEXT_COMPONENT = "TextComponent";
		final String ELEM_TEXT_FIELD = "TextField";
		final String ELEM_TEXT_AREA = "TextArea";
		final String ELEM_INTEGER_FIELD = "IntegerField";
		final String ELEM_DATE_FIELD_GROUP = "DateFieldGroup";
		final String ELEM_SELECTION_LIST = "SelectionList";
		final String ELEM_MONEY_FIELD = "MoneyField";
		
		private final XmlCustomFieldsFactory factory;
		
		private CustomFieldsReaderSAX(XmlCustomFieldsFactory factory) {
			this.factory=factory;
		}
	
		final String ATTR_CONTEXTS_NAME = "ContextsName"; 
		final String ATTR_CUSTOM_FIELDS_NAME = "CustomFieldsName";
		final String ATTR_CUSTOM_FIELDS_TYPE = "CustomFieldsType";
	
		final String Q_NAME = "name";
		final String Q_TYPE = "type";
		final String Q_MAX_LENGTH = "maxLength";
	
		/**
		 * A single definition object is reused by every load in findOid, and each load overwrites
		 * it.
		 */
		CustomFieldDef customFieldDef = new CustomFieldDef();
		String currentContextAttName;
		String currentCustomFieldAttName;
		String currentCustomFieldAttType;
		String currentWidgetType;
	    int currentTextMaxLength = -1;
	
		/**
		 * Find the oid of the persistent corresponding to this Context/CustomField Name
		 * 
		 * @param currentContextAttName
		 * @param customFieldAttName
		 * @return the matching oid, or the oid that failed to load, or -1 if none matches
		 */
		long findOid(String currentContextAttName, String customFieldAttName) {
			CustomFieldDefHome customFieldDefHome = new CustomFieldDefHome();
			Enumeration oids = null;
			try {
				// The candidates are the persistent definitions of the class that CustomContextMap
				// maps this context name to.
				oids = customFieldDefHome.findByPersistent(CustomContextMap.getClass(currentContextAttName));
			} catch (SlmException e1) {
			}
			long oid = -1;
			while(true){
				// Every unmatched field gets -1, so they share the key -1 and the last one wins.
				if(!oids.hasMoreElements()) break;
				// Each oid is loaded into customFieldDef and its name compared. With oids 5 and 7
				// where only 7's name matches, 5 is loaded and skipped, then 7 is returned.
				oid = ((Long)oids.nextElement()).longValue();
				try {
					customFieldDef.load(oid);
				} catch (SlmException e) {
					return oid;
				}
				if(customFieldAttName.equals(customFieldDef.getName())) return oid;
			}
			// No name matched: -1, so an unmatched field takes no other definition's key.
			return -1;
		}
	
		/**
		 * Only the five field kinds in the last branch set currentWidgetType; CustomFields,
		 * TextComponent and SelectionList elements change nothing here.
		 */
		public void startElement (String namespaceURI, String sName, String qName, Attributes attributes) {
			if(qName.equals(ELEM_CONTEXT)){
				currentContextAttName = attributes.getValue(Q_NAME);
				// The contains check keeps the list free of duplicates when a context name
				// repeats.
				if(!factory.contexts.contains(currentContextAttName)) factory.contexts.add(currentContextAttName);
			}
			else if(qName.equals(ELEM_CUSTOM_FIELD)){
				currentCustomFieldAttName = attributes.getValue(Q_NAME);
				currentCustomFieldAttType = attributes.getValue(Q_TYPE);
			}
			else if(qName.equals(ELEM_WIDGET)){
				String maxLength = attributes.getValue(Q_MAX_LENGTH);
				// A Widget element without maxLength resets the length to -1.
				currentTextMaxLength = (maxLength==null?-1:Integer.parseInt(maxLength));
			}
			else if(qName.equals(ELEM_TEXT_FIELD)|| 
					qName.equals(ELEM_TEXT_AREA)||
					qName.equals(ELEM_INTEGER_FIELD)||      
					qName.equals(ELEM_MONEY_FIELD)||
					qName.equals(ELEM_DATE_FIELD_GROUP)) currentWidgetType = qName;
		}
	
	
		public void endElement(String namespaceURI, String sName, String qName) {
			if(qName.equals(ELEM_CUSTOM_FIELD)){
				// The oid is resolved at the closing tag, by which point the context and field
				// attributes for this field have been read.
				long oid = findOid(currentContextAttName, currentCustomFieldAttName);
				CustomField currentCustomField = null;
				// The widget kind picks the subclass: text, text area and integer fields take the
				// maxLength, while date groups and money fields do not.
				if(currentWidgetType.equals(ELEM_TEXT_FIELD)){
					currentCustomField = new CustomFieldText(oid,
							currentContextAttName,
							currentCustomFieldAttName, 
							currentCustomFieldAttType,
							currentWidgetType,
							currentTextMaxLength);
				}
				else if(currentWidgetType.equals(ELEM_TEXT_AREA)){
					currentCustomField = new CustomFieldTextArea(oid,
							currentContextAttName,
							currentCustomFieldAttName, 
							currentCustomFieldAttType,
							currentWidgetType,
							currentTextMaxLength);
				}
				else if(currentWidgetType.equals(ELEM_DATE_FIELD_GROUP)){
					currentCustomField = new CustomFieldDateFieldGroup(oid,
							currentContextAttName,
							currentCustomFieldAttName, 
							currentCustomFieldAttType,
							currentWidgetType);
				}
				else if(currentWidgetType.equals(ELEM_INTEGER_FIELD)){
					currentCustomField = new CustomFieldInteger(oid,
							currentContextAttName,
							currentCustomFieldAttName, 
							currentCustomFieldAttType,
							currentWidgetType,
							currentTextMaxLength);
				}
				else if(currentWidgetType.equals(ELEM_MONEY_FIELD)){
					currentCustomField = new CustomFieldMoney(oid,
							currentContextAttName,
							currentCustomFieldAttName, 
							currentCustomFieldAttType,
							currentWidgetType);
				}
				factory.customFields.put(new Long(oid), currentCustomField);
			}
		}
	}
}
