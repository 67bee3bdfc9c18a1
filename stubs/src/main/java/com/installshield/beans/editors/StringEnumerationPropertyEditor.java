// Stand-in for the installer engine's build tool (a host that cannot be had): a property editor whose value is one of the strings of its "enumeration" attribute.
package com.installshield.beans.editors;

public class StringEnumerationPropertyEditor extends ExtendedPropertyEditor {
    private String[] tags = new String[0];

    public String[] getExtendedAttributeNames() {
        return new String[] {"enumeration"};
    }

    public void setExtendedAttributeValue(String name, Object value) {
        if ("enumeration".equals(name) && value instanceof String[])
            tags = (String[]) value;
    }

    public String[] getTags() {
        return tags;
    }
}
