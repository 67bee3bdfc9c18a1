/*
 * Renders an SlmException as a Message XML document. handleSetModelObject accepts only
 * SlmException models. doDOM formats the exception's messages for a locale, then appends ID, Type,
 * Category, Text and a Help element holding Explanation and Action to the existing root. The
 * locale comes from the user session when one exists, and otherwise from userLocale, which is set
 * by setUserLocale and defaults to Locale.US.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlSlmExceptionViewable extends XmlViewable
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * Fallback locale, read only when userSession is null.
	 */
	private Locale userLocale = Locale.US;
    public void handleSetModelObject() throws SlmException
    {
        if (modelObject instanceof SlmException)
        {
            rootName = "Message"; 
        }
        else
        {
            // Any other model type is rejected with CODWI7900E, which names the actual and
            // expected classes.
            throw new SlmException("CODWI7900E", new Object[] {modelObject.getClass().getName(), SlmException.class.getName()});            
        } 
    }

    public Document doDOM(Document doc) throws SlmException
	{		
		// Entry point		
		tracer.entry("doDOM");

		SlmException model = (SlmException) modelObject; 
		Element docRoot = doc.getDocumentElement();
	
		// Formatting runs before the getters below are called, and the session locale wins over
		// userLocale whenever a session exists.
		model.formatMessages(userSession != null ? userSession.getLocale() : userLocale);

		Element idEl = doc.createElement("ID");
		idEl.appendChild(doc.createTextNode(model.getTMSID()));	
		docRoot.appendChild(idEl);
					
		Element typeEl = doc.createElement("Type");
		typeEl.appendChild(doc.createTextNode(model.getType()));	
		docRoot.appendChild(typeEl);
		
		Element categoryEl = doc.createElement("Category");
		// String.valueOf turns the category into text whatever its type.
		categoryEl.appendChild(doc.createTextNode(String.valueOf(model.getErrorCategory())));	
		docRoot.appendChild(categoryEl);
		
		Element descriptionEl = doc.createElement("Text");
		descriptionEl.appendChild(doc.createTextNode(model.getText()));	
		docRoot.appendChild(descriptionEl);

		// Help groups Explanation and Action as its children and is attached to the root only
		// after both are added.
		Element helpEl = doc.createElement("Help");
		
		Element explanationEl = doc.createElement("Explanation");
		explanationEl.appendChild(doc.createTextNode(model.getExplanation()));
		helpEl.appendChild(explanationEl);

		Element actionEl = doc.createElement("Action");
		actionEl.appendChild(doc.createTextNode(model.getAction()));
		helpEl.appendChild(actionEl);
		
		docRoot.appendChild(helpEl);
		
		tracer.exit("doDOM");

		return doc;
	}
    
    /**
     * The user locale that must be used to generate the
     * message when no user session is available.
     * @param locale the locale to format the messages with
     */
    public final void setUserLocale(Locale locale)
    {
        // A new locale takes effect on the next doDOM call, and only if no user session is present
        // then.
        this.userLocale = locale;        
    }
}
