/*
 * Holds, for the servers patch project, one on/off flag per L3 component and a static map from
 * each component name to the ISMP feature it belongs to. The order of L3COMPONENTS ties these
 * together: the static block fills the map by index, and getL3ComponentActive and
 * setL3ComponentActive turn an index into a name and then into the matching flag. Constructing the
 * class records project type 0 in PatchProperties and makes the new object the one getInstance
 * returns.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardBeanEvent;

import java.util.HashMap;

/**
* Class that hold all information regarding the ISMP Features
* that must be updated.
* 
*
*/
public class PatchPropertiesServers extends PatchPropertiesImpl
{
	 /**
	  * Replaced by every constructor call, so the most recently built object is the singleton, not
	  * necessarily the first.
	  */
	 private static PatchPropertiesServers instance = null;
		
   //type of L3Componets
	private boolean admCli = false;
	private boolean admDb = false;
	private boolean admSetup = false;
	private boolean admEar = false;
	private boolean admTcd = false;
	private boolean comCli = false;
	private boolean rtmCli = false;
	private boolean rtmDb = false;
	private boolean rtmSetup = false;
	private boolean rtmEar = false;
	private boolean rtmEarAgent = false;
	private boolean rtmEarWasAgent = false;
	private boolean rtmTcd = false;

	/**
	 * Positions matter: the static block and both index-based methods read this array by index 0
	 * to 12, so inserting or reordering names changes which feature and flag each index reaches.
	 */
	public static final String[] L3COMPONENTS = new String[]{"admCli",
															 "admDb",
															 "admSetup",
															 "admEar",
							    							 "admTcd",
								    						 "comCli",
							    							 "rtmCli",
							    							 "rtmDb",
									    					 "rtmSetup",
									    					 "rtmEar",
								    						 "rtmEarAgent",
							    							 "rtmEarWasAgent",
							    							 "rtmTcd"};


	/**
	 * Being public, it can be called directly as well as from getInstance; either way the new
	 * object becomes the instance.
	 */
	public PatchPropertiesServers(){
		// 0 is the servers patch project type
		PatchProperties.setPatchProjectType(0);
		instance = this;
	}
	/**
	 * Singleton instance
	 */
   	public static PatchPropertiesServers getInstance(){
        	
		// Lazy creation: the first call with no instance yet builds one, which also sets the
		// project type.
		if (instance==null) instance = new PatchPropertiesServers();
		return instance;
   	}
	
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		
		super.execute(event);
		
