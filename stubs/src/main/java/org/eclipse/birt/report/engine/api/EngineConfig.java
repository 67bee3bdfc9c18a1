/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.report.engine.api;

import org.eclipse.birt.core.framework.PlatformServletContext;

import java.util.logging.Level;

/**
 * Every setting is dropped in this stub; BIRT's EngineConfig keeps them.
 */
public class EngineConfig {

    public void setLogConfig(String directory, Level level) {
    }

    public void setEngineHome(String engineHome) {
    }

    public void setPlatformContext(PlatformServletContext platformContext) {
    }
}
