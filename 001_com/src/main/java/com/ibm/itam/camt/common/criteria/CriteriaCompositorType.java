/*
 * Declares a node that exposes its and, or, not and requirement children as raw Lists.
 */
package com.ibm.itam.camt.common.criteria;

import java.util.List;

public interface CriteriaCompositorType {

	List getAnd();

	List getOr();

	List getNot();

	List getRequirement();

}
