package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;

import java.util.ResourceBundle;

// This Class will consume a single resource for simulated testing.
// This class will consume 6 parameters:
// prerc = <int>, return code from the download PR
// preSleep = <int>, simulated download time for the PR 
// dorc = <int>, return code from the execute PR
// doSleep = <int>, simulated execute time for the PR 
// postrc = <int>, return code from the post-execute PR
// postSleep = <int>, simulated install time for the PR 
//
public class TestItem extends BasicItem implements Consumable {
	
		  public static final String CR =
			  "Licensed Materials - Property of Example Company" + "\n" + "5724-C06" + "\n" + 
			  "(C)Copyright Example Company 2001, 2002. All Rights Reserved." + "\n" +
			  "US Government Users Restricted Rights - Use, duplication or" + "\n" +
			  "disclosure restricted by GSA ADP Schedule Contract with Example Company." + "\n\n";
	
		// Milliseconds per simulated second of sleep
		private static final int SLEEP_SECONDS = 1000;
		   	
		/**
		 * This constructor leaves options exactly as the superclass sets them up; only the
		 * three-string constructor fills in the item keys.
		 */
		public TestItem() {
		  super();
		}

		// Constructor
		//
		public TestItem(String description,
		                         String indKey,
		                         String path) {
		   this();
		   // The class id and execclass identify this item type, presumably so a stored item can
		   // be rebuilt as a TestItem.
		   superClassId = "0010";
		   options.setProperty("execclass", TestItem.class.getName());
		   options.put("indexkey", indKey);
		   options.put("indexpath", path);
		   options.put("description", description);
		   // A missing bundle is not fatal; the message is kept and iBundle stays unset.
		   try {
			   iBundle = 
			   	ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
		   }
		   catch (RuntimeException e) {
			   exMsg =  e.getMessage();      		     
		   }
		}	
		
		public void setOptions(int prc,
							   int ps,
							   int arc,
							   int as,
							   int orc,
							   int os) {
			options.put("prerc", String.valueOf(prc));
			options.put("preSleep", String.valueOf(ps));
			options.put("dorc", String.valueOf(arc));
			options.put("doSleep", String.valueOf(as));
			options.put("postrc", String.valueOf(orc));
			options.put("postSleep", String.valueOf(os));
			secured.put("userPassword", "<password>");
			// Total simulated time in seconds, for example 2 + 5 + 1 = 8.
			Integer totConsume = new Integer(ps + as + os);
			options.put("consumetime", totConsume.toString());
		}	
				
		// Override pre-consume phase
		//
		public int preConsume(WizardServices wservices) {
			int sl = 0;
			int rc = 0;
			// A bad value leaves rc at 0 and skips the sleep. It also stops parsing of preSleep,
			// so a bad prerc means no sleep at all.
			try {
				rc =  Integer.valueOf(options.getProperty("prerc", "0").trim());
				sl =  Integer.valueOf(options.getProperty("preSleep", "0").trim());
      		} 
			catch (Throwable t) {
			   exMsg =  t.getMessage();      
      		}
			try {
				// The seconds value is multiplied into milliseconds as an int. A negative value
				// makes sleep throw, and the phase still returns rc.
				Thread.sleep(SLEEP_SECONDS * sl);
			}
			catch (Throwable t) {
			   exMsg =  t.getMessage();      
			}
			return rc;
		}
	
		// Override do-consume phase
		//
		public int doConsume(WizardServices wservices) {
			// Same pattern as preConsume, using dorc and doSleep.
			int sl = 0;
			int rc = 0;
			try {
				rc =  Integer.valueOf(options.getProperty("dorc", "0").trim());
				sl =  Integer.valueOf(options.getProperty("doSleep", "0").trim());
   		    } 
   		    catch (Throwable t) {
         			exMsg =  t.getMessage();      
		    }
		    try {
         		Thread.sleep(SLEEP_SECONDS * sl);
		    }
		    catch (Throwable t) {
			    exMsg =  t.getMessage();      
      		}
			return rc;
		}	
		
		// Override post-consume phase
		//
		public int postConsume(WizardServices wservices) {
			// Same pattern as preConsume, using postrc and postSleep.
			int sl = 0;
			int rc = 0;
			try {
				rc =  Integer.valueOf(options.getProperty("postrc", "0").trim());
				sl =  Integer.valueOf(options.getProperty("postSleep", "0").trim());
      		} 
      		catch (Throwable t) {
         		exMsg =  t.getMessage();      
      		}
			try {
				Thread.sleep(SLEEP_SECONDS * sl);
			}
			catch (Throwable t) {
			   exMsg =  t.getMessage();      
			}
			return rc;
		}	
}
