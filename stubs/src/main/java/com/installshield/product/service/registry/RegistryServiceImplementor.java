// Stand-in for the installer engine (a host that cannot be had): the implementor side of the registry service.
package com.installshield.product.service.registry;

public interface RegistryServiceImplementor extends RegistryService {
}
