/*
 * Adds a report confidence level element to an exported XML document before it is returned.
 * doFilter finds the first itlm-as-data element and inserts report-confidence-level ahead of the
 * first products-in-file element, then returns the same document. setObjectParameter casts its
 * argument to Query and keeps it.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IPLAXmlExportFilter implements XmlExportFilter {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private com.ibm.it.rome.slm.report.Query query = null;
	
	public Document doFilter(Document doc) throws SlmException
	{
		Double confidenceLevel = new Double(1);

		// Create node
    	Element root = doc.createElement("report-confidence-level");
    	
    	// The fixed confidence of 1 becomes a rounded percentage: 1 * 100 gives the attribute text
    	// "100".
    	root.setAttribute("value", String.valueOf(Math.round (confidenceLevel.doubleValue() * 100)));

    	Node parent = doc.getElementsByTagName("itlm-as-data").item(0);
    	
    	parent.insertBefore(root, doc.getElementsByTagName("products-in-file").item(0));

 		return doc;
	}

	public void setObjectParameter(Object parameter) {
		query = (Query)parameter;
		
	}

}
