// Stand-in for the installer engine's build tool (a host that cannot be had): a suite project of the build tool.
package com.installshield.isje.product;

public class SuiteProject extends ProductProject {
}
