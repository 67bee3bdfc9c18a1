/*
 * Implements CommonType as an EMF SDO data object with three string fields, all null by default.
 * Each setter stores the new value and, only when listeners are attached, sends a SET notification
 * that carries the old and new values under the feature's CriteriaPackage ID. The reflective eGet,
 * eSet, eUnset and eIsSet map a feature to that same ID and route it to the typed accessors. Any
 * other feature falls back to dynamic storage.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CommonType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;

public class CommonTypeImpl extends EDataObjectImpl implements CommonType {

	protected static final String VALUE_EDEFAULT = null;

	protected String value = VALUE_EDEFAULT;
	
	protected static final String DISPLAY_VALUE_EDEFAULT = null;

	protected String displayValue = DISPLAY_VALUE_EDEFAULT;
	
	protected static final String PLATFORM_ID_VALUE_EDEFAULT = null;

	protected String platformIDValue = PLATFORM_ID_VALUE_EDEFAULT;

	/**
	 * Protected, so code outside this package gets instances through
	 * CriteriaFactoryImpl.createCommonType() or a subclass.
	 */
	protected CommonTypeImpl() {
		super();
	}

	/**
	 * Supplies the COMMON_TYPE class metadata that the reflective methods resolve feature IDs
	 * against.
	 */
	protected EClass eStaticClass() {
		return CriteriaPackage.eINSTANCE.getCommonType();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		// The old value is captured before it is overwritten so the notification can report both.
		// Setting an equal value still notifies, because nothing compares the two.
		String oldValue = value;
		value = newValue;
		// When no adapter is listening, no notification object is built.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					CriteriaPackage.COMMON_TYPE__VALUE, oldValue, value));
	}
		
	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String newValue) {
		String oldValue = displayValue;
		displayValue = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					CriteriaPackage.COMMON_TYPE__DISPLAY_VALUE, oldValue,
					displayValue));
	}
	
	public String getPlatformIDValue() {
		return platformIDValue;
	}

	public void setPlatformIDValue(String newValue) {
		String oldValue = platformIDValue;
		platformIDValue = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					CriteriaPackage.COMMON_TYPE__PLATFORM_ID_VALUE, oldValue,
					platformIDValue));
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Turns the feature into its ID within this class. For example, the display-value
		// attribute yields 1, so the call returns getDisplayValue().
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.COMMON_TYPE__VALUE:
			return getValue();
        case CriteriaPackage.COMMON_TYPE__DISPLAY_VALUE:
            return getDisplayValue();
		case CriteriaPackage.COMMON_TYPE__PLATFORM_ID_VALUE:
			return getPlatformIDValue(); 
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.COMMON_TYPE__VALUE:
			setValue((String) newValue);
			return;
        case CriteriaPackage.COMMON_TYPE__DISPLAY_VALUE:
            setDisplayValue((String) newValue);
            return;
		case CriteriaPackage.COMMON_TYPE__PLATFORM_ID_VALUE:
			setPlatformIDValue((String) newValue); 
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.COMMON_TYPE__VALUE:
			// Unset goes through the setter, so listeners receive a SET notification back to null,
			// not an UNSET one.
			setValue(VALUE_EDEFAULT);
			return;
		case CriteriaPackage.COMMON_TYPE__DISPLAY_VALUE:
            setDisplayValue(DISPLAY_VALUE_EDEFAULT);
            return;
		case CriteriaPackage.COMMON_TYPE__PLATFORM_ID_VALUE:
            setPlatformIDValue(PLATFORM_ID_VALUE_EDEFAULT);
            return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case CriteriaPackage.COMMON_TYPE__VALUE:
			// Every default is null, so the first branch always applies and "set" means non-null.
			// A value of "x" is set; null is not.
			return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT
					.equals(value);
		case CriteriaPackage.COMMON_TYPE__DISPLAY_VALUE:
			return DISPLAY_VALUE_EDEFAULT == null ? displayValue != null : !DISPLAY_VALUE_EDEFAULT
					.equals(displayValue);
		case CriteriaPackage.COMMON_TYPE__PLATFORM_ID_VALUE:
            return PLATFORM_ID_VALUE_EDEFAULT == null ? platformIDValue != null : !PLATFORM_ID_VALUE_EDEFAULT
                    .equals(platformIDValue);
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		// An unresolved proxy returns only the inherited text, without the field values.
		if (eIsProxy())
			return super.toString();

		// Example output ends with " (value: A, displayValue: B, platformIDValue: null)".
		StringBuffer result = new StringBuffer(super.toString());
        result.append(" (value: ");
        result.append(value);
        result.append(", displayValue: ");
        result.append(displayValue);
		result.append(", platformIDValue: ");
		result.append(platformIDValue);
		result.append(')');
		return result.toString();
	}

}
