// Stand-in for the installer engine (a host that cannot be had): a service that the wizard hands to its beans.
package com.installshield.wizard.service;

public interface Service {
    String getName();
}
