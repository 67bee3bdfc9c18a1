/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.core.framework;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.EngineException;

import java.io.File;

public class Platform {

    private static boolean started;

    public static synchronized void startup(EngineConfig config) throws BirtException {
        started = true;
    }

    public static synchronized void shutdown() {
        started = false;
    }

    /** The report engine factory, once the platform is started. */
    public static synchronized Object createFactoryObject(String extension) {
        if (!started || !IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY.equals(extension)) {
            return null;
        }
        return new IReportEngineFactory() {
            public IReportEngine createReportEngine(EngineConfig config) {
                return new Engine();
            }
        };
    }

    private static class Engine implements IReportEngine {

        public IReportRunnable openReportDesign(String designFile) throws EngineException {
            if (!new File(designFile).isFile()) {
                throw new EngineException("Report design not found: " + designFile);
            }
            return new IReportRunnable() {
            };
        }

        public IRunAndRenderTask createRunAndRenderTask(IReportRunnable runnable) {
            return new IRunAndRenderTask() {
                public void setAppContext(java.util.Map context) {
                }

                public void setParameterValues(java.util.Map values) {
                }

                public void setParameterValue(String name, Object value) {
                }

                public void setRenderOption(org.eclipse.birt.report.engine.api.IRenderOption options) {
                }

                public void setLocale(java.util.Locale locale) {
                }

                public void run() {
                }

                public void close() {
                }
            };
        }

        public void destroy() {
        }
    }
}
