/*
 * Renders a java.util.List as one element, named List unless setName changes it, with Size and
 * Empty attributes and one child per item in list order. Items that are Model instances are handed
 * to the view class the model names, which receives this view's user session. Every other item,
 * null included, becomes a plain Element child.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.Model;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ListView extends View {

    public static final String ELEMENT = "Element";

    public static final String ID = "Id";

    public static final String LIST = "List";

    public static final String SIZE = "Size";

    public static final String EMPTY = "Empty";

    public static final String TRUE = "true";

    public static final String FALSE = "false";

    /**
     * Root tag name; it is read when the node is built, so setName must run before createNode to
     * take effect.
     */
    private String name = LIST;

    public ListView() {
    }

    /**
     * This method returns ListView.name.
     * 
     * @return String the name for the root node
     */
    public String getName() {
        return name;
    }

    protected Node handleCreateNode(Document doc, Object model)
            throws CmnException {
        // The model must be a non-null List, since it is cast without a check and its size is read
        // at once.
        List list = (List) model;
        Element list_Elem;
        Element elem = null;
        Model model_v;
        Object o = null;
        View vi = null;

        list_Elem = doc.createElement(this.getName());
        list_Elem.setAttribute(SIZE, Integer.toString(list.size())); //$NON-NLS-1$
        list_Elem
                .setAttribute(EMPTY, list.isEmpty() ? TRUE : FALSE); //$NON-NLS-1$

        for (int i = 0; i < list.size(); i++) {
            o = list.get(i);
            // The nested view is created from the model's getViewClass and given this session, so
            // nested views see the same session.
            if ((o != null) && (o instanceof Model)) {
                model_v = (Model) o;
                vi = View.createView(model_v.getViewClass());
                if (userSession==null)
                	tracer.trace("User session null");
                else
                	tracer.trace("User session not null");
                vi.setUserSession(userSession);
                list_Elem.appendChild(vi.createNode(doc, model_v));
            } else {
                elem = doc.createElement(ELEMENT); //$NON-NLS-1$
                // Plain items carry their hashCode as ID and their toString as text; a null item
                // gets ID -1 and the text null, and it still counts in Size.
                elem.setAttribute(ID, Integer.toString(o == null ? -1 : o
                        .hashCode()));
                elem.appendChild(doc.createTextNode(o == null ? "null"
                        : o.toString())); //$NON-NLS-1$
                list_Elem.appendChild(elem);
            }
        }

        /* release resources */
        list = null;
        elem = null;
        o = null;
        vi = null;
        model_v = null;

        return list_Elem;

    }

    /**
     * This method set ListView.name.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name) {
        this.name = name;
    }
}
