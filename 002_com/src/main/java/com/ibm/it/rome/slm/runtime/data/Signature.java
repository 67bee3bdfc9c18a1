package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A catalog signature as the runtime keeps it: a row of RTM.SIGNATURE, with the ids of the
 * components it is linked to (RTM.COMP_SIG_REL).
 */
public class Signature extends Entity {

	/**
	 * Signature types that 2.1 agents don't handle, sorted for binary search: installation
	 * registry (150-152), application server (200), J2EE application (300) and extended (400)
	 * signatures.
	 */
	public static final int[] SIGNATURE_TYPE_NOT_21 = { 150, 151, 152, 200, 300, 400 };

	private String name;
	private long filesize;
	private int type;
	private int scope;
	private String platform;
	private String value;
	private String ES;
	private long updateTime;
	/**
	 * Holds Long ids. Because it is a set, linking the same component twice keeps a single entry.
	 */
	private final Set componentLinkSet = new HashSet();

	public Signature(final long entityId) {
		super(entityId);
	}

	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
	public long getFilesize() { return filesize; }
	public void setFilesize(final long filesize) { this.filesize = filesize; }
	public int getType() { return type; }
	public void setType(final int type) { this.type = type; }
	public int getScope() { return scope; }
	public void setScope(final int scope) { this.scope = scope; }
	public String getPlatform() { return platform; }
	public void setPlatform(final String platform) { this.platform = platform; }
	public String getValue() { return value; }
	public void setValue(final String value) { this.value = value; }
	public String getES() { return ES; }
	public void setES(final String es) { this.ES = es; }
	public long getUpdateTime() { return updateTime; }
	public void setUpdateTime(final long updateTime) { this.updateTime = updateTime; }

	/** The ids (Long) of the linked components, to be filled in place. */
	public Set getComponentLinkSet() {
		return componentLinkSet;
	}

	/**
	 * The ids come out in the HashSet's iteration order, which is not fixed. Sort the result if
	 * callers depend on the order.
	 */
	public long[] getLinkedComponents() {
		long[] ids = new long[componentLinkSet.size()];
		int i = 0;
		for (Iterator it = componentLinkSet.iterator(); it.hasNext();)
			ids[i++] = ((Long) it.next()).longValue();
		return ids;
	}

	/**
	 * Adds to the links already present. Call clearAllComponents first to replace them.
	 */
	public void linkAllComponents(final long[] componentIDs) {
		for (int i = 0; i < componentIDs.length; i++)
			componentLinkSet.add(Long.valueOf(componentIDs[i]));
	}

	public void clearAllComponents() {
		componentLinkSet.clear();
	}

	public String toString() {
		return "SIGNATURE { ID=" + ID + SEP + "NAME=" + name + SEP + "TYPE=" + type + SEP
				+ "PLATFORM=" + platform + " }";
	}
}
