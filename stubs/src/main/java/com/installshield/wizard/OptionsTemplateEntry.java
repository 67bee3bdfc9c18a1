// Stand-in for the installer engine (a host that cannot be had): one entry of the options file template that a bean writes.
package com.installshield.wizard;

public class OptionsTemplateEntry {
    private final String name;
    private final String description;
    private final String value;

    public OptionsTemplateEntry(String name, String description, String value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
