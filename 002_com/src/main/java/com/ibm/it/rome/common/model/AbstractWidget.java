package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.policy.AbstractPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common implementation for all concrete widgets.
 * A Widget cannot be instantiated without a topology unique identifier that is
 * returned by the getId() method.
 * As defined in the Widget interface, this class allows to keep correlated a widget
 * and the controller bean.
 * The use of the setError() / hasError() methods is error prone and requires intimate
 * knowledge of the widget behavior.
 * 
 * Two distinct behaviors concerning the widget value initialization are to be provided.
 * If the widget is persistent, the value it contains can be safely operated upon; moreover
 * it also will be preserved upon refreshes.
 * If the widget is non-persistent, it is generally regarded as stateless.
 * The isPersistent() method reflects this choice.
 * 
 *  See also:
 *  <ul>
 *  <li> {@link com.ibm.it.rome.common.controller.Controller Controller}
 *  </ul>
 * 
 * @see com.ibm.it.rome.common.model.Widget Widget
 */
public abstract class AbstractWidget implements Widget {

	/**
	 * Widget base class. It holds the id, the state flags and the owners, and gives default empty
	 * child handling.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Base name of the bundle holding the widget labels
	 * (controlLabels_[locale].properties).
	 */
	private static final String LABELS_BUNDLE_BASE_NAME = "controlLabels";

	/**
	 * Base name of the bundle holding the widget tip texts
	 * (tipTextsBundle_[locale].properties).
	 */
	private static final String TIP_TEXT_BUNDLE_BASE_NAME = "tipTextsBundle";

	/**
	 * The widget identifier.
	 */
	protected final String widgetId;

	/**
	 * Flag indicating if an error was occurred during the user input.
	 */
	protected boolean error = false;

	/**
	 * The label to tag this widget.
	 */
	protected String label = "";

	/**
	 * The tipText to describe this widget.
	 */
	protected String tipText = "";

	/**
	 * Flag indicating if this widget is 'alive'. When it is not, the user can't
	 * interact with it.
	 * Additionally the format() method should set the widget as disabled.
	 * This flag is use by other widgets too (Button, SelectionTable, ..)
	 * to set the unselectable state of some contents (used when there's only one option),
	 * or to select a table with no rows on it (on input the user can)
	 * (the user is visually informed by a label or by disabling the affected widgets)
	 * or by dialog servers to refuse the user selection (in this case
	 * setting the error flag on is safer to reduce programming mistakes).
	 */
	protected boolean enabled = true;

	/**
	 * Flag indicating if this widget must be necessary filled during the user input.
	 * When this flag is on the format() method could announce it changing 
	 * the label text.
	 * This info is also used by a concrete dialog server to check if the user
	 * has modified some values.
	 */
	protected boolean required = true;

	/**
	 * Flag that controls the "hiddenness" of the widget. Hidden widgets are
	 * generally invisible, but they are still referenceable when their containing
	 * dialog/bean has not yet finished the building phase.
	 */
	protected boolean hidden = false;

	/**
	 * Contains the parent of this widget.
	 */
	protected Widget parent = null;

	/**
	 * Contains the dialog containing this widget, if any.
	 */
	protected Dialog ownerDialog = null;

	/**
	 * Flag indicating that this widget should preserve its value between
	 * refreshes (simply browsing the dialog refresh its widgets, which
	 * means that the values it contains are rebuilt).
	 */
	protected boolean persistent = false;
	
	/**
	 * Flag indicating if the widget has been controlled.
	 */
	protected boolean controlled = false;
	
	/**
	 * Secondary index storage for use with Strategy of different but correlated
	 * widgets.
	 */
	protected int customIndex = -1;
	
	/**
	 * Set in the constructor from getClass(), so trace output names the concrete widget.
	 */
	protected TraceHandler.TraceFeeder tracer = null;
	
	/**
	 * Contructs an AbstractWidget by setting the widget id and the trace feeder.
	 * <p>Protected, because this class is <b>abstract</b>.</p>
	 * @param widgetId
	 * @param required
	 */
	protected AbstractWidget(String widgetId, boolean required) {
		this.widgetId = widgetId;
		// Overrides the true default of the required field.
		this.required = required;
		tracer = new TraceHandler.TraceFeeder(getClass());
	}
	
