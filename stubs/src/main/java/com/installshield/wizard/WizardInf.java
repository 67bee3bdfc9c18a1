// Stand-in for the installer engine (a host that cannot be had): what a built wizard records of itself (resource ids, digests).
package com.installshield.wizard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

public class WizardInf {
    private final Properties values = new Properties();
    private Object services;

    public String getResId() {
        return values.getProperty("resId");
    }

    public void setResId(String resId) {
        values.setProperty("resId", resId);
    }

    public void setWizardDigest(byte[] digest) {
    }

    public void setWizardTreeDigest(byte[] digest) {
    }

    public void setExternalResourceLocation(String location) {
    }

    public Object getServices() {
        return services;
    }

    public InputStream getInputStream() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        values.store(out, null);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
