/*
 * Declares a requirement: every string-range comparison inherited from StringRangeType, plus
 * aliasInfo, boAttribute, criteriaType and existsInfo strings.
 */
package com.ibm.itam.camt.common.criteria;

public interface RequirementType extends StringRangeType {

	String getAliasInfo();

	void setAliasInfo(String value);

	String getBoAttribute();

	void setBoAttribute(String value);

	String getCriteriaType();

	void setCriteriaType(String value);

	String getExistsInfo();

	void setExistsInfo(String value);

}
