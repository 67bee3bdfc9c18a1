// Stand-in for the installer engine (a host that cannot be had): a listener of the choices made in a ChoiceComponent.
package com.installshield.wizardx.ui;

import java.util.EventListener;

public interface ChoiceComponentListener extends EventListener {
    void choiceComponentStateChanged(ChoiceComponentEvent event);
}
