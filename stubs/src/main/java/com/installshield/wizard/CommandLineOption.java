// Stand-in for the installer engine (a host that cannot be had): an option of the wizard's command line, such as -resume.
package com.installshield.wizard;

public class CommandLineOption {
    private final String name;

    public CommandLineOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** True when the argument is this option: the name after a - or a /. */
    public boolean matches(String arg) {
        return arg.length() > 1 && (arg.charAt(0) == '-' || arg.charAt(0) == '/') && arg.substring(1).equalsIgnoreCase(name);
    }
}
