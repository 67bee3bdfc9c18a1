package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * This is a custom panel implementation for the Swing user interface.
 */
public class SelectNodesPanelSwingImpl extends CommonCorePanelSwingImpl
                                      implements ItemListener {
    /**
     * Property used to hold the copyright information.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    private static final int EMPTYBORDER = 20;

    // UI component showing the mNode names.

    private JCheckBox[] listaNodes = null;

    /**
     * This is called once to initialize the GUI.  initialize() is called
     * by the framework just before entering this panel the first time.
     *
     * @param evt the wizard gui event
     */
    public void initialize(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanelSwingImpl: initialize() entry");
        super.initialize(evt);
        buildNodeBoxes();
    }

    private void buildNodeBoxes() {
        // The boxes are sized from the node count set by queryEnter; entering() rebuilds them
        // when the node list has changed since they were built.
        listaNodes = new JCheckBox[getSelectNodesPanel().getMNodeSize()];
        for (int j =0; j < getSelectNodesPanel().getMNodeSize(); j ++) {
        	logEvent(this,"dbg","listaNodes index "+ j);
            listaNodes[j] = new JCheckBox(getSelectNodesPanel().getMNodeNames()[j]);
            // Every node starts checked, so required nodes, being disabled, always stay selected.
            listaNodes[j].setSelected(true);                                //all are true for default.
            logEvent(this,"dbg","required Nodes a index " + j + " is " + getSelectNodesPanel().getRequiredNodes()[j]);
            // Disabled boxes cannot be unchecked by the user, which keeps required nodes in the
            // result.
            listaNodes[j].setEnabled(!getSelectNodesPanel().getRequiredNodes()[j]);   //not allow to change the disabled node.
            // The listener only logs, so a selection is read only when the panel exits.
            listaNodes[j].addItemListener(this);
        }

        JPanel p = new JPanel();
        p.setLayout(new ColumnLayout());
        p.setVisible(true);

        for (int j =0; j < getSelectNodesPanel().getMNodeSize(); j ++ ) {
            p.add(listaNodes[j], ColumnConstraints.createLeftAlign());
        }

        // Embed the check box panel inside JScrollPane
        JScrollPane scrollPane = new JScrollPane(p);
        scrollPane.setBackground(getContentPane().getBackground());
        // Empty side borders of EMPTYBORDER pixels, for example 20, inset the check boxes from the
        // panel edges.
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0,EMPTYBORDER, 0,EMPTYBORDER));

        // Change vertical scrollbar to have line border.
        JScrollBar vertical = scrollPane.getVerticalScrollBar();
        vertical.setBorder(BorderFactory.createLineBorder(
                getContentPane().getForeground()));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrollPane, BorderLayout.CENTER);

    }

    public void itemStateChanged(ItemEvent e) {
        logEvent(this,"dbg","SelectNodesPanelSwingImpl: itemStateChanged Entry");
    }

    /**
     * This method is used by the implementation to conveniently
     * access the bean that the implementation represents.
     */
    private SelectNodesPanel getSelectNodesPanel() {
        return (SelectNodesPanel) getPanel();
    }

    private boolean nodeBoxesMatch() {
        int size = getSelectNodesPanel().getMNodeSize();
        if (listaNodes == null || listaNodes.length != size) {
            return false;
        }
        for (int j = 0; j < size; j++) {
            if (!listaNodes[j].getText().equals(getSelectNodesPanel().getMNodeNames()[j])) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is called automatically by the framework just
     * before this panel is displayed.   It is not strictly
     * necessary to implement this method, but it illustrates
     * how the order of GUI events goes.
     *
     * @param evt the wizard event that forced the ui to be displayed to the user
     */
    public void entering(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanelSwingImpl: entering() entry");
        if (!nodeBoxesMatch()) {
            getContentPane().removeAll();
            buildNodeBoxes();
            getContentPane().validate();
            getContentPane().repaint();
        }
        super.entering(evt);
    }

    /**
     * This method is called automatically by the framework just
     * after this panel is displayed.   It is not strictly
     * necessary to implement this method, but it illustrates
     * how the order of GUI events goes.
     *
     * @param evt the wizard event that forced the ui to be displayed to the user
     */
    public void entered(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanelSwingImpl: entered() entry");
        super.entered(evt);
    }

    /**
     * This method is called automatically by the framework just
     * before this panel exits.  It passes the indexes of the
     * selected nodes to the bean.
     *
     * @param evt the wizard event that forced the ui to be displayed to the user
     */
    public void exiting(WizardBeanEvent evt) {
    	logEvent(this,"dbg","SelectNodesPanelSwingImpl: exiting() entry");
        List v = new Vector();
        // The index j matches the position in the node list, which SelectNodesPanel.exited relies
        // on.
        for (int j = 0; j < getSelectNodesPanel().getMNodeSize(); j++) {
            if (listaNodes[j].isSelected()) {
                v.add(new Integer(j));
            }
        }

        int[] result = new int[v.size()];
        for (int j = 0; j < result.length; j++) {
            // Indexes are in ascending order because the loop above adds them in order.
            result[j] = ((Integer) ((Vector) v).elementAt(j)).intValue();
            logEvent(this,"dbg","selected index is --->" + result[j]);
        }
        // Must run before the bean's exited so it finds the selected indexes there.
        getSelectNodesPanel().setSelectedIndexes(result);
        //assign the selected value to the bean.
    }
}
