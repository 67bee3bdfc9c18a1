// Stand-in for the installer engine (a host that cannot be had): a label whose text flows on several lines.
package com.installshield.wizard.swing;

public class JFlowLabel extends SwingText {
    public JFlowLabel(String text) {
        super(text);
    }
}
