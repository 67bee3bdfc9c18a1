/*
 * Implements CriteriaCompositorType as an EMF SDO data object with four child lists. The and, or
 * and not lists hold nested CriteriaCompositorType objects, and the requirement list holds
 * RequirementType objects. Each list is created lazily as a containment list on first access.
 * Adding an object to one of them makes this compositor its container, which is why eInverseRemove
 * must drop a child from the right list when it leaves. The reflective eGet, eSet, eUnset and
 * eIsSet route by feature ID to the same lists.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.RequirementType;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class CriteriaCompositorTypeImpl extends EDataObjectImpl implements
		CriteriaCompositorType {

	/**
	 * All four list fields stay null until their getter first runs. Code in this class must call
	 * the getter or check for null, as eIsSet does.
	 */
	protected EList and = null;

	protected EList or = null;

	protected EList not = null;

	protected EList requirement = null;

	protected CriteriaCompositorTypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return CriteriaPackage.eINSTANCE.getCriteriaCompositorType();
	}

	public List getAnd() {
		if (and == null) {
			// The element class and the feature ID tell EMF which type the list holds and under
			// which feature this object contains each child.
			and = new EObjectContainmentEList(CriteriaCompositorType.class,
					this, CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND);
		}
		return and;
	}

	public List getOr() {
		if (or == null) {
			or = new EObjectContainmentEList(CriteriaCompositorType.class,
					this, CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR);
		}
		return or;
	}

	public List getNot() {
		if (not == null) {
			not = new EObjectContainmentEList(CriteriaCompositorType.class,
					this, CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT);
		}
		return not;
	}

	public List getRequirement() {
		if (requirement == null) {
			// Unlike the other three lists, this one holds RequirementType objects.
			requirement = new EObjectContainmentEList(RequirementType.class,
					this,
					CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT);
		}
		return requirement;
	}

	/**
	 * EMF calls this when a contained child is detached from this object, for example when it is
	 * added to another container. basicRemove takes the child out of the list without triggering
	 * the inverse update again.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names one of this object's own features. A negative ID refers to this
		// object's link to its own container, which is cleared at the end.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND:
				// Calling getAnd() instead of reading the field creates the list if needed, so a
				// never-accessed list cannot cause a null dereference here.
				return ((InternalEList) getAnd()).basicRemove(otherEnd, msgs);
			case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR:
				return ((InternalEList) getOr()).basicRemove(otherEnd, msgs);
			case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT:
				return ((InternalEList) getNot()).basicRemove(otherEnd, msgs);
			case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT:
				return ((InternalEList) getRequirement()).basicRemove(otherEnd,
						msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass,
						msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND:
			return getAnd();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR:
			return getOr();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT:
			return getNot();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT:
			return getRequirement();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND:
			// Setting replaces the whole list. For example, setting [c1, c2] on a list holding
			// [c0] leaves [c1, c2], and c0 is no longer contained by this compositor.
			getAnd().clear();
			getAnd().addAll((Collection) newValue);
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR:
			getOr().clear();
			getOr().addAll((Collection) newValue);
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT:
			getNot().clear();
			getNot().addAll((Collection) newValue);
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT:
			getRequirement().clear();
			getRequirement().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND:
			// Unset empties the list but keeps the list object.
			getAnd().clear();
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR:
			getOr().clear();
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT:
			getNot().clear();
			return;
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT:
			getRequirement().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__AND:
			// A list counts as set only if it exists and has at least one element, so a list that
			// was accessed but is empty reads as unset.
			return and != null && !and.isEmpty();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__OR:
			return or != null && !or.isEmpty();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__NOT:
			return not != null && !not.isEmpty();
		case CriteriaPackage.CRITERIA_COMPOSITOR_TYPE__REQUIREMENT:
			return requirement != null && !requirement.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

}
