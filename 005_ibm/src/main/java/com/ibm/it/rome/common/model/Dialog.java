/*
 * Holds the widgets and messages of one page, keyed by widget id and message TMS id, plus a set of
 * string properties. Each widget added gets this dialog as its owner. setWidgetValues routes
 * submitted values to a widget, turning a controlled widget off or on by whether values arrived.
 * validate then checks only the widgets named by the enumeration from setValidationNames and sets
 * the dialog error when any non-controlled one fails.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Class Dialog represents an entire Page to be returned to an Interface (HTML Page, JSP etc. etc.)
 * 
 */
public class Dialog extends AbstractWidget implements DialogProperties {
	
	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002. All rights reserved.";

	//-------------------------------------
	// Attributes
	//-------------------------------------
	private Enumeration validationNames = null;
	/**
	 * Keyed by widget id; adding a second widget with the same id replaces the first.
	 */
	private Map widgets = null;
	/**
	 * Keyed by getTMSID, so a message with an existing id replaces the earlier one.
	 */
	private Map messages = null;
	private boolean hasError = false;
	private Properties properties = new Properties();
	private String taskAssistantReference = null;
	
	protected TraceHandler.TraceFeeder tracer = null;
	
	//-------------------------------------
	// Constructor
	//-------------------------------------
	private Dialog() {
		// The private constructor leaves the maps and the tracer null.
		super("");
	}
	
	public Dialog(String dialogId) {
		super(dialogId);
		widgets = new HashMap();
		messages = new HashMap();
		tracer = new TraceHandler.TraceFeeder(getClass());
	}
	
	//-------------------------------------
	// Methods
	//-------------------------------------
	public void addWidget(Widget widget) {
		this.addWidgetGroup(widget);
	}
	
	public void addWidgets(List widgets) {
		for(int i=0; i<widgets.size(); i++) {
			this.addWidget((Widget)widgets.get(i));
		}
	}
	
	public void addWidgetGroup(Widget widget) {
		// Only the widget itself is keyed; children of a group are not added to the map.
		widgets.put(widget.getId(), widget);
		widget.setOwnerDialog(this);
	}
	
	public void removeWidget(String widgetId) {
		// Removing a group also removes any of its children stored under their own ids; null
		// children are skipped.
		Widget removedWidget = (Widget)widgets.remove(widgetId);
		if(removedWidget instanceof Widget.WidgetGroup) {
			Iterator iter = ((Widget.WidgetGroup)removedWidget).widgets();
			Widget currentWidget = null;
			while(iter.hasNext()) {
				currentWidget = (Widget)iter.next();
				if(currentWidget==null) continue;
				widgets.remove(currentWidget.getId());
			}
		}
	}
	
	public void clearWidgets() {
		widgets.clear();
	}
	
	public void addMessage(Message msg) {
		messages.put(msg.getTMSID(), msg);
	}
	
	public void clearMessages() {
		messages.clear();
	}

	public void removeMessage(String tmsId) {
		messages.remove(tmsId);
	}

	public void clearMessages(String[] tmsIds) {
		for (int i = 0; i < tmsIds.length; i++) {
			messages.remove(tmsIds[i]);
		}
	}

	public Widget getWidget(String widgetId) {
		Widget returnedWidget = (Widget)widgets.get(widgetId);
		if(returnedWidget==null) {
			// An id that is not a direct key, such as a child inside a group, is looked up with
			// findWidget.
			returnedWidget = this.findWidget(widgetId);
		}
		return returnedWidget;
	}
	
	public Message getMessage(String MessageId) {
		return (Message)messages.get(MessageId);
	}
	
	public void setError(boolean error) {
		this.hasError = error;
	}
	
	public boolean hasError() {
		return hasError;
	}
	
	public boolean containsMessages() {
		return !(messages.isEmpty());
	}
	
	public Iterator getWidgetKeysIterator() {
		return widgets.keySet().iterator();
	}
	
	public Iterator getWidgetsIterator() {
		return widgets.values().iterator();
	}
	
	public Iterator getMessageKeysIterator() {
		return messages.keySet().iterator();
	}
	
	public Iterator getMessagesIterator() {
		return messages.values().iterator();
	}
	
	public void setWidgetValues(String widgetId, String[] values) {
		Widget widget = findWidget(widgetId);
		if(widget==null) {
			tracer.debug("Unable to find widget with id [{0}]", widgetId);
			return;
		}
		// Hidden widgets never receive values.
		if(!widget.isHidden()) {
			// Null values mean nothing was submitted: an enabled controlled widget is disabled
			// and, unless persistent, cleared with null. Values re-enable a disabled controlled
			// widget, and only enabled widgets then take them.
			if(values==null) {
				if(widget.isEnabled() && widget.isControlled()) {
					widget.setEnabled(false);
					if(!widget.isPersistent()) {
						widget.setValues(null);
					}
				}
			}
			else {
				if(widget.isEnabled()==false && widget.isControlled()) {
					widget.setEnabled(true);
				}
			}
			if(widget.isEnabled()) {
				widget.setValues(values);
			}
		}
	}
	public void setDialogProperty(String key, String value) {
		properties.setProperty(key, value);
	}
	
	public String getDialogProperty(String key) {
		// A missing key yields PROPERTY_NOT_FOUND rather than null.
		return properties.getProperty(key, PROPERTY_NOT_FOUND);
	}
	
	public Properties getDialogProperties() {
		return properties;
	}
	
	/**
	 * Sets the validationNames.
	 * @param validationNames The validationNames to set
	 */
	public void setValidationNames(Enumeration validationNames) {
		this.validationNames = validationNames;
	}
	
	
	public void validate()
	{
		tracer.entry("validate");
		// With no names set, the error flag keeps its previous value.
		if(validationNames==null)
		{
			tracer.trace("No widgets to be validated.");
			return;
		}
		tracer.trace("Validation will be executed only on well specified widgets.");
		this.setError(false);
		Widget widget = null;
		// The enumeration is used up by one pass, so a second call without a new
		// setValidationNames checks nothing and leaves the error false.
		while(validationNames.hasMoreElements()) {
			widget = findWidget((String)validationNames.nextElement());
			if(widget==null) {
				continue;
			}
			if(widget.isEnabled() && !widget.isHidden()) {
				widget.validate();
			}
			// Errors of controlled widgets do not mark the dialog; a controller such as
			// ControllerSelectionList reports them through its own hasError. Hidden or disabled
			// widgets are still checked for an earlier error.
			if(widget.hasError() && !widget.isControlled()) {
				tracer.debug("Widget [{0}] has an error.", widget.getId());
				this.setError(true); //a widget of the dialog has an error
			}
		}
		
		tracer.exit("validate");
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see Widget#format(java.util.Locale)
	 */
	public void format(Locale locale) {
		// Only top-level widgets are formatted; a group such as DateTimeGroup passes the locale on
		// to its own parts.
		Iterator iter = getWidgetsIterator();
		while (iter.hasNext()) {
			((Widget) iter.next()).format(locale);
		}
	}
	
	/* (non-Javadoc)
	 * @see Widget.WidgetGroup#widgets()
	 */
	public Iterator widgets() {
		return getWidgetsIterator();
	}

	public void setDialogProperty(Properties properties) {
		this.properties = null;
		this.properties = properties;
	}
	
	public void setTaskAssistantReference(String taRef) {
		this.taskAssistantReference = taRef;
	}
	
	public String getTaskAssistantReference() {
		return this.taskAssistantReference;
	}
	
}
