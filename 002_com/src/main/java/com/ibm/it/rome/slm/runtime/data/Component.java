package com.ibm.it.rome.slm.runtime.data;

/**
 * A catalog component as the runtime keeps it: a row of RTM.COMPONENT, with its platform, and
 * whether it is active, monitored by the inventory (MI status) and deleted.
 */
public class Component extends Entity {

	private String platform;
	private boolean active;
	private boolean MIstatus;
	private boolean deleted;
	private long updateTime;

	public Component(final long entityId) {
		super(entityId);
	}

	public String getPlatform() { return platform; }
	public void setPlatform(final String platform) { this.platform = platform; }
	public boolean isActive() { return active; }
	public void setActive(final boolean active) { this.active = active; }
	public boolean getMIstatus() { return MIstatus; }
	public void setMIstatus(final boolean status) { this.MIstatus = status; }
	public boolean isDeleted() { return deleted; }
	public void setDeleted(final boolean deleted) { this.deleted = deleted; }
	public long getUpdateTime() { return updateTime; }
	public void setUpdateTime(final long updateTime) { this.updateTime = updateTime; }

	public String toString() {
		return "COMPONENT { ID=" + ID + SEP + "PLATFORM=" + platform + SEP + "ACTIVE=" + active + SEP
				+ "MI_STATUS=" + MIstatus + SEP + "DELETED=" + deleted + " }";
	}
}
