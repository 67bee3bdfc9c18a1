package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.action.policy.AbstractPolicy;

import java.util.Iterator;
import java.util.Locale;

/**
 * <p>Description: Basic interface defining a widget </p>
 */
public interface Widget 
{
    /**
     * Localizes the widget's texts, such as label and tip, for the given locale.
     */
    public void format(Locale locale);
    
    /**
     *@return identifier of widget
     */
    public String getId();
    
    /**
     *@return tooltip text of widget
     */
    public String getTipText();
    
    /**
     *@return label to display with widget.
     */
    public String getLabel();
    
    /**
     *@return true if widget has error
     */
    public boolean hasError();
    
    /**
     *@return true if widget is enabled
     */
    public boolean isEnabled();
    
    /**
     *@return true if this widget is mandatory
     */
    public boolean isRequired();
    
    /**
     *@return true if widget should be hide
     */
    public boolean isHidden();
    
    /**
     *@param enabled if true, then widget is enable
     */
    public void setEnabled(boolean enabled);
    
    /**
     *@param flag identify if this widget is mandatory
     */
    public void setRequired(boolean flag);
    
    /**
     *@param flag if true widget is hidden
     */
    public void setHidden(boolean flag);
    
    /**
     *values is an array that can be of arbitrary size.
     *The array can be null meaning reset field.
     *If values size is at least one then depending on the widget values[0]
     *may be used only. For multiple values fields values are stored in
     *consecutive elements of the array. 
     *Specific widget should implement a more specific setValues method.
     *@param values new values to be set
     */
    public void setValues(String[] values); 
    
    /**
     * Validate widget value.
     */
    public void validate();
    
    /**
     * Accept a policy visit.
     */
    public void accept(AbstractPolicy policy);
    
    /** 
     * @return true if widget is not top level
     */
    public boolean hasParent();

    /**
     * Set parent widget.
     * @param widget the parent widget
     */
    public void setParent(Widget widget);
    
    /**
     *@return true if widget must be persisted
     */
    public boolean isPersistent();
    
    /**
     * Package-private in effect for callers outside the package is not implied; interface members
     * are public, so any caller can force the error flag.
     */
    void setError(boolean error);
    
    /**
     *it is controlled means its validate method must be invoked always
     */
    public void setControlled(boolean controlled);
	
	public boolean isControlled();
	
	public int getCustomIndex();
	
	public void setCustomIndex(int index);
    
    /**
     * A group exposes its children so validation and lookup can walk them.
     */
    public interface WidgetGroup extends Widget {
    	public Iterator widgets();
    }

	/**
	 * A controller widget keeps widgets whose state depends on it.
	 */
	public interface ControllerWidget extends Widget {

		public void addControlledWidget(Widget widget);
    }
    
    Iterator widgets();
    
    /**
     * Looks a widget up by id, using the id strings defined in the constants interfaces.
     */
    Widget findWidget(String id);
}
