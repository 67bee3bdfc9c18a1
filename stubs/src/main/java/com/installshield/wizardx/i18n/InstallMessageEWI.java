// Stand-in for the installer engine (a host that cannot be had): its catalogue of the installer's
// error, warning and information messages, which the engine's build fills from the product's
// InstallMessageEWI.properties; a key the file has no text for is answered plainly.
package com.installshield.wizardx.i18n;

import java.util.ResourceBundle;

public class InstallMessageEWI extends PlainResources {
    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("com.ibm.it.rome.slm.install.resources.InstallMessageEWI");

    protected Object handleGetObject(String key) {
        return TEXTS.containsKey(key) ? TEXTS.getString(key) : super.handleGetObject(key);
    }
}
