// Stand-in for the installer engine (a host that cannot be had): a listener of the engine's log.
package com.installshield.util;

public interface LogListener {
    void eventLogged(Object source, String type, Object message);
}
