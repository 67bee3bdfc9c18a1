// Stand-in for the installer engine (a host that cannot be had): the definition of the services of a wizard: the implementor class of each service.
package com.installshield.wizard.service;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServicesDefinition {
    private Map implementors = new LinkedHashMap();

    public Map getImplementors() {
        return implementors;
    }

}