		logEvent(this, "msg2", "Stop execute()");
	}

	public boolean isAdmCli() {
		return admCli;
	}

	public boolean isAdmDb() {
		return admDb;
	}

	public boolean isAdmEar() {
		return admEar;
	}

	public boolean isAdmSetup() {
		return admSetup;
	}

	public boolean isAdmTcd() {
		return admTcd;
	}

	public boolean isComCli() {
		return comCli;
	}

	public boolean isRtmCli() {
		return rtmCli;
	}

	public boolean isRtmDb() {
		return rtmDb;
	}

	public boolean isRtmEar() {
		return rtmEar;
	}

	public boolean isRtmEarAgent() {
		return rtmEarAgent;
	}

	public boolean isRtmEarWasAgent() {
		return rtmEarWasAgent;
	}
	
	public boolean isRtmSetup() {
		return rtmSetup;
	}

	public boolean isRtmTcd() {
		return rtmTcd;
	}

	public void setAdmCli(boolean b) {
		admCli = b;
	}

	public void setAdmDb(boolean b) {
		admDb = b;
	}

	public void setAdmEar(boolean b) {
		admEar = b;
	}

	public void setAdmSetup(boolean b) {
		admSetup = b;
	}

	public void setAdmTcd(boolean b) {
		admTcd = b;
	}

	public void setComCli(boolean b) {
		comCli = b;
	}

	public void setRtmCli(boolean b) {
		rtmCli = b;
	}

	public void setRtmDb(boolean b) {
		rtmDb = b;
	}

	public void setRtmEar(boolean b) {
		rtmEar = b;
	}

	public void setRtmEarAgent(boolean b) {
		rtmEarAgent = b;
	}	
	
	public void setRtmEarWasAgent(boolean b) {
		rtmEarWasAgent = b;
	}	
	
	public void setRtmSetup(boolean b) {
		rtmSetup = b;
	}

	public void setRtmTcd(boolean b) {
		rtmTcd = b;
	}

	/**
	 * @return Returns the l3IsmpRelationship.
	 */
	public static HashMap getL3IsmpRelationship() {
		// Returns the shared static map itself, so changes made by a caller are seen by every
		// other reader.
		return PatchPropertiesImpl.l3IsmpRelationship;
	}
	
	static{
		
		// Runs once at class load, before any constructor, so the map exists even if no instance
		// is ever made. Several names share one feature, for example indexes 0, 2, 3 and 4 all
		// give admin and 5 gives servers, so the map cannot be reversed into a single component.
		int L3COMPONENTS_length = L3COMPONENTS.length;
		
		l3IsmpRelationship = new HashMap(L3COMPONENTS_length);
		
		l3IsmpRelationship.put(L3COMPONENTS[0],"admin");
    	l3IsmpRelationship.put(L3COMPONENTS[1],"adminDB");
    	l3IsmpRelationship.put(L3COMPONENTS[2],"admin");
    	l3IsmpRelationship.put(L3COMPONENTS[3],"admin");
    	l3IsmpRelationship.put(L3COMPONENTS[4],"admin");
    	l3IsmpRelationship.put(L3COMPONENTS[5],"servers");
    	l3IsmpRelationship.put(L3COMPONENTS[6],"runtime");
    	l3IsmpRelationship.put(L3COMPONENTS[7],"runtimeDB");
    	l3IsmpRelationship.put(L3COMPONENTS[8],"runtime");
    	l3IsmpRelationship.put(L3COMPONENTS[9],"runtime");
    	l3IsmpRelationship.put(L3COMPONENTS[10],"runtime");
    	l3IsmpRelationship.put(L3COMPONENTS[11],"runtime");
    	l3IsmpRelationship.put(L3COMPONENTS[12],"runtime");
	}
    
    /**
     * Compares the name at componentIndex with each of the thirteen names; every entry of
     * L3COMPONENTS has a branch, so each valid index returns its own flag. For example index 3 is
     * admEar and returns admEar. An index outside 0 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public boolean getL3ComponentActive(int componentIndex)
    {
    	boolean active = false;
    	
    	 if (L3COMPONENTS[componentIndex].equals("admCli"))
    	 	active = admCli;
	     else if (L3COMPONENTS[componentIndex].equals("admDb"))
    	 	active = admDb;
	     else if (L3COMPONENTS[componentIndex].equals("admEar"))
    	 	active = admEar;
    	 else if (L3COMPONENTS[componentIndex].equals("admSetup"))
    	 	active = admSetup;
    	 else if (L3COMPONENTS[componentIndex].equals("admTcd"))
    	 	active = admTcd;
	     else if (L3COMPONENTS[componentIndex].equals("comCli"))
    	 	active = comCli;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmCli"))
    	 	active = rtmCli;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmDb"))
    	 	active = rtmDb;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmEar"))
    	 	active = rtmEar;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmEarAgent"))
    	 	active = rtmEarAgent;	
        else if (L3COMPONENTS[componentIndex].equals("rtmEarWasAgent"))
    	 	active = rtmEarWasAgent;	
    	 else if (L3COMPONENTS[componentIndex].equals("rtmSetup"))
    	 	active = rtmSetup;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmTcd"))
    	 	active = rtmTcd;

    	return active;
    }    
    
    /**
     * Mirror of getL3ComponentActive: the same name-to-field chain, writing instead of reading,
     * with the same index range.
     */
    public void setL3ComponentActive(int componentIndex, boolean active)
    {
		if (L3COMPONENTS[componentIndex].equals("admCli"))
    	 	admCli = active;
    	else if (L3COMPONENTS[componentIndex].equals("admDb"))
    	 	admDb = active;
    	else if (L3COMPONENTS[componentIndex].equals("admEar"))
    	 	admEar = active;
    	else if (L3COMPONENTS[componentIndex].equals("admSetup"))
    	 	admSetup = active;
    	 else if (L3COMPONENTS[componentIndex].equals("admTcd"))
    	 	admTcd = active;
    	 else if (L3COMPONENTS[componentIndex].equals("comCli"))
    	 	comCli = active;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmCli"))
    	 	rtmCli = active;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmDb"))
    	 	rtmDb = active;
    	  else if (L3COMPONENTS[componentIndex].equals("rtmEar"))
    	 	rtmEar = active;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmEarAgent"))
    	 	rtmEarAgent = active;	
         else if (L3COMPONENTS[componentIndex].equals("rtmEarWasAgent"))
    	 	rtmEarWasAgent = active;	
    	 else if (L3COMPONENTS[componentIndex].equals("rtmSetup"))
    	 	rtmSetup = active;
    	 else if (L3COMPONENTS[componentIndex].equals("rtmTcd"))
    	 	rtmTcd = active;
    }  

	/**
	 * Hands out the static array itself rather than a copy, so writes into it alter the order that
	 * the index-based methods rely on.
	 */
	public String[] getL3Components() {
		return L3COMPONENTS;
	}
	
}
