/*
 * Adds four optional string attributes to the comparison features inherited from
 * StringRangeTypeImpl, as an EMF SDO object. Each setter stores the new value and, only when
 * listeners need it, sends a SET notification with the old value, the new value and the feature
 * ID. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods share one ID space. IDs
 * 0 to 11 cover the inherited features through inherited getters, setters, fields and defaults.
 * IDs 12 to 15 cover the attributes declared here and match the numbers in the notifications.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.RequirementType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Each of the four local attributes follows the same pattern: a static null default, a field
 * initialised to it, a plain getter and a notifying setter.
 */
public class RequirementTypeImpl extends StringRangeTypeImpl implements RequirementType {

    /**
     * The default value of the '{@link #getAliasInfo() <em>Alias Info</em>}' attribute.
     * @see #getAliasInfo()
     */
    protected static final String ALIAS_INFO_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getAliasInfo() <em>Alias Info</em>}' attribute.
     * @see #getAliasInfo()
     */

    protected String aliasInfo = ALIAS_INFO_EDEFAULT;

    /**
     * The default value of the '{@link #getBoAttribute() <em>Bo Attribute</em>}' attribute.
     * @see #getBoAttribute()
     */
    protected static final String BO_ATTRIBUTE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getBoAttribute() <em>Bo Attribute</em>}' attribute.
     * @see #getBoAttribute()
     */

    protected String boAttribute = BO_ATTRIBUTE_EDEFAULT;

    /**
     * The default value of the '{@link #getCriteriaType() <em>Criteria Type</em>}' attribute.
     * @see #getCriteriaType()
     */
    protected static final String CRITERIA_TYPE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getCriteriaType() <em>Criteria Type</em>}' attribute.
     * @see #getCriteriaType()
     */

    protected String criteriaType = CRITERIA_TYPE_EDEFAULT;

    /**
     * The default value of the '{@link #getExistsInfo() <em>Exists Info</em>}' attribute.
     * @see #getExistsInfo()
     */
    protected static final String EXISTS_INFO_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getExistsInfo() <em>Exists Info</em>}' attribute.
     * @see #getExistsInfo()
     */

    protected String existsInfo = EXISTS_INFO_EDEFAULT;

    protected RequirementTypeImpl() {
        super();
    }

    /**
     * Returns the package's RequirementType class, from which eDerivedStructuralFeatureID takes
     * the IDs the switches below rely on.
     */
    protected EClass eStaticClass() {
        return CriteriaPackage.eINSTANCE.getRequirementType();
    }

    public String getAliasInfo() {
        return aliasInfo;
    }

    /**
     * The old value is captured before assignment so the notification can report both.
     * eNotificationRequired keeps the notification from being built when no one listens. Null is
     * accepted and equals the default.
     */
    public void setAliasInfo(String newAliasInfo) {
        String oldAliasInfo = aliasInfo;
        aliasInfo = newAliasInfo;
        // Feature ID 12 is the case used for this attribute in eGet, eSet, eUnset and eIsSet,
        // which lets a listener map the notification back to the attribute.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    12, oldAliasInfo,
                    aliasInfo));
    }

    public String getBoAttribute() {
        return boAttribute;
    }

    /**
     * Same pattern as setAliasInfo, with feature ID 13. Old and new values are not compared, so
     * storing an unchanged value still notifies.
     */
    public void setBoAttribute(String newBoAttribute) {
        String oldBoAttribute = boAttribute;
        boAttribute = newBoAttribute;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    13,
                    oldBoAttribute, boAttribute));
    }

    public String getCriteriaType() {
        return criteriaType;
    }

    /**
     * Same pattern, with feature ID 14.
     */
    public void setCriteriaType(String newCriteriaType) {
        String oldCriteriaType = criteriaType;
        criteriaType = newCriteriaType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    14,
                    oldCriteriaType, criteriaType));
    }

    public String getExistsInfo() {
        return existsInfo;
    }

    /**
     * Same pattern, with feature ID 15.
     */
    public void setExistsInfo(String newExistsInfo) {
        String oldExistsInfo = existsInfo;
        existsInfo = newExistsInfo;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    15,
                    oldExistsInfo, existsInfo));
    }

    /**
     * Only the object-valued inherited features appear here. Features 0 to 2 and 8 to 11 are
     * cleared through their basicSet methods with null, and the other end is removed from the list
     * of feature 7. The string features 3 to 6 and 12 to 15 hold no objects, so they fall to the
     * default branch.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd,
            int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return basicSetExact(null, msgs);
                case 1:
                    return basicSetNotExact(null, msgs);
                case 2:
                    return basicSetExactIgnoreCase(null, msgs);
                case 7:
                    return ((InternalEList)getMany()).basicRemove(otherEnd, msgs);
                case 8:
                    return basicSetGreaterThan(null, msgs);
                case 9:
                    return basicSetStrictGreaterThan(null, msgs);
                case 10:
                    return basicSetLowerThan(null, msgs);
                case 11:
                    return basicSetStrictLowerThan(null, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass,
                            msgs);
            }
        }
        // A negative ID stands for the container side, so the link to the containing object is
        // cleared instead.
        return eBasicSetContainer(null, featureID, msgs);
    }

    /**
     * Maps each ID to its typed getter. The resolve flag is used only for IDs not listed, which go
     * to dynamic features.
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getExact();
            case 1:
                return getNotExact();
            case 2:
                return getExactIgnoreCase();
            case 3:
                return getMinimum();
            case 4:
                return getMaximum();
            case 5:
                return getNotlike();
            case 6:
                return getLike();
            case 7:
                return getMany();
            case 8:
                return getGreaterThan();
            case 9:
                return getStrictGreaterThan();
            case 10:
                return getLowerThan();
            case 11:
                return getStrictLowerThan();
            case 12:
                return getAliasInfo();
            case 13:
                return getBoAttribute();
            case 14:
                return getCriteriaType();
            case 15:
                return getExistsInfo();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * Each cast throws ClassCastException when newValue has the wrong type for that feature, for
     * example a String passed for an ID with a CommonType value.
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setExact((CommonType)newValue);
                return;
            case 1:
                setNotExact((CommonType)newValue);
                return;
            case 2:
                setExactIgnoreCase((CommonType)newValue);
                return;
            case 3:
                setMinimum((String)newValue);
                return;
            case 4:
                setMaximum((String)newValue);
                return;
            case 5:
                setNotlike((String)newValue);
                return;
            case 6:
                setLike((String)newValue);
                return;
            // The list is replaced, not merged: it is cleared, then everything in newValue, which
            // must be a Collection, is added. Setting three values over a list of five leaves
            // three.
            case 7:
                getMany().clear();
                getMany().addAll((Collection)newValue);
                return;
            case 8:
                setGreaterThan((CommonType)newValue);
                return;
            case 9:
                setStrictGreaterThan((CommonType)newValue);
                return;
            case 10:
                setLowerThan((CommonType)newValue);
                return;
            case 11:
                setStrictLowerThan((CommonType)newValue);
                return;
            case 12:
                setAliasInfo((String)newValue);
                return;
            case 13:
                setBoAttribute((String)newValue);
                return;
            case 14:
                setCriteriaType((String)newValue);
                return;
            case 15:
                setExistsInfo((String)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * Restores each feature to its default. Object operands get null, string features get their
     * EDEFAULT constants, and feature 7 gets an empty list. For 12 to 15 this goes through the
     * notifying setters, so listeners see an ordinary SET.
     */
    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setExact((CommonType)null);
                return;
            case 1:
                setNotExact((CommonType)null);
                return;
            case 2:
                setExactIgnoreCase((CommonType)null);
                return;
            case 3:
                setMinimum(MINIMUM_EDEFAULT);
                return;
            case 4:
                setMaximum(MAXIMUM_EDEFAULT);
                return;
            case 5:
                setNotlike(NOTLIKE_EDEFAULT);
                return;
            case 6:
                setLike(LIKE_EDEFAULT);
                return;
            case 7:
                getMany().clear();
                return;
            case 8:
                setGreaterThan((CommonType)null);
                return;
            case 9:
                setStrictGreaterThan((CommonType)null);
                return;
            case 10:
                setLowerThan((CommonType)null);
                return;
            case 11:
                setStrictLowerThan((CommonType)null);
                return;
            case 12:
                setAliasInfo(ALIAS_INFO_EDEFAULT);
                return;
            case 13:
                setBoAttribute(BO_ATTRIBUTE_EDEFAULT);
                return;
            case 14:
                setCriteriaType(CRITERIA_TYPE_EDEFAULT);
                return;
            case 15:
                setExistsInfo(EXISTS_INFO_EDEFAULT);
                return;
        }
        eDynamicUnset(eFeature);
    }

    /**
     * A feature counts as set when it differs from its default. The ternaries cover null defaults:
     * with ALIAS_INFO_EDEFAULT null, an aliasInfo of "" is set and an aliasInfo of null is not.
     * With a non-null default, equals decides instead.
     */
    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return exact != null;
            case 1:
                return notExact != null;
            case 2:
                return exactIgnoreCase != null;
            case 3:
                return MINIMUM_EDEFAULT == null ? minimum != null : !MINIMUM_EDEFAULT.equals(minimum);
            case 4:
                return MAXIMUM_EDEFAULT == null ? maximum != null : !MAXIMUM_EDEFAULT.equals(maximum);
            case 5:
                return NOTLIKE_EDEFAULT == null ? notlike != null : !NOTLIKE_EDEFAULT.equals(notlike);
            case 6:
                return LIKE_EDEFAULT == null ? like != null : !LIKE_EDEFAULT.equals(like);
            case 7:
                // Reads the field directly, so a list that was never created reports unset without
                // being created here, and an empty list reports unset too.
                return many != null && !many.isEmpty();
            case 8:
                return greaterThan != null;
            case 9:
                return strictGreaterThan != null;
            case 10:
                return lowerThan != null;
            case 11:
                return strictLowerThan != null;
            case 12:
                return ALIAS_INFO_EDEFAULT == null ? aliasInfo != null : !ALIAS_INFO_EDEFAULT.equals(aliasInfo);
            case 13:
                return BO_ATTRIBUTE_EDEFAULT == null ? boAttribute != null : !BO_ATTRIBUTE_EDEFAULT.equals(boAttribute);
            case 14:
                return CRITERIA_TYPE_EDEFAULT == null ? criteriaType != null : !CRITERIA_TYPE_EDEFAULT.equals(criteriaType);
            case 15:
                return EXISTS_INFO_EDEFAULT == null ? existsInfo != null : !EXISTS_INFO_EDEFAULT.equals(existsInfo);
        }
        return eDynamicIsSet(eFeature);
    }

    /**
     * Appends only the four local attributes after the superclass text, which covers the inherited
     * state. Null values print as null. A proxy uses the superclass text alone.
     */
    public String toString() {
        if (eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (aliasInfo: ");
        result.append(aliasInfo);
        result.append(", boAttribute: ");
        result.append(boAttribute);
        result.append(", criteriaType: ");
        result.append(criteriaType);
        result.append(", existsInfo: ");
        result.append(existsInfo);
        result.append(')');
        return result.toString();
    }

}
