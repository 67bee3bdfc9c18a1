/*
 * Inserts a report-confidence-level element into an exported XML document, placing it in the first
 * itlm-as-data element ahead of the first products-in-file element.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IPLAXmlExportFilter implements XmlExportFilter {
    private Query query = null; 

public Document doFilter(Document theDocument) throws SlmException {
		Double crl = new Double(1.0);

		// The confidence level is written as a percentage, before the products-in-file element
		Element el = theDocument.createElement("report-confidence-level");
		// The level 1.0 times 100 rounds to 100, which is stored as the string "100".
		el.setAttribute("value", String.valueOf(Math.round(crl.doubleValue()*100)));
		theDocument.getElementsByTagName("itlm-as-data").item(0).insertBefore(el, theDocument.getElementsByTagName("products-in-file").item(0));
		
		return theDocument;
	}
	
	public void setObjectParameter(Object param)
	{
		// Any argument that is not a Query throws ClassCastException.
		query=(Query)param;
	}
}
