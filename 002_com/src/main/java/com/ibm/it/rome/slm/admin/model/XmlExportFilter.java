/*
 * Filter contract: doFilter maps one DOM export document to another, and setObjectParameter hands
 * the filter an arbitrary object.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;

public interface XmlExportFilter {
    public Document doFilter(org.w3c.dom.Document document) throws SlmException;
    public void setObjectParameter(Object object);
}
