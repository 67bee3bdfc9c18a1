/*
 * Builds the Swing page of the agent deploy step: three single-selection lists for customers,
 * divisions and runtime addresses above an agent table with add, remove and import buttons.
 * initialize loads the agent configuration properties, switches to the Windows look and feel with
 * replaced borders when running on Windows, creates the three list models, builds the component
 * tree through lazily cached getters and only then takes the Topology singleton. Each button
 * carries its own numeric code and its own ButtonEventHandler bound to this panel, and the
 * customer list alone gets a ListEventHandler; handlers can reach back through the public fields
 * and methods such as repaintLists, the fire*Selection methods, getSelectedTopology and
 * refreshTable. getTableModel serves AgentDeploySetup, which validates the table rows before the
 * wizard may leave the panel.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.AgentDeployButton;
import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTable;
import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTableModel;
import com.ibm.it.rome.slm.install.util.agentdeploy.ButtonEventHandler;
import com.ibm.it.rome.slm.install.util.agentdeploy.Customer;
import com.ibm.it.rome.slm.install.util.agentdeploy.ListEventHandler;
import com.ibm.it.rome.slm.install.util.agentdeploy.SameSizeButtonGroup;
import com.ibm.it.rome.slm.install.util.agentdeploy.Topology;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * This is the main panel for agent deploy. It will be included in the set of
 * ISMP panel only when user choose to install any agents
 */
public class AgentDeploySetupSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentDeploySetupImpl {

    private JPanel jContentPane = null;
    private JPanel divisionPanel = null;
    private JPanel customerPanel = null;
    private JPanel runtimePanel = null;
    private JPanel topologyPanel = null;
    private JPanel agentPanel = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JScrollPane jScrollPane = null;
    private JScrollPane jScrollPane1 = null;
    private JScrollPane jScrollPane2 = null;
    private JScrollPane agentScrollPane = null;
    /**
     * Public, as are the models, the table and the sel* fields below, so code outside the class
     * that holds this panel can read them; they stay null until initialize has built the component
     * tree.
     */
    public JList customerList = null;
    public JList runtimeList = null;
    public JList divisionList = null;
    private AgentDeployButton customerRemove = null;
    private AgentDeployButton customerAdd = null;
    private AgentDeployButton runtimeAdd = null;
    private AgentDeployButton runtimeRemove = null;
    private AgentDeployButton divisionAdd = null;
    private AgentDeployButton divisionRemove = null;
    private AgentDeployButton importButton = null;
    private AgentDeployButton agentAdd = null;
    private AgentDeployButton agentRemove = null;
    private JScrollPane scrolling = null;
    private JScrollPane scrollingTopology = null;
    private JSplitPane jSplitPane = null;
    /**
     * Assigned only inside getAgentScrollPane, so refreshTable and getTableModel need the tree
     * built by initialize first.
     */
    public AgentTable agentTable = null;
    /**
     * Created in initialize before the lists, because each JList is built around these model
     * instances and a JList given a null model throws IllegalArgumentException.
     */
    public DefaultListModel customerListModel = null;
    public DefaultListModel runtimeListModel = null;
    public DefaultListModel divisionListModel = null;
    /**
     * Set as the last step of initialize; repaintLists(null) iterates it and needs initialize to
     * have finished.
     */
    private Topology topology = null;
    /**
     * Written by getSelectedTopology on every call, so each holds the latest read selection and
     * may be null.
     */
    public String selCustomer = null;
    public String selRuntime = null;
    public String selDivision = null;

    /**
     * This method initializes the GUI components for editing the customer, topology
     * information data and other properties definitions.
     */
    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");
        super.initialize(event);

        // The repository is a shared instance; loading here fills it for later use by other code.
        ItlmAgentPropertiesRepository repository = ItlmAgentPropertiesRepository.getInstance();
        // A parse failure is only logged and the panel is still built, so later readers of the
        // repository must cope with it not being loaded.
        try {
            repository.loadAgentConfigurationProperties("agent_install.properties", null);
        } catch (UnableToParseException uEx) {
            logEvent(this, "err", "unable to retrieve the agent configuration properties");
        }

