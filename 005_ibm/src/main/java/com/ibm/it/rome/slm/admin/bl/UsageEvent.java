package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * <p>Class representing an usage event, composed by
 * event type (START or END), time instant, quantity.
 */
public class UsageEvent implements Comparable
{
	private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002.  All rights reserved.";

	/**
	 * Any type other than START_TYPE is printed as END and counted negatively, so only these two
	 * values should be stored in type.
	 */
	public static final byte START_TYPE = 1;
	public static final byte END_TYPE = 2;

	// Type of the event. Can be START or END
	protected byte type;
	// Time in milliseconds starting from January 1, 1970 of the event
	protected long time;
	// Quantity of the event
	protected int quantity;

	/**
	 * Component events always carry quantity 1; product, version and release ids of 0 mean the
	 * level is absent and the event is not grouped at that level.
	 */
	public static class Component extends UsageEvent
	{
		private long productId;
		private long versionId;
		private long releaseId;

		public Component(byte type, long time, long productId, long versionId, long releaseId)
		{
			super(type, time, 1);

			this.productId = productId;
			this.versionId = versionId;
			this.releaseId = releaseId;
		}

		public String toString()
		{
			return "[" + super.elementToString() + ", productId=" + productId + ", versionId=" + versionId + ", releaseId=" + releaseId + "]";
		}

		public long getProductId()
		{
			return productId;
		}

		public long getVersionId()
		{
			return versionId;
		}

		public long getReleaseId()
		{
			return releaseId;
		}
	}
	
	/**
	 * pLicenseId, licenseId and componentId of 0 mean the event is not grouped under that id.
	 */
	public static class License extends UsageEvent
	{
		private long licenseId;
		private long pLicenseId;
		private long componentId;

		public License(byte type, long time, int quantity, long licenseId, long pLicenseId, long componentId)
		{
			super(type, time, quantity);

			this.licenseId = licenseId;
			this.pLicenseId = pLicenseId;
			this.componentId = componentId;
		}

		public String toString()
		{
			return "[" + super.elementToString() + ", licenseId=" + licenseId + ", plicenseId=" + pLicenseId + ", componentId=" + componentId + "]";
		}

		protected String elementToString()
		{
			return super.elementToString() + ", licenseId=" + licenseId + ", plicenseId=" + pLicenseId + ", componentId=" + componentId;
		}

		public long getLicenseId()
		{
			return licenseId;
		}

		public long getPLicenseId()
		{
			return pLicenseId;
		}

		public long getComponentId()
		{
			return componentId;
		}
	}

	/**
	 * A hash of 0 is passed to the filter as null, so 0 marks a pool, LPAR or node that is not
	 * set.
	 */
	public static class LicenseIPLA extends License
	{
		private long poolHash;        // Pool to which this license belongs
		private int poolCapacity;     // Capacity of the pool
		private long lparHash;        // LPAR/Computer to which this license belongs
		private int lparCapacity;     // LPAR/Computer capacity
		private long nodeHash;        // Node to which this license belongs
		private int nodeCapacity;     // Node capacity


		public LicenseIPLA(byte type, long time, int quantity, long licenseId, long pLicenseId, long componentId,
			long poolHash, int poolCapacity,
			long lparHash, int lparCapacity,
			long nodeHash, int nodeCapacity)
		{
			super(type, time, quantity, licenseId, pLicenseId, componentId);

			// Save tracking variable values
			this.poolHash = poolHash;
			this.poolCapacity = poolCapacity;
			this.lparHash = lparHash;
			this.lparCapacity = lparCapacity;
			this.nodeHash = nodeHash;
			this.nodeCapacity = nodeCapacity;
		}

		public String toString()
		{
			// super.elementToString here is License's version, so the license ids are printed
			// before the IPLA fields.
			return "[" + super.elementToString() + ", poolHash=" + poolHash + ", poolCapacity=" + poolCapacity + ", lparHash=" + lparHash + 
				", lparCapacity=" + lparCapacity + ", nodeHash=" + nodeHash + ", nodeCapacity=" + nodeCapacity + "]";
		}

		public long getPoolHash()
		{
			return poolHash;
		}

		public int getPoolCapacity()
		{
			return poolCapacity;
		}

		public long getLparHash()
		{
			return lparHash;
		}

		public int getLparCapacity()
		{
			return lparCapacity;
		}

		public long getNodeHash()
		{
			return nodeHash;
		}

		public int getNodeCapacity()
		{
			return nodeCapacity;
		}
	}

	/**
	 * Leaves type 0, which is neither START nor END until setType is called.
	 */
	protected UsageEvent()
	{
	}

	public UsageEvent(byte type, long time, int quantity)
	{
		this.type = type;
		this.time = time;
		this.quantity = quantity;
	}

	/**
	 * @inheritDoc
	 */
	public String toString()
	{
		return "[" + elementToString() + "]";
	}

	protected String elementToString()
	{
		return "type=" + ((type == START_TYPE) ? "START" : "END") + ", time=" + SqlUtility.formatDate(new Date(time)) + ", quantity=" + quantity;
	}

	/**
	 * @inheritDoc
	 */
	// Compare this object with another one of the same type
	// A START event is considered greater than an END event with same value
	public int compareTo(Object o)
	{
		// Throws ClassCastException if o is not a UsageEvent; ordering looks only at time and
		// type, so events with different ids but equal time and type compare as 0.
		UsageEvent otherEvent = (UsageEvent) o;

		if (this.time > otherEvent.time)
			return 1;
		else if (this.time < otherEvent.time)
			return -1;
		else
		{
			// At equal times END sorts before START, so a usage ending at t is released before one
			// starting at t is counted, and back-to-back usages do not overlap in the high-water
			// mark.
			if (this.type == otherEvent.type)
				return 0;
			else
				return (this.type == START_TYPE) ? 1 : -1;
		}
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(byte type)
	{
		this.type = type;
	}

	/**
	 * @param time The time to set.
	 */
	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * @param quantity The quantity to set.
	 */
	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * @return The type.
	 */
	public byte getType()
	{
		return this.type;
	}

	/**
	 * @return The time.
	 */
	public long getTime()
	{
		return this.time;
	}

	/**
	 * @return The quantity.
	 */
	public int getQuantity()
	{
		return this.quantity;
	}

	/**
	 * Get the relative quantity in this event
	 * 
	 * @return the quantity in this event (type==START)?get quantity:-get quantity;
	 */
	public int getRelativeQuantity()
	{
		// Example: a START with quantity 5 gives +5, the matching END gives -5, so summing over
		// ordered events gives the quantity in use.
		return (type == START_TYPE) ? quantity : -quantity;
	}

	/**
	 * Get the relative quantity in this event
	 * 
	 * @return the quantity used in session events (type==START)?1:-1;
	 */
	public int getRelativeQuantitySession()
	{
		// Session counting ignores quantity: each START counts 1 and each END removes 1.
		return (type == START_TYPE) ? 1 : -1;
	}

}
