// Stand-in for the installer engine (a host that cannot be had): the system service, done in Java: the environment that it sets is the
// one that this wizard's process sees through it; files and directories are removed when the JVM ends.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PureJavaSystemUtilServiceImpl extends ServiceImplementor implements SystemUtilService {
    private final Map environment = new HashMap();

    public String getName() {
        return NAME;
    }

    public String getEnvironmentVariable(String name) throws ServiceException {
        return environment.containsKey(name) ? (String) environment.get(name) : System.getenv(name);
    }

    public void setEnvironmentVariable(String name, String value, int scope) throws ServiceException {
        environment.put(name, value);
    }

    public void appendEnvironmentVariable(String name, String value, String separator, int scope) throws ServiceException {
        String old = getEnvironmentVariable(name);
        setEnvironmentVariable(name, old == null || old.length() == 0 ? value : old + separator + value, scope);
    }

    public void deleteEnvironmentVariable(String name, int scope) throws ServiceException {
        environment.put(name, null);
    }

    /** The machine is not restarted, nor the user logged out: the host's work, not rebuilt here. */
    public void setRebootRequired(boolean required) {
    }

    public void setRebootOnExit(boolean reboot) {
    }

    public void setLogoutRequired(boolean required) {
    }

    public void deleteFileOnExit(String name) {
        new File(name).deleteOnExit();
    }

    public void deleteDirectoryOnExit(final String name, final boolean onlyIfEmpty) {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                delete(new File(name), onlyIfEmpty);
            }
        });
    }

    private static void delete(File f, boolean onlyIfEmpty) {
        File[] l = f.listFiles();
        for (int i = 0; !onlyIfEmpty && l != null && i < l.length; i++)
            delete(l[i], false);
        f.delete();
    }

    public String getOSServiceLevel() {
        return System.getProperty("os.version");
    }

    public Properties getOSProperties() {
        Properties p = new Properties();
        p.setProperty("os.name", System.getProperty("os.name"));
        p.setProperty("os.version", System.getProperty("os.version").replaceAll("^(\\d+(\\.\\d+)?).*", "$1"));
        p.setProperty("os.arch", System.getProperty("os.arch"));
        return p;
    }
}
