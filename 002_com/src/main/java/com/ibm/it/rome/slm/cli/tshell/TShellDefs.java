package com.ibm.it.rome.slm.cli.tshell;

/**
 * Names shared by the TShell engine and its extensions.
 */
public interface TShellDefs {

    /** System property that lists the extension classes, separated by ';' or ','. */
    String EXTENSIONS_CLASSES_PROPERTY = "tshell.extensions.classes";
}
