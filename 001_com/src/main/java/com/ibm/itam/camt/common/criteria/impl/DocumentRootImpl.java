/*
 * Holds the top-level content of a criteria XML document as an EMF SDO data object. That content
 * is an ordered mixed-content sequence, two string-to-string maps for namespace prefixes and
 * schema locations, and a criteria element that is kept inside the mixed sequence rather than in a
 * field of its own. Each backing store is created lazily on first access and then reused. The
 * reflective methods eGet, eSet, eUnset, eIsSet and eInverseRemove dispatch on feature IDs 0 to 3,
 * and the same numbers 0 to 2 are handed to the feature map and the two maps when they are built.
 */
package com.ibm.itam.camt.common.criteria.impl;

import com.ibm.itam.camt.common.criteria.CriteriaCompositorType;
import com.ibm.itam.camt.common.criteria.CriteriaPackage;
import com.ibm.itam.camt.common.criteria.DocumentRoot;

import commonj.sdo.Sequence;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.sdo.util.BasicESequence;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

public class DocumentRootImpl extends EDataObjectImpl implements DocumentRoot {

    /**
     * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute map.
     * @see #getMixed()
     */

    protected ESequence mixed = null;

    /**
     * The cached value of the '{@link #getXMLNSPrefixMap() <em>XMLNS Prefix Map</em>}' map.
     * @see #getXMLNSPrefixMap()
     */

    protected EMap xMLNSPrefixMap = null;

    /**
     * The cached value of the '{@link #getXSISchemaLocation() <em>XSI Schema Location</em>}' map.
     * @see #getXSISchemaLocation()
     */

    protected EMap xSISchemaLocation = null;

    protected DocumentRootImpl() {
        super();
    }

    /**
     * Returns the package's DocumentRoot class, from which eDerivedStructuralFeatureID takes the
     * IDs the switches below rely on.
     */
    protected EClass eStaticClass() {
        return CriteriaPackage.eINSTANCE.getDocumentRoot();
    }

    /**
     * The feature map is built on the first call, bound to this object under feature ID 0. Later
     * calls, including those made by the criteria accessors, share the same sequence.
     */
    public Sequence getMixed() {
        if (mixed == null) {
            mixed = new BasicESequence(new BasicFeatureMap(this,
                    0));
        }
        return mixed;
    }

    /**
     * Builds an EcoreEMap of string-to-string entries on the first call, owned by this object
     * under feature ID 1, and returns its java.util.Map view. eGet and eSet get back to the EMap
     * by casting that view to EMap.InternalMapView.
     */
    public Map getXMLNSPrefixMap() {
        if (xMLNSPrefixMap == null) {
            xMLNSPrefixMap = new EcoreEMap(EcorePackage.eINSTANCE
                    .getEStringToStringMapEntry(),
                    EStringToStringMapEntryImpl.class, this,
                    1);
        }
        return xMLNSPrefixMap.map();
    }

    /**
     * Same lazy pattern as the prefix map, but under feature ID 2.
     */
    public Map getXSISchemaLocation() {
        if (xSISchemaLocation == null) {
            xSISchemaLocation = new EcoreEMap(EcorePackage.eINSTANCE
                    .getEStringToStringMapEntry(),
                    EStringToStringMapEntryImpl.class, this,
                    2);
        }
        return xSISchemaLocation.map();
    }

    /**
     * The criteria has no field: it is looked up by feature in the mixed feature map, with proxy
     * resolution on, so null means no criteria entry exists yet.
     */
    public CriteriaCompositorType getCriteria() {
        return (CriteriaCompositorType)((ESequence)getMixed()).featureMap().get(
                CriteriaPackage.eINSTANCE.getDocumentRoot_Criteria(), true);
    }

    /**
     * Adds the value through the feature map's internal basicAdd and returns the chain that call
     * produces. eInverseRemove calls it with null to drop the criteria.
     */
    public NotificationChain basicSetCriteria(
            CriteriaCompositorType newCriteria, NotificationChain msgs) {
        msgs =
                ((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).basicAdd(CriteriaPackage.eINSTANCE.getDocumentRoot_Criteria(),
                        newCriteria, null);
        return msgs;
    }

    /**
     * FeatureMap.set on a single-valued feature replaces an existing criteria entry in the mixed
     * sequence instead of adding a second one.
     */
    public void setCriteria(CriteriaCompositorType newCriteria) {
        ((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).set(CriteriaPackage.eINSTANCE.getDocumentRoot_Criteria(),
                newCriteria);
    }

    /**
     * Detaches an object held by one of this object's features. Each non-negative case removes the
     * other end from the matching store without the usual inverse calls.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd,
            int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return ((InternalEList)((ESequence)getMixed()).featureMap()).basicRemove(otherEnd,
                            msgs);
                case 1:
                    return ((InternalEList)((EMap.InternalMapView)getXMLNSPrefixMap()).eMap()).basicRemove(otherEnd,
                            msgs);
                case 2:
                    return ((InternalEList)((EMap.InternalMapView)getXSISchemaLocation()).eMap()).basicRemove(otherEnd,
                            msgs);
                case 3:
                    return basicSetCriteria(null, msgs);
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
     * Returns the EMF stores, meaning the feature map and the EMaps, rather than the Sequence and
     * Map views the typed getters hand out.
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return ((ESequence)getMixed()).featureMap();
            case 1:
                return ((EMap.InternalMapView)getXMLNSPrefixMap()).eMap();
            case 2:
                return ((EMap.InternalMapView)getXSISchemaLocation()).eMap();
            case 3:
                return getCriteria();
        }
        // IDs other than 0 to 3 go to dynamically defined features.
        return eDynamicGet(eFeature, resolve);
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            // Each store is replaced, not merged: it is cleared and then filled from newValue,
            // which must be a Collection. For example, a two-entry list leaves exactly those two
            // entries.
            case 0:
                ((ESequence)getMixed()).featureMap().clear();
                ((ESequence)getMixed()).featureMap().addAll((Collection)newValue);
                return;
            case 1:
                getXMLNSPrefixMap().clear();
                ((EMap.InternalMapView)getXMLNSPrefixMap()).eMap().addAll((Collection)newValue);
                return;
            case 2:
                getXSISchemaLocation().clear();
                ((EMap.InternalMapView)getXSISchemaLocation()).eMap().addAll((Collection)newValue);
                return;
            case 3:
                setCriteria((CriteriaCompositorType)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * Unsetting empties the matching store or, for the criteria, sets null through the feature
     * map.
     */
    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                ((ESequence)getMixed()).featureMap().clear();
                return;
            case 1:
                getXMLNSPrefixMap().clear();
                return;
            case 2:
                getXSISchemaLocation().clear();
                return;
            case 3:
                setCriteria((CriteriaCompositorType)null);
                return;
        }
        eDynamicUnset(eFeature);
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Reads the fields directly, so asking about a store that was never created does
                // not create it. A created but empty store also counts as unset.
                return mixed != null && !mixed.featureMap().isEmpty();
            case 1:
                return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
            case 2:
                return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
            case 3:
                return getCriteria() != null;
        }
        return eDynamicIsSet(eFeature);
    }

    /**
     * Only the mixed field is appended, and it prints null if getMixed was never called. A proxy
     * uses the superclass text alone.
     */
    public String toString() {
        if (eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (mixed: ");
        result.append(mixed);
        result.append(')');
        return result.toString();
    }

}
