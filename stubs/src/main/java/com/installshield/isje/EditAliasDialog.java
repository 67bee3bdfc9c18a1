// Stand-in for the installer engine's build tool (a host that cannot be had): the dialog in which the user names an alias and its path.
package com.installshield.isje;

import com.installshield.swing.ModalDialog;
import com.installshield.util.AliasRepository;
import java.awt.Component;
import java.awt.GridLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditAliasDialog extends ModalDialog {
    private final JTextField name = new JTextField(20);
    private final JTextField path = new JTextField(30);
    private final AliasRepository repository;

    public EditAliasDialog(Component owner, String title, AliasRepository repository, int mode) {
        super(owner);
        setTitle(title);
        this.repository = repository;
    }

    protected void createUI() {
        JPanel p = new JPanel(new GridLayout(2, 2));
        p.add(new JLabel("Name"));
        p.add(name);
        p.add(new JLabel("Path"));
        p.add(path);
        getContentPane().add(p);
        addButton(createStandardButton("ok"));
        addButton(createStandardButton("cancel"));
    }

    public void setAliasName(String s) {
        name.setText(s);
    }

    public String getAliasName() {
        return name.getText();
    }

    public void setAliasPath(String s) {
        path.setText(s);
    }

    public String getAliasPath() {
        return path.getText();
    }

    protected void buttonClicked(java.awt.event.ActionEvent evt) {
        if (OK.equals(evt.getActionCommand()))
            repository.putAlias(getAliasName(), getAliasPath());
        super.buttonClicked(evt);
    }
}
