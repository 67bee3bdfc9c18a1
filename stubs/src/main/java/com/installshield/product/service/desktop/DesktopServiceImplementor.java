// Stand-in for the installer engine (a host that cannot be had): the implementor side of the desktop service.
package com.installshield.product.service.desktop;

public interface DesktopServiceImplementor extends DesktopService {
}
