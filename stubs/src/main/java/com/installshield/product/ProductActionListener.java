// Stand-in for the installer engine (a host that cannot be had): a listener of what product actions report while they install.
package com.installshield.product;

import java.util.EventListener;

public interface ProductActionListener extends EventListener {
    void productActionPerformed(ProductActionEvent event);
}
