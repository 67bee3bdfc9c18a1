// Stand-in for the installer engine (a host that cannot be had): a condition that the platform that the JVM runs on is the one given.
package com.installshield.product.conditions;

import com.installshield.util.Platform;

public class PlatformProductBeanCondition extends com.installshield.product.ProductBeanCondition {
    private Platform customPlatform = new Platform();

    public Platform getCustomPlatform() {
        return customPlatform;
    }

    public void setCustomPlatform(Platform customPlatform) {
        this.customPlatform = customPlatform;
    }

    protected boolean evaluateTrueCondition() {
        return customPlatform.matches(Platform.current());
    }
}
