// Stand-in for the installer engine (a host that cannot be had): a component that shows a text, plain or HTML.
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class TextDisplayComponent extends JPanel {
    public static final int PLAIN = 1;
    public static final int HTML = 2;
    private String text;
    private final boolean wrap;
    private int displayType = PLAIN;
    private JEditorPane pane;

    public TextDisplayComponent(String text, boolean wrap) {
        super(new BorderLayout());
        this.text = text;
        this.wrap = wrap;
        setOpaque(false);
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        if (pane != null)
            createComponentUI();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (pane != null)
            pane.setText(text);
    }

    public void createComponentUI() {
        removeAll();
        pane = new JEditorPane(displayType == HTML ? "text/html" : "text/plain", text);
        pane.setEditable(false);
        pane.setOpaque(false);
        add(pane, BorderLayout.CENTER);
    }
}
