/*
 * Builds the Swing UI of the agent deploy panel inside a scroll pane: a vertical split with
 * division and runtime lists on top, and an agent table with add, remove and import buttons below.
 * initialize loads the agent properties and, on Windows, installs the Windows look and feel with
 * custom border defaults. It then creates the three list models, and only after that builds the
 * component tree through lazy getters, because the JLists are constructed with those models.
 * Finally it adds a default customer to the shared Topology singleton, refills the lists from it
 * and selects the last customer. The lists, models and selection fields are public, and every
 * button and list handler receives this panel, so handlers can drive repaintLists, the
 * fire*Selection methods and getSelectedTopology.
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

public class AgentDeploySetupSwingImpl 
	extends DefaultSwingWizardPanelImpl 
	implements MessagesInterface, AgentDeploySetupImpl
	{
    /**
     * Name of the customer added to the topology on every initialize.
     */
    private static final String DEFAULT_CUSTOMER = "DEFAULT_CUSTOMER";
	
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
	 * Public so the ListEventHandler and ButtonEventHandler objects, which get this panel, can
	 * read the selections directly.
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
	public AgentTable agentTable = null;
	/**
	 * These models must exist before any list getter runs, since each JList is built around its
	 * model.
	 */
	public DefaultListModel customerListModel = null;
	public DefaultListModel runtimeListModel = null;
	public DefaultListModel divisionListModel = null;
	/**
	 * Set from Topology.getInstance() in initialize; repaintLists reads it, so calling
	 * repaintLists earlier throws NullPointerException.
	 */
	private Topology topology = null;
	/**
	 * Written only by getSelectedTopology; each holds the displayed string of the selected entry,
	 * or null when nothing is selected.
	 */
	public String selCustomer = null;
	public String selRuntime = null;
	public String selDivision = null;
		
	/* (non-Javadoc)
	 * @see com.installshield.wizard.AbstractWizardBean#initialize(com.installshield.wizard.WizardBeanEvent)
	 */
	@Override
	public void initialize(WizardBeanEvent event)
		{
		logEvent(this, "msg2", "Start initialize()");
		super.initialize(event);
		
		//read platform for agent list
		ItlmAgentPropertiesRepository repository = ItlmAgentPropertiesRepository.getInstance();
		try 
		{
		    // A parse failure is only logged; the panel is still built without the agent
		    // configuration.
		    repository.loadAgentConfigurationProperties("agent_install.properties", null);
		} 
		catch (UnableToParseException e) 
		{
			logEvent(this, "err","unable to retrieve the agent configuration properties");
		}
		
		// Look-and-feel setup runs only on Windows. Any exception from it is printed to stderr and
		// initialization continues with the current look and feel.
		try 
			{
			// Determine which operating system is being used. 
			String osName = System.getProperty("os.name");
			// Lowercasing lets any capitalization of "Windows" in os.name match.
			osName = osName.toLowerCase();	
			if (osName.indexOf("windows") != -1) 
				{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				//Border table colors
				UIDefaults def = UIManager.getLookAndFeelDefaults();
				Color control = def.getColor("controlShadow");
				Color controlDkShadow = def.getColor("controlDkShadow");
				Color controlHilight = def.getColor("controlHighlight");
				Color controlLtHilight = def.getColor("controlLtHighlight");
				// The three field borders use the same four look-and-feel colours in different
				// orders: wb is used for scroll panes and tables, wbt for popup menus and wbh for
				// table header cells.
				BasicBorders.FieldBorder wb = new BasicBorders.FieldBorder(control,controlDkShadow,controlHilight,controlLtHilight);
				BasicBorders.FieldBorder wbt = new BasicBorders.FieldBorder(controlHilight,controlLtHilight,control,controlDkShadow);
				BasicBorders.FieldBorder wbh = new BasicBorders.FieldBorder(controlLtHilight,controlHilight,control,controlDkShadow);
				//popup border
				BorderUIResource.CompoundBorderUIResource popMenuBorder = 
					new BorderUIResource.CompoundBorderUIResource(
						wbt, new EmptyBorder(1,1,1,1));
				//button border
				BorderUIResource.CompoundBorderUIResource buttonBorder = 
					new BorderUIResource.CompoundBorderUIResource(
						def.getBorder("ToggleButton.border"), new EmptyBorder(1,1,1,1));
				//default borders
				def.putDefaults (
					new Object[] {
						"ScrollPane.border", wb,
						"Table.scrollPaneBorder", wb,
						"TableHeader.cellBorder", wbh,
						"PopupMenu.border", popMenuBorder,
						"Button.border", buttonBorder});
				}
			}
		catch(Exception ex) 
			{ 
			System.err.println( "Error loading L&F: " + ex ); 
			}
		
		// The models are created before getOuterPane runs, because the list getters pass them to
		// the JList constructors. A null model there would make JList throw
		// IllegalArgumentException.
		customerListModel = new DefaultListModel();
		divisionListModel = new DefaultListModel();
		runtimeListModel = new DefaultListModel();
		
		scrolling= new JScrollPane();
		BorderLayout layout = new BorderLayout();
		this.getContentPane().setLayout(layout);
		// getOuterPane builds the whole component tree, including agentTable and the three JLists
		// that later methods rely on.
		scrolling.getViewport().add(getOuterPane());
		this.getContentPane().add(scrolling);
		
		//insert the default topology
		topology = Topology.getInstance();
		// The singleton is shared, so the default customer is added to whatever the topology
		// already holds.
		topology.addElement(new Customer(DEFAULT_CUSTOMER));
		// The null-argument overload rebuilds all three lists from the topology. The next call
		// then selects the last customer, which notifies the customer list's ListEventHandler.
		repaintLists();
		fireCustomerSelection();

		logEvent(this, "msg2", "Stop initialize()");
		}
		
	public void repaintLists()
		{
		repaintLists(null);
		}
	
	/**
	 * Division and runtime lists are always cleared first. With null, the customer list is also
	 * rebuilt, and every customer's runtimes and divisions are merged into the same two flat
	 * lists; for example, two customers with one runtime each give two runtime entries. With a
	 * customer, only that customer's runtimes and divisions are listed and the customer list is
	 * left as it is.
	 */
	public void repaintLists(Customer customer)
		{
		divisionListModel.removeAllElements();
		runtimeListModel.removeAllElements();
		if (customer == null)
			{
			customerListModel.removeAllElements();
			Iterator iterC = topology.iterator();
			while (iterC.hasNext())
				{
				Customer currElement = (Customer)iterC.next();
				customerListModel.addElement(currElement.getCustomerName());
				Iterator iter = currElement.getRuntimes().iterator();
				while (iter.hasNext())
					runtimeListModel.addElement((String)iter.next());			
				iter = currElement.getDivisions().iterator();
				while (iter.hasNext())
					divisionListModel.addElement((String)iter.next());
				}
			}
		else
			{
			//insert runtime and division of the passed customer
			Iterator iter = customer.getRuntimes().iterator();
			while (iter.hasNext())
				runtimeListModel.addElement((String)iter.next());			
			iter = customer.getDivisions().iterator();
			while (iter.hasNext())
				divisionListModel.addElement((String)iter.next());
			
			}
		}

	/**
	 * Selects the last entry: with 3 customers, index 2 is selected. An empty list is left
	 * unselected. The selection change notifies the list's ListEventHandler.
	 */
	public void fireCustomerSelection()
		{
		if (customerListModel.getSize()>0)
			customerList.setSelectionInterval(customerListModel.getSize()-1,customerListModel.getSize()-1);
		}
	
	/**
	 * Same last-entry rule as for customers. The runtime list has no listener in this class, so
	 * only the selection itself changes.
	 */
	public void fireRuntimeSelection()
		{
		if (runtimeListModel.getSize()>0)
			runtimeList.setSelectionInterval(runtimeListModel.getSize()-1,runtimeListModel.getSize()-1);
		}
	
	public void fireDivisionSelection()
		{
		if (divisionListModel.getSize()>0)
			divisionList.setSelectionInterval(divisionListModel.getSize()-1,divisionListModel.getSize()-1);
		}
	
	/**
	 * agentTable exists only after initialize has built the agent scroll pane; before that this
	 * call throws NullPointerException.
	 */
	public void refreshTable()
		{
		agentTable.refreshTable();
		}
	
	/**
	 * All three fields are overwritten on every call, even when the result is false, so a missing
	 * selection replaces the previous value with null. The result is true only when customer,
	 * runtime and division are all selected.
	 */
	public boolean getSelectedTopology()
		{
		selCustomer = (String)customerList.getSelectedValue();
		selRuntime = (String)runtimeList.getSelectedValue();
		selDivision = (String)divisionList.getSelectedValue();
		if (selCustomer != null && selRuntime != null && selDivision != null)
			return true;
		return false;
		}
	
	private JSplitPane getOuterPane()
		{
		if (jSplitPane == null) 
	    	{
			// This split pane is replaced a few lines below; only the vertical split created there
			// is kept and returned.
			jSplitPane = new JSplitPane();
			jContentPane = new JPanel();
			// The bottom half stacks the agent table (CENTER) above the agent buttons (SOUTH).
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getAgentScrollPane(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			jSplitPane.setTopComponent(getTopologyPanel());
			jSplitPane.setBottomComponent(jContentPane);
			// The divider is placed from the children's preferred sizes, so the topology area
			// starts at its preferred 190-pixel height.
			jSplitPane.resetToPreferredSizes();
	    	}
		return jSplitPane;
		}
	
	
	/**
	 * Lazily builds the top half once, caching it in topologyPanel.
	 */
	private JPanel getTopologyPanel() 
		{
		if (topologyPanel == null) 
			{
			topologyPanel = new JPanel();
			topologyPanel.setPreferredSize(new Dimension(400,190));
			topologyPanel.setMinimumSize(new java.awt.Dimension(400,190));
			topologyPanel.setMaximumSize(new Dimension(400,230));
			GridLayout gridLayout16 = new GridLayout();
			// Because rows is set to a non-zero value, GridLayout ignores the column count and
			// splits the width between the two panels added, division first and runtime second.
			gridLayout16.setRows(1);
			gridLayout16.setColumns(3);
			gridLayout16.setHgap(3);
			topologyPanel.setLayout(gridLayout16);
			// the customer panel is built (it owns the customer list) but not shown
			getCustomerPanel();
			topologyPanel.add(getDivisionPanel());
			topologyPanel.add(getRuntimePanel());
			topologyPanel.setBorder(new javax.swing.border.TitledBorder(javax.swing.border.LineBorder.createGrayLineBorder(), "", TitledBorder.LEFT, TitledBorder.TOP));
			// This etched border replaces the titled border set on the previous line; only the
			// etched one is shown.
			topologyPanel.setBorder(BorderFactory.createEtchedBorder( EtchedBorder.LOWERED));
			}
		return topologyPanel;
		}
	
	/**
	 * This method initializes customerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCustomerPanel() 
		{
		if (customerPanel == null) 
			{
			customerPanel = getListPanel(getJLabel(),getCustomerScrollPane(),getCustomerAdd(),getCustomerRemove());
			}
		return customerPanel;
		}

	/**
	 * Builds a panel with a labelled list and its add/remove buttons.	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getListPanel(JLabel listLabel,JScrollPane listScrollPane,AgentDeployButton addButton, AgentDeployButton removeButton) 
		{
		JPanel listPanel = new JPanel();
		JPanel panel = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		panel.setLayout(gridBagLayout1);
		// REMAINDER ends the row after each component, which puts the label above the scroll pane.
		// The one constraints object can be reused because setConstraints keeps its own copy.
		gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout1.setConstraints(listLabel, gridBagConstraints2);
		panel.add(listLabel);
		listScrollPane.setPreferredSize(new Dimension(130,110));
		gridBagLayout1.setConstraints(listScrollPane, gridBagConstraints2);
		panel.add(listScrollPane);
		JPanel innerPanel= new JPanel();
		FlowLayout f = new FlowLayout();
		innerPanel.setLayout(f);
		// This fixed 300x90 preferred size determines the button area's footprint.
		innerPanel.setPreferredSize(new Dimension(300,90));
		
		innerPanel.add(addButton);
		innerPanel.add(removeButton);
		listPanel.add(panel);
		listPanel.add(innerPanel);
		return listPanel;
		}

	/**
	 * This method initializes agentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() 
		{
		if (agentPanel == null) 
			{
			agentPanel = new JPanel();
			FlowLayout f = new FlowLayout();
			f.setHgap(10);
			agentPanel.setLayout(f);
			// Each of the three agent buttons is added both to the panel and to this group, in the
			// order add, remove, import, shown left to right with 10-pixel gaps.
			SameSizeButtonGroup g = new SameSizeButtonGroup();
			//add
			AgentDeployButton addButton = getAgentAdd();
			agentPanel.add(addButton);
			g.add(addButton);
			//remove
			AgentDeployButton remButton = getAgentRemove();
			AgentDeployButton impButton = getImportButton();
			agentPanel.add(remButton);
			g.add(remButton);
			agentPanel.add(impButton);
			g.add(impButton);
			}
		return agentPanel;
		}
	
	/**
	 * This method initializes divisionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDivisionPanel() 
	{
	if (divisionPanel == null) 
		{
		divisionPanel = getListPanel(getJLabel2(),getDivisionScrollPane(),getDivisionAdd(),getDivisionRemove());
		}
	return divisionPanel;
	}

	/**
	 * This method initializes runtimePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRuntimePanel() 
	{
	if (runtimePanel == null) 
		{
		runtimePanel = getListPanel(getJLabel1(),getRuntimeScrollPane(),getRuntimeAdd(),getRuntimeRemove());
		}
	return runtimePanel;
	}
	
	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() 
		{
		if (jLabel == null) 
			{
			jLabel = new JLabel();
			jLabel.setText(LocalizedStringResolver.resolve("AgentDeployResources","customerName"));
			}
		return jLabel;
		}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() 
		{
		if (jLabel1 == null) 
			{
			jLabel1 = new JLabel();
			jLabel1.setText(LocalizedStringResolver.resolve("AgentDeployResources","runtimeAddress"));
			}
		return jLabel1;
		}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() 
	{
	if (jLabel2 == null) 
		{
		jLabel2 = new JLabel();
		jLabel2.setText(LocalizedStringResolver.resolve("AgentDeployResources","division"));
		}
	return jLabel2;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getCustomerScrollPane() 
		{
		if (jScrollPane == null) 
			{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getCustomerList());
			}
		return jScrollPane;
		}
	
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getRuntimeScrollPane() 
		{
		if (jScrollPane1 == null) 
			{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getRuntimeList());
			}
		return jScrollPane1;
		}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDivisionScrollPane() 
	{
	if (jScrollPane2 == null) 
		{
		jScrollPane2 = new JScrollPane();
		jScrollPane2.setViewportView(getDivisionList());
		}
	return jScrollPane2;
	}

	/**
	 * This method initializes agentScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getAgentScrollPane() 
		{
		if (agentScrollPane == null) 
			{
			agentScrollPane = new JScrollPane();
			agentScrollPane.setPreferredSize(new Dimension(400,90));
			agentScrollPane.setMaximumSize(new Dimension(400,125));
			agentScrollPane.setMinimumSize(new java.awt.Dimension(400,50));
			// Row selection is disabled on the table created here; getTableModel and refreshTable
			// work only once this has run.
			agentTable = new AgentTable(true);
			agentTable.setRowSelectionAllowed(false);
			agentScrollPane.setViewportView(agentTable);
			}
		return agentScrollPane;
		}

	/**
	 * This method initializes customerList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getCustomerList() 
		{
		if (customerList == null) 
			{
			customerList = new JList(customerListModel);
			customerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Only the customer list gets a ListEventHandler; the runtime and division lists have
			// no listener in this class.
			customerList.addListSelectionListener(new ListEventHandler(this));
			}
		return customerList;
		}

	/**
	 * This method initializes runtimeList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getRuntimeList() 
		{
		if (runtimeList == null) 
			{
			runtimeList = new JList(runtimeListModel);
			runtimeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		return runtimeList;
		}

	/**
	 * This method initializes divisionList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getDivisionList() 
		{
		if (divisionList == null) 
			{
			divisionList = new JList(divisionListModel);
			divisionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
		return divisionList;
		}

	/**
	 * This method initializes customerAdd	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getCustomerAdd() 
		{
		if (customerAdd == null) 
			{
			// The nine agent deploy buttons get distinct numbers from 1 to 9. Add buttons share
			// one label key and remove buttons share another, so the number and the field that
			// holds the button are what tell them apart. Each button gets its own
			// ButtonEventHandler bound to this panel.
			customerAdd = new AgentDeployButton(1);
			customerAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.add"));
			customerAdd.addActionListener(new ButtonEventHandler(this));
			}
		return customerAdd;
		}

	/**
	 * This method initializes customerRemove	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getCustomerRemove() 
		{
		if (customerRemove == null) 
			{
			customerRemove = new AgentDeployButton(2);
			customerRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.remove"));
			customerRemove.addActionListener(new ButtonEventHandler(this));
			}
		return customerRemove;
		}

	/**
	 * This method initializes runtimeAdd	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getRuntimeAdd() 
	{
	if (runtimeAdd == null) 
		{
		// Numbered 3, so it differs from customerAdd (1) and divisionAdd (5), which show the same
		// label.
		runtimeAdd = new AgentDeployButton(3);
		runtimeAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.add"));
		runtimeAdd.addActionListener(new ButtonEventHandler(this));
		}
	return runtimeAdd;
	}

	/**
	 * This method initializes runtimeRemove	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getRuntimeRemove() 
	{
	if (runtimeRemove == null) 
		{
		runtimeRemove = new AgentDeployButton(4);
		runtimeRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.remove"));
		runtimeRemove.addActionListener(new ButtonEventHandler(this));
		}
	return runtimeRemove;
	}
	
	/**
	 * This method initializes divisionAdd	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getDivisionAdd() 
	{
		if (divisionAdd == null) 
		{
			divisionAdd = new AgentDeployButton(5);
			divisionAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.add"));
			divisionAdd.addActionListener(new ButtonEventHandler(this));
		}
		return divisionAdd;
	}
	
	/**
	 * This method initializes divisionRemove	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getDivisionRemove() 
	{
	if (divisionRemove == null) 
		{
		divisionRemove = new AgentDeployButton(6);
		divisionRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.remove"));
		divisionRemove.addActionListener(new ButtonEventHandler(this));
		}
	return divisionRemove;
	}
	
	/**
	 * This method initializes agentAdd	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getAgentAdd() 
	{
		if (agentAdd == null) 
		{
			agentAdd = new AgentDeployButton(7);
			agentAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.add"));
			agentAdd.addActionListener(new ButtonEventHandler(this));
		}
		return agentAdd;
	}
	
	/**
	 * This method initializes agentRemove	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getAgentRemove() 
	{
	if (agentRemove == null) 
		{
		agentRemove = new AgentDeployButton(8);
		agentRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.remove"));
		agentRemove.addActionListener(new ButtonEventHandler(this));
		}
	return agentRemove;
	}
	
	/**
	 * This method initializes importButton	
	 * 	
	 * @return AgentDeployButton	
	 */
	private AgentDeployButton getImportButton() 
	{
	if (importButton == null) 
		{
		// Number 9 is the last in the sequence; this is the only button whose label uses the
		// import key.
		importButton = new AgentDeployButton(9);
		importButton.setText(LocalizedStringResolver.resolve("AgentDeployResources","AgtParamPanel.import"));
		importButton.addActionListener(new ButtonEventHandler(this));
		}
	return importButton;
	}

	public AgentTableModel getTableModel()
		{
		// The cast assumes AgentTable uses an AgentTableModel. This method is what
		// AgentDeploySetup.checkParameters calls to validate the rows.
		return (AgentTableModel)agentTable.getModel();
		}

	}
