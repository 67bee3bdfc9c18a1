// Stand-in for the installer engine (a host that cannot be had): a string resolver method whose result may be localized.
package com.installshield.util;

public abstract class LocalizableStringResolverMethod extends com.installshield.wizard.service.ServicesDependentStringResolverMethod {
}
