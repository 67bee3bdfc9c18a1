/*
 * Turns a Button model object into XML inside a DOM the caller supplies. handleSetModelObject
 * accepts only a Button and sets rootName to "Button". doDOM then writes the button's id, flags
 * and named properties as attributes of the document element, and appends Value, Name and Type
 * child elements.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlButtonViewable extends XmlViewable 
{
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    
	
    /**
     * handleSetModelObject method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    protected void handleSetModelObject() throws CmnException 
    {
		// instanceof is false for null, so a null modelObject takes the else branch, where
		// getClass() throws NullPointerException.
		if (modelObject instanceof Button)
		{
			rootName = "Button";
		}
		else
		{
			// The actual class name comes first and the expected Button class name second, as the
			// arguments of message CODWI7900E.
			Object[] args = {modelObject.getClass().getName(), 
							Button.class.getName()
							};
							
			throw new SlmException("CODWI7900E", null, args );
		}
    }
    
    /**
     * doDOM method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
     */
    public Document doDOM( Document document )
        throws CmnException 
    {
		tracer.entry("doDOM");
		// The cast throws ClassCastException if modelObject is not a Button.
		Button button = (Button)modelObject;
		Element root = document.getDocumentElement();
		Node node = null, item = null;
		String attribute = null;

		// set button attributes on root...
		root.setAttribute("Id", button.getId());
		// Concatenating with "" turns the boolean into "true" or "false".
		root.setAttribute("IsEnabled", "" + button.isEnabled());
        root.setAttribute("DisableOnSubmit", "" + button.isDisabledOnSubmit());

		// set up properties container...
		for (Enumeration enumeration = button.getPropertyNames(); enumeration.hasMoreElements() ;)
		{
			// setAttribute replaces an attribute that already exists, so a property named Id,
			// IsEnabled or DisableOnSubmit overwrites the value set above.
			attribute = (String)enumeration.nextElement();

			// set a new property...
			root.setAttribute( attribute, button.getProperty(attribute));
		}
		
		// set original button value
        item = document.createElement("Value");
        ((Element)item).setAttribute("TipText", button.getTipText());		
        // The label becomes the text of Value, and the tip text is its attribute.
        item.appendChild(document.createTextNode(button.getLabel()));
        root.appendChild(item);
		
		// set button name...
		node = document.createElement("Name");
		node.appendChild(document.createTextNode(button.getName()));
		root.appendChild(node);
		
		// set button type...	
		node = document.createElement("Type");
		node.appendChild(document.createTextNode(button.getType()));
		root.appendChild(node);

		tracer.exit("doDOM");

		return document;
    } 
     
}
