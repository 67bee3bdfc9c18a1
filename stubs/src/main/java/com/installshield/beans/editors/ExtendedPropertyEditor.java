// Stand-in for the installer engine's build tool (a host that cannot be had): a property editor that takes extended attributes from the bean info.
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class ExtendedPropertyEditor extends PropertyEditorSupport {
    public String[] getExtendedAttributeNames() {
        return new String[0];
    }

    public void setExtendedAttributeValue(String name, Object value) {
    }
}
