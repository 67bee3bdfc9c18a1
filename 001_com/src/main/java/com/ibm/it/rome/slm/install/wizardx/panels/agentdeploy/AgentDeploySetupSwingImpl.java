/*
 * Builds the Swing form where the user defines customers, divisions and runtimes, and fills a
 * table of agents to deploy. initialize loads the agent properties, sets a Windows look and feel
 * on Windows hosts, then puts a vertical split pane inside a scroll pane: three list panels on
 * top, the agent table and its buttons below. Getters create each widget lazily and cache it in a
 * field, so it is built once. The buttons and the customer list get handlers that are given this
 * panel. The public list models, lists and selection fields, repaintLists, the fire*Selection
 * methods and getSelectedTopology are the members those handlers can use.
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
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;

public class AgentDeploySetupSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentDeploySetupImpl
{

  private JPanel jContentPane        = null;
  private JPanel divisionPanel       = null;
  private JPanel customerPanel       = null;
  private JPanel runtimePanel        = null;
  private JPanel topologyPanel       = null;
  private JPanel agentPanel          = null;
  private JLabel jLabel              = null;
  private JLabel jLabel1             = null;
  private JLabel jLabel2             = null;
  private JScrollPane jScrollPane    = null;
  private JScrollPane jScrollPane1   = null;
  private JScrollPane jScrollPane2   = null;
  private JScrollPane agentScrollPane = null;
  
  /**
   * Public so that code outside this class, such as the event handlers given this panel, can read
   * the current selections directly.
   */
  public JList customerList   = null;
  public JList runtimeList    = null;
  public JList divisionList   = null;
  
  private AgentDeployButton customerRemove  = null;
  private AgentDeployButton customerAdd     = null;
  private AgentDeployButton runtimeAdd      = null;
  private AgentDeployButton runtimeRemove   = null;
  private AgentDeployButton divisionAdd     = null;
  private AgentDeployButton divisionRemove  = null;
  private AgentDeployButton importButton    = null;
  
  private AgentDeployButton agentAdd    = null;
  private AgentDeployButton agentRemove = null;

  private JScrollPane scrolling      = null;
  private JScrollPane scrollingTopology      = null;
  private JSplitPane jSplitPane      = null;

  /**
   * Created in getAgentScrollPane during initialize; getTableModel and refreshTable fail with
   * NullPointerException if called before that.
   */
  public AgentTable agentTable = null;
  public DefaultListModel customerListModel = null;
  public DefaultListModel runtimeListModel = null;
  public DefaultListModel divisionListModel = null;
  /**
   * Set at the end of initialize; repaintLists(null) iterates it, so it must not run earlier.
   */
  private Topology topology                = null;  
  
  /**
   * Filled by getSelectedTopology on each call, including calls that return false.
   */
  public String selCustomer = null;
  public String selRuntime = null;
  public String selDivision = null;
  
  public void initialize(WizardBeanEvent event)
  {
    logEvent(this, "msg2", "Start initialize()");
    super.initialize(event);
    
    ItlmAgentPropertiesRepository propRep = ItlmAgentPropertiesRepository.getInstance();
    
    try
	{
      // A parse failure is only logged, and the panel is still built.
      propRep.loadAgentConfigurationProperties("agent_install.properties", null);
	}
    catch (UnableToParseException e)
	{
      logEvent(this, "err", "unable to retrieve the agent configuration properties");
	}


	  
    // set GUI style

    try
    {
      // The LAF is intended to discriminate between Windows and UNIX only 
      if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1)
      {
        // This branch runs only when os.name contains "windows", ignoring case. setLookAndFeel
        // changes the look for the whole Swing UI, not just this panel. Any exception, such as a
        // missing look-and-feel class, is printed, and the previous look stays.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        // These are the defaults of the look and feel just set. putDefaults below changes them
        // before getOuterPane creates this panel's widgets, so those widgets are built with the
        // new borders.
        UIDefaults table  = UIManager.getLookAndFeelDefaults();

        // Get "native" Windows System Colors
        Color cNoSh = table.getColor("controlShadow");
        Color cDkSh = table.getColor("controlDkShadow");
        Color cNoHi = table.getColor("controlHighlight");
        Color cLtHi = table.getColor("controlLtHighlight");
        
        // Create "original":
        Border loweredBevelBorder = new BasicBorders.FieldBorder(cNoSh, cDkSh, cNoHi, cLtHi);
        // The raised border is the lowered one with the shadow pair and the highlight pair
        // swapped, so light and dark edges trade sides.
        Border raisedBevelBorder  = new BasicBorders.FieldBorder(cNoHi, cLtHi, cNoSh, cDkSh);
        Border raisedCellBevelBorder = new BasicBorders.FieldBorder(cLtHi, cNoHi, cNoSh, cDkSh);
        // Wrapping each border with a one-pixel EmptyBorder adds one pixel of inner padding on
        // every side.
        Border pumBorder = new BorderUIResource.CompoundBorderUIResource(raisedBevelBorder, new EmptyBorder(1, 1, 1, 1));
        Border buttonBorder = new BorderUIResource.CompoundBorderUIResource(table.getBorder("ToggleButton.border"), new EmptyBorder(1, 1, 1, 1));

        // Entries alternate key then value, as putDefaults expects: five keys, each followed by
        // its border.
        Object[] defaults = 
        {
          "ScrollPane.border",                 loweredBevelBorder,
          "Table.scrollPaneBorder",            loweredBevelBorder,
          "TableHeader.cellBorder",            raisedCellBevelBorder,
          "PopupMenu.border",                  pumBorder,
          "Button.border",                     buttonBorder
        };
        table.putDefaults(defaults);
      }

    } 
    catch (Exception exc)
    {
      System.err.println(new StringBuffer("Error loading L&F: ").append(exc).toString());
    }
    
    // The models must exist before getOuterPane runs, because the list getters pass them to the
    // JList constructors.
    customerListModel    = new DefaultListModel();
    divisionListModel    = new DefaultListModel();
    runtimeListModel     = new DefaultListModel();
    
    // Create the scrolling pane and add the outer pane to it. 
    scrolling = new JScrollPane();
    
    BorderLayout bLayout = new BorderLayout();
    getContentPane().setLayout(bLayout);
    // getOuterPane builds the whole widget tree on this first call; the scroll pane lets the form
    // scroll when the wizard window is smaller than the form.
    scrolling.getViewport().add(getOuterPane());
    
    getContentPane().add(scrolling);
    
    topology = Topology.getInstance();


    logEvent(this, "msg2", "Stop initialize()");
  }
  
  /**
   * Division and runtime lists are always cleared first. With null, all three lists are rebuilt
   * from every customer in the topology, and the runtimes and divisions of all customers are
   * concatenated. For example, customers A with runtime r1 and B with runtimes r2 and r3 give
   * customers A, B and runtimes r1, r2, r3. With a customer, the customer list is left as is, and
   * only that customer's runtimes and divisions are shown. DefaultListModel keeps duplicates, so a
   * runtime shared by two customers is listed twice in the null case.
   */
  public void repaintLists( Customer customer )
  {
    Iterator iter;
    
    divisionListModel.removeAllElements();
    runtimeListModel.removeAllElements();
    
    if ( customer == null )
    {
      customerListModel.removeAllElements();
    
      for ( iter = topology.iterator() ; iter.hasNext() ; )
      {
        // The parameter is reused as the loop variable, so from here it holds the current topology
        // entry.
        customer = (Customer)iter.next();
        customerListModel.addElement(customer.getCustomerName());
        for (Iterator iterator = customer.getRuntimes().iterator(); iterator.hasNext();)
        {
          runtimeListModel.addElement(iterator.next());
        }
        for (Iterator iterator = customer.getDivisions().iterator(); iterator.hasNext();)
        {
          divisionListModel.addElement(iterator.next());
        }
      }
    } 
    else
    {
      for (Iterator iterator = customer.getRuntimes().iterator(); iterator.hasNext();)
      {
        runtimeListModel.addElement(iterator.next());
      }
      for (Iterator iterator = customer.getDivisions().iterator(); iterator.hasNext();)
      {
        divisionListModel.addElement(iterator.next());
      }
    }
  }
  
  public void fireCustomerSelection()
  {
    // Selects the last entry, e.g. index 2 when the list has three items, which is where
    // addElement puts a newly added name; an empty list is left untouched. On the customer list
    // this also notifies the ListEventHandler registered in getCustomerList.
    if ( customerListModel.getSize() > 0 ) customerList.setSelectionInterval(customerListModel.getSize() - 1, customerListModel.getSize() - 1);
  }
  
  public void fireRuntimeSelection()
  {
    // Same last-entry selection for the runtime list, which has no selection listener, so only the
    // highlight changes.
    if ( runtimeListModel.getSize() > 0 ) runtimeList.setSelectionInterval(runtimeListModel.getSize() - 1, runtimeListModel.getSize() - 1);
  }

  public void fireDivisionSelection()
  {
    if ( divisionListModel.getSize() > 0 ) divisionList.setSelectionInterval(divisionListModel.getSize() - 1, divisionListModel.getSize() - 1);
  }
  
  public void refreshTable()
  {
    agentTable.refreshTable();
  }
  
  public void repaintLists()
  {
    repaintLists(null);
  }
  
  /**
   * Returns true only when each of the three lists has a selection. The casts assume the list
   * entries are Strings and throw ClassCastException otherwise.
   */
  public boolean getSelectedTopology()
  {
    selCustomer = (String)customerList.getSelectedValue();
    selRuntime  = (String)runtimeList.getSelectedValue();
    selDivision = (String)divisionList.getSelectedValue();
      
    if ( ( selCustomer == null ) ||
         ( selRuntime == null ) ||
         ( selDivision == null )) return false;
      
    return true;
  }
  
  
  /**
   * The panel returned here is the split pane set at the split-pane construction line with
   * VERTICAL_SPLIT, so the topology panel is on top and the agent area below.
   */
  private JSplitPane getOuterPane()
  {
    if (jSplitPane == null)
    {
      jSplitPane = new JSplitPane();

      //create container
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
      jContentPane.add( getAgentScrollPane() , BorderLayout.CENTER);
      // The agent table takes the centre, so it gets any extra height, while the add, remove and
      // import buttons keep their preferred height at the bottom.
      jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);

      //create a split pane
      jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

      jSplitPane.setTopComponent(getTopologyPanel());
      jSplitPane.setBottomComponent(jContentPane);
      // Places the divider from the components' preferred sizes, giving the topology panel its
      // preferred 190 pixel height.
      jSplitPane.resetToPreferredSizes();

    }
    return jSplitPane;
  }

	private JPanel getTopologyPanel()
	{
	  if (topologyPanel == null)
	  {
		topologyPanel = new JPanel();
	    // Width stays at 400 while the height may range from 190 to 230, limiting how far the
	    // divider can enlarge the list area.
	    topologyPanel.setPreferredSize(new Dimension(400, 190));
	    topologyPanel.setMinimumSize(new Dimension(400, 190));
	    topologyPanel.setMaximumSize(new Dimension(400, 230));
	    
		// One row of three equal columns with a 3 pixel gap; the add order puts customer, division
		// and runtime from left to right.
		GridLayout layGridLayout10 = new GridLayout();
		layGridLayout10.setRows(1);
		layGridLayout10.setColumns(3);
		layGridLayout10.setHgap(3);
		topologyPanel.setLayout(layGridLayout10);
		topologyPanel.add(getCustomerPanel());
	    topologyPanel.add(getDivisionPanel());
	    topologyPanel.add(getRuntimePanel());
	    topologyPanel.setBorder(new TitledBorder(LineBorder.createGrayLineBorder(),"", TitledBorder.LEFT, TitledBorder.TOP));
	    topologyPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	  }
	  return topologyPanel;
	}

  	private JPanel getCustomerPanel() 
  	{
       if ( customerPanel == null ) 
       {
         customerPanel = getListPanel(getJLabel(), getCustomerScrollPane(), getCustomerAdd(), getCustomerRemove());
       }
       return customerPanel;
  	}

    /**
     * Stacks the label above the scrolled list: with gridwidth REMAINDER, each component ends its
     * GridBag row. Below that stack, a flow row holds the add and remove buttons. The given scroll
     * pane's preferred size is changed as a side effect.
     */
    private JPanel getListPanel(JLabel label, JScrollPane tempPanel, AgentDeployButton buttonAdd, AgentDeployButton buttonRemove)
    {
      JPanel customerPanel = new JPanel();
      
      JPanel firstPanel = new JPanel();
      //use the GridBagConstraints to align the items
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints ctrs   = new GridBagConstraints();
      
      firstPanel.setLayout(gbl);
      ctrs.gridwidth = GridBagConstraints.REMAINDER;    
      gbl.setConstraints(label, ctrs);
      firstPanel.add(label);
      // Fixes each list's viewport request at 130 by 110 pixels, so all three columns ask for the
      // same size regardless of content.
      tempPanel.setPreferredSize(new Dimension( 130 , 110) );
      gbl.setConstraints( tempPanel , ctrs);
      firstPanel.add(tempPanel);
      
      JPanel secondPanel = new JPanel();
      secondPanel.setLayout(new FlowLayout());
      secondPanel.setPreferredSize( new Dimension( 300 , 90) );
      secondPanel.add(buttonAdd);
      secondPanel.add(buttonRemove);
      
      customerPanel.add(firstPanel);
      customerPanel.add(secondPanel);
      
      return customerPanel;
    }
  
	/**
	 * Lays out add, remove and import left to right with a 10 pixel gap; all three are also
	 * registered with one SameSizeButtonGroup.
	 */
	private JPanel getButtonPanel() {
	  if (agentPanel == null)
	  {
		agentPanel = new JPanel();
	 	FlowLayout flowLayout = new FlowLayout();
	 	flowLayout.setHgap(10);
		agentPanel.setLayout(flowLayout);
		SameSizeButtonGroup group = new SameSizeButtonGroup();
		
		AgentDeployButton addButton = getAgentAdd();
		agentPanel.add( addButton );
	 	group.add(addButton);		
		
		AgentDeployButton removeButton = getAgentRemove();
		AgentDeployButton importButton = getImportButton();
		agentPanel.add( removeButton );
		group.add(removeButton);		
		agentPanel.add(importButton);
		group.add(importButton);		
	  }
	  return agentPanel;
	}
  
  
  private JPanel getDivisionPanel() {
     if ( divisionPanel == null ) 
     {
      divisionPanel = getListPanel(getJLabel2(), getDivisionScrollPane(), getDivisionAdd(), getDivisionRemove());
     }
     return divisionPanel;
  }

  private JPanel getRuntimePanel() {
     if ( runtimePanel == null )
     {
      runtimePanel = getListPanel(getJLabel1(), getRuntimeScrollPane(), getRuntimeAdd(), getRuntimeRemove());
     }
      return runtimePanel;
  }

  private JLabel getJLabel() {
      if ( jLabel == null ) 
      {
       jLabel = new JLabel();
       jLabel.setText(LocalizedStringResolver.resolve("AgentDeployResources", "customerName"));
      }
      return jLabel;
  }

  private JLabel getJLabel1() {
      if ( jLabel1 == null ) 
      {
        jLabel1 = new JLabel();
        jLabel1.setText(LocalizedStringResolver.resolve("AgentDeployResources", "runtimeAddress"));
      }
      return jLabel1;
  }

  private JLabel getJLabel2() {
      if ( jLabel2 == null ) 
      {
	    jLabel2 = new JLabel();
	    jLabel2.setText(LocalizedStringResolver.resolve("AgentDeployResources", "division"));
      }
      return jLabel2;
  }

  private JScrollPane getCustomerScrollPane() {
      if ( jScrollPane == null ) 
      {
       jScrollPane = new JScrollPane();
       jScrollPane.setViewportView(getCustomerList());
      }
      return jScrollPane;
  }

  private JScrollPane getRuntimeScrollPane() {
      if ( jScrollPane1 == null ) 
      {
	    jScrollPane1 = new JScrollPane();
	    jScrollPane1.setViewportView(getRuntimeList());
      }
      return jScrollPane1;
  }

  private JScrollPane getDivisionScrollPane() {
      if ( jScrollPane2 == null ) 
      {
	    jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(getDivisionList());
      }
      return jScrollPane2;
  }
	  
  private JScrollPane getAgentScrollPane() 
  {
       if ( agentScrollPane == null ) 
       {
		  agentScrollPane = new JScrollPane();
		  // The agent table area may range from 50 to 125 pixels in height, with 90 preferred, at
		  // a fixed 400 pixel width.
		  agentScrollPane.setPreferredSize( new Dimension( 400 , 90) );
		  agentScrollPane.setMaximumSize( new Dimension( 400 , 125) );
		  agentScrollPane.setMinimumSize( new Dimension( 400 , 50) );
		  agentTable = new AgentTable(true);
          // Turning off row selection means clicks on the table do not highlight whole rows.
          agentTable.setRowSelectionAllowed(false);
		  agentScrollPane.setViewportView(agentTable);
       }
       return agentScrollPane;
  }
  
  
  private JList getCustomerList() {
      if ( customerList == null ) 
	  {
	    customerList = new JList(customerListModel);
		customerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only the customer list gets a selection listener; the runtime and division lists react
		// to nothing when their selection changes. Single selection ensures getSelectedValue
		// reflects the one chosen entry.
		customerList.addListSelectionListener(new ListEventHandler(this));
	  }
      return customerList;
  }

  private JList getRuntimeList() {
	  if ( runtimeList == null ) 
	  {
	    runtimeList = new JList(runtimeListModel);
		runtimeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  }
  	  return runtimeList;
  }

  private JList getDivisionList() {
	  if ( divisionList == null ) 
	  {
		divisionList = new JList(divisionListModel);
		divisionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      }
  	  return divisionList;
  }

  private AgentDeployButton getCustomerAdd() 
  {
	  if ( customerAdd == null )
	  {
		// Each button is built with its own number, from 1 to 9 across the nine buttons with no
		// repeats, and gets a new ButtonEventHandler bound to this panel.
		customerAdd = new AgentDeployButton(1);
		customerAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.add"));
		customerAdd.addActionListener(new ButtonEventHandler(this));
	  }
	  return customerAdd;
  }  
	
  private AgentDeployButton getCustomerRemove() 
  {
  	if ( customerRemove == null ) 
  	{
    	customerRemove = new AgentDeployButton(2);
    	customerRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.remove"));
    	customerRemove.addActionListener(new ButtonEventHandler(this));
  	}
  	return customerRemove;
  }
  
  private AgentDeployButton getRuntimeAdd() 
  {
  if ( runtimeAdd == null ) 
  {
    runtimeAdd = new AgentDeployButton(3);
    runtimeAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.add"));
    runtimeAdd.addActionListener(new ButtonEventHandler(this));
  }
  return runtimeAdd;
  }

  private AgentDeployButton getRuntimeRemove() 
  {
  if ( runtimeRemove == null )
  {
    runtimeRemove = new AgentDeployButton(4);
    runtimeRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.remove"));
    runtimeRemove.addActionListener(new ButtonEventHandler(this));
  }
  return runtimeRemove;
  }

  private AgentDeployButton getDivisionAdd() {
	  if ( divisionAdd == null ) 
	  {
	    divisionAdd = new AgentDeployButton(5);
	    divisionAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.add"));
	    divisionAdd.addActionListener(new ButtonEventHandler(this));
	  }
	  return divisionAdd;
  }

  private AgentDeployButton getDivisionRemove() {
  	if ( divisionRemove == null ) 
  	{
    	divisionRemove = new AgentDeployButton(6);
    	divisionRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.remove"));
    	divisionRemove.addActionListener(new ButtonEventHandler(this));
  	}
  	
  	return divisionRemove;
  }

  private AgentDeployButton getAgentAdd() 
  {
  	if ( agentAdd == null )
  	{
		agentAdd = new AgentDeployButton(7);
		agentAdd.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.add"));
		agentAdd.addActionListener(new ButtonEventHandler(this));
  	}
	
  	return agentAdd;
  }

  private AgentDeployButton getAgentRemove() {
  	if ( agentRemove == null )
  	{
		agentRemove = new AgentDeployButton(8);
		agentRemove.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.remove"));
		agentRemove.addActionListener(new ButtonEventHandler(this));
  	}
  	
  	return agentRemove;
  }
  
  private AgentDeployButton getImportButton() {
  	if ( importButton == null )
  	{
		// The import button shares the handler type of the other buttons and is told apart only by
		// its number, 9.
		importButton = new AgentDeployButton(9);
		importButton.setText(LocalizedStringResolver.resolve("AgentDeployResources", "AgtParamPanel.import"));
		importButton.addActionListener(new ButtonEventHandler(this));
  	}
  	
  	return importButton;
  }
	  
    
  public AgentTableModel getTableModel()
  {
    // The cast expects the table to have been given an AgentTableModel;
    // AgentDeploySetup.checkParameters reads this model when the user leaves the panel.
    AgentTableModel model = (AgentTableModel)agentTable.getModel();   
    return model;
  }
    	  
}
