/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.report.engine.api;

import java.io.OutputStream;

public interface IRenderOption {

    String OUTPUT_FORMAT_HTML = "html";

    String OUTPUT_FORMAT_PDF = "pdf";

    void setOutputFormat(String format);

    void setOutputStream(OutputStream stream);
}
