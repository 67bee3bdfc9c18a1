/*
 * Turns a TextArea model into XML. The id, the enabled, required and error flags, and the row
 * count, column count and custom index all become string attributes on the document's root
 * element. The label, tip text and content are added as the Label, TipText and Content child
 * elements, in that order. handleSetModelObject checks the model type and sets the root name to
 * TextArea before doDOM casts the model.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The TextArea Viewable Class.
 */
public class XmlTextAreaViewable extends XmlViewable
{
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	/**
	 * Checks the model object type and sets the root name.
	 *
	 * @throws CmnException if the model object is not a text area
	 */
	protected void handleSetModelObject() throws CmnException
	{
		// doDOM casts the model without checking it, so this test keeps that cast from failing. A
		// model of another class raises CODWI7900E with both class names.
		if (!(modelObject instanceof TextArea))
			throw new SlmException("CODWI7900E", null, new Object[] { modelObject.getClass().getName(), TextArea.class.getName()});

		rootName = "TextArea";
	}

	/**
	 * Builds the text area document.
	 *
	 * @param doc the document to fill
	 * @return the filled document
	 * @throws CmnException
	 */
	public Document doDOM(Document doc) throws CmnException                    
	{
		TextArea textAreaModelObject;
		
		String id;
		
		String rows;
		
		String cols;
		
		String customIndex;
		
		Node label;
		
		Node content;
		
		Node tipText;
		
		boolean isEnabled;
		
		boolean isRequired;
		
		boolean hasError;

		/* Model object now properly cast */
		textAreaModelObject    = (TextArea)modelObject;
		// Everything is written onto the existing root element; no new root is created here.
		Element textAreaParams = doc.getDocumentElement();

		id  = textAreaModelObject.getId();
		textAreaParams.setAttribute("Id",id);

		isEnabled       = textAreaModelObject.isEnabled();
		textAreaParams.setAttribute("IsEnabled",String.valueOf(isEnabled));

		isRequired       = textAreaModelObject.isRequired();
		textAreaParams.setAttribute("IsRequired",String.valueOf(isRequired));

		hasError       = textAreaModelObject.hasError();
		textAreaParams.setAttribute("HasError",String.valueOf(hasError));

		// Numeric values are turned into decimal text, so a row count of 5 is stored as Rows="5".
		rows            = String.valueOf(textAreaModelObject.getRows());
		textAreaParams.setAttribute("Rows", rows);

		cols            = String.valueOf(textAreaModelObject.getCols());
		textAreaParams.setAttribute("Cols", cols);

		customIndex = String.valueOf(textAreaModelObject.getCustomIndex());
		textAreaParams.setAttribute("CustomIndex", customIndex);

		label = doc.createElement("Label");
	
		label.appendChild(doc.createTextNode(textAreaModelObject.getLabel()));

		textAreaParams.appendChild(label);

		tipText = doc.createElement("TipText");
	
		tipText.appendChild(doc.createTextNode(textAreaModelObject.getTipText()));

		textAreaParams.appendChild(tipText);

		content =  doc.createElement("Content");

		// The content goes in as a DOM text node, so characters such as < or & are escaped when
		// the document is serialised rather than read as markup.
		content.appendChild(doc.createTextNode(textAreaModelObject.getContent()));
		
		textAreaParams.appendChild(content);

		return doc;
	}

			
} /* class XmlTextAreaViewable */
