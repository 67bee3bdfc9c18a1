package com.ibm.itam.camt.common.criteria.util;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.DocumentRoot;
import com.ibm.itam.camt.common.criteria.RequirementType;
import com.ibm.itam.camt.common.criteria.StringRangeType;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance
 * hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- end-user-doc -->
 * @see com.ibm.itam.camt.common.criteria.CriteriaPackage
 * @generated
 */
public class CriteriaSwitch {
	/**
     * The cached model package
     * 
     * @generated
     */
	protected static CriteriaPackage modelPackage;

	/**
     * Creates an instance of the switch.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
	public CriteriaSwitch() {
		if (modelPackage == null) {
			modelPackage = CriteriaPackage.eINSTANCE;
		}
	}

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns
     * a non null result; it yields that result.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code>
     *         call.
     * @generated
     */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns
     * a non null result; it yields that result.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code>
     *         call.
     * @generated
     */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List eSuperTypes = theEClass.getESuperTypes();
			return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch((EClass) eSuperTypes.get(0),
					theEObject);
		}
	}

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns
     * a non null result; it yields that result.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code>
     *         call.
     * @generated
     */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// classifier IDs of the model's classes
		switch (classifierID) {
		case 0: {
				CommonType commonType = (CommonType) theEObject;
				Object result = caseCommonType(commonType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
		case 1: {
				CriteriaCompositorType criteriaCompositorType = (CriteriaCompositorType) theEObject;
				Object result = caseCriteriaCompositorType(criteriaCompositorType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
		case 2: {
				DocumentRoot documentRoot = (DocumentRoot) theEObject;
				Object result = caseDocumentRoot(documentRoot);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
		case 3: {
				RequirementType requirementType = (RequirementType) theEObject;
				Object result = caseRequirementType(requirementType);
				if (result == null) result = caseStringRangeType(requirementType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
		case 4: {
				StringRangeType stringRangeType = (StringRangeType) theEObject;
				Object result = caseStringRangeType(stringRangeType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
		default:
			return defaultCase(theEObject);
		}
	}

    /**
     * Returns the result of interpreting the object as an instance of '{@link com.ibm.itam.camt.common.criteria.CommonType <em>Common Type</em>}'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Common Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
    public Object caseCommonType(CommonType object) {
		return null;
	}

	/**
     * Returns the result of interpreting the object as an instance of
     * '{@link com.ibm.itam.camt.common.criteria.CriteriaCompositorType
     * <em>Criteria Compositor Type</em>}'. <!-- begin-user-doc --> This
     * implementation returns null; returning a non-null result will terminate
     * the switch. <!-- end-user-doc -->
     * 
     * @param object
     *            the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Criteria Compositor Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
	public Object caseCriteriaCompositorType(CriteriaCompositorType object) {
		return null;
	}

	/**
     * Returns the result of interpreting the object as an instance of '{@link com.ibm.itam.camt.common.criteria.DocumentRoot <em>Document Root</em>}'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Document Root</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
    public Object caseDocumentRoot(DocumentRoot object) {
		return null;
	}

	/**
     * Returns the result of interpreting the object as an instance of
     * '{@link com.ibm.itam.camt.common.criteria.RequirementType
     * <em>Requirement Type</em>}'. <!-- begin-user-doc --> This implementation
     * returns null; returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * 
     * @param object
     *            the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Requirement Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
	public Object caseRequirementType(RequirementType object) {
		return null;
	}

    /**
     * Returns the result of interpreting the object as an instance of '{@link com.ibm.itam.camt.common.criteria.StringRangeType <em>String Range Type</em>}'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>String Range Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
    public Object caseStringRangeType(StringRangeType object) {
		return null;
	}

	/**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
	public Object defaultCase(EObject object) {
		return null;
	}

}
