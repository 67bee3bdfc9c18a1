package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;
import com.syrerio.cmismp.producer.TMFProcessInfo;
import com.syrerio.cmismp.producer.util.EndpointAddAndEditDialog;
import com.syrerio.cmismp.util.OSInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A wizard panel to allow entry of information for managed nodes which are to be
 * installed as a part of the install.
 *
 */
public class EndpointConfigWizardPanel extends ExtendedWizardPanel implements ActionListener, KeyListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
	/** Name of the resource bundle used for GUI strings. */
	public final static String CMRESOURCE_BUNDLE = "com.syrerio.cmismp.wizard.panels.CommonNLSResources";
	public static final String MY_NAME = "EndpointConfigWizardPanel";
	public static final int HOSTNAME_COLUMN = 0;
	public static final int LABEL_COLUMN = 1;
	public static final int PLATFORM_COLUMN = 2;
	public static final int EXIST_COLUMN = 10;
	public static final int PATCHIDS_COLUMN = 11;
	private Button addButton = null;
	private Button removeButton = null;
	private Button editButton = null;
	private JTable endpointTable = null;
	private static final int HORIZONTALSPACE = 15;

	/**
	 * Wizard panel for adding managed endpoint(s).
	 */	
	public EndpointConfigWizardPanel()
	{
		setDescription("$L("+CMRESOURCE_BUNDLE +", "+MY_NAME+".MN_DESCRIPTION"+")");		
	}
		
	public boolean entered( WizardBeanEvent ev )
	{
		return true;
	}
	
    protected void initialize()
   	{
    	logEvent(this, "msg1", "initialize");
        super.initialize();

        // build a table of managed nodes
        String[] columnNames =
     			{   			 
        				LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"HOST_NAME"), 
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.LABEL"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.PLATFORM"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"USER_NAME"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"PASSWORD"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"PORT"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.DESTINATION"),
                        LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.REBOOT"),
        				"Gateway",
        				"TmrRegion",
        				"Exists",
                        "PatchIds"};
      
        JPanel table = new JPanel( new BorderLayout() );
        
        // The model has twelve columns; rows added by Add and discovery carry six extra directory
        // values beyond them, which DefaultTableModel trims to the column count, so those values
        // are not kept.
        endpointTable = new JTable( new DefaultTableModel( columnNames, 0 ) );
        endpointTable.setRowSelectionAllowed(true);
        endpointTable.setShowVerticalLines(true);
        endpointTable.setShowHorizontalLines(true);
        endpointTable.getTableHeader().setReorderingAllowed(false);
        endpointTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A null default editor for Object makes every cell read-only; all changes go through the
        // Add/Edit dialog.
        endpointTable.setDefaultEditor(Object.class, null);
        
   		endpointTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
   		endpointTable.setColumnSelectionAllowed(false);
        
   		table.add(new JScrollPane(endpointTable), BorderLayout.CENTER );
 	
        // hide a few of the columns
   	    endpointTable.removeColumn(endpointTable.getColumn(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"USER_NAME")));    		
   	    // Columns are removed from the view only; the model keeps them, so model indices such as
   	    // EXIST_COLUMN and PATCHIDS_COLUMN stay valid while the view shows just host name and
   	    // platform. getColumn looks up by header text, so these keys must resolve to the same
   	    // strings used in columnNames.
   	    endpointTable.removeColumn(endpointTable.getColumn(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"PASSWORD")));
   	    endpointTable.removeColumn(endpointTable.getColumn(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"PORT")));
   	    endpointTable.removeColumn(endpointTable.getColumn(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.DESTINATION")));
   	    endpointTable.removeColumn(endpointTable.getColumn(LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.REBOOT")));
   	    endpointTable.removeColumn(endpointTable.getColumn("Gateway"));
   	    endpointTable.removeColumn(endpointTable.getColumn("TmrRegion"));
   	    endpointTable.removeColumn(endpointTable.getColumn("Exists"));
   	    endpointTable.removeColumn(endpointTable.getColumn("PatchIds"));
        endpointTable.removeColumn(endpointTable.getColumn(
        		     LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"WizardPanel.LABEL")));
        
        // create a panel for the Add/Edit/Remove buttons 
        JPanel container = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        table.add(container, BorderLayout.SOUTH );

        addButton = new Button
        (LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"ADD_BUTTON" ));      
        addButton.setActionCommand("ADD_BUTTON");
        addButton.addActionListener(this);
        addButton.addKeyListener(this);
        
        container.add( addButton );
        
        editButton = new Button
        (LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"EDIT_BUTTON" ));
        editButton.setActionCommand("EDIT_BUTTON");
        editButton.addActionListener( this);
        
        // Edit and Remove start disabled and are only enabled by an Add; rows loaded at startup do
        // not enable them.
        editButton.setEnabled(false);
        editButton.addKeyListener(this);
        container.add( editButton );

        removeButton = new Button
        (LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"REMOVE_BUTTON" ));
        removeButton.setActionCommand("REMOVE_BUTTON");
        removeButton.addActionListener( this);
        removeButton.setEnabled(false);
        removeButton.addKeyListener(this);
        container.add( removeButton );
   		
     	container.add(Box.createHorizontalStrut(HORIZONTALSPACE));
     	
     	// The TMR row must be added first: exited() skips index 0 of obtainConfigData(), assuming
     	// it is this row. If discovered nodes exist, addDiscoveredMN() clears the table and the
     	// first discovered node takes index 0 instead.
     	addTMRToManagedNodeList();
     	
        logEvent(this, "dbg", "initialize:  adding discovred resources");

     	// add the discovered managed nodes to the table
     	addDiscoveredMN();
     	
     	getContentPane().add( table, BorderLayout.CENTER );

     	logEvent(this, "msg1", "finished initialize");
   	}
    
    /**
	 *  Called when the wizard tries to move into the panel from the panel
	 *  shown previous to it. Return false to indicate that the panel
	 *  cannot be entered or true otherwise. Usually, you would use this
	 *  event to dynamically build the panel as the user navigates
	 *  the wizard.
	 */   
	public boolean queryEnter( WizardBeanEvent ev )
	{
		return true;
	}
	
	public boolean queryExit( WizardBeanEvent ev )
	{
		int hostNameCol = EndpointConfigWizardPanel.HOSTNAME_COLUMN;
		// Blocks leaving the panel while two rows share a host name; the comparison is exact and
		// case-sensitive, so "Host" and "host" both pass.
		return checkUniqueColumn(hostNameCol, "DUPLICATE_HOSTNAME_ERROR");
	}
	
	/**
	 * Function to check the endpointTable for unique values in a column
	 * @param column the column number to check for unique values
	 * @param msgKey the resource key of the warning message to display
	 * @return true if column contains all unique values, false otherwise
	 */
	private boolean checkUniqueColumn(int column, String msgKey)
	{
		// flag to return to queryExit
		boolean isUnique = true;
		// get all the endpoints
		List tableValues = ((DefaultTableModel)endpointTable.getModel()).getDataVector();
		// Linear contains() makes the check quadratic in the row count, which is fine for the few
		// rows this table holds. A null host name is stored and matches a later null.
		List tempVector = new Vector();
		// iterate through the list and check for uniqueness
		for (int i = 0; i < tableValues.size(); i++)
		{
			// get the next object
			String nextEndpointName = (String)((Vector)((Vector)tableValues).elementAt(i)).elementAt(column);
			// if tempVector already contains this name, notify user and flag invalid data
			if (tempVector.contains(nextEndpointName))
			{
				// notify user and get out of the loop
				showWarningDialog(msgKey, null);
				
				// select the offending row
				endpointTable.getSelectionModel().setSelectionInterval(i, i);
				// Only the first duplicate is reported and selected.
				isUnique = false;
				break;
			} 
			// else add to the vector and proceed
			else 
			{
				((Vector)tempVector).addElement(nextEndpointName);
			}
		}
		return isUnique;
	}
    
	public void actionPerformed ( ActionEvent e )
	{
	    String actionCommand = e.getActionCommand();
		String host = "";
		// Get the TMR default destination
		String mnDefaultDestDir = null;
		
		// get an instance of the process info bean
		TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
		// Read for every command because both dialogs are given this as their default destination.
		mnDefaultDestDir = procInfo.getInstallLocation();

		//
		// If the Remove or Edit buttons are pressed we need to check if the
		// user is attempting to remove or change the TMR
		//
		if( ("REMOVE_BUTTON".equals(actionCommand)) ||
			("EDIT_BUTTON".equals(actionCommand))    )
		{
			//  Check if they are trying to remove or edit the TMR
			try
			{
				// Remove and Edit first refuse any row that already exists on the system or that
				// resolves to the TMR host; the later Edit and Remove branches repeat the exists
				// check.
				int selectedRow = endpointTable.getSelectedRow();
				if (selectedRow < 0)
				{
					return;
				}

				// check if this node exists on the system
				String exist = (String)endpointTable.getModel().getValueAt(selectedRow, EXIST_COLUMN);
				// The TMR row stores "false" here; a null in this column would throw and be
				// swallowed by the catch below, silently aborting the action.
				boolean bExist = ("true".equals(exist.toLowerCase()));
				if (bExist)
				{
					showWarningDialog("MODIFY_EXISTING_MN_ERROR", null);
					return;
				}

				host = (String)endpointTable.getModel().getValueAt(selectedRow, HOSTNAME_COLUMN);

				//
				// Do some checking of the TMR hostname
				//
				String tmrHost = procInfo.getHostName();
			    InetAddress hostIP = null;
				try
				{
					hostIP = java.net.InetAddress.getByName(host);
				}
				catch (UnknownHostException ue)
				{
					logEvent( getClass().getName(), "err", ue);
					showErrorDialog("UNKNOWN_HOST_ERROR", null);
					return;
				}
			    InetAddress tmrIP = java.net.InetAddress.getByName(tmrHost);
				// Compares resolved addresses rather than names, so an alias or IP of the TMR host
				// is also caught.
				if (hostIP.equals(tmrIP))
				{
					String errorMsg= "";
					
					if ("REMOVE_BUTTON".equals(actionCommand))
					{
						errorMsg =
							LocalizedStringResolver.resolve(
								CMRESOURCE_BUNDLE,
								"REMOVE_TMR_MN_ERROR");
					}
					else
					{
						errorMsg =
							LocalizedStringResolver.resolve(
								CMRESOURCE_BUNDLE,
								"EDIT_TMR_MN_ERROR");
					}

					showWarningDialog(null, errorMsg);
					return;			
				}
			}
			catch (Exception ex)
			{
				// Any failure, including the TMR name not resolving, silently cancels the action
				// after logging.
				logEvent( getClass().getName(), "err", ex);
				return;
			}

		}
		
		// if the Add button was clicked
		if( "ADD_BUTTON".equals(actionCommand) )
	    {
			logEvent(this, "msg1", "Add action is called");

			// Null node info opens the dialog in add mode.
			MNodeInfo nodeInfo = null;
			
			EndpointAddAndEditDialog endpointAddAndEditDialog = 
				new EndpointAddAndEditDialog
					(JOptionPane.getFrameForComponent(getComponent()),
					nodeInfo,
					mnDefaultDestDir, this);

			endpointAddAndEditDialog.setBackground(getContentPane().getBackground());
			endpointAddAndEditDialog.setForeground(getComponent().getForeground() );
			endpointAddAndEditDialog.setLocationRelativeTo(getComponent());
			endpointAddAndEditDialog.setVisible(true);
			
			if ( endpointAddAndEditDialog.okPressed())
			{
				nodeInfo = endpointAddAndEditDialog.getManagedNodeInfo();

				try
				{
					// Trimmed and lower-cased only for the address check; the row keeps the name
					// as the dialog returned it.
					host = nodeInfo.getName().trim().toLowerCase();

					//
					// Check if the user tried to add the TMR
					//
					String tmrHost = procInfo.getHostName();
				    InetAddress hostIP = null;
					try
					{
						hostIP = java.net.InetAddress.getByName(host);
					}
					catch (UnknownHostException ue)
					{
						logEvent( this, "dbg", ue.getMessage());
						showErrorDialog("UNKOWN_HOST_ERROR", null);
						return;
					}
				    InetAddress tmrIP = java.net.InetAddress.getByName(tmrHost);
					if (hostIP.equals(tmrIP))
					{
						// tell user the TMR is already in the list
						showWarningDialog("DUPLICATE_TMR_MN_ERROR",null);
						return;
					}
				}
				catch (Exception ex)
				{
					logEvent( getClass().getName(), "err", ex);
					return;
				}

				((DefaultTableModel)endpointTable.getModel()).addRow( new String[]{
						nodeInfo.getName(),
						nodeInfo.getName(),
						nodeInfo.getInterp(),
			            nodeInfo.getLogin(),
			            nodeInfo.getPassword(),
			            nodeInfo.getGwPort(),
			            nodeInfo.getDestination(),
			            String.valueOf(nodeInfo.getReboot()),
			            String.valueOf(nodeInfo.getInstallGateway()),
			            procInfo.getRegionName(),
						String.valueOf(nodeInfo.getAlreadyExists()),
                        nodeInfo.getPatchIds(),
					    nodeInfo.getDbdir(),
					    nodeInfo.getMsgdir(),
					    nodeInfo.getLibdir(),
					    nodeInfo.getMandir(),
			            nodeInfo.getAppddir(),
				        nodeInfo.getBindir()
				});
			}
			// Leaves Edit and Remove enabled even if the dialog was cancelled, as long as any row
			// exists.
			if (endpointTable.getRowCount() > 0)
			{
                removeButton.setEnabled(true);
                editButton.setEnabled(true);
			}

			logEvent(this, "msg1", "Finished Add action");        
	    }
		else if ("EDIT_BUTTON".equals(actionCommand))
		{
			logEvent(this, "msg1", "Edit action is called");        
			int selectedRow = endpointTable.getSelectedRow();

			if (selectedRow < 0)
			{
				return;
			}
			// check if this node exists on the system
			String exist = (String)endpointTable.getModel().getValueAt(selectedRow, EXIST_COLUMN);
			boolean bExist = ("true".equals(exist.toLowerCase()));
			if (bExist)
			{
				showWarningDialog("MODIFY_EXISTING_EP_ERROR", null);
				return;
			}
			// Rebuilt from model indices 3, 4, 6, 7 and 8, which must stay aligned with the column
			// order of columnNames.
			MNodeInfo nodeInfo = new MNodeInfo
						((String)endpointTable.getModel().getValueAt(selectedRow, HOSTNAME_COLUMN),
						 (String)endpointTable.getModel().getValueAt(selectedRow, 3),							// user
						(String)endpointTable.getModel().getValueAt(selectedRow, 4),							// password
						(String)endpointTable.getModel().getValueAt(selectedRow, PLATFORM_COLUMN),				// platform
						(String)endpointTable.getModel().getValueAt(selectedRow, 6),							// install dir
                        (String)endpointTable.getModel().getValueAt(selectedRow, PATCHIDS_COLUMN),              // patchIds
						// reboot
						((String)endpointTable.getModel().getValueAt(selectedRow, 7)).equalsIgnoreCase("true"),	
						// inst GW
						((String)endpointTable.getModel().getValueAt(selectedRow, 8)).equalsIgnoreCase("true"),
						// exists
						((String)endpointTable.getModel().getValueAt(selectedRow, EXIST_COLUMN)).equalsIgnoreCase("true"));

			EndpointAddAndEditDialog endpointAddAndEditDialog = 
				new EndpointAddAndEditDialog
					(JOptionPane.getFrameForComponent(getComponent()),
					nodeInfo,
					mnDefaultDestDir, this);

			endpointAddAndEditDialog.setBackground(getContentPane().getBackground());
			endpointAddAndEditDialog.setForeground(getComponent().getForeground() );
			endpointAddAndEditDialog.setLocationRelativeTo(getComponent());
			endpointAddAndEditDialog.setVisible(true);
			if ( endpointAddAndEditDialog.okPressed())
			{
				nodeInfo = endpointAddAndEditDialog.getManagedNodeInfo();
															
				// Label is always set equal to host name, as on Add.
				endpointTable.getModel().setValueAt(nodeInfo.getName(), selectedRow, HOSTNAME_COLUMN);
				endpointTable.getModel().setValueAt(nodeInfo.getName(), selectedRow, LABEL_COLUMN);
				endpointTable.getModel().setValueAt(nodeInfo.getInterp(),selectedRow, PLATFORM_COLUMN);					
				endpointTable.getModel().setValueAt(nodeInfo.getLogin(), selectedRow, 3);
				endpointTable.getModel().setValueAt(nodeInfo.getPassword(), selectedRow, 4);
				endpointTable.getModel().setValueAt(nodeInfo.getGwPort(), selectedRow, 5);
				endpointTable.getModel().setValueAt(nodeInfo.getDestination(), selectedRow, 6);
				endpointTable.getModel().setValueAt(String.valueOf(nodeInfo.getReboot()), selectedRow, 7);
				endpointTable.getModel().setValueAt(String.valueOf(nodeInfo.getInstallGateway()), selectedRow, 8);
				// Region is refreshed from the current process info rather than kept from the row.
				endpointTable.getModel().setValueAt(procInfo.getRegionName(), selectedRow, 9);
				endpointTable.getModel().setValueAt(String.valueOf(nodeInfo.getAlreadyExists()), selectedRow, EXIST_COLUMN);
				endpointTable.getModel().setValueAt(nodeInfo.getPatchIds(), selectedRow, PATCHIDS_COLUMN);
			}
			logEvent(this, "msg1", "Finished Edit/View action");
		}
		else if ("REMOVE_BUTTON".equals(actionCommand))
		{
			logEvent(this, "msg1", "Remove action is called");        
			int selectedRow = endpointTable.getSelectedRow();

			if (selectedRow < 0)
			{
				return;
			}

			// check if this node exists on the system
			String exist = (String)endpointTable.getModel().getValueAt(selectedRow, EXIST_COLUMN);
			boolean bExist = ("true".equals(exist.toLowerCase()));
			if (bExist)
			{
				showWarningDialog("MODIFY_EXISTING_EP_ERROR", null);
				return;
			}

	        try
	        {
	            String title    = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"CONFIRM_TITLE");
	            String msg      = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"CONFIRM_DELETE");
	            String okText   = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"OK");
	            String cancText = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,"CANCEL");

	            // On a service failure the exception is only printed and the row is still removed.
	            String ans = (String) (getWizard().getServices().getUserInput(title,msg,new Object[] {okText,cancText},okText));
	            if (ans.equals(cancText) == true)
	            {
	            	logEvent(this, "msg1", "User opted out of deleting node, returning");
	                return;
	            }

	            // else the user wished to remove the node...remove it
	            logEvent(this, "msg1", "User proceeding with delete");            	
	        }
	        catch(Exception exception)
	        {
	            System.out.println("Exception: "+exception);
	        }

		    ((DefaultTableModel)endpointTable.getModel()).removeRow(selectedRow);
			int rowCount = endpointTable.getRowCount();
			if (rowCount > 0) 
			{
				endpointTable.getSelectionModel().setSelectionInterval(
		    		    Math.min(selectedRow, rowCount - 1),
		    		    Math.min(selectedRow, rowCount - 1)); 
			}
		}

		// disable buttons if there is nothing in the table	
		if (endpointTable.getRowCount() == 0)
		{
	        removeButton.setEnabled(false);
	        editButton.setEnabled(false);			
		}
		
		// Logged for every command, not only Remove.
		logEvent(this, "msg1", "Finished Remove action");        
	}
    
	
	public void build( WizardBuilderSupport support )
	{
		super.build(support);
	}
	
    /**
     * Retrieves the config data from the panel in a format that the utility can use
     * @return a vector of MNodeInfo objects for the install
     */
    public Vector obtainConfigData()
    {
        List data = new Vector();
        int rowCount = endpointTable.getRowCount();

        for(int i = 0; i < rowCount; i++)
        {
            // Reads the model by view row index; this holds because sorting and row filtering are
            // not set on the table.
            String endpoint = (String)endpointTable.getModel().getValueAt(i, HOSTNAME_COLUMN);
            boolean instGw = ((String)endpointTable.getModel().getValueAt(i, 8)).equalsIgnoreCase("true");
	    	MNodeInfo nodeInfo = new MNodeInfo (
	    		endpoint, 
		    	(String)endpointTable.getModel().getValueAt(i, 3),	 // user    		
				(String)endpointTable.getModel().getValueAt(i, 4),	 	// password
				(String)endpointTable.getModel().getValueAt(i, PLATFORM_COLUMN),			// platform
				(String)endpointTable.getModel().getValueAt(i, 6),	 	// install dir
                (String)endpointTable.getModel().getValueAt(i, PATCHIDS_COLUMN),
                // reboot
				((String)endpointTable.getModel().getValueAt(i, 7)).equalsIgnoreCase("true"),	
				// inst GW
				instGw,
				// exists
				((String)endpointTable.getModel().getValueAt(i, EXIST_COLUMN)).equalsIgnoreCase("true")
			);
			
			// a gateway is to be installed and none exists yet, so use the defaults
			if (instGw && !nodeInfo.getGatewayExists())
			{				
				// default gw label to host-gw
				nodeInfo.setGwLabel(endpoint + "-gw");
				// default gateway port to 9494
				nodeInfo.setGwPort("9494");									
			}
	    	data.add(nodeInfo);	    		
        }
        return (Vector) data;
    }    

    
    /**
     * checks whether a value is present in a column of the table
     * @param col the column number to search
     * @param stringValue the value to look for
     * @return true if the value exists in the table, false otherwise
     */
    public boolean valueExists(int col, String stringValue)
    {
        boolean found = false;
        String value = null;

        int rowCount = endpointTable.getRowCount();

        for(int i = 0; i < rowCount; i++)
        {
            value = (String)endpointTable.getModel().getValueAt(i, col);

            // Null cells never match, so a null search value always returns false.
            if((value != null) && value.equals(stringValue))
            {
                found = true;
                break;
            }
        }
        return found;
    }
    
	/**
	 * mapPlatform takes a text resource and returns the value used by the engine
	 * to identify that platform. For example, "Linux" will be returned as
	 * "linux-ix86". "Solaris" becomes "solaris2", etc.
	 * @param platform text resource to be mapped to engine value
	 * @return engine value for that platform
	 */
    public static String mapPlatform(String platform)
    {
    	// Unrecognised names are returned unchanged; platform must not be null. "Solaris" and
    	// "SunOS" both map to "solaris2", so mapInterp returns "Solaris" for either.
    	String resPlatform = platform;
 		
 		if ( platform.trim().equals("AIX"))
 		{
 			resPlatform = "aix4-r1";
 		}
 		else if ( platform.trim().equals("HP-UX"))
 		{
 			resPlatform = "hpux10";
 		}
 		else if ( platform.trim().equals("Linux"))
 		{
 			resPlatform = "linux-ix86";
 		}
 		else if ( platform.trim().equals("OS/400"))
 		{
 			resPlatform = "os400";
 		}
 		else if ( platform.trim().equals("Solaris"))
 		{
 			resPlatform = "solaris2";
 		}
 		else if ( platform.trim().equals("SunOS"))
 		{
 			resPlatform = "solaris2";
 		}
 		else if ( platform.trim().equals("Windows"))
 		{
 			resPlatform = "w32-ix86";
 		}
    	return resPlatform;
    }
    
	/**
	 * mapInterp takes an engine platform value and returns the text resource
	 * for the platform. For example, "linux-ix86" will be returned as "Linux".
	 * This is the inverse of mapPlatform.
	 * @param interp engine platform to be mapped to text resource
	 * @return text resource for that platform
	 */
    public static String mapInterp(String interp)
    {
    	// Unrecognised values are returned unchanged, so a platform outside this list shows its
    	// engine value in the table.
    	String resInterp = interp;
 		
 		if ( interp.trim().equals("aix4-r1"))
 		{
 			resInterp = "AIX";
 		}
 		else if ( interp.trim().equals("hpux10"))
 		{
 			resInterp = "HP-UX";
 		}
 		else if ( interp.trim().equals("linux-ix86"))
 		{
 			resInterp = "Linux";
 		}
 		else if ( interp.trim().equals("os400"))
 		{
 			resInterp = "OS/400";
 		}
 		else if ( interp.trim().equals("solaris2"))
 		{
 			resInterp = "Solaris";
 		}
 		else if ( interp.trim().equals("w32-ix86"))
 		{
 			resInterp = "Windows";
 		}
    	return resInterp;
    }
    
    /**
     * Adds the TMR server as a row of the managed node table.
     */
    private void addTMRToManagedNodeList()
    {
		logEvent( this, "dbg", "Insert TMR server into the xml.");

		//  Get the managed node objects from the bean
		TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
		TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
	
		// Get the TMR host, destination and platform from the process info.
		String tmrHost 			= procInfo.getHostName();
		String tmrDest 			= procInfo.getInstallLocation();
		String tmrInterp			= OSInfo.getInstance().getInterp();
		String tmrLogin 			= "";
		String tmrPassword 		= "";
        // Patch ids of the TMR row are taken from the first discovered managed node, if any.
        String pIds             = "";
    
		List nodeList = instInfo.getManagedNodes();
        if (!nodeList.isEmpty())
        {
            MNodeInfo nodeInfo = (MNodeInfo)nodeList.get(0);
            pIds = nodeInfo.getPatchIds();
        }
		//  add to the table...
		DefaultTableModel model = (DefaultTableModel)endpointTable.getModel();
		// Label, port and region are null for this row; exists is "false" so the row passes the
		// exists check but is blocked by the TMR address check.
		model.addRow(new String[]{
		        tmrHost,
		        null,
		        EndpointConfigWizardPanel.mapInterp(tmrInterp),
				tmrLogin,
				tmrPassword,
				null,
				tmrDest,
				"false",
				"false",
				null,
				"false",
                pIds});
    }
   
    /**
     * The exited() method is called after the user clicks on Next
     * but before entering into the next panel
     */
    public void exited( WizardBeanEvent ev )
   	{
			logEvent(this, "dbg", "exited(): Started inserting managed nodes into the Deploy Model");
			TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
		    // A node is added only when indexOf finds no equal entry, so the result depends on
		    // MNodeInfo.equals.
		    List mnodeList = procInfo.getAllManagedNodes();
    	    logEvent(this, "dbg", "GOT HERE 1");
			List mnNodeList 	= obtainConfigData();
    	    logEvent(this, "dbg", "GOT HERE 2");
			try 
			{
				// the first row is skipped
				for (int i=1; i<mnNodeList.size(); i++)
				{	
					MNodeInfo nodeInfo = (MNodeInfo)mnNodeList.get(i);
                	logEvent(this, "dbg", nodeInfo.getName().trim()+": "+nodeInfo.getPatchIds());
					int ind = mnodeList.indexOf(nodeInfo);
					if (ind == -1)
					{
						procInfo.addManagedNode(nodeInfo);
					}
				}
			} 
			catch (Exception e) 
			{
				logEvent(this, "err", e);
				logEvent(this, "err", e.getMessage());
			}            	
		logEvent(this, "dbg", ".exited(): Finished inserting managed nodes into the Deploy Model");
	}

	/**
	 *  showWarningDialog gets a warning msg key and displays it to the user
	 *@param resKey the resource key of the message, or null to show msg as is
	 *@param msg the message text used when resKey is null
	 */
	 public void showWarningDialog(String resKey, String msg)
	{
       try
       {
			if(resKey != null)
			{
				msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,resKey);
			}
			String msgType = resolveString("$L("+CMRESOURCE_BUNDLE+",WARNING)");
			// Message type 3 is passed for warnings and 4 for errors to the wizard service.
			getWizard().getServices().displayUserMessage(msgType, msg, 3);				
       }
       catch(ServiceException exception)
       {
           System.out.println("Exception: "+exception);
       }
	}
	
	/**
	 *  showErrorDialog gets an error msg key and displays it to the user
	 *@param resKey the resource key of the message, or null to show msg as is
	 *@param msg the message text used when resKey is null
	 */
	 public void showErrorDialog(String resKey, String msg)
	{
       try
       {
			if(resKey != null)
			{
				msg = LocalizedStringResolver.resolve(CMRESOURCE_BUNDLE,resKey);
			}
			String msgType = resolveString("$L("+CMRESOURCE_BUNDLE+",ERROR)");
			getWizard().getServices().displayUserMessage(msgType, msg, 4);				
       }
       catch(ServiceException exception)
       {
           System.out.println("Exception: "+exception);
       }
	}
    /**
     * Replaces the table contents with the discovered managed nodes, if any.
     */
    public void addDiscoveredMN() 
    {
        TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
        TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
	
        List nodeList = instInfo.getManagedNodes();
        
        if (nodeList.isEmpty())
            return;

        // Removes the TMR row added just before, so when discovery returns nodes only they are
        // shown.
        clearTable(0, endpointTable.getRowCount());
        
        String user="root";
        MNodeInfo node = null;
        for(int i=0; i<nodeList.size(); i++)
        {
        	node = (MNodeInfo)nodeList.get(i);
            user = node.getLogin();
            if (StringUtils.isWhitespace(user)) 
            {
                // A blank login defaults to "Administrator" for Windows and "root" otherwise; this
                // compares the raw interp value, not the mapped name.
                user = "Windows".equals(node.getInterp()) ? "Administrator" : "root";
            }
		    ((DefaultTableModel)endpointTable.getModel()).addRow( new String[]{
				node.getName(),
				node.getName(),
				EndpointConfigWizardPanel.mapInterp(node.getInterp()),
				user,
				"somepasswd",
				node.getGwPort(),
				node.getDestination(),
				"false",
				"false",
				procInfo.getRegionName(),
				String.valueOf(node.getAlreadyExists()),
                node.getPatchIds(),
			    node.getDbdir(),
			    node.getMsgdir(),
			    node.getLibdir(),
			    node.getMandir(),
			    node.getAppddir(),
			    node.getBindir()});
        }
        
        logEvent(this, "dbg", "Finished ddding discovered Managed Nodes");
    
    }

	/**
	 * Removes rows from index from up to, but not including, to; to must not exceed the row count.
	 */
	protected void clearTable(int from, int to) 
	{
	    // rows shift up after each removal, so always remove the row at 'from'
	    for(int i=from;i<to;i++) 
	    {
		    ((DefaultTableModel)endpointTable.getModel()).removeRow( from );
	    }
	}

	public void keyTyped(KeyEvent e) 
	{
    	return;
	}

	public void keyReleased(KeyEvent e) 
	{
    	return;
	}

	/**
	 * Enter on a focused AWT button does not fire an action by itself, so it is forwarded here as
	 * that button's command; this bypasses the disabled state of Edit and Remove, which still
	 * return early when no row is selected.
	 */
	public void keyPressed(KeyEvent e) 
	{
        // enter was pressed
        if( e.getKeyCode() == KeyEvent.VK_ENTER )
        {
        	// the add button was pressed
        	if (e.getSource() == addButton)
        	{
                ActionEvent actionEvent = new ActionEvent(
	                 		addButton, ActionEvent.ACTION_PERFORMED,
	                 		addButton.getActionCommand());
                 actionPerformed(actionEvent);
        	}
        	// the edit button was pressed
        	else if (e.getSource() == editButton)
    		{
                ActionEvent actionEvent = new ActionEvent(
	                 		editButton, ActionEvent.ACTION_PERFORMED,
	                 		editButton.getActionCommand());
                 actionPerformed(actionEvent);
		    	}
	        // the remove button was pressed
	        else if (e.getSource() == removeButton)
	        {
                 ActionEvent actionEvent = new ActionEvent(
                 		removeButton, ActionEvent.ACTION_PERFORMED,
                 		removeButton.getActionCommand());
                 actionPerformed(actionEvent);
	      	}	
	    }
		
	}
}
