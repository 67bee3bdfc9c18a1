// Stand-in for the installer engine's build tool (a host that cannot be had): a listener of the bean editor.
package com.installshield.beans;

import java.util.EventListener;

public interface BeanEditorListener extends EventListener {
    void beanChanged(BeanEditorEvent event);
}
