// Stand-in for the installer engine (a host that cannot be had): a bean that the wizard runs when its option is on the command line.
package com.installshield.wizard;

public abstract class CommandLineBean extends WizardBean {
    public abstract CommandLineOption getOption();

    public abstract boolean execute(Wizard wizard, String[] args);
}
