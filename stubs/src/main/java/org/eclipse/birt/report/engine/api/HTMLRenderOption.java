/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.report.engine.api;

import java.io.OutputStream;

public class HTMLRenderOption implements IRenderOption {

    private String outputFormat;
    private OutputStream outputStream;
    private String baseImageURL;
    private String imageDirectory;
    private boolean embeddable;

    public void setOutputFormat(String format) {
        this.outputFormat = format;
    }

    public void setOutputStream(OutputStream stream) {
        this.outputStream = stream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setBaseImageURL(String url) {
        this.baseImageURL = url;
    }

    public void setImageDirectory(String directory) {
        this.imageDirectory = directory;
    }

    public void setEmbeddable(boolean embeddable) {
        this.embeddable = embeddable;
    }
}
