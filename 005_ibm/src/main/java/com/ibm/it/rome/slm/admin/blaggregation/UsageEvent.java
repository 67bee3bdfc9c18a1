/*
 * Models a single time-stamped start or end event with a quantity, plus nested variants that add
 * component ids, license ids, and pool, lpar and node hash and capacity values. Events sort by
 * time, and at equal times an END sorts before a START, the same tie order that sorting event_type
 * descending gives. getRelativeQuantity and getRelativeQuantitySession give signed contributions,
 * so adding them in order rises on starts and falls on ends. Each subclass builds its toString on
 * elementToString, so the fields of every level appear in one bracketed line.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * A start or end event with time and quantity, ordered by time.
 */
public class UsageEvent implements Comparable{
    /**
     * Descending order on the type column lists END (2) before START (1), matching compareTo's tie
     * rule.
     */
    static final String INTERNAL_ORDER_BY = "DESC";
	/**
	 * Type codes; any other value is treated as END by elementToString and getRelativeQuantity.
	 */
	public static final byte START_TYPE = 1;
    public static final byte END_TYPE = 2;
    
    /**
     * Milliseconds since the epoch, as elementToString passes it to new Date(time).
     */
    protected long time;
    protected byte type;
    protected int quantity;
    
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2004.  All rights reserved."; //$NON-NLS-1$
    
    public UsageEvent(byte type, long time, int quantity){
        this.type = type;
        this.time = time;
        this.quantity = quantity;
    }
    
    /**
     * Leaves time, type and quantity at 0 for subclasses or setters to fill; type 0 then prints as
     * END and counts negatively.
     */
    protected UsageEvent(){}
    
    public String toString(){
        return new StringBuffer("[").append(elementToString()).append("]").toString();
    }
    
    /**
     * Shared by the subclasses so their own fields follow the base fields inside one pair of
     * brackets.
     */
    protected String elementToString(){
        return new StringBuffer("type=").append((type == START_TYPE) ? "START" : "END").append(
                ", time=").append(SqlUtility.formatDate(new Date(time))).append(
                ", quantity=").append(quantity).toString();
    }
    
    /**
     * @param obj to extabilish which is biggest
     * @return > 0 if biger, < 0 if smaller, 0 if equals
     */
    public int compareTo(Object obj){
        // Example: START and END both at time 100 give START.compareTo(END) = 1, so the END sorts
        // first. Two events of the same type and time compare as 0, which is not consistent with
        // equals.
        int ret;
        UsageEvent other = (UsageEvent) obj;
        if (this.time > other.time) {
            ret = 1;
        } else if (this.time < other.time) {
            ret = -1;
        } else {
            if (this.type != other.type){
                //both event are a time == is a start or end
                if (this.type == START_TYPE){
                    ret = 1;
                } else {
                    ret = -1;
                }
            } else {
                //both START or END event
                ret = 0;
            }
        }
        return ret;
    }
    
    public void setType(byte type){
        this.type = type;
    }
    
    public void setTime(long time){
        this.time = time;
    }
    
    public void setQuantity(int quantity){
        this.quantity = quantity;
    }
    
    public byte getType(){
        return type;
    }
    
    public long getTime(){
        return time;
    }
    
    public int getQuantity(){
        return quantity;
    }

	/**
	 * @return signed quantity
	 */
	public int getRelativeQuantity(){
		// Example: START with quantity 3 gives +3 and the matching END gives -3, so the pair nets
		// to 0.
		if (type == START_TYPE){
			return quantity;
		} else {
			return -quantity;
		}
	}
	/**
	 * @return signed quantity
	 */
	public int getRelativeQuantitySession(){
		// Counts sessions, not quantity: ±1 whatever the quantity.
		if (type == START_TYPE){
			return 1;
		} else {
			return -1;
		}
	}
    
    
    /**
     * Any value other than START, including 0, maps to START.
     */
    public static final byte switchEventType(byte type){
        byte ret;
        if (type == START_TYPE) {
            ret = END_TYPE;
        } else {
            ret = START_TYPE;
        }
        return ret;
    }
    
    /**
     * Always built with quantity 1, so each event counts as a single use of one product, version
     * and release.
     */
    public static class Component extends UsageEvent {
    
        private final long productId;
        private final long versionId;
        private final long releaseId;
        private final long customerId;
        private final long divisionId;
    
        /**
         * @param type
         * @param time
         * @param productId
         * @param versionId
         * @param releaseId
         * @param customerId
         * @param divisionId
         */
        public Component(byte type, long time, long productId, long versionId, long releaseId, long customerId, long divisionId){
            super(type, time, 1);
            this.productId = productId;
            this.versionId = versionId;
            this.releaseId = releaseId;
            this.customerId = customerId;
            this.divisionId = divisionId;
        }
    
        /**
         * @return string version
         */
        public String toString(){
            StringBuffer ret = new StringBuffer("[");
            ret.append(super.elementToString());
            ret.append(", productId=").append(productId);
            ret.append(", versionId=").append(versionId);
            ret.append(", releaseId=").append(releaseId);
            ret.append(", divisionId=").append(divisionId);
            ret.append(", customerId=").append(customerId);
            ret.append("]");
            return ret.toString();
        }
    
