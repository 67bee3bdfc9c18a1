/*
 * Declares the factory that builds each criteria model object and gives access to the model's
 * package. eINSTANCE is a CriteriaFactoryImpl, created when this interface is initialised.
 */
package com.ibm.itam.camt.common.criteria;

import com.ibm.itam.camt.common.criteria.impl.CriteriaFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface CriteriaFactory extends EFactory {

	/**
	 * Callers share this one factory rather than building their own.
	 */
	CriteriaFactory eINSTANCE = new CriteriaFactoryImpl();
	
	CommonType createCommonType();
	
	CriteriaCompositorType createCriteriaCompositorType();
	
	DocumentRoot createDocumentRoot();
	
	RequirementType createRequirementType();
	
	StringRangeType createStringRangeType();
	
	CriteriaPackage getCriteriaPackage();

}
