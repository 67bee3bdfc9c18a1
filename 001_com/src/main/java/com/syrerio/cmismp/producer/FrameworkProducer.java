/*
 * Queues the framework install step for one managed node and records its key in the shared
 * dependency table dependDict. For step type Desktop, it adds a ConsumeCMIDSWinInstall with no
 * dependencies, but only for a w32-ix86 node whose desktop value is whitespace. Otherwise, without
 * a TMR server, it adds a managed node install that depends on whatever dependDict holds under
 * "TMR:TMR", and stores its key under "<node name>:MANAGEDNODE". With a TMR server, it adds either
 * a Windows setup or a wserver step, and stores its key under "TMR:TMR". A managed node therefore
 * gets the server dependency only if the server was processed first. rc is returned as 0 on every
 * path.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeCMIDSWinInstall;
import com.syrerio.cmismp.product.consumables.ConsumeCMITMRSetup;
import com.syrerio.cmismp.product.consumables.ConsumeManagedNodeInstall;
import com.syrerio.cmismp.product.consumables.ConsumeTMRWserver;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FrameworkProducer  {
	
		  public static final String COPYRIGHT =
			  "Licensed Materials - Property of Example Company" + "\n" + "5724-C06" + "\n" + 
			  "(C)Copyright Example Company 2001, 2002. All Rights Reserved." + "\n" +
			  "US Government Users Restricted Rights - Use, duplication or" + "\n" +
			  "disclosure restricted by GSA ADP Schedule Contract with Example Company." + "\n\n";
	
	private FrameworkProducer() {
	}
			
	public static int process(WizardAction wAction,
								String stepType,
								MNodeInfo mNode,
								Hashtable dependDict, 
								String licenseKey,
								boolean haveTmrServer) {
		
		Consumable consumable = null;
		int rc = 0;
		List dependList = new ArrayList();
		List mnAttributes = mNode.getAttributes();
		
		wAction.logEvent(wAction, "dbg", "FrameworkProducer.process() Enter.");				

		if ("Desktop".equalsIgnoreCase(stepType)) {
			if (mnAttributes.contains("w32-ix86")) {
				if(StringUtils.isWhitespace(mNode.getDesktop())){
					// Example: destination "C:\inst" gives "C:\inst\Desktop" before canonizePath
					// normalizes it.
					String destDir =
						FileUtils.canonizePath(mNode.getDestination()+"\\Desktop");
					consumable = new ConsumeCMIDSWinInstall("", "setup.exe", destDir);
					ConsumerStore.add(consumable);
				}												
			}
		} else if (!haveTmrServer) {	
			// The first attribute is taken as the interpreter, so this path needs a non-empty
			// attribute list.
			String interp = (String)(mNode.getAttributes()).get(0);	
			consumable = new ConsumeManagedNodeInstall (mNode.getName(),
														interp,
														mNode.getLogin(),
														mNode.getPassword(),
														mNode.getDestination(),
														"/images");
			//Make sure it depends on the TMF Image Consumable
			if(dependDict.containsKey("TMR:TMR")){
				dependList.addAll((ArrayList)dependDict.get("TMR:TMR"));
			}
			ConsumerStore.add(consumable, (ArrayList)dependList);				
			//
			//Point the product Mnodes to depend upon the MN install Consumables of the framework tmr
			
			String consKey = ConsumerStore.getLastKey();					
			String key = mNode.getName() + ":MANAGEDNODE";					
			List depList = new ArrayList();
			depList.add(consKey);
			dependDict.put(key, (ArrayList)depList);			
		} else if (haveTmrServer) {
			// A node is treated as Windows by the w32-ix86 attribute; any other node gets the
			// wserver step with its directory settings.
			if (mnAttributes.contains("w32-ix86")) {
				wAction.logEvent(wAction, "dbg", "Windows Tmr Server.");
				consumable = new ConsumeCMITMRSetup ("setup.iss",
													 "setup.exe", 
													 "",
													 mNode.getDestination(),
													 licenseKey,
													 mNode.getLogin(),
													 mNode.getPassword(),
													 mNode.getInstpassw());
				
			} else {
				consumable = new ConsumeTMRWserver ("./wserver",
													"",
													licenseKey,
													mNode.getBindir(),
													mNode.getDbdir(),
													mNode.getLibdir(),
													mNode.getMandir(),
													mNode.getAppddir(),
													mNode.getMsgdir());
			}
			// dependList is still empty here, so the server step depends on nothing.
			ConsumerStore.add(consumable, (ArrayList)dependList);

			//Put this consumable on the dependency table under a searchable key string.
			String consKey = ConsumerStore.getLastKey();
			String key = "TMR:TMR";
			List depList = new ArrayList();
			depList.add(consKey);
			// This replaces any earlier "TMR:TMR" entry, so managed nodes processed after this
			// call depend only on this server step.
			dependDict.put(key, (ArrayList)depList);
		}
		wAction.logEvent(wAction, "dbg", "FrameworkProducer.process() Exit.");	
		return rc;		
	}
}
