package com.ibm.itam.camt.common.criteria.util;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.DocumentRoot;
import com.ibm.itam.camt.common.criteria.RequirementType;
import com.ibm.itam.camt.common.criteria.StringRangeType;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * @see com.ibm.itam.camt.common.criteria.CriteriaPackage
 * @generated
 */
public class CriteriaAdapterFactory extends AdapterFactoryImpl {
	/**
     * The cached model package.
     * 
     * @generated
     */
	protected static CriteriaPackage modelPackage;

	/**
     * Creates an instance of the adapter factory.
     * 
     * @generated
     */
	public CriteriaAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = CriteriaPackage.eINSTANCE;
		}
	}

	/**
     * Returns whether this factory is applicable for the type of the object.
     * 
     * <!-- begin-user-doc --> This implementation returns <code>true</code> if
     * the object is either the model's package or is an instance object of the
     * model. <!-- end-user-doc -->
     * 
     * 
     * @return whether this factory is applicable for the type of the object.
     * @generated
     */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

    /**
     * The switch that delegates to the <code>createXXX</code> methods.
     * 
     * @generated
     */
    protected CriteriaSwitch modelSwitch = new CriteriaSwitch() {
		public Object caseCommonType(CommonType object) {
			return createCommonTypeAdapter();
		}

		public Object caseCriteriaCompositorType(CriteriaCompositorType object) {
			return createCriteriaCompositorTypeAdapter();
		}

		public Object caseDocumentRoot(DocumentRoot object) {
			return createDocumentRootAdapter();
		}

		public Object caseRequirementType(RequirementType object) {
			return createRequirementTypeAdapter();
		}

		public Object caseStringRangeType(StringRangeType object) {
			return createStringRangeTypeAdapter();
		}

		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
     * Creates an adapter for the <code>target</code>.
     * 
     * @param target
     *            the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
     */
	public Adapter createAdapter(Notifier target) {
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.itam.camt.common.criteria.CommonType <em>Common Type</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.itam.camt.common.criteria.CommonType
     * @generated
     */
    public Adapter createCommonTypeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class
     * '{@link com.ibm.itam.camt.common.criteria.CriteriaCompositorType
     * <em>Criteria Compositor Type</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases
     * anyway. <!-- end-user-doc -->
     * 
     * 
     * @return the new adapter.
     * @see com.ibm.itam.camt.common.criteria.CriteriaCompositorType
     * @generated
     */
	public Adapter createCriteriaCompositorTypeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class
     * '{@link com.ibm.itam.camt.common.criteria.DocumentRoot
     * <em>Document Root</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * 
     * @return the new adapter.
     * @see com.ibm.itam.camt.common.criteria.DocumentRoot
     * @generated
     */
	public Adapter createDocumentRootAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class
     * '{@link com.ibm.itam.camt.common.criteria.RequirementType
     * <em>Requirement Type</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * 
     * @return the new adapter.
     * @see com.ibm.itam.camt.common.criteria.RequirementType
     * @generated
     */
	public Adapter createRequirementTypeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class
     * '{@link com.ibm.itam.camt.common.criteria.StringRangeType
     * <em>String Range Type</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * 
     * @return the new adapter.
     * @see com.ibm.itam.camt.common.criteria.StringRangeType
     * @generated
     */
	public Adapter createStringRangeTypeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for the default case.
     * 
     * <!-- begin-user-doc --> This default implementation returns null.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @generated
     */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
