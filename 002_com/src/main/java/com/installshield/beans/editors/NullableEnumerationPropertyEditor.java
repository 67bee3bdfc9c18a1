package com.installshield.beans.editors;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Provides support for the UI editing of enumeration property values
 * when those values have more user-friendly "ids" (tags) for display in the
 * UI. This property editor is driven by extended attributes:
 * <br><br>
 *
 * "enumerationValues" - the list of possible values for this property. This is an array of objects, in
 *	groups of three - the name, the value, and the value again as
 *	expressed in a reflective call. For example, to support a list
 *	of instances of Thread with funny names, you could say:
 *	<pre>			
 *	Thread t1 = new Thread() {
 *		public String toString() { return "Bubba"; }
 *	};
 *	Object[] values = new Object[] {
 *		"t1", "Thread.t1", "com.mycom.ThreadConstants.t1"
 *	};
 *	
 *	<br><br>
 *
 *
 * 		NullableEnumerationPropertyEditor editor = new NullableEnumerationPropertyEditor();
 *	HashMap props = new HashMap();
 *	props.put( "enumerationValues", values);
 *	editor.setExtendedAttributes( props);
 * </pre>
 */
public class NullableEnumerationPropertyEditor extends ExtendedPropertyEditor {
    private static final String notDefinedStr = "[NOT DEFINED]";
    private String _tags[] = null;
    private String _attributeName = "enumerationValues";
    private HashMap _valuesTable = new HashMap();
    private Object _currentValue = null;
    private String _currentName = null;

    public String[] getExtendedAttributeNames() {
        return new String[] { _attributeName };
    }

    public void setExtendedAttributeValue( String name, Object value) {
        if (_attributeName.equals( name)) {
            if (value instanceof Object[])
                parseEnumerationValues( (Object[])value);
        }
    }

    private void parseEnumerationValues( Object[] values) {
        if (values == null)
            return;

        Vector v = new Vector();
        String name = null;
        Object value = null;

        /**
         * Support for null value.
         */
        _valuesTable.put( notDefinedStr, null);
        // The "[NOT DEFINED]" tag is always first and maps to null, so the value can be cleared
        // from the list.
        v.addElement( notDefinedStr);

        for (int i = 0; i < values.length; i++) {
            Object s = values[i];

            if (i % 3 == 0) {
                // Every third element, starting at index 0, is a display name. A length that is
                // not a multiple of three leaves the last name with no table entry, so it maps to
                // null.
                name = s.toString();
                v.addElement( name);
            } else if (i % 3 == 1) {
                value = s;
            } else {
                // A resolved static field value replaces the literal value from the second slot;
                // if the field cannot be resolved, the literal is kept.
                Object reflectVal = getReflectionValue( s.toString());
                if (reflectVal != null)
                    value = reflectVal;
                // A repeated name overwrites the earlier entry in the table but still appears
                // twice in the tags.
                _valuesTable.put( name, value);
            }
        }

        if (v.size() > 0)
            _tags = convertVectorToArray( v);
    }

    /**
     * Splits at the last dot, so "a.b.C.f" reads static field f of class a.b.C. Any failure, or a
     * string with no dot, returns null.
     */
    private Object getReflectionValue( String classAndField) {
        int last = classAndField.lastIndexOf( ".");
        if (last == -1)
            return null;

        String className = classAndField.substring( 0, last);
        String fieldName = classAndField.substring( last + 1);

        try {
            Class c = Class.forName( className);
            Field f = c.getDeclaredField( fieldName);
            return f.get( null);
        } catch (Exception e) {
            return null;
        }
    }

    private String[] convertVectorToArray( Vector v) {
        String[] strings = new String[ v.size()];
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt( i);
            if (o instanceof String)
                strings[i] = (String)o;
        }

        return strings;
    }

    public String getAsText() {
        // A null value shows no text, even when "[NOT DEFINED]" is the current name.
        if (_currentValue == null)
            return null;
        return _currentName;
    }

    public String[] getTags() {
        return _tags;
    }

    public Object getValue() {
        return _currentValue;
    }

    public void setAsText( String name) {
        // An unknown name gives a null value but is kept as the current name.
        Object value = _valuesTable.get( name);
        _currentName = name;
        _currentValue = value;
        firePropertyChange();
    }

    public void setValue( Object value) {
        // Returns the first entry whose value matches. Because HashMap order is unspecified, which
        // name wins among equal values is not fixed. A null value matches "[NOT DEFINED]".
        Iterator itr = _valuesTable.keySet().iterator();
        while (itr.hasNext()) {
            Object key = itr.next();
            Object val = _valuesTable.get( key);
            if (safeEquals( val, value)) {
                _currentName = (String)key;
                _currentValue = val;
                firePropertyChange();
                return;
            }
        }

        // A value not in the table is still accepted, under a placeholder name.
        _currentName = "[Name Not Available]";
        _currentValue = value;
        firePropertyChange();
    }

    private boolean safeEquals( Object first, Object second) {
        if (first == null) {
            if (second == null)
                return true;
            return false;
        }

        return first.equals( second);
    }
}
