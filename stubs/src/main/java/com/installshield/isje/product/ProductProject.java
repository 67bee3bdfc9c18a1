// Stand-in for the installer engine's build tool (a host that cannot be had): a product project of the build tool.
package com.installshield.isje.product;

public class ProductProject extends com.installshield.isje.wizard.BaseWizardProject {
}
