// Stand-in for the installer engine (a host that cannot be had): its message catalogues answer each
// key plainly with the key itself.
package com.installshield.wizardx.i18n;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class PlainResources extends ResourceBundle {
    protected Object handleGetObject(String key) {
        return key;
    }

    public Enumeration getKeys() {
        return Collections.emptyEnumeration();
    }
}
