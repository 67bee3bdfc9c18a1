// Stand-in for the installer engine (a host that cannot be had): one of its message catalogues, answering plainly.
package com.installshield.wizardx.i18n;

public class AgentDeployResources extends PlainResources {
}
