package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.EdiException;

import java.text.DateFormat;

/**
 * Questa interfaccia definisce il comportamento di una classe che 
 * rappresenta un entita' da convertire da/a XML
 */
public interface XMLEntity
{
	public String toXMLHeader();
	
	public String topologyToXMLHeader();

	/**
	 * Writes the entity body that goes between the header and the closing string from closeXML.
	 */
	public String toXML() throws EdiException;

	/**
	 * The reader calls this on each closing tag of a field inside an entity, with the element's
	 * local name and its collected text.
	 */
	public void setAttribute( String attributeName, String attributeValue ) throws EdiException;
	
	public String getName();	
	
	//Set the dateformat used
	public void setDateFormat(DateFormat dateFormat);
	
	/**
	 * The writer stores this string at initialize time and writes it only in close.
	 */
	public String closeXML();
}
