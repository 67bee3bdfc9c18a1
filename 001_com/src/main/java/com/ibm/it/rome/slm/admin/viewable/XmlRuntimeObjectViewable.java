/*
 * Wraps the DOM node that a View builds for a RuntimeObject's nested model inside a root element
 * named rootName, adding a UserReference attribute when requested and a session exists. If the
 * nested model is an ExportableObject, the node is first passed through the session's export
 * filter, and the filter is reset straight after that single export. handleSetModelObject only
 * checks the model type and leaves rootName unchanged.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;
import com.ibm.it.rome.slm.runtime.view.View;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.ExportableObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlRuntimeObjectViewable extends XmlViewable {

	public static final String USER_REFERENCE = "UserReference";

public final Document doDOM(Document document) throws CmnException {
	tracer.trace("Entering the <doDOM> method.");

	Model currentModel = ((RuntimeObject)modelObject).getNestedModel();
	
	Element rootElement = document.createElement (rootName);
	if (writeUserReference&&(userSession != null)) {
		rootElement.setAttribute(USER_REFERENCE,userSession.getUserRef());
	}

	// The View implementation is created from the class the nested model names, so the node layout
	// is decided by the model, not by this viewable.
	View aView = View.createView(currentModel.getViewClass());
	Node theNode = aView.createNode(document, currentModel);

	// Exportable models are passed through the export filter of the user session
	if (currentModel instanceof ExportableObject)
	{
		tracer.trace("STARTING EXPORT PROCESS.");
		Node newNode = ExportFilterUtil.getExportFilter(userSession).export(theNode);
		// The filter is reset immediately after this one export, before the filtered node is
		// attached.
		ExportFilterUtil.resetExportFilter(userSession);
		theNode = newNode; 
		rootElement.appendChild(theNode);
		document.appendChild(rootElement);
		tracer.trace("EXPORT PROCESS COMPLETED. Leaving the <doDOM> method.");
	}
	else
	{
		rootElement.appendChild(theNode);
		document.appendChild(rootElement);
		tracer.trace("Leaving the <doDOM> method.");
	}
	return document;
}
/**
 * Checks that the model object is a RuntimeObject.
 */
protected final void handleSetModelObject() throws CmnException {
    // Unlike the sibling viewables, this check does not assign rootName, so the root element name
    // must come from outside this class.
    if(!(modelObject instanceof RuntimeObject))
        throw new SlmException("CODWI7900E", null, new Object[] {modelObject.getClass().getName(), RuntimeObject.class.getName()});	
}
}
