// Stand-in for the installer engine's build tool (a host that cannot be had): the dialog that lists the path aliases; its listeners hear of changes.
package com.installshield.isje;

import com.installshield.swing.ModalDialog;
import com.installshield.util.AliasRepository;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class AliasesDialog extends ModalDialog {
    private final AliasRepository repository;
    private final List listeners = new ArrayList();
    private final JList list = new JList();

    public AliasesDialog(Component owner, AliasRepository repository) {
        super(owner);
        this.repository = repository;
    }

    protected void createUI() {
        getContentPane().add(new JScrollPane(list));
        addButton(createStandardButton("ok"));
    }

    public void reset() {
        list.setListData(java.util.Collections.list(repository.getAliasNames()).toArray());
    }

    public void addAliasListener(AliasListener l) {
        listeners.add(l);
    }

    public void removeAliasListener(AliasListener l) {
        listeners.remove(l);
    }
}
