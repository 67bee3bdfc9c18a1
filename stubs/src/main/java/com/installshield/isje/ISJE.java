// Stand-in for the installer engine's build tool (a host that cannot be had): the build tool itself: its settings, its current project,
// its aliases and services.
package com.installshield.isje;

import com.installshield.util.AliasRepository;
import com.installshield.wizard.service.WizardServices;
import java.util.Properties;

public class ISJE {
    private static ISJE isje;
    private final Properties properties = new Properties();
    private final AliasRepository aliasRepository = new AliasRepository();
    private Object currentProject;

    public static synchronized ISJE getISJE() {
        if (isje == null)
            isje = new ISJE();
        return isje;
    }

    /** The tool's home directory: the system property isje.home, else the working directory. */
    public static String getHome() {
        return System.getProperty("isje.home", System.getProperty("user.dir"));
    }

    public String getProperty(String name) {
        return properties.getProperty(name, System.getProperty("isje." + name));
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    public Object getCurrentProject() {
        return currentProject;
    }

    public AliasRepository getAliasRepository() {
        return aliasRepository;
    }

    public WizardServices getServices() {
        return WizardServices.getDefault();
    }
}
