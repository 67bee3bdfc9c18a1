/*
 * Carries the three entitlement options an action may set, each as a nullable wrapper so that null
 * can mean no value. The default constructor seeds them from Entitlement's defaults, and
 * mergeWithDefault clears the ones that differ from those defaults.
 */
package com.ibm.it.rome.slm.admin.bl;

public class EntitlementActionData
{
	// Static constants
	public static int ENFORCEMENT_LEVEL_HIGH = 0;
	public static int ENFORCEMENT_LEVEL_LOW =  1;
	public static int ENFORCEMENT_LEVEL_NONE = 2;

	private Integer enforcementLevel;
	private Boolean runOffLine;
	private Boolean productMonitorEnabled;

	/**Default constructor sets default values on the object.*/
	public EntitlementActionData()
	{
		// Takes its value from Entitlement's ENFORCEMENT_LEVEL_NEVER (3), not from this class's
		// own constants.
		this.enforcementLevel = new Integer(Entitlement.DEFAULT_ENFORCEMENT_LEVEL); //No control
		this.runOffLine = new Boolean(Entitlement.DEFAULT_RUN_OFFLINE);
		this.productMonitorEnabled = new Boolean(false);
	}

	/**Initialisers*/
	public EntitlementActionData(Integer enforcementLevel, Boolean runOffLine, Boolean productMonitorEnabled)
	{
		this.enforcementLevel = enforcementLevel;
		this.runOffLine = runOffLine;
		this.productMonitorEnabled = productMonitorEnabled;
	}

	/**Accessors*/
	public Integer getEnforcementLevel()
	{
		return this.enforcementLevel;
	}

	public Boolean getRunOffline()
	{
		return this.runOffLine;
	}

	public Boolean getProductMonitorEnabled()
	{
		return this.productMonitorEnabled;
	}

	/**Modifiers*/
	public void setEnforcementLevel(Integer enforcementLevel)
	{
		this.enforcementLevel = enforcementLevel;
	}

	public void setRunOffline(Boolean runOffLine)
	{
		this.runOffLine = runOffLine;
	}

	public void setProductMonitorEnabled(Boolean productMonitorEnabled)
	{
		this.productMonitorEnabled = productMonitorEnabled;
	}

	/**Sets to null every field that holds a value other than its default.
	 */
	public void mergeWithDefault()
	{
		// The comparison uses Entitlement's level numbers. Example: a level of 1 becomes null
		// while 3 stays; runOffLine false becomes null while true stays; productMonitorEnabled
		// true becomes null while false stays. Fields that are already null stay null.
		if ((this.enforcementLevel != null) && (this.enforcementLevel.intValue() != Entitlement.ENFORCEMENT_LEVEL_NEVER))
			this.enforcementLevel = null;
		if ((this.runOffLine != null) && !this.runOffLine.booleanValue())
			this.runOffLine = null;
		if ((this.productMonitorEnabled != null) && this.productMonitorEnabled.booleanValue())
			this.productMonitorEnabled = null;
	}


	public String toString()
	{
		return "["+"enforcementLevel="+this.enforcementLevel+", runOffLine="+this.runOffLine+", productMonitorEnabled="+this.productMonitorEnabled+"]";
	}
}
