package com.ibm.it.rome.slm.runtime.data;

import java.util.HashMap;
import java.util.Map;

/**
 * An administrator profile of the runtime server: a row of RTM.PROFILE, with its name and
 * description, and the values of its actions (RTM.PROFILE_ACTION) by action key.
 */
public class Profile extends Entity {

	private String name;
	private String description;
	/**
	 * One value per action key: setting a key again replaces its value, and an unknown key reads
	 * as null.
	 */
	private final Map actionValues = new HashMap();

	public Profile(final long entityId) {
		super(entityId);
	}

	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(final String description) { this.description = description; }
	public String getActionValue(final String actionKey) { return (String) actionValues.get(actionKey); }
	public void setActionValue(final String actionKey, final String value) { actionValues.put(actionKey, value); }
}
