/*
 * Tracks, for one patch run, which of twelve server components are active, each as its own boolean
 * flag. L3COMPONENTS fixes the component order, and getL3ComponentActive and setL3ComponentActive
 * translate an index in that order to the matching flag, so callers can loop over components by
 * position. The static initializer fills the inherited component-to-product map, tying each
 * component to admin, adminDB, runtime or runtimeDB. One instance is kept in a static field, set
 * by the constructor and handed out by getInstance.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardBeanEvent;

import java.util.HashMap;

public class PatchPropertiesServers extends PatchPropertiesImpl {
  /**
   * Set by every constructor call, so it refers to the most recently built object, whether that
   * was built by getInstance or directly with new.
   */
  private static PatchPropertiesServers instance;

  private boolean admCli = false;
  private boolean admDb  = false;
  private boolean admSetup  = false;
  private boolean admEar = false;
  private boolean admTcd = false;

  private boolean rtmCli = false;
  private boolean rtmDb  = false;
  private boolean rtmSetup  = false;
  private boolean rtmEar = false;
  private boolean rtmEarAgent = false;
  private boolean rtmEarWasAgent = false;
  private boolean rtmTcd = false;
  
  //ATTENTION!!! IF YOU CHANGE OR ADD ELEMENTS TO THE NEXT ARRAY, YOU MUST CHANGE THE NEXT CODE TOO!
  public static final String[] L3COMPONENTS = {"admCli", "admDb", "admSetup", "admEar", "admTcd",
  																						"rtmCli", "rtmDb", "rtmSetup", "rtmEar", "rtmEarAgent", "rtmEarWasAgent", "rtmTcd"};
  
  static{
  	// Runs once when the class is initialized and assigns the static map declared in
  	// PatchPropertiesImpl. The capacity is the component count, and the map ends with twelve
  	// entries, one per name.
  	l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
  	l3IsmpRelationship.put(L3COMPONENTS[0], "admin");//"admCli"
  	l3IsmpRelationship.put(L3COMPONENTS[1], "adminDB");//"admDb"
  	l3IsmpRelationship.put(L3COMPONENTS[2], "admin");//"admSetup"
  	l3IsmpRelationship.put(L3COMPONENTS[3], "admin");//"admEar"
  	l3IsmpRelationship.put(L3COMPONENTS[4], "admin");//"admTcd"
  	l3IsmpRelationship.put(L3COMPONENTS[5], "runtime");//"rtmCli"
  	l3IsmpRelationship.put(L3COMPONENTS[6], "runtimeDB");//"rtmDb"
  	l3IsmpRelationship.put(L3COMPONENTS[7], "runtime");//"rtmSetup"
  	l3IsmpRelationship.put(L3COMPONENTS[8], "runtime");//"rtmEar"
  	l3IsmpRelationship.put(L3COMPONENTS[9], "runtime");//"rtmEarAgent"
  	l3IsmpRelationship.put(L3COMPONENTS[10], "runtime");//"rtmEarWasAgent"
  	l3IsmpRelationship.put(L3COMPONENTS[11], "runtime");//"rtmTcd"
  };

  public PatchPropertiesServers() {
	// Each construction sets the patch project type to 0 as well as replacing the shared instance.
	PatchProperties.setPatchProjectType(0);
  	instance = this;
  }

  public static PatchPropertiesServers getInstance() {
    // Builds an instance on the first call only; the constructor itself stores it in instance, so
    // this assignment repeats that.
    if (instance == null)
      instance = new PatchPropertiesServers();
    return instance;
  }


  public void execute(com.installshield.wizard.WizardBeanEvent wbe) {
    super.logEvent(this, "msg2", "Start execute()");
    super.execute(wbe);
    super.logEvent(this, "msg2", "Stop execute()");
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
  public void setAdmCli(boolean admCli) {
    this.admCli = admCli;
  }

  public void setAdmDb(boolean admDb) {
    this.admDb = admDb;
  }

  public void setAdmEar(boolean admEar) {
    this.admEar = admEar;
  }

  public void setAdmSetup(boolean admSetup) {
    this.admSetup = admSetup;
  }

  public void setAdmTcd(boolean admTcd) {
    this.admTcd = admTcd;
  }
  public void setRtmCli(boolean rtmCli) {
    this.rtmCli = rtmCli;
  }

  public void setRtmDb(boolean rtmDb) {
    this.rtmDb = rtmDb;
  }

  public void setRtmEar(boolean rtmEar) {
    this.rtmEar = rtmEar;
  }

  public void setRtmEarAgent(boolean rtmEarAgent) {
    this.rtmEarAgent = rtmEarAgent;
  }

  public void setRtmEarWasAgent(boolean rtmEarWasAgent) {
    this.rtmEarWasAgent = rtmEarWasAgent;
  }

  public void setRtmSetup(boolean rtmSetup) {
    this.rtmSetup = rtmSetup;
  }

  public void setRtmTcd(boolean rtmTcd) {
    this.rtmTcd = rtmTcd;
  }
  /**
   * Hides the static method of the same name in PatchPropertiesImpl; both return the same static
   * field.
   */
  public static HashMap getL3IsmpRelationship(){
  	return l3IsmpRelationship;
  }
	/**
	 * Looks up the name at the given index and compares it with each entry. The twelve names are
	 * distinct, so this maps index to flag one-to-one: index 7 gives "rtmSetup" and returns
	 * rtmSetup. An index outside 0..11 throws ArrayIndexOutOfBoundsException before any
	 * comparison.
	 */
	public boolean getL3ComponentActive(int index){
		if(L3COMPONENTS[index].equals(L3COMPONENTS[0]))
			return admCli;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[1]))
			return admDb;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[3]))
			return admEar;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[2]))
			return admSetup;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[4]))
			return admTcd;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[5]))
			return rtmCli;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[6]))
			return rtmDb;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[8]))
			return rtmEar;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[9]))
			return rtmEarAgent;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[10]))
			return rtmEarWasAgent;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[7]))
			return rtmSetup;
	  if(L3COMPONENTS[index].equals(L3COMPONENTS[11]))
			return rtmTcd;
		return false;
	}
	/**
	 * Uses the same index-to-flag mapping as getL3ComponentActive: index 3 gives "admEar" and sets
	 * admEar. The check order differs from the array order, but that cannot change the result
	 * because each name matches only itself. An out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setL3ComponentActive(int index, boolean value){
		if(L3COMPONENTS[index].equals(L3COMPONENTS[0]))
			admCli = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[1]))
			admDb = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[3]))
			admEar = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[2]))
			admSetup = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[4]))
			admTcd = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[5]))
			rtmCli = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[6]))
			rtmDb = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[8]))
			rtmEar = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[9]))
			rtmEarAgent = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[10]))
			rtmEarWasAgent = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[7]))
			rtmSetup = value;
	  else if(L3COMPONENTS[index].equals(L3COMPONENTS[11]))
			rtmTcd = value;

	}
	/**
	 * Returns the static array itself, so a caller that changes its elements changes every later
	 * lookup.
	 */
	public String[] getL3Components(){
		return L3COMPONENTS;
	}
}
