package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Renders a MoneyField as a "MoneyField" root wrapping the amount TextField output followed by the
 * currency SelectionList output.
 */
public final class XmlMoneyFieldViewable extends XmlViewable {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    /**
	 * This constant represents the MoneyField root
	 */
	private static final String MONEY_FIELD_ELEMENT_NAME = "MoneyField";
	
    /**
     * This constant represents the value of the attribute which corresponds
     * to the attribute 'Id'
     */
	private static final String MONEY_FIELD_ID_ATT 				 = "Id";

	protected final void handleSetModelObject() throws CmnException
	{

		// check whether the modelObject is an instance of the required class
		if (!(modelObject instanceof MoneyField)) 
		{
 			Object[] args = { modelObject.getClass().getName() , 
 					MoneyField.class.getName() };
 			// Unlike the other viewables, this one raises the type mismatch as CmnException.
 			throw new CmnException("CODWI7900E", null, args);
		}

 		rootName = MONEY_FIELD_ELEMENT_NAME;
	}
	
	/**
  	*
	* @param document	The document corresponding to the DOM tree of the User Interface
	*/
	public Document doDOM(Document document)throws CmnException 
	{
		final Element opRootElement = document.getDocumentElement();
		XmlTextFieldViewable xmlTextFieldViewable;

		final MoneyField mf = (MoneyField)modelObject;
		final TextField mfAmountField = mf.getAmountWidget();

		// add ID attribute
		opRootElement.setAttribute(MONEY_FIELD_ID_ATT, mf.getId());
		// add Custom index attribute
		opRootElement.setAttribute("CustomIndex", String.valueOf(mf.getCustomIndex()));

		//
		// Textfield area
		//		
		xmlTextFieldViewable = new XmlTextFieldViewable ();
		xmlTextFieldViewable.setModelObject (mfAmountField);
		Element xmlDocRoot = ((Document)xmlTextFieldViewable.getOutput ()).getDocumentElement ();
		// The child output belongs to another Document and has to be imported before appending.
		// The amount comes before the currency in the output.
		Element importedElement = (Element)document.importNode (xmlDocRoot, true);
 		opRootElement.appendChild (importedElement);
 		
		//
		// Selection list area
		//
		final SelectionList mfCurrencyField = mf.getCurrencyWidget();
		XmlSelectionListViewable xmlSelectionListViewable = new XmlSelectionListViewable();
		xmlSelectionListViewable.setModelObject(mfCurrencyField);
		xmlDocRoot = ((Document)xmlSelectionListViewable.getOutput()).getDocumentElement();
		importedElement = (Element)document.importNode(xmlDocRoot, true);
		opRootElement.appendChild(importedElement);
		
		return document;		
	} // fine doDOM
	
} // class XmlMoneyFieldViewable
