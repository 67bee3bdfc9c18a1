package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.action.policy.AbstractPolicy;

import java.util.Iterator;
import java.util.Locale;

/**
 * Interfaccia che descrive un elemento di FormBean.
 */

public interface Widget {
	final static String COPYRIGTH = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
    /**
     * The id is used by findWidget to locate this widget within a group.
     */
    String getId();
	void format(Locale lang);
	/**
	 * Receives the raw request values for this widget before validate is called.
	 */
	void setValues(String[] val);
	void validate();
	boolean hasError();
	void accept(AbstractPolicy policy);

	/**
	 * Parent links let a widget sit inside a WidgetGroup; hasParent reports whether one was set.
	 */
	void setParent(Widget parent);
	boolean hasParent();

    boolean isPersistent();

    int getCustomIndex();
    void setCustomIndex(int value);
    
    /**
     * 
     * Restituisce la label dell'elemento.
     *
     * @return La label valorizzata.
     */
    String getLabel();
    
    /**
     * 
     * Imposta lo stato di errore del controllo.
     *
     * @param error <code>true</code> se in errore, <code>false</code> altrimenti.
     */
    void setError(boolean error);
    
    /**
     * 
     * Indica se il controllo ha il flag di controllato a <code>true</code>.
     *
     * @return <code>true</code> se controllato, <code>false</code> altrimenti.
     */
    boolean isControlled();
    
    void setControlled(boolean b);
    
    /**
     * Returns the nested widgets for groups and is walked by findWidget.
     */
    Iterator widgets();
    Widget findWidget(String id);
    void setHidden(boolean b);
    
    boolean isHidden();
    boolean isEnabled();

    /**
     * 
     * Imposta il flag obbligatorio.
     *
     * @param b Valore del flag.
     */
    void setRequired(boolean b);

    /**
     * Imposta il flag enabled.
     * 
     * @param b Valore del flag.
     */
    void setEnabled(boolean b);
    
    /**
     * 
     * Indica se il controllo è obbligatorio.
     *
     * @return <code>true</code> se obbligatorio, <code>false</code> altrimenti.
     */
    boolean isRequired();
    
    /**
     * 
     * Restituisce il testo di tool tip.
     *
     * @return Il tool tip.
     */
    String getTipText();

    void setOwnerDialog(Dialog dialog);
    Dialog getOwnerDialog();
    
    /**
     * Resetta il widget.
     */
    
    void reset();

    
    public interface WidgetGroup extends Widget {
        public Iterator widgets();
    }

    /**
     * A controller widget drives the state of the widgets added to it.
     */
    public interface ControllerWidget extends Widget {
        public void addControlledWidget(Widget controlledWidget);
    }

}
