// Stand-in for the installer engine (a host that cannot be had): applies a registry file (REGEDIT4 form: [HKEY_...\\key] lines and
// "name"="value" lines) through the registry service, and returns what it changed.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.registry.Win32RegistryOperation;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Win32RegistryProcessor {
    private final InputStream in;
    private final WizardServices services;
    private final Win32RegistryService registry;

    public Win32RegistryProcessor(InputStream in, WizardServices services, Win32RegistryService registry) {
        this.in = in;
        this.services = services;
        this.registry = registry;
    }

    private static int root(String name) throws Win32RegistryException {
        if (name.equals("HKEY_CLASSES_ROOT"))
            return Win32RegistryService.HKEY_CLASSES_ROOT;
        if (name.equals("HKEY_CURRENT_USER"))
            return Win32RegistryService.HKEY_CURRENT_USER;
        if (name.equals("HKEY_LOCAL_MACHINE"))
            return Win32RegistryService.HKEY_LOCAL_MACHINE;
        if (name.equals("HKEY_USERS"))
            return Win32RegistryService.HKEY_USERS;
        throw new Win32RegistryException("unknown registry root " + name);
    }

    public Vector process() throws Win32RegistryException, ServiceException {
        Vector ops = new Vector();
        int root = 0;
        String key = null;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = r.readLine()) != null;) {
                line = services.resolveString(line.trim());
                if (line.startsWith("[") && line.endsWith("]")) {
                    String path = line.substring(1, line.length() - 1);
                    int i = path.indexOf('\\');
                    root = root(i < 0 ? path : path.substring(0, i));
                    key = i < 0 ? "" : path.substring(i + 1);
                    if (!registry.keyExists(root, key)) {
                        int j = key.lastIndexOf('\\');
                        registry.createKey(root, j < 0 ? "" : key.substring(0, j), key.substring(j + 1));
                        ops.addElement(new Win32RegistryOperation(root, key, null));
                    }
                } else if (line.startsWith("\"") && line.indexOf("\"=\"") > 0 && line.endsWith("\"")) {
                    if (key == null)
                        throw new Win32RegistryException("value outside a key: " + line);
                    int eq = line.indexOf("\"=\"");
                    String name = line.substring(1, eq), value = line.substring(eq + 3, line.length() - 1).replace("\\\\", "\\");
                    registry.setStringValue(root, key, name, false, value);
                    ops.addElement(new Win32RegistryOperation(root, key, name));
                }
            }
        } catch (IOException e) {
            throw new Win32RegistryException(e.getMessage());
        }
        return ops;
    }
}
