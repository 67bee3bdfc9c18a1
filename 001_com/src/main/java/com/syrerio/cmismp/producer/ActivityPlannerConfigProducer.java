/*
 * Decides whether to queue a step that runs the planner registration script, and queues it when it
 * should. process goes on only when the system property RDBMS.configSelected reads as true and
 * freshAppsTable maps "APM" to a count above zero. processAPM then takes the first managed node
 * from TMFEngineStore's process info as the target. It makes the new ConsumeCheckRimRunScript
 * depend on the key ConsumerStore holds for that node and APM.IND, when one exists, and adds it to
 * ConsumerStore.
 */
package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeCheckRimRunScript;
import com.syrerio.cmismp.util.ProductName;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

     public class ActivityPlannerConfigProducer implements Produceable {
	
		  public static final String COPYRIGHT =
			  "Licensed Materials - Property of Example Company" + "\n" + "5724-C06" + "\n" + 
			  "(C)Copyright Example Company 2001, 2002. All Rights Reserved." + "\n" +
			  "US Government Users Restricted Rights - Use, duplication or" + "\n" +
			  "disclosure restricted by GSA ADP Schedule Contract with Example Company." + "\n\n";


	public ActivityPlannerConfigProducer() {
					}

		public void process(WizardAction wAction,
							String stepType,
							String appFileName,
							String appFileFull,
							Hashtable depend,
							List cdIdList,
							Hashtable freshAppsTable) {
			
			wAction.logEvent(this, "dbg", "Enter ActivityPlannerConfigProducer.process()");
			
			boolean processIt = true;
			// Boolean.valueOf gives true only for the text "true", in any case; an unset property
			// (default "") or any other text leaves the product unprocessed.
			boolean execDbConfiguration = Boolean.valueOf(System.getProperty("RDBMS.configSelected", "")).booleanValue();
			//If database config panel was not launched, then
			//do NOT process this product, as db config is not defined
			//or enabled.
			if(!execDbConfiguration){
				processIt=false;
			}
			//Check if cdImage contains the feature
			if(freshAppsTable!=null && freshAppsTable.containsKey("APM")){
				// The cast requires the "APM" value to be an Integer; a count of zero or less
				// skips the step, as do a null table and a missing key.
				int value=((Integer)freshAppsTable.get("APM")).intValue();
				if(value <=0){
					processIt=false;
				}
			}
			else{
				processIt=false;
			}
			// processIt is only ever cleared, never set back, so both checks above must pass for
			// the step to be queued.
			if(processIt){
				processAPM();
			}
			wAction.logEvent(this, "dbg", "Exit ActivityPlannerConfigProducer.process()");				
		}
		
		//Create the Consumable
		private static void processAPM() {

			String dirPath = "$BINDIR/TME/APM/SCRIPTS";
			String fileName = "";
			String apmKey = null;
			
			// Get Managed Node Info
			//
			TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
			List mNodes = procInfo.getManagedNodes();
			// Index 0 is taken as the TMR server, so the managed node list must hold at least one
			// entry.
			MNodeInfo tmrServer = (MNodeInfo) mNodes.get(0);
			List stepDepend = new ArrayList();			
			String target = tmrServer.getName(); //TMR Server
			String indFile = "APM.IND"; //APM
			// A null key means no step is recorded for this target and APM.IND, and the new step
			// is then added with an empty dependency list.
			apmKey = ConsumerStore.getSpecficKey(target, indFile);

			if (apmKey != null) { 				
				stepDepend.add(apmKey);
			}
			
			// Store work parameters.
			//
			ResourceBundle resBundle = ResourceBundle.getBundle(ProductName.class.getName()); 				
			String apmDesc = resBundle.getString("APM");
			Consumable consumable = 
				new ConsumeCheckRimRunScript("planner", apmDesc, fileName, dirPath, "reg_tl_plugin.sh");				
			
			// Add to store.
			ConsumerStore.add(consumable, (ArrayList)stepDepend);			
		
			return;
		}
		
	}
