/*
 * Creates instances of the five criteria classes. create(EClass) is the reflective entry point: it
 * switches on the class's classifier ID from CriteriaPackage and delegates to the typed create
 * methods, each of which constructs the matching Impl. getCriteriaPackage returns the package this
 * factory is attached to, while the static getPackage returns the shared
 * CriteriaPackage.eINSTANCE.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaFactory;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.DocumentRoot;
import com.ibm.itam.camt.common.criteria.RequirementType;
import com.ibm.itam.camt.common.criteria.StringRangeType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class CriteriaFactoryImpl extends EFactoryImpl implements CriteriaFactory {

	public EObject create(EClass eClass) {
		// For example, classifier ID 3 yields a RequirementTypeImpl. Any ID outside 0 to 4 throws
		// IllegalArgumentException naming the class.
		switch (eClass.getClassifierID()) {
		case CriteriaPackage.COMMON_TYPE:
			// Each cast relies on the created Impl being an EObject.
			return (EObject) createCommonType();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE:
			return (EObject) createCriteriaCompositorType();
		case CriteriaPackage.DOCUMENT_ROOT:
			return (EObject) createDocumentRoot();
		case CriteriaPackage.REQUIREMENT_TYPE:
			return (EObject) createRequirementType();
		case CriteriaPackage.STRING_RANGE_TYPE:
			return (EObject) createStringRangeType();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	public CommonType createCommonType() {
		CommonTypeImpl commonType = new CommonTypeImpl();
		return commonType;
	}

	public CriteriaCompositorType createCriteriaCompositorType() {
		CriteriaCompositorTypeImpl criteriaCompositorType = new CriteriaCompositorTypeImpl();
		return criteriaCompositorType;
	}

	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	public RequirementType createRequirementType() {
		RequirementTypeImpl requirementType = new RequirementTypeImpl();
		return requirementType;
	}

	public StringRangeType createStringRangeType() {
		StringRangeTypeImpl stringRangeType = new StringRangeTypeImpl();
		return stringRangeType;
	}

	public CriteriaPackage getCriteriaPackage() {
		// The cast relies on the package attached to this factory being a CriteriaPackage.
		return (CriteriaPackage) getEPackage();
	}

	public static CriteriaPackage getPackage() {
		return CriteriaPackage.eINSTANCE;
	}

}
