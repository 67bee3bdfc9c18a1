package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.policy.AbstractPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Base class for data model units.
 *  
 */
public abstract class AbstractWidget implements Widget 
{
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002."
    + " All rights reserved.";
 
  private static final String LABELS_BUNDLE_BASE_NAME    = "controlLabels";
  private static final String TIP_TEXT_BUNDLE_BASE_NAME  = "tipTextsBundle";
  protected final String widgetId;
  protected String label = "";
  protected String tipText = "";
  protected boolean enabled = true;
  protected boolean required = true;
  protected boolean hidden = false;
  protected Widget parent = null;
  
  protected TraceHandler.TraceFeeder tracer = null;
  
  /**
   * Creates an enabled and required widget, and sets the input widget ID.
   * 
   * @param widgetId
   *  		Widget ID.
   */
  protected AbstractWidget(String widgetId) {
  	this(widgetId, true);
  }
  
  /**
   * Creates an enabled widget, and sets the input widget ID and required iff the second parameter is
   * true.
   * 
   * @param widgetId Input widget ID.
   * @param required The widget required flag.
   */
  protected AbstractWidget(String widgetId, boolean required) {
    this.widgetId = widgetId;
    this.required = required;
    this.tracer = new TraceHandler.TraceFeeder(this.getClass());
  }
  
  /** 
   * {@inheritDoc}
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  /** 
   * {@inheritDoc}
   */
  public void setRequired(boolean required) {
    this.required = required;
  }
  
  /** 
   * {@inheritDoc}
   */
  public boolean isEnabled() {
    return enabled;
  }

  /** 
   * {@inheritDoc}
   */
  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
  
  /** 
   * {@inheritDoc}
   */
  public boolean isHidden() {
    return hidden;
  }
  
  /** 
   * {@inheritDoc}
   */
  public final String getId() {
    return widgetId;
  }

  /** 
   * {@inheritDoc}
   */
  public abstract void validate();

  protected boolean error = false;
  
  public boolean hasError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }
  
    
  /** 
   * {@inheritDoc}
   */
  public boolean isRequired() {
    return required;
  }
  
  /** 
   * {@inheritDoc}
   */
  public String getLabel() {
    // setLabel never stores null, so the widget ID is returned only if a subclass sets label to
    // null.
    return (label == null) ? widgetId : label;
  }

  public String getTipText() {
    return tipText;
  }

  
  /** 
   * {@inheritDoc}
   */
  public void setValues(String[] values) {
  	// Do nothing.
  }
  
  /** 
   * {@inheritDoc}
   */
  public abstract void format(Locale locale);

  protected void setLabel(Locale locale) {
    ResourceBundle bundle = null;
    try {
      // A missing bundle or key leaves an empty label, not the widget ID as the trace text states.
      bundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
      label = bundle.getString(widgetId);
    } catch (MissingResourceException e) {
      label = "";
      tracer.debug("Resource bundle {0} was not found. widget key set as label.", LABELS_BUNDLE_BASE_NAME);
    }
  }

  protected void setTipText(Locale locale) {
    ResourceBundle bundle = null;
    try {
      // Same fallback as setLabel: a missing bundle or key gives an empty tip text.
      bundle = ResourceBundle.getBundle(TIP_TEXT_BUNDLE_BASE_NAME, locale);
      tipText = bundle.getString(widgetId);
    } catch (MissingResourceException e) {
      tipText = "";
      tracer.debug("Resource bundle {0} was not found. widget key set as tip text.", TIP_TEXT_BUNDLE_BASE_NAME);
    }
  }
  
  protected boolean persistent = false;
  
  public final boolean hasParent() {
    return parent != null;
  }
  
  public final void setParent(Widget parent) {
    this.parent = parent;
  }
  
  
  public void setPersistent(boolean persistent) {
    this.persistent = persistent;
  }
  
  public boolean isPersistent() {
    return persistent;
  }
  
  protected boolean controlled = false;
  
  public final void setControlled(boolean controlled)  {
    this.controlled = controlled;
  } 
  
  public final boolean isControlled() {
    return this.controlled;
  }
  
  protected int customIndex = -1;
  
  public int getCustomIndex() {
    return customIndex;
  }
  
  public void setCustomIndex(int index) {
    customIndex = index;
  }
  
  public void accept(AbstractPolicy policy) {
    policy.visitAbstractWidget(this);
  }
  
  /**
   * By default a widget iterator returns no sub-widget (an iterator over an empty list);
   * subclasses should override this method in order to ease the implementation
   * of the accept(AbstractPolicy policy) method.
   */
  public Iterator widgets() {
    // The empty default makes findWidget return null for leaf widgets.
    return new ArrayList().listIterator();
  }
  
  /**
   * Searches the sub-widgets, depth first, for the widget with the given ID.
   * 
   * @param id The widget ID to look for.
   * @return The widget found, or null.
   */
  public Widget findWidget(String id) {
    // The search checks each direct child before descending into it, and returns the first match
    // in iteration order.
    Iterator iterator = widgets();
    while (iterator.hasNext()) {
      Widget child = (Widget) iterator.next();
      if (child.getId().equals(id)) {
        return child;
      }
      Widget found = child.findWidget(id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
  
}
