// Stand-in for the installer engine (a host that cannot be had): a read-only text of a Swing panel, that wraps its lines.
package com.installshield.wizard.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SwingText extends JTextArea {
    public SwingText(String text) {
        this(text, 0, true);
    }

    public SwingText(String text, int rows, boolean wrap) {
        super(text, rows, 0);
        setEditable(false);
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
