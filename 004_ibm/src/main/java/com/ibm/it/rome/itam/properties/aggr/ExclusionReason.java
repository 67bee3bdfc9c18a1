package com.ibm.it.rome.itam.properties.aggr;

/**
 * this class implements the list of reasons that can lead an asset to be excluded
 * from calculation:<BR>
 * <ul>
 * 	<li><strong>evaluation</strong> exclusion because the it is in evaluation copy</li>
 * 	<li><strong>backup</strong> exclusion because it is a backup</li>
 * 	<li><strong>beta</strong> exclusion because it is in beta or demo versioning</li>
 * 	<li><strong>component</strong> exclusion because it is a component and licensing
 * 	implies its parents and not itself</li>
 *  <li><strong>no_licensing</strong> exclusion because no_licensing implies that
 *  asset is not considered in policy calculation</li>
 * 	<li><strong>not_compatible</strong> exclusion because the component is not
 * 	compatible with the enduser hw machine (or platform)</li> 
 * 	<li><strong>other</strong> exclusion because of many reasons please check assets
 * 	detailed properties</li>
 * 	<li><strong>fake_reason_included</strong> an asset has been included anyway;
 * 	not returned by {@link #valueOf(int)}</li>
 * </ul>
 */
public class ExclusionReason {
	
    /** evaluation reason value entry */
	public static final ExclusionReason evaluation = new ExclusionReason(0, "evaluation");
    /** backup reason value entry */
	public static final ExclusionReason backup = new ExclusionReason(1, "backup");
	/** beta reason value entry */
	public static final ExclusionReason beta = new ExclusionReason(2, "beta");
    /** component reason value entry */
	public static final ExclusionReason component = new ExclusionReason(3, "component");
    /** no_licensing reason value entry */
	public static final ExclusionReason no_licensing = new ExclusionReason(4, "no_licensing");
	/** not_compatible reason value entry */
	public static final ExclusionReason not_compatible = new ExclusionReason(5, "not_compatible");
    /** other reason value entry */
	public static final ExclusionReason other = new ExclusionReason(6, "other");
	
    /** fake_reason_included reason value entry */ 
	public static final ExclusionReason fake_reason_included = new ExclusionReason(100, "fake_reason_included");
	
	/**
	 * This value identifies the reason: hashCode and equals compare only this number, never the
	 * name.
	 */
	private final int dbValue;
	private final String enumName;
	
	private ExclusionReason(int dbValue, String enumName) {
		this.dbValue = dbValue;
		this.enumName = enumName;
	}
	
	public int intValue() {
		return dbValue;
	}
	
	/**
	 * Narrowing cast; it is lossless for the defined values 0 to 6 and 100, which all fit in a
	 * short.
	 */
	public short shortValue() {
		return (short)dbValue;
	}
	
	public String name() {
		return enumName;
	}
	
	/**
	 * Maps a stored value back to its constant. It returns null for any value outside 0 to 6,
	 * including 100, so fake_reason_included never comes back from here. Callers must handle null.
	 */
	public static ExclusionReason valueOf(int v) {
		ExclusionReason ret = null;
		switch(v) {
			case 0: {
				ret = evaluation;
				break;
			}
			case 1: {
				ret = backup;
				break;
			}
			case 2: {
				ret = beta;
				break;
			}
			case 3: {
				ret = component;
				break;
			}
			case 4: {
				ret = no_licensing;
				break;
			}
			case 5: {
				ret = not_compatible;
				break;
			}
			case 6: {
				ret = other;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Consistent with equals, which compares only dbValue.
	 */
	public int hashCode() {
		return dbValue;
	}
	
	/**
	 * Two instances with the same dbValue are equal even if their names differ, so equality does
	 * not depend on instance identity.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof ExclusionReason) {
			if(dbValue == ((ExclusionReason)obj).dbValue)
				return true;
			else
				return false;
		} else
			return false;
	}

}
