/*
 * Renders a java.util.Properties model as XML under a root named Properties. Each key becomes one
 * child element whose text is the key's value.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlPropertiesViewable extends XmlViewable {

	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	public void handleSetModelObject() throws SlmException {
		if (!(modelObject instanceof Properties)) {
			Object[] args = { modelObject.getClass().getName(),
					Properties.class.getName() };
			throw new SlmException("CODWI7900E", null, args);
		}
		rootName = "Properties";
	}

	public Document doDOM(Document document) throws SlmException {
	
		tracer.entry( "doDOM" );

		Element propertiesRoot = document.getDocumentElement();
		// Properties.propertyNames also returns keys from the default property list, and the
		// enumeration order is not defined.
		Enumeration properties = ((Properties)modelObject).propertyNames();
		tracer.trace("Adding property elements");
		while (properties.hasMoreElements()){
			String key= (String) properties.nextElement();
			String value= ((Properties)modelObject).getProperty( key );
			// The key is used as the element name, so each key must be a legal XML name, or
			// createElement throws a DOMException.
			Element propertyElement = document.createElement( key );
			Text textValue = document.createTextNode( value );
			propertyElement.appendChild( textValue );
			propertiesRoot.appendChild( propertyElement );
		}

		tracer.exit( "doDom" );

		return document;
	}
}
