package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;
import com.syrerio.cmismp.producer.util.SpbPackageInfo;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.wizard.panels.CommonCorePanelSwingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * SpSinglePanelSwingImpl class file<br>
 * Swing UI Impl for the SpSinglePanel Bean class<br>
 * Responsible for deployment and persistance of the user selection data for each
 * of the SPs packages found within the local package store.
 */
public class SpSinglePanelSwingImpl 
	extends CommonCorePanelSwingImpl 
	implements ChoiceComponentListener
{

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n"+
        "5724-C06\n"+
        "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"+
        "US Government Users Restricted Rights - Use, duplication or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

public static final int VERTSPACING = 20;
private String [] workList = null;
private int panelType = 0;

private ChoiceComponent choiceComp = null;

/**
 *  Returns the SpSinglePanel bean this implementation belongs to.
 */
private SpSinglePanel getSinglePanel() 
{
	return (SpSinglePanel)getPanel();
}

/**
 *  Reads the panel data and sets up the content pane layout.
 */
public void initialize(WizardBeanEvent ev) 
{
	
	logEvent(this, "dbg", "SpSinglePanelSwingImpl: initialize()");

	// The superclass must initialize before the bundle and panel data are read from the bean.
	super.initialize(ev);

	// save the bundle now
	super.implBundle = getSinglePanel().getCoreBundle();
	
	// save the selected workList
	workList = getSinglePanel().getWorkList();

	// save the panel type data
	panelType = getSinglePanel().getPanelType();

	// Set the containing panels pane layout. 
	getContentPane().setLayout(new ColumnLayout());
	getContentPane().add(Spacing.createVerticalSpacing(VERTSPACING));

}


// Extend the super for our own setup....

public void entering(WizardBeanEvent ev) 
{
	logEvent(this, "dbg", "SpSinglePanelSwingImpl: entering() enter");
	super.entering(ev);
	
	// The work list is read again on every entry because it can change between visits, so the
	// value read in initialize may be stale.
	workList = getSinglePanel().getWorkList();

	// Use the Process Store as the persistence 'store'
	int selIndexes[] = buildSelIndexesList();

	// Components re-creation required each time to get fresh list of incoming wrk panels and sels.
	if(choiceComp != null) 	{
		// The previous component is removed before a new one is built, so the pane never holds two
		// lists.
		getContentPane().remove(choiceComp);
	}

	// Create the new component
	choiceComp = new ChoiceComponent();

	choiceComp.setOptions(workList);
	choiceComp.setMultipleSelection(true);
	// The options must be set before the indexes, because each index refers to a position in
	// workList.
	choiceComp.setSelectedIndexes(selIndexes);
	choiceComp.setComponentType(2);
	choiceComp.addChoiceComponentListener(this);

	// Support our 'read-only' request. no reason to allow the user to remove things
	// for the display function.....
	if(panelType == 5)
		choiceComp.setEnabled(false);

	choiceComp.createComponentUI();
	getContentPane().add(choiceComp, ColumnConstraints.createLeftAlign());
	
	logEvent(this, "dbg", "SpSinglePanelSwingImpl: entering() exit");
	
} //entering

/**
 * Stores the changed selection state of a package in the process store.
 * @param ev com.installshield.wizardx.ui.ChoiceComponentEvent
 */
public void choiceComponentStateChanged(ChoiceComponentEvent ev) 
{
	// A RuntimeException from the store, such as a missing process info or an out-of-range index,
	// is only logged, so the UI keeps running and the change is not saved.
	try {

		// Type 4 records the undo choice, type 5 ignores changes, and every other type records the
		// selection.
		switch(panelType)
		{
			case 4:
				SpbEngineStore.getProcessInfo().setPackUndoable(
					workList[ev.getSelectedIndex()], ev.getState());				
				break;

			case 5:
				// read-only panel
				break;

			default:

				SpbEngineStore.getProcessInfo().setPackSelected(
					workList[ev.getSelectedIndex()], ev.getState());
				break;
		} //switch
	}	catch(RuntimeException rx) { 
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(rx));
	}
}

/**
 * Builds the indexes of the work list entries to be shown as selected.
 */
private int[] buildSelIndexesList() 
{
	// Use the Process Store as the persistence 'store'
	List tmpInd = new ArrayList();

	if(panelType == 5) {

		// read-only panel: mark them all
		for(int ii=0; ii<workList.length; ii++) { tmpInd.add(new Integer(ii)); }
	}	else if(panelType == 4) {

		// We are interested in providing a selection of install undoable packages
		for(int ii=0; ii<workList.length; ii++)
		{
			// Assumes getSpecificPack finds a package for every work list name; a null result
			// would throw here.
			SpbPackageInfo spi = SpbEngineStore.getProcessInfo().getSpecificPack(workList[ii]);
			if(spi.getInstallUndoable()) { tmpInd.add(new Integer(ii)); }
		}
		
	}	else {

		// Otherwise use the packages' selection state
		for(int ii=0; ii<workList.length; ii++)
		{
			SpbPackageInfo spi = SpbEngineStore.getProcessInfo().getSpecificPack(workList[ii]);
			if(spi.getSelected()) { tmpInd.add(new Integer(ii)); }
		}
		
	}
		
	// Finally transfer our selections into the index array
	int[] selIndexes = new int[tmpInd.size()];

	for(int jj=0; jj<tmpInd.size(); jj++) { selIndexes[jj] = ((Integer)tmpInd.get(jj)).intValue(); }

	return selIndexes;
}

	/**
	 * SpSinglePanelSwingImpl - build the panels components
	 */
public void build ( WizardBuilderSupport support )  {
	super.build(support);


}


} // end of SpSinglePanelSwingImpl.java