        // On Windows, use the Windows look and feel with adjusted borders
        try {
            // Case-insensitive substring test on the os.name system property, so any Windows
            // variant takes this branch.
            if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
                // UIManager state is global, so this look and feel applies to every Swing
                // component created afterwards, not only this panel.
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

                // Reads the defaults of the look and feel just installed; the four colours below
                // are the ones the borders are built from.
                UIDefaults defaults = UIManager.getLookAndFeelDefaults();
                Color shadow = defaults.getColor("controlShadow");
                Color darkShadow = defaults.getColor("controlDkShadow");
                Color highlight = defaults.getColor("controlHighlight");
                Color ltHighlight = defaults.getColor("controlLtHighlight");

                // The same four colours are passed in different orders: shadows first for field
                // borders, highlights first for popup and header borders.
                BasicBorders.FieldBorder fieldBorder = new BasicBorders.FieldBorder(
                        shadow, darkShadow, highlight, ltHighlight);
                BasicBorders.FieldBorder popupInnerBorder =
                        new BasicBorders.FieldBorder(highlight, ltHighlight,
                                shadow, darkShadow);
                BasicBorders.FieldBorder headerBorder =
                        new BasicBorders.FieldBorder(ltHighlight, highlight, shadow, darkShadow);
                // The one-pixel empty border adds an inset inside the popup border; the button
                // border below gets the same inset around the toggle button border.
                BorderUIResource.CompoundBorderUIResource popupBorder = new BorderUIResource.CompoundBorderUIResource(
                        popupInnerBorder, new EmptyBorder(1, 1, 1, 1));

                BorderUIResource.CompoundBorderUIResource buttonBorder = new BorderUIResource.CompoundBorderUIResource(
                        defaults.getBorder("ToggleButton.border"),
                        new EmptyBorder(1, 1, 1, 1));
                // Overwrites these five keys in the look and feel defaults; it has to happen
                // before the components below are created so their UI delegates pick up these
                // borders.
                defaults.putDefaults(new Object[]{
                        "ScrollPane.border", fieldBorder,
                        "Table.scrollPaneBorder", fieldBorder,
                        "TableHeader.cellBorder", headerBorder,
                        "PopupMenu.border", popupBorder,
                        "Button.border", buttonBorder
                });
            }

        } catch (Exception e) {
            // Any failure in the branch above, from loading the class to reading defaults, lands
            // here and goes to standard error rather than the wizard log; the panel then keeps the
            // current look and feel.
            System.err.println("Error loading L&F: " + e);
        }

        // Must precede getOuterPane at the step below, which constructs the lists over these
        // models.
        this.customerListModel = new DefaultListModel();
        this.divisionListModel = new DefaultListModel();
        this.runtimeListModel = new DefaultListModel();

        // The whole split pane sits inside one scroll pane, so the page can be scrolled when the
        // wizard window is smaller than its preferred size.
        scrolling = new JScrollPane();
        BorderLayout outerLayout = new BorderLayout();
        this.getContentPane().setLayout(outerLayout);
        scrolling.getViewport().add(getOuterPane());
        this.getContentPane().add(scrolling);
        topology = Topology.getInstance();
        logEvent(this, "msg2", "Stop initialize()");

    }

    /**
     * Always clears divisions and runtimes first. With null it also rebuilds the customer list
     * from the topology and concatenates every customer's runtimes and divisions; with a customer
     * it shows only that customer's entries and leaves the customer list untouched. Example:
     * customers A with runtime r1 and B with runtimes r2 and r3 give customers [A, B] and runtimes
     * [r1, r2, r3] for null, but runtimes [r2, r3] for B.
     */
    public void repaintLists(Customer cust) {
        divisionListModel.removeAllElements();
        runtimeListModel.removeAllElements();

        if (cust == null) {
            customerListModel.removeAllElements();
            Iterator it = topology.iterator();

            while (it.hasNext()) {
                Customer item = (Customer) it.next();
                // Customers are listed by name, while runtime and division entries are added as
                // the objects themselves; getSelectedTopology casts selected entries to String, so
                // these collections are expected to hold strings.
                customerListModel.addElement(item.getCustomerName());

                Iterator runs = item.getRuntimes().iterator();
                Iterator divis = item.getDivisions().iterator();

                while (runs.hasNext()) {
                    runtimeListModel.addElement(runs.next());
                }

                while (divis.hasNext()) {
                    divisionListModel.addElement(divis.next());
                }
            }
        } else {
            Iterator runs = cust.getRuntimes().iterator();
            Iterator divis = cust.getDivisions().iterator();

            while (runs.hasNext()) {
                runtimeListModel.addElement(runs.next());
            }

            while (divis.hasNext()) {
                divisionListModel.addElement(divis.next());
            }
        }
    }

    /**
     * Selects the last entry, for example index 2 of a three-entry list; an empty list is left
     * alone. A changed selection notifies the ListEventHandler registered on the customer list.
     */
    public void fireCustomerSelection() {
        if (customerListModel.getSize() > 0) {
            customerList.setSelectionInterval(customerListModel.getSize() - 1,
                    customerListModel.getSize() - 1);
        }
    }

    /**
     * Same last-entry rule; the runtime list has no selection listener, so only the highlighted
     * row changes.
     */
    public void fireRuntimeSelection() {
        if (runtimeListModel.getSize() > 0) {
            runtimeList.setSelectionInterval(runtimeListModel.getSize() - 1,
                    runtimeListModel.getSize() - 1);
        }
    }

    /**
     * Same last-entry rule, again with no listener on the division list.
     */
    public void fireDivisionSelection() {
        if (divisionListModel.getSize() > 0) {
            divisionList.setSelectionInterval(divisionListModel.getSize() - 1,
                    divisionListModel.getSize() - 1);
        }
    }

    public void refreshTable() {
        agentTable.refreshTable();
    }

    /**
     * Full rebuild of all three lists from the topology.
     */
    public void repaintLists() {
        repaintLists(null);
    }


    /**
     * True only when each of the three lists has a selection; all three fields are overwritten
     * even when the result is false, so an earlier value does not survive as a stale selection.
     */
    public boolean getSelectedTopology() {
        selCustomer = (String) customerList.getSelectedValue();
        selRuntime = (String) runtimeList.getSelectedValue();
        selDivision = (String) divisionList.getSelectedValue();

        return (selCustomer != null && selRuntime != null && selDivision != null);
    }

    /**
     * This method initializes jSplitPane, which is the outermost dividing pane
     *
     * @return JSplitPane
     */
    private JSplitPane getOuterPane() {
        // Built once and cached; the first call, made from initialize, creates the whole tree of
        // panels, lists, buttons and table.
        if (jSplitPane == null) {
            jSplitPane = new JSplitPane();

            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // Agent table in the centre with its three buttons along the bottom.
            jContentPane.add(getAgentScrollPane(), BorderLayout.CENTER);
            jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);

            // Vertical split: topology lists on top, agent area below.
            jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            jSplitPane.setTopComponent(getTopologyPanel());
            jSplitPane.setBottomComponent(jContentPane);
            // Places the divider from the preferred sizes, so the topology panel's preferred
            // height of 190 sets where the split starts.
            jSplitPane.resetToPreferredSizes();
        }
        return jSplitPane;
    }


    /**
     * This method initializes the topologyPanel.
     *
     * @return topologyPanel
     */
    private JPanel getTopologyPanel() {
        if (topologyPanel == null) {
            topologyPanel = new JPanel();
            topologyPanel.setPreferredSize(new Dimension(400, 190));
            topologyPanel.setMinimumSize(new Dimension(400, 190));
            topologyPanel.setMaximumSize(new Dimension(400, 230));
            // One row of three equal columns with a 3-pixel horizontal gap, filled left to right
            // with customer, division and runtime columns.
            GridLayout layout = new GridLayout();
            layout.setRows(1);
            layout.setColumns(3);
            layout.setHgap(3);
            topologyPanel.setLayout(layout);
            topologyPanel.add(getCustomerPanel(), null);
            topologyPanel.add(getDivisionPanel(), null);
            topologyPanel.add(getRuntimePanel(), null);
            topologyPanel.setBorder(new TitledBorder(LineBorder.createGrayLineBorder(), "", TitledBorder.LEFT, TitledBorder.TOP));
            topologyPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        }
        return topologyPanel;
    }


    /**
     * This method initializes customerPanel, in effect it is a JPanel
     * containing the Customer Name info, and the list and various buttons
     *
     * @return customerPanel
     */
    private JPanel getCustomerPanel() {
        if (customerPanel == null) {
            customerPanel = getListPanel(getJLabel(), getCustomerScrollPane(), getCustomerAdd(), getCustomerRemove());
        }
        return customerPanel;
    }


    /**
     * Not cached: each call builds fresh panels, and the callers keep the result in their own
     * fields. REMAINDER ends the grid row after each component, so the label sits directly above
     * the list's scroll pane.
     */
    private JPanel getListPanel(JLabel label, JScrollPane pane, AgentDeployButton add, AgentDeployButton remove) {
        JPanel parent = new JPanel();
        JPanel listPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints g = new GridBagConstraints();

        listPanel.setLayout(gbl);
        g.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(label, g);
        listPanel.add(label);
        // Fixes the preferred size of the list's scroll pane to 130 by 110.
        pane.setPreferredSize(new Dimension(130, 110));
        gbl.setConstraints(pane, g);
        listPanel.add(pane);

        JPanel buttons = new JPanel();
        buttons.setLayout(new FlowLayout());
        buttons.setPreferredSize(new Dimension(300, 90));
        buttons.add(add);
        buttons.add(remove);

        // JPanel's default FlowLayout places the list block and the button block one after the
        // other, wrapping when the column is too narrow for both.
        parent.add(listPanel);
        parent.add(buttons);

        return parent;
    }

    /**
     * The three agent buttons go into the panel and into the group in the same order: add, remove,
     * import.
     */
    private JPanel getButtonPanel() {
        if (agentPanel == null) {
            agentPanel = new JPanel();
            FlowLayout layout = new FlowLayout();
            layout.setHgap(10);
            agentPanel.setLayout(layout);
            SameSizeButtonGroup group = new SameSizeButtonGroup();

            AgentDeployButton add = getAgentAdd();
            agentPanel.add(add);
            group.add(add);

            AgentDeployButton remove = getAgentRemove();
            AgentDeployButton imp = getImportButton();

            agentPanel.add(remove);
            group.add(remove);
            agentPanel.add(imp);
            group.add(imp);
        }

        return agentPanel;
    }

    /**
     * This method initializes divisionPanel, in effect a JPanel containing
     * the JLabel, the scrollpanel and the bottom buttons set.
     *
     * @return divisionPanel
     */
    private JPanel getDivisionPanel() {
        if (divisionPanel == null) {
            divisionPanel = getListPanel(getJLabel2(), getDivisionScrollPane(), getDivisionAdd(), getDivisionRemove());
        }
        return divisionPanel;
    }

    /**
     * This method initializes runtimePanel, in effect a jPanel containing
     * the JLabel, the scrollpanel and the bottom buttons set.
     *
     * @return runtimePanel
     */
    private JPanel getRuntimePanel() {

        if (runtimePanel == null) {
            runtimePanel = getListPanel(getJLabel1(), getRuntimeScrollPane(), getRuntimeAdd(), getRuntimeRemove());
        }
        return runtimePanel;
    }

    /**
     * Customer column label; jLabel1 below belongs to the runtime column and jLabel2 to the
     * division column.
     */
    private JLabel getJLabel() {
        if (jLabel == null) {
            jLabel = new JLabel();
            jLabel.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", // NOI18N
                    "customerName")); // NOI18N
        }

        return jLabel;
    }

    private JLabel getJLabel1() {
        if (jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", // NOI18N
                    "runtimeAddress")); // NOI18N
        }
        return jLabel1;
    }

    private JLabel getJLabel2() {
        if (jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", // NOI18N
                    "division")); // NOI18N
        }

        return jLabel2;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return customerScrollPane
     */
    private JScrollPane getCustomerScrollPane() {
        // Wraps the customer list, which getCustomerList builds over customerListModel.
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getCustomerList());
        }

        return jScrollPane;
    }


    /**
     * This method initializes jScrollPane1
     *
     * @return runtimeScrollPane
     */
    private JScrollPane getRuntimeScrollPane() {
        if (jScrollPane1 == null) {
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setViewportView(getRuntimeList());
        }

        return jScrollPane1;
    }

    /**
     * This method initializes jScrollPane2
     *
     * @return divisionScrollPane
     */
    private JScrollPane getDivisionScrollPane() {
        if (jScrollPane2 == null) {
            jScrollPane2 = new JScrollPane();
            jScrollPane2.setViewportView(getDivisionList());
        }

        return jScrollPane2;
    }

    /**
     * This method initializes agentScrollPane and the agent table it shows
     *
     * @return agentScrollPane
     */
    private JScrollPane getAgentScrollPane() {
        // Bounds the agent table area to a height between 50 and 125 with a preferred 90.
        if (agentScrollPane == null) {
            agentScrollPane = new JScrollPane();
            agentScrollPane.setPreferredSize(new Dimension(400, 90));
            agentScrollPane.setMaximumSize(new Dimension(400, 125));
            agentScrollPane.setMinimumSize(new Dimension(400, 50));
            // The panel's only assignment of agentTable.
            agentTable = new AgentTable(true);
            // Turns off row selection in the agent table.
            agentTable.setRowSelectionAllowed(false);
            agentScrollPane.setViewportView(agentTable);
        }

        return agentScrollPane;
    }

    /**
     * This method initializes customerList
     *
     * @return customerList
     */
    private JList getCustomerList() {
        if (customerList == null) {
            customerList = new JList(customerListModel);
            // Single selection keeps getSelectedValue meaningful for getSelectedTopology.
            customerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Only the customer list gets a selection listener; it receives this panel so it can
            // call back into it.
            customerList.addListSelectionListener(new ListEventHandler(this));
        }
        return customerList;
    }

    /**
     * This method initializes runtimeList
     *
     * @return runtimeList
     */
    private JList getRuntimeList() {
        // No selection listener here; the selection is read on demand through getSelectedTopology.
        if (runtimeList == null) {
            runtimeList = new JList(runtimeListModel);
            runtimeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return runtimeList;
    }

    /**
     * This method initializes divisionList
     *
     * @return divisionList
     */
    private JList getDivisionList() {
        // No selection listener here either.
        if (divisionList == null) {
            divisionList = new JList(divisionListModel);
            divisionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return divisionList;
    }


    /**
     * The nine buttons get distinct codes: 1 and 2 customer add and remove, 3 and 4 runtime, 5 and
     * 6 division, 7 and 8 agent, 9 import. Each has its own ButtonEventHandler bound to this
     * panel.
     */
    private AgentDeployButton getCustomerAdd() {
        if (customerAdd == null) {
            customerAdd = new AgentDeployButton(1);
            customerAdd.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.add")); // NOI18N
            customerAdd.addActionListener(new ButtonEventHandler(this));
        }

        return customerAdd;
    }

    private AgentDeployButton getCustomerRemove() {
        if (customerRemove == null) {
            customerRemove = new AgentDeployButton(2);
            customerRemove.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.remove")); // NOI18N
            customerRemove.addActionListener(new ButtonEventHandler(this));
        }

        return customerRemove;
    }

    private AgentDeployButton getRuntimeAdd() {
        if (runtimeAdd == null) {
            runtimeAdd = new AgentDeployButton(3);
            runtimeAdd.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.add")); // NOI18N
            runtimeAdd.addActionListener(new ButtonEventHandler(this));
        }

        return runtimeAdd;
    }

    private AgentDeployButton getRuntimeRemove() {
        if (runtimeRemove == null) {
            runtimeRemove = new AgentDeployButton(4);
            runtimeRemove.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.remove")); // NOI18N
            runtimeRemove.addActionListener(new ButtonEventHandler(this));
        }

        return runtimeRemove;
    }

    private AgentDeployButton getDivisionAdd() {
        if (divisionAdd == null) {
            divisionAdd = new AgentDeployButton(5);
            divisionAdd.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.add")); // NOI18N
            divisionAdd.addActionListener(new ButtonEventHandler(this));
        }

        return divisionAdd;
    }

    private AgentDeployButton getDivisionRemove() {
        if (divisionRemove == null) {
            divisionRemove = new AgentDeployButton(6);
            divisionRemove.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.remove")); // NOI18N
            divisionRemove.addActionListener(new ButtonEventHandler(this));
        }

        return divisionRemove;
    }

    private AgentDeployButton getAgentAdd() {
        if (agentAdd == null) {
            agentAdd = new AgentDeployButton(7);
            agentAdd.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.add")); // NOI18N
            agentAdd.addActionListener(new ButtonEventHandler(this));
        }
        return agentAdd;
    }

    private AgentDeployButton getAgentRemove() {
        if (agentRemove == null) {
            agentRemove = new AgentDeployButton(8);

            agentRemove.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.remove")); // NOI18N
            agentRemove.addActionListener(new ButtonEventHandler(this));
        }

        return agentRemove;
    }

    /**
     * Code 9; the only button with the import label.
     */
    private AgentDeployButton getImportButton() {
        if (importButton == null) {
            importButton = new AgentDeployButton(9);
            importButton.setText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                    "AgtParamPanel.import")); // NOI18N
            importButton.addActionListener(new ButtonEventHandler(this));
        }

        return importButton;
    }

    /**
     * Throws NullPointerException if called before initialize has created agentTable, and
     * ClassCastException if the table's model is not an AgentTableModel; AgentDeploySetup calls it
     * from its exit check.
     */
    public AgentTableModel getTableModel() {
        return (AgentTableModel) this.agentTable.getModel();
    }
}
