/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.report.engine.api;

import java.io.OutputStream;

public class HTMLRenderOption implements IRenderOption {

    private OutputStream outputStream;

    /**
     * Only the stream is kept here; BIRT keeps these options too.
     */
    public void setOutputFormat(String format) {
    }

    public void setOutputStream(OutputStream stream) {
        this.outputStream = stream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setBaseImageURL(String url) {
    }

    public void setImageDirectory(String directory) {
    }

    public void setEmbeddable(boolean embeddable) {
    }
}
