// Stand-in for the installer engine's build tool (a host that cannot be had): a bean that takes extended properties.
package com.installshield.beans;

import java.util.Dictionary;

public interface PropertiesExtendible {
    Dictionary getExtendedProperties();
}
