// Stand-in for the installer engine (a host that cannot be had): the AWT progress renderer: a bar of the percent complete and the
// status description of the running bean.
package com.installshield.wizard.awt;

import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBeanState;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class AWTProgressRenderer extends Panel implements ProgressRenderer {
    private final Label status = new Label();
    private final Scrollbar bar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 101);

    public AWTProgressRenderer() {
        super(new BorderLayout());
        bar.setEnabled(false);
        add(status, BorderLayout.NORTH);
        add(bar, BorderLayout.CENTER);
    }

    public void updateProgress(RunnableWizardBeanState state) {
        status.setText(state.getStatusDescription());
        bar.setValue(state.getPercentComplete());
    }
}
