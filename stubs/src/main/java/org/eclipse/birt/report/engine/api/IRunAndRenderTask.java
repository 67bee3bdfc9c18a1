/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.report.engine.api;

import java.util.Locale;
import java.util.Map;

public interface IRunAndRenderTask {

    void setAppContext(Map context);

    void setParameterValues(Map values);

    void setParameterValue(String name, Object value);

    void setRenderOption(IRenderOption options);

    void setLocale(Locale locale);

    void run() throws EngineException;

    void close();
}
