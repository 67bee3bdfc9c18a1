/*
 * Maps display names to values for a property editor whose choices arrive as the
 * "enumerationValues" extended attribute. That attribute is a flat array read in triples: a name,
 * a literal value, and a "Class.field" reference. parseEnumerationValues fills the name-to-value
 * table and the tag list that getTags offers. setAsText looks a value up by name, and setValue
 * searches the table the other way for a name. Both setters always fire a property change, even
 * when nothing matched.
 */
package com.installshield.beans.editors;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EnumerationPropertyEditor extends ExtendedPropertyEditor
{

    private String[] _tags = null;
    private String _attributeName = "enumerationValues";
    private Hashtable _valuesTable = new Hashtable();
    private Object _currentValue = null;
    private String _currentName = null;

    public String[] getExtendedAttributeNames() {
        return new String[] { _attributeName };
    }

    public void setExtendedAttributeValue( String name, Object value ) {
        if ( !_attributeName.equals(name) )
            return;

        if ( !(value instanceof Object[]) )
            return;

        parseEnumerationValues((Object[])value);
    }

    private void parseEnumerationValues( Object[] values ) {
        if ( values == null )
            return;

        Vector nameList = new Vector();
        String currentName = null;
        Object currentValue = null;
        for ( int i = 0; i < values.length; i++ ) {
            // Index 0, 3, 6 and so on starts a triple. For example, {"Red", "r",
            // "java.awt.Color.red"} makes "Red" a tag and takes "r" as its value, then stores
            // Color.red instead if reflection resolves the third entry.
            if ( i % 3 == 0 ) {
                currentName = values[i].toString();
                nameList.addElement(currentName);
            }
            else if ( i % 3 == 1 ) {
                currentValue = values[i];
            }
            else {
                Object tryReflection = getReflectionValue(values[i].toString());
                if ( tryReflection != null )
                    currentValue = tryReflection;
                _valuesTable.put(currentName,currentValue);
            }
        }

        if ( nameList.size() > 0 )
            _tags = convertVectorToArray(nameList);
    }

    private Object getReflectionValue(String name) {
        // Splits at the last dot, so "java.awt.Color.red" gives class "java.awt.Color" and field
        // "red". A name with no dot, or any lookup or access failure, yields null, and the literal
        // value is kept.
        int dotIndex = name.lastIndexOf(".");
        if ( dotIndex == -1 )
            return null;

        String className = name.substring(0,dotIndex);
        String fieldName = name.substring(dotIndex+1);
        try {
            Class clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private String[] convertVectorToArray( Vector v ) {
        String[] array = new String[v.size()];
        for ( int i = 0; i < v.size(); i++ ) {
            Object element = v.elementAt(i);
            if ( element instanceof String )
                array[i] = (String)v.elementAt(i);
        }
        return array;
    }

    public String getAsText() {
        return _currentName;
    }

    public String[] getTags() {
        return _tags;
    }

    public Object getValue() {
        return _currentValue;
    }

    public void setAsText( String text ) {
        Object value = _valuesTable.get(text);
        if ( value != null ) {
            _currentName = text;
            _currentValue = value;
            firePropertyChange();
        }
        else {
            // Names not in the table fall back to an Integer parse: "42" gives 42, while "abc"
            // gives null, yet "abc" is still kept as the current name.
            _currentValue = createDefaultValue(text);
            _currentName = text;
            firePropertyChange();
        }
    }

    protected Object createDefaultValue( String text ) {
        try {
            return new Integer(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue( Object value ) {
        // Hashtable order is unspecified, so when two names hold equal values either may be
        // chosen. With no match, the value is kept under a placeholder name.
        for ( Enumeration names = _valuesTable.keys(); names.hasMoreElements(); ) {
            Object name = names.nextElement();
            Object testValue = _valuesTable.get(name);
            if ( testValue.equals(value) ) {
                _currentName = (String)name;
                _currentValue = testValue;
                firePropertyChange();
                return;
            }
        }

        _currentName = "[Name Not Available]";
        _currentValue = value;
        firePropertyChange();
    }

}
