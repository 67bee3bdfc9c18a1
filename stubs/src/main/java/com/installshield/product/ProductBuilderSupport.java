// Stand-in for the installer engine (a host that cannot be had): what a product bean hands to the build of the product.
package com.installshield.product;

import com.installshield.wizard.WizardBuilderSupport;
import java.util.ArrayList;
import java.util.List;

public class ProductBuilderSupport extends WizardBuilderSupport {
    private final List uninstallerExcluded = new ArrayList();

    public void excludeUninstallerResource(String name) {
        uninstallerExcluded.add(name);
    }
}
