// Stand-in for the installer engine (a host that cannot be had): something more that the build tool writes into the wizard's archive.
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

public interface WizardWriterSupplement {
    void writeSupplement(WizardBuilderSupport support, WizardServices services) throws Exception;
}
