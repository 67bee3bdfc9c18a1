// Stand-in for the installer engine (a host that cannot be had): resolves a bean's property at build time, logging what does not resolve.
package com.installshield.util;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.WizardServices;

public class StringResolverUtil {
    public static String resolveString(String value, String property, ArchiveBuilderSupport support, Object bean, WizardServices services) {
        try {
            return services.resolveStringWithValidation(value);
        } catch (StringResolverException e) {
            support.logEvent(bean, Log.WRN, property + ": " + e.getMessage());
            return value;
        }
    }
}
