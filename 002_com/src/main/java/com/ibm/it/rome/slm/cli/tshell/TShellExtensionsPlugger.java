package com.ibm.it.rome.slm.cli.tshell;

import com.ibm.it.rome.slm.cli.tshell.coreextension.TShellCoreExtension;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Loads the CLI extension that the engine serves. The extensions are named by their classes,
 * separated by ';' or ','; each class holds its name and prompt in the static fields
 * EXTENSION_NAME and EXTENSION_PROMPT. The first class of the list is loaded; with none, the
 * core extension is.
 */
public class TShellExtensionsPlugger implements TShellDefs {


    private final Class loadedExtClass;

    private final TShellExtension loadedExtInstance;

    public TShellExtensionsPlugger(String extensionsClasses, String userName, String userPassword) throws Exception {
        String[] classes = splitClasses(extensionsClasses);
        // Only the first class is loaded here; the rest of the list matters only to
        // buildExtensionsTable.
        loadedExtClass = classes.length > 0 ? Class.forName(classes[0]) : TShellCoreExtension.class;
        // Either credential selects the (String, String) constructor, with the missing one passed
        // as null. A class without that constructor makes getConstructor throw.
        if (userName != null || userPassword != null) {
            loadedExtInstance = (TShellExtension) loadedExtClass.getConstructor(new Class[] { String.class, String.class })
                    .newInstance(new Object[] { userName, userPassword });
        } else {
            loadedExtInstance = (TShellExtension) loadedExtClass.getConstructor(new Class[0]).newInstance(new Object[0]);
        }
        // Logging starts first, then the one-shell check. Either may throw, which ends
        // construction.
        loadedExtInstance.loggingInitialization();
        loadedExtInstance.uniqueCli();
    }

    /**
     * The extensions of the list: extension name to class name.
     */
    public static Hashtable buildExtensionsTable(String extensionsClasses) throws Exception {
        Hashtable table = new Hashtable();
        String[] classes = splitClasses(extensionsClasses);
        for (int i = 0; i < classes.length; i++) {
            // A repeated EXTENSION_NAME keeps the later class. A class without a usable field is
            // listed under its class name.
            table.put(staticField(Class.forName(classes[i]), "EXTENSION_NAME"), classes[i]);
        }
        return table;
    }

    public Class getLoadedExtClass() {
        return loadedExtClass;
    }

    public TShellExtension getLoadedExtInstance() {
        return loadedExtInstance;
    }

    public String getLoadedExtName() {
        return staticField(loadedExtClass, "EXTENSION_NAME");
    }

    public String getLoadedExtPrompt() {
        return staticField(loadedExtClass, "EXTENSION_PROMPT");
    }

    private static String[] splitClasses(String extensionsClasses) {
        if (extensionsClasses == null)
            return new String[0];
        // Spaces and tabs also separate, and empty entries are skipped, so "a;;b" gives two
        // classes.
        StringTokenizer st = new StringTokenizer(extensionsClasses, ";, \t");
        String[] classes = new String[st.countTokens()];
        for (int i = 0; i < classes.length; i++)
            classes[i] = st.nextToken();
        return classes;
    }

    private static String staticField(Class extClass, String name) {
        try {
            return (String) extClass.getField(name).get(null);
        } catch (Exception e) {
            return extClass.getName();
        }
    }
}
