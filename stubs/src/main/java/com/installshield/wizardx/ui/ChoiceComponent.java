// Stand-in for the installer engine (a host that cannot be had): a list of options shown as radio buttons (one choice) or check boxes.
package com.installshield.wizardx.ui;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ChoiceComponent extends JPanel {
    private String[] options;
    private boolean multipleSelection;
    private int componentType;
    private int[] selected = {0};
    private final List listeners = new ArrayList();
    private AbstractButton[] buttons = new AbstractButton[0];

    public ChoiceComponent() {
        this(new String[0], false, 1);
    }

    public ChoiceComponent(String[] options, boolean multipleSelection, int componentType) {
        this.options = options;
        this.multipleSelection = multipleSelection;
        this.componentType = componentType;
        setOpaque(false);
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public void setSelectedIndexes(int[] selected) {
        this.selected = selected;
        for (int i = 0; i < buttons.length; i++)
            buttons[i].setSelected(isIn(i));
    }

    private boolean isIn(int i) {
        for (int k = 0; k < selected.length; k++)
            if (selected[k] == i)
                return true;
        return false;
    }

    public int getSelectedIndex() {
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i].isSelected())
                return i;
        return buttons.length == 0 && selected.length > 0 ? selected[0] : -1;
    }

    public void addChoiceComponentListener(ChoiceComponentListener l) {
        listeners.add(l);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < buttons.length; i++)
            buttons[i].setEnabled(enabled);
    }

    public void createComponentUI() {
        removeAll();
        setLayout(new GridLayout(0, 1));
        ButtonGroup group = new ButtonGroup();
        buttons = new AbstractButton[options == null ? 0 : options.length];
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i] = multipleSelection ? new JCheckBox(options[i]) : new JRadioButton(options[i]);
            if (!multipleSelection)
                group.add(buttons[i]);
            buttons[i].setSelected(isIn(i));
            buttons[i].setOpaque(false);
            buttons[i].addItemListener(e -> {
                ChoiceComponentEvent ev = new ChoiceComponentEvent(this, index, e.getStateChange() == ItemEvent.SELECTED);
                for (int k = 0; k < listeners.size(); k++)
                    ((ChoiceComponentListener) listeners.get(k)).choiceComponentStateChanged(ev);
            });
            add(buttons[i]);
        }
    }
}
