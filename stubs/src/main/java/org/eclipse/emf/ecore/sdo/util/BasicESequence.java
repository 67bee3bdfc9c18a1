// Stand-in for the EMF SDO layer (org.eclipse.emf.ecore.sdo, not served by a registry): an SDO sequence over an EMF feature map: its entries
// are those of the map; what needs SDO properties or text entries is not offered.
package org.eclipse.emf.ecore.sdo.util;

import commonj.sdo.Property;
import org.eclipse.emf.ecore.util.FeatureMap;

public class BasicESequence implements ESequence {
    private final FeatureMap featureMap;

    public BasicESequence(FeatureMap featureMap) {
        this.featureMap = featureMap;
    }

    public FeatureMap featureMap() {
        return featureMap;
    }

    public int size() {
        return featureMap.size();
    }

    public Object getValue(int index) {
        return featureMap.getValue(index);
    }

    public Object setValue(int index, Object value) {
        return featureMap.setValue(index, value);
    }

    public void remove(int index) {
        featureMap.remove(index);
    }

    public void move(int toIndex, int fromIndex) {
        featureMap.move(toIndex, fromIndex);
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("SDO properties and text entries are not offered by this sequence");
    }

    public Property getProperty(int index) {
        throw unsupported();
    }

    public boolean add(String propertyName, Object value) {
        throw unsupported();
    }

    public boolean add(int propertyIndex, Object value) {
        throw unsupported();
    }

    public boolean add(Property property, Object value) {
        throw unsupported();
    }

    public void add(int index, String propertyName, Object value) {
        throw unsupported();
    }

    public void add(int index, int propertyIndex, Object value) {
        throw unsupported();
    }

    public void add(int index, Property property, Object value) {
        throw unsupported();
    }

    public void add(String text) {
        throw unsupported();
    }

    public void add(int index, String text) {
        throw unsupported();
    }

    public void addText(String text) {
        throw unsupported();
    }

    public void addText(int index, String text) {
        throw unsupported();
    }
}
