// Stand-in for the installer engine (a host that cannot be had): resolves a key of a resource bundle, formatted with its arguments.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) {
        return resolve(bundle, key, null);
    }

    public static String resolve(String bundle, String key, String[] args) {
        String s;
        try {
            s = ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            s = key;
            if (args != null)
                for (int i = 0; i < args.length; i++)
                    s += " {" + i + "}";
        }
        return args == null ? s : MessageFormat.format(s, (Object[]) args);
    }
}