        /**
         * @param other usage event to be compaired
         * @return true if other is opposite event of this
         */
        public boolean isOpposite(UsageEvent.Component other){
            // True only when every field matches except the type, which must be the opposite; for
            // example, START and END for the same release at the same time pair up.
            return (this.time == other.time) && (this.releaseId == other.releaseId) && (this.type == switchEventType(other.type)) && (this.quantity == other.quantity) && (this.productId == other.productId) && (this.versionId == other.versionId) && (this.customerId == other.customerId) && (this.divisionId == other.divisionId);
        }
        
        
        public long getProductId(){
            return productId;
        }
        public long getVersionId(){
            return versionId;
        }
        public long getReleaseId() {
            return releaseId;
        }
    
        public long getDivisionId() {
            return divisionId;
        }
        
        public long getCustomerId() {
            return customerId;
        }
    }
    
    
	/**
	 * Adds license id, pLicenseId, license type and component id to the base event; the quantity
	 * is passed in, not fixed at 1.
	 */
	public static class License extends UsageEvent{
		private final long licenseId;
		private final long pLicenseId;
		private final long componentId;
		private final int licenseType;
		
		public License(
			byte type, 
			long time, 
			int quantity,
			long licenseId,
			long pLicenseId, 
			int licenseType, 
			long componentId){
			super(type, time, quantity);
			this.licenseId = licenseId;
			this.pLicenseId = pLicenseId;
			this.componentId = componentId;
			this.licenseType = licenseType;
		}
		/**
		 * @inheritDoc
		 */
		public String toString(){
			// Calls UsageEvent's elementToString directly and then appends the same fields its own
			// override adds, so the output equals "[" + elementToString() + "]".
			StringBuffer ret = new StringBuffer("[");
			
			ret.append(super.elementToString());
			
			ret.append(", licenseId=").append(licenseId);
			ret.append(", plicenseId=").append(pLicenseId);
			ret.append(", licenseType=").append(licenseType);
			ret.append(", componentId=").append(componentId);
			ret.append("]");
			return ret.toString();
		}
		
		/**
		 * @return private representation of this
		 */
		protected String elementToString(){
			// Overridden so that subclasses calling super.elementToString get the license fields
			// too.
			StringBuffer ret = new StringBuffer(super.elementToString());
			
			ret.append(", licenseId=").append(licenseId);
			ret.append(", plicenseId=").append(pLicenseId);
			ret.append(", licenseType=").append(licenseType);
			ret.append(", componentId=").append(componentId);
			
			return ret.toString();
		}
		
		/**
		 * @return private representation
		 */
		public long getLicenseId() {
			return licenseId;
		}
		
		/**
		 * @return private representation
		 */
		public long getPLicenseId() {
			return pLicenseId;
		}
		
		/**
		 * @return private representation
		 */
		public long getComponentId() {
			return componentId;
		}

		/**
		 * @return private representation
		 */
		public int getLicenseType() {
			return licenseType;
		}
		
		

	}

	/**
	 * Adds pool, lpar and node hash and capacity values on top of the license data; all are final
	 * and set only by the constructor.
	 */
	public static class LicenseIPLA extends UsageEvent.License{
		
		/**
		 * Hash and capacity values of the pool, lpar and node.
		 */
 		private final long poolHash;
 		private final int poolCapacity;
 		private final long lparHash;
 		private final int lparCapacity;
 		private final long nodeHash;
 		private final int nodeCapacity;
 		
 		
		/**
		 * @param type
		 * @param time
		 * @param quantity
		 * @param licenseId
		 * @param pLicenseId
		 * @param licenseType
		 * @param componentId
		 * @param poolHash
		 * @param poolCapacity
		 * @param lparHash
		 * @param lparCapacity
		 * @param nodeHash
		 * @param nodeCapacity
		 */
		public LicenseIPLA(
			byte type, 
			long time, 
			int quantity,
			long licenseId,
			long pLicenseId, 
			int licenseType, 
			long componentId,
			long poolHash,
			int poolCapacity,
			long lparHash,
			int lparCapacity,
			long nodeHash,
			int nodeCapacity
			){
			super(type, time, quantity, licenseId, pLicenseId, licenseType, componentId);
			this.poolHash = poolHash;
			this.poolCapacity = poolCapacity;
			this.lparHash = lparHash;
			this.lparCapacity = lparCapacity;
			this.nodeHash = nodeHash;
			this.nodeCapacity = nodeCapacity;
		}
		
		/**
		 * @inheritDoc
		 */
		public String toString(){
			StringBuffer ret = new StringBuffer("[");
			
			// Here super.elementToString is License's override, so the license fields come before
			// the pool, lpar and node values.
			ret.append(super.elementToString());
		    ret.append(", poolHash=").append(poolHash);
		    ret.append(", poolCapacity=").append(poolCapacity);
		    ret.append(", lparHash=").append(lparHash);
		    ret.append(", lparCapacity=").append(lparCapacity);
		    ret.append(", nodeHash=").append(nodeHash);
		    ret.append(", nodeCapacity=").append(nodeCapacity);
		    ret.append("]");
			return ret.toString();
		}
		
		/**
		 * @return private representation
		 */
		public long getPoolHash(){
		    return poolHash;
		}
		
		/**
		 * @return private representation
		 */
		public int getPoolCapacity(){
		    return poolCapacity;
		}
		
		/**
		 * @return private representation
		 */
		public long getLparHash(){
		    return lparHash;
		}
		
		/**
		 * @return private representation
		 */
		public int getLparCapacity(){
		    return lparCapacity;
		}

		/**
		 * @return private representation
		 */
		public long getNodeHash(){
		    return nodeHash;
		}

		/**
		 * @return private representation
		 */
		public int getNodeCapacity(){
		    return nodeCapacity;
		}
	}

}
