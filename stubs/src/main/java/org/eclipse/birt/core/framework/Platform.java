/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs by name and writes a plain page of the report's name, parameters and data.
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

    /**
     * Opens any design by its name (the designs are in no file) and writes, in place of the
     * rendered report, a plain page of the report's name, its parameters and the data beans
     * handed to it.
     */
    private static class Engine implements IReportEngine {
        /**
         * Any name opens here, even one with no design file behind it; BIRT reads the file and
         * throws when it cannot.
         */
        public IReportRunnable openReportDesign(String designFile) throws EngineException {
            final String name = new File(designFile).getName().replaceFirst("\\.rptdesign$", "");
            return new IReportRunnable() {
                public String toString() {
                    return name;
                }
            };
        }
        public IRunAndRenderTask createRunAndRenderTask(final IReportRunnable runnable) {
            return new IRunAndRenderTask() {
                private final java.util.Map<Object, Object> parameters = new java.util.TreeMap<Object, Object>();
                private java.util.Map<?, ?> beans = java.util.Collections.emptyMap();
                private org.eclipse.birt.report.engine.api.IRenderOption options;
                public void setAppContext(java.util.Map context) {
                    beans = context;
                }
                public void setParameterValues(java.util.Map values) {
                    parameters.putAll(values);
                }
                public void setParameterValue(String name, Object value) {
                    parameters.put(name, value);
                }
                public void setRenderOption(org.eclipse.birt.report.engine.api.IRenderOption options) {
                    this.options = options;
                }
                // The locale is ignored in this stub, while BIRT formats the report for it.
                public void setLocale(java.util.Locale locale) {
                }
                public void run() throws EngineException {
                    StringBuilder page = new StringBuilder("<html><body><h1>").append(escape(runnable.toString())).append("</h1><table>");
                    for (java.util.Map<?, ?> values : java.util.Arrays.<java.util.Map<?, ?>>asList(parameters, beans)) {
                        for (java.util.Map.Entry<?, ?> e : values.entrySet()) {
                            page.append("<tr><td>").append(escape(e.getKey())).append("</td><td>").append(escape(e.getValue())).append("</td></tr>");
                        }
                    }
                    page.append("</table></body></html>");
                    try {
                        java.io.OutputStream out = ((org.eclipse.birt.report.engine.api.HTMLRenderOption) options).getOutputStream();
                        out.write(page.toString().getBytes("UTF-8"));
                        out.flush();
                    } catch (java.io.IOException e) {
                        throw new EngineException(e.getMessage());
                    }
                }
                public void close() {
                }
            };
        }
        public void destroy() {
        }
    }

    private static String escape(Object value) {
        Object v = value instanceof Object[] ? java.util.Arrays.deepToString((Object[]) value) : value;
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
