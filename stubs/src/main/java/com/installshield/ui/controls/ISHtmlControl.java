// Stand-in for the installer engine (a host that cannot be had): a control of an installer dialog that shows text or HTML.
package com.installshield.ui.controls;

public class ISHtmlControl extends ISControl {
    public static final int TEXT = 1;
    public static final int HTML = 2;
    private int contentType = TEXT;
    private String text = "";

    public ISHtmlControl(String id) {
        super(id);
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