	/**
	 * Contructs an AbstractWidget by setting the widget id and the trace feeder.
	 * The <code>required</code> flag of the widget is set to <code>true</code>.
	 * <p>Protected, because this class is <b>abstract</b>.</p>
	 * @param widgetId
	 */
	protected AbstractWidget(String widgetId) {
		this(widgetId, true);
	}

	/**
	 * Sets this widgets as enabled or disabled .
	 * @param enabled The value.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sets the widget as required or not.
	 * @param required The value.
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Is this widget enabled?
	 * @return True if it's enabled, false otherwise.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Sets this widget as hidden or visible.
	 * @param hide The value.
	 */
	public void setHidden(boolean hide) {
		this.hidden = hide;
	}

	/**
	 * Is this widget hidden or visible?
	 * @return True if it's hidden, false otherwise.
	 */
	public boolean isHidden() {
		return this.hidden;
	}

	/**
	 * Returns the identifier of this widget.
	 * @return The widget id.
	 */
	public final String getId() {
		return widgetId;
	}

	/**
	 * Validate the data hosted by this widget.
	 * The filling of the widget with a correct data is not checked.
	 * Only the correctness is checked:
	 * setting the widget as required, isn't set the error flag,
	 * unless it wasn't filled or filled but empty or filled with the default value.
	 */
	public abstract void validate();

	/**
	 * Check if this widget contains some wrong values.
	 * @return True if the error was occurred, false otherwise.
	 */
	public boolean hasError() {
		return error;
	}

	/**
	 * Sets the error flag to the passed value.
	 * @param error True if the error was occurred, false otherwise.
	 */
	public void setError(boolean error) {
		this.error = error;
	}

	/**
	 * Returns true if it must be filled on input, false otherwise.
	 * @return True if it must be filled on input, false otherwise.
	 */
	public boolean isRequired() {
		return this.required;
	}

	/**
	 * Sets values to the widget. It's important to be consistent with the labels!
	 * The goal is that, sequentially, each string is assigned to a corresponding field
	 * (notice that if there isn't one only something trivially wrong happens).
	 * In a widget simply containing a list of labels, only the first string it's taken.
	 * In case of overriding an empty implementation should be provided.
	 * @param  values the values to be assigned to this widget contents.
	 * @see com.ibm.it.rome.common.model.Widget#setValues(java.lang.String[])
	 */
	public void setValues(String[] values) {

	}

	/**
	 * Returns the label.
	 * The widgetId is returned only if label is null.
	 * @return The label.
	 * @see com.ibm.it.rome.common.model.Widget#getLabel()
	 */
	public String getLabel() {
		// Falls back to the id only when label is null. The empty string set on a bundle miss is
		// returned as it is.
		return (label == null ? widgetId : label);
	}

	/**
	 * Returns the tip text.
	 * @return The tip text.
	 * @see com.ibm.it.rome.common.model.Widget#getTipText()
	 */
	public String getTipText() {
		return tipText;
	}

	/**
	 * @see com.ibm.it.rome.common.model.Widget#format(java.util.Locale)
	 */
	public abstract void format(Locale locale);

	/**
	 * Try to loads the widget label for the locale specified, if it isn't found
	 * then search again by switching the locale four times (language,varian,country,default)
	 * all with the first part of the language code (it=it_IT=it=default catalog)
	 * @param locale The locale chosen (message in a proper catalog).
	 */
	protected void setLabel(Locale locale) {

		ResourceBundle bundle = null;
		try {

			// A miss on either the bundle or the key throws MissingResourceException. Both leave
			// the label empty, and the trace message names only the bundle.
			bundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
			this.label = bundle.getString(widgetId);

		} catch (MissingResourceException e) {

			// if the input widgetId string isn't found
			// we assign just an empty string instead
			this.label = "";
			tracer.debug("Resource bundle {0} was not found. widget key set as label.", LABELS_BUNDLE_BASE_NAME);

		}

	}
	
	
	/**
	 * Try to loads the widget tip text for the locale specified, if it isn't found
	 * then search again by switching the locale four times (language,varian,country,default)
	 * all with the first part of the language code (it=it_IT=it=default catalog)
	 * @param locale The locale chosen (message in a proper catalog).
	 */
	protected void setTipText(Locale locale) {

		ResourceBundle bundle = null;
		try {

			// Same lookup as setLabel, against the tip-text bundle. A missing bundle or key leaves
			// the tip text empty.
			bundle = ResourceBundle.getBundle(TIP_TEXT_BUNDLE_BASE_NAME, locale);
			this.tipText = bundle.getString(widgetId);

		} catch (MissingResourceException e) {

			// if the input widgetId string isn't found
			// we assign just an empty string instead
			this.tipText = "";
			tracer.debug("Resource bundle {0} was not found. widget key set as tip text.", TIP_TEXT_BUNDLE_BASE_NAME);

		}

	}
	
	
	/**
	 * Return true if this Widget has a parent Widget, false otherwise.
	 * @return True if this Widget has a parent Widget, false otherwise.
	 */
	public final boolean hasParent() {
		return this.parent != null;
	}
	/**
	 * Assigns the parent Widget reference to the new input Widget.
	 * @param widget the new parent Widget for this Widget.  
 	 */
	public final void setParent(Widget widget) {
		this.parent = widget;
	}

