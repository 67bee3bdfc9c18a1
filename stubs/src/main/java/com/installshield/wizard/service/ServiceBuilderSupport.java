// Stand-in for the installer engine (a host that cannot be had): what a service implementor hands to the build of the wizard.
package com.installshield.wizard.service;

import com.installshield.archive.ArchiveBuilderSupport;

public class ServiceBuilderSupport extends ArchiveBuilderSupport {
}
