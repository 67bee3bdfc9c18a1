package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Renders a HyperLink as a "HyperLink" root with Id, state and position attributes, a Value
 * element holding the label and tip text, and a Reply element.
 */
public class XmlHyperLinkViewable extends XmlViewable {
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    private static final String VALUE_LABEL = "Value";
    private static final String NAME_LABEL  = "Reply";
    private static final String TIP_TEXT_LABEL = "TipText";
    private static final String ROOT_NAME = "HyperLink";
    private static final String ID_LABEL = "Id";
    private static final String IS_ENABLED_LABEL = "IsEnabled";
    private static final String IS_ON_TOP_LABEL = "IsOnTop";
    private static final String POSITION_LABEL = "Position";

	protected void handleSetModelObject() throws CmnException {

		// check whether the modelObject is an instance of the required class
		if (!(modelObject instanceof HyperLink)) {
			Object[] args = { modelObject.getClass().getName(),
					HyperLink.class.getName() };
			throw new SlmException("CODWI7900E", null, args);
		}

	                         // Root name used by the base class when it creates the output
	                         // document.
	                         rootName = ROOT_NAME;
	}

	/**                                                                                                                                                                  
	 * This method provides the work of creating the DOM tree corresponding
	 * to the "label area" of a {@link HyperLink} instance in memory.
	 *
	 */                   
	public Document doDOM(Document poDocument)
		throws CmnException {


			final String sMethodName = "doDOM";
			tracer.entry (sMethodName);
	
			// poDocument corresponds to the document in memory, with his doRootName node only
			final HyperLink hyperLink = (HyperLink)this.modelObject;
			final Element docRoot = poDocument.getDocumentElement ();
			
			// add ID attribute
			docRoot.setAttribute (ID_LABEL, hyperLink.getId ());
			
			// add isEnabled attribute
			docRoot.setAttribute (IS_ENABLED_LABEL, String.valueOf( hyperLink.isEnabled ()));
			docRoot.setAttribute (IS_ON_TOP_LABEL, String.valueOf( hyperLink.isOnTop ()));
			docRoot.setAttribute (POSITION_LABEL, String.valueOf( hyperLink.getPosition ()));

			// add as attributes the attribute that are used to translate to element the Properties                                                         
			for (final Enumeration it=hyperLink.getPropertyNames();it.hasMoreElements ();) {
				final String key=(String)it.nextElement ();
				docRoot.setAttribute (key, hyperLink.getProperty (key));
			} // for                                                                                   
			
			//
			// VALUE
			//
			Element valueElement = poDocument.createElement (VALUE_LABEL);
			valueElement.setAttribute (TIP_TEXT_LABEL,hyperLink.getTipText ());
			// The label goes in as a text node, so the DOM escapes any markup characters in it.
			Text text = poDocument.createTextNode (hyperLink.getLabel ());
			valueElement.appendChild (text);
			docRoot.appendChild (valueElement);
			//
			// REPLY
			//
			Element nameElement = poDocument.createElement (NAME_LABEL);
			nameElement.appendChild (poDocument.createTextNode (hyperLink.getReply ()));
			docRoot.appendChild (nameElement);
			//
			// end
			//
			tracer.exit (sMethodName);
			return poDocument;
	                                   
	}  /* end of : doDOM */
                      
           
}
