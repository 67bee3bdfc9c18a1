// Stand-in for the installer engine (a host that cannot be had): a platform (operating system) that a condition or a build names.
package com.installshield.util;

import java.util.Properties;

public class Platform {
    private String name = "";
    private String version = "";
    private String arch = "";
    private String displayName = "";
    private String parentDisplayName = "";
    private String extendedInfo = "";

    public Platform() {
    }

    public Platform(String name, String version, String arch, String displayName, String parentDisplayName) {
        this.name = name;
        this.version = version;
        this.arch = arch;
        this.displayName = displayName;
        this.parentDisplayName = parentDisplayName;
    }

    /** The platform that the JVM runs on. */
    public static Platform current() {
        String n = System.getProperty("os.name");
        return new Platform(n, System.getProperty("os.version"), System.getProperty("os.arch"), n, n);
    }

    public static PlatformFactory getPlatformFactory() {
        return new PlatformFactory();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getArch() {
        return arch;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getParentDisplayName() {
        return parentDisplayName;
    }

    public String getExtendedInfo() {
        return extendedInfo;
    }

    public Properties getExtendedInfoAsProperties() {
        Properties p = new Properties();
        String[] pairs = extendedInfo.split(";");
        for (int i = 0; i < pairs.length; i++)
            if (pairs[i].indexOf('=') > 0)
                p.setProperty(pairs[i].substring(0, pairs[i].indexOf('=')), pairs[i].substring(pairs[i].indexOf('=') + 1));
        return p;
    }

    public void setExtendedInfoAsProperties(Properties p) {
        StringBuilder b = new StringBuilder();
        for (java.util.Iterator i = p.keySet().iterator(); i.hasNext();) {
            String k = (String) i.next();
            b.append(b.length() > 0 ? ";" : "").append(k).append('=').append(p.getProperty(k));
        }
        extendedInfo = b.toString();
    }

    /** True when the other platform is this one (an empty part of this one matches all). */
    public boolean matches(Platform p) {
        return (name.length() == 0 || p.name.startsWith(name)) && (version.length() == 0 || p.version.startsWith(version))
            && (arch.length() == 0 || p.arch.equals(arch));
    }

    public String toString() {
        return displayName;
    }
}
