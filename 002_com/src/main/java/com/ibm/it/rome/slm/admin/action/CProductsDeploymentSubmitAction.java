package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This action produces the final panel of the product deployment task assistant.
 * 
 */
abstract public class CProductsDeploymentSubmitAction extends DialogAction
	{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	protected final static String ACTION_ID = "ad_m_c_p_d_s";
	
	private AgentBranchData[] agentBranchMapping = null;
	
	public CProductsDeploymentSubmitAction(String id, String[] mandatory, String[] optional) {
		super(id, mandatory, optional);
	}

	/**
	 * Keeps only the rows added to the selection table, loading each one, for a later
	 * saveDeploymentDescription. Null is stored when nothing was added.
	 */
	protected final void setDeploymentDescription(SelectionTable selectionTable) throws CmnException
	{
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);

        manager.selectModel(manager.getCurrentTarget());

        // We need to retrieve the added entities from the result array of data
        EntityData[] addedEntities = selectionTable.getAddedEntities(manager.getResult());

        AgentBranchData[] newEntities = null;
		
		if (addedEntities != null)
		{
			newEntities = new AgentBranchData[addedEntities.length];

			for (int i = 0; i < addedEntities.length; i++)
			{
				// Each entity is loaded before the cast, so its full data is available to
				// createLinks and to the message.
				addedEntities[i].load();
				
				newEntities[i] = (AgentBranchData) addedEntities[i];
			}
		}
		
		agentBranchMapping = newEntities;
	}

	protected final void saveDeploymentDescription() throws SlmException
	{
		LinkHandler handler = new LinkHandler();

        // The entities array is filled only with the newly selected entities

		handler.createLinks( agentBranchMapping, userSession.getUserId() );
		
	}

	protected final SlmMessage getSuccessfulMessage() throws SlmException
	{
		// With no new mappings there is no success message and null is returned.
		if (agentBranchMapping != null && agentBranchMapping.length > 0)
		{
			AgentBranchData entity = agentBranchMapping[0];

			// The session map must hold a component list under this key. Otherwise components is
			// null and the length check throws.
			SWComponentData[] components = (SWComponentData[]) getQueryParameterMap(userSession).get(QueryParameterType.SWCOMPONENT_LIST);

			String vendorId = "";
			// An empty component list leaves the vendor as an empty string.
			if (components.length > 0) vendorId = components[0].getVendor();

			return new SlmMessage("CODWI9952I", new String[] { entity.getProductNameAndVersion(), vendorId });
		}

		return null;
	}

	/**
	 * It does nothing: no task assistant reference is set.
	 * @param dialog The dialog.
	 */
	protected final void setTaskAssistantReference(Dialog dialog) {

	}

	/**
	 * It registers for finalization with a given performer. Not used for the moment.
	 * @param performer The performer for which register for finalization
	 */
	public final void registerToFinalize(UserSessionMemento performer) {
		
	}
}
