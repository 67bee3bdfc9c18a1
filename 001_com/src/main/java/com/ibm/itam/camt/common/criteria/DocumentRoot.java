/*
 * Declares an XML document root: its mixed content, its namespace-prefix and schema-location maps,
 * and the single top-level criteria compositor.
 */
package com.ibm.itam.camt.common.criteria;

import commonj.sdo.Sequence;

import java.util.Map;

public interface DocumentRoot {

	Sequence getMixed();

	Map getXMLNSPrefixMap();

	Map getXSISchemaLocation();

	CriteriaCompositorType getCriteria();

	void setCriteria(CriteriaCompositorType value);

}
