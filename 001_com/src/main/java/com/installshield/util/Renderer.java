package com.installshield.util;

import com.installshield.wizard.awt.AWTProgressRenderer;

/**
 * The progress renderer that ExtendedExecWizardAction hands to the AWT wizard
 * for the time its process runs.
 */
public class Renderer extends AWTProgressRenderer {
}
