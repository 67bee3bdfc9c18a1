// Stand-in for the installer engine (a host that cannot be had): what a built wizard records of itself (resource ids, digests).
package com.installshield.wizard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

public class WizardInf {
    private final Properties values = new Properties();
    private byte[] wizardDigest;
    private byte[] wizardTreeDigest;
    private String externalResourceLocation;
    private Object services;

    public String getResId() {
        return values.getProperty("resId");
    }

    public void setResId(String resId) {
        values.setProperty("resId", resId);
    }

    public void setWizardDigest(byte[] digest) {
        wizardDigest = digest;
    }

    public void setWizardTreeDigest(byte[] digest) {
        wizardTreeDigest = digest;
    }

    public void setExternalResourceLocation(String location) {
        externalResourceLocation = location;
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