	/**
	 * Simply assign the owner dialog of the widget to the specified Dialog.
	 * The parameter is not checked.
	 * @param ownerDialog the owner to assign to this widget.
	 */
	public void setOwnerDialog(Dialog ownerDialog) {
		this.ownerDialog = ownerDialog;
	}

	public Dialog getOwnerDialog() {
		return this.ownerDialog;
	}
	
	/**
	 * Empty implementation of method reset. 
	 * @see com.ibm.it.rome.common.model.Widget#reset()
	 */
	public void reset() {
	}

	/**
	 * Declares the widget to be persistent (sets persistent to its parameter).
	 * @see com.ibm.it.rome.common.model.Widget#setPersistent(boolean)
	 */
	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#isPersistent()
	 */
	public boolean isPersistent() {
		return this.persistent;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#setControlled
	 */
	final public void setControlled(boolean isControlled) {
		controlled = isControlled;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#isControlled()
	 */
	final public boolean isControlled() {
		return controlled;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#getCustomIndex()
	 */
	public int getCustomIndex() {
		return customIndex;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#setCustomIndex(int)
	 */
	public void setCustomIndex(int index) {
		customIndex = index;
	}
	
	/**
	 * @see com.ibm.it.rome.common.model.Widget#accept(com.ibm.it.rome.slm.action.policy.AbstractPolicy)
	 */
	public void accept(AbstractPolicy policy) {
		// Double dispatch. Subclasses that override this let the policy visit their concrete type.
		policy.visitAbstractWidget(this);

	}
	
	/**
	 * Returns an empty iterator of widgets.
	 * @see com.ibm.it.rome.common.model.Widget#widgets()
	 * @see java.util.ListIterator
	 */
	public Iterator widgets() {
		// A fresh, empty iterator on each call, so leaf widgets have no children and findWidget
		// returns null.
		return (new ArrayList()).listIterator();
	}
	
	/**
	 * This is a generic implementation of the <code>findWidget</code> method 
	 * of the <code>Widget</code> interface.<br>
	 * This method performs a search in depth on the containment tree
	 * originated by this <code>Widget</code> instance, as returned by
	 * <code>widgets()</code>.
	 * 
	 * The key is the unique identifier, as returned by <code>getId()</code>.
	 * The first matching <code>Widget</code> is returned.<br>
	 * If a proper <code>Widget</code> is not found, <code>null</code> is returned.
	 * 
	 * Each child is checked by identifier, then the search is delegated to the
	 * <code>findWidget(String key)</code> method of that child.
	 * 
	 * @param id the key that identifies the requested widget.
	 * 
	 * @return The matching <code>Widget</code> or <code>null</code> if a match is not detected.
	 * 
	 * @see com.ibm.it.rome.common.model.Widget#findWidget(java.lang.String)
	 */
	public Widget findWidget(String id) {
		
		// Depth first in child order: the first child with an equal id wins, and otherwise the
		// search goes into that child's subtree before moving to the next sibling. A child with a
		// null id throws.
		Widget result = null;
		
		final Iterator iter = widgets();
		while (iter.hasNext()) {
			final Widget w = (Widget)iter.next();
			if (w.getId().equals(id)) {
				result = w;
				break;
			} else {
				result = w.findWidget(id);
				if (result != null) {
					break; 
				}
			}
			
		}
		
		return result;
	}
    
  }
