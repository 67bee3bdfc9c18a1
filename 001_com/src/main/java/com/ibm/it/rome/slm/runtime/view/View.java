/*
 * Base class for views that turn model data into DOM nodes. createNode unwraps a Model to its
 * object, or null when there is no model, and passes it to the subclass's handleCreateNode.
 * createView builds a view reflectively from its class. Model and user session are supplied
 * through setters, and subclasses read userSession directly, so it must be set before createNode
 * for any view that uses it.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class View {

    private Model model = null;
    protected UserSession userSession = null;
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    protected View() {
    }
    
    /**
     * Renders the model given to setModel. If none was set, handleCreateNode receives null.
     */
    public Node createNode(Document document) throws CmnException {
        return createNode(document, model);
    }
    
    public Node createNode(Document document, Model modelData) throws CmnException {
        Node root = null;
        tracer.trace("Entering the <createNode> method.");
        Object modelObject = null;
        if ( null != modelData )
            root = handleCreateNode(document, modelData.getObject());
        else {
            root = handleCreateNode(document, null);
        }
        tracer.trace("Leaving the <createNode> method. Created node: {0}.",null != root ? root.getNodeName() : "NULL");
        return root;
    }

    protected abstract Node handleCreateNode(Document document, Object modelObject) throws CmnException;
    
    /**
     * The class needs a public no-argument constructor. A null class, an IllegalAccessException
     * and an InstantiationException are all reported as one SlmException with code "CODWI7945E".
     * That exception carries the class name, or "null", and the name of the failure's exception
     * class. A class that is not a View fails at the cast, which is not caught here.
     */
    public final static View createView(Class theViewClass) throws SlmException {
        Exception exception = null;
        View theView = null;
        if ( null == theViewClass ) {
            exception = new NullPointerException();
        } else {
            try {
                theView = (View)theViewClass.newInstance();
            } catch (IllegalAccessException ex) {
                if ( null == exception ) exception = ex; 
            }  catch (InstantiationException ex) {
                if ( null == exception ) exception = ex; 
            } 
        }
        if ( null != exception )
            throw new SlmException("CODWI7945E", null,new Object[]{null == theViewClass ? "null" : theViewClass.getName(),exception.getClass().getName()});
        return theView;
    }
    
    /**
     * @param model The model to set.
     */
    public void setModel(Model model) {
        this.model = model;
    }

	/**
	 * @param userSession The userSession to set.
	 */
	public void setUserSession(UserSession userSession) {
		this.userSession = userSession;
	}
}
