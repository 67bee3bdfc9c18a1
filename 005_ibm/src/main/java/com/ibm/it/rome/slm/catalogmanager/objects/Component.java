/*
 * Holds one catalog component's attributes with defaults, an attribute-by-attribute equality test,
 * and a level code whose DELETED value doubles as the enabled flag. Subclasses supply the version
 * check through setVersion, and toString renders every field for the trace written during
 * comparison.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * This represent an abstract class for component.
 */
public abstract class Component {
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
	private TraceHandler.TraceFeeder trace = null;

	public Component() {
		trace = new TraceHandler.TraceFeeder(this);
	}

  /**
   * Overloads rather than overrides Object.equals, so collections keep identity equality. The
   * database id is not compared. Name, version, osName and extId are dereferenced on this side, so
   * they must be non-null; description is the only field compared null-safely.
   */
  public boolean equals(Component c) {
		if (c == null) return false;

		trace.data("Compare:"+this.toString()+"\n\t\t"+c.toString());

		// compare attributes directly of the component
		boolean condOne = name.equals(c.name);
		boolean condTwo = version.equals(c.version);
		boolean condThree = level == c.level;
		boolean condFour = osName.equals(c.osName);
		boolean condFive = vendorId == c.vendorId;
		boolean condSix;
		// A null description matches only another null description.
		if (description == null)
			condSix = description == null && c.description == null;
		else
			condSix = description.equals(c.description);
    boolean condSeven = extId.equals(c.extId);
		boolean condEight = isIbm == c.isIbm;
		boolean condNine = componentId == (c.componentId);
		boolean condTen = (treeLevel == (c.treeLevel));
		return condOne && condTwo && condThree && condFour && condFive && condSix && condSeven && condEight && condNine && condTen;
  }

  public long getId() {
		return id;
  }

  public String getName() {
		return name;
  }

  public String getOsName() {
		return osName;
  }

  public int getLevel() {
		return level;
  }

  /**
   * Any level other than DELETED counts as enabled, so SHAREWARE (3) or NOT_LICENSABLE (4) both
   * return true.
   */
  public boolean isEnabled() {
		return (level != DELETED);
  }

  public String getVersion() {
		return version;
  }

  public int getVendor() {
		return vendorId;
  }

  public String getDescription() {
		return description;
  }

  public String getExtId() {
		return extId;
  }

  public boolean isIbm() {
		return isIbm;
  }

  public int getTreeLevel() {
		return treeLevel;
  }

  public long getParentComponent() {
		return componentId;
  }

  public void setId(long id) {
		this.id = id;
  }

  public void setName(String sCompName) {
		name = sCompName;
  }

  public abstract boolean setVersion(String v);

  /**
   * Stores the version directly, skipping whatever validation the subclass applies in setVersion.
   */
  public void setVersionWithoutCheck(String v) {
		version = v;
  }

  public void setOsName(String osName) {
		this.osName = osName;
  }

  public void setLevel(int level) {
		this.level = level;
  }

  /**
   * Enabling always sets LICENSABLE, so disabling and re-enabling a NOT_LICENSABLE component
   * leaves it at LICENSABLE rather than its earlier level.
   */
  public void setEnabled(boolean enabled) {
		if (enabled) {
			level = LICENSABLE;
		}
		else {
			level = DELETED;
		}
  }

  public void setDescription(String description) {
		this.description = description;
  }

  public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
  }

  public void setExtId(String extId) {
		this.extId = extId;
  }

  public void setIsIbm(boolean isIbm) {
		this.isIbm = isIbm;
  }

  protected void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
  }

  public void setParentComponent(long parentComponent) {
		this.componentId = parentComponent;
  }

  /**
   * Every field ends with a comma, including the last one; equals writes this text to the trace
   * for both operands.
   */
  public String toString() {
		StringBuffer ret = new StringBuffer() ;
		ret.append("id:") ;
		ret.append(id) ;
		ret.append(',') ;
		ret.append("name:") ;
		ret.append(name) ;
		ret.append(',') ;
		ret.append("version:") ;
		ret.append(version) ;
		ret.append(',') ;
		ret.append("osName:") ;
		ret.append(osName) ;
		ret.append(',') ;
		ret.append("treeLevel:") ;
		ret.append(treeLevel) ;
		ret.append(',');
		ret.append("level:") ;
		ret.append(level) ;
		ret.append(',') ;
		ret.append("description:") ;
		ret.append(description) ;
		ret.append(',');
		ret.append("vendor:") ;
		ret.append(vendorId) ;
		ret.append(',') ;
		ret.append("extId:") ;
		ret.append(extId) ;
		ret.append(',') ;
		ret.append("ParentId:") ;
		ret.append(componentId) ;
		ret.append(',') ;
		ret.append("isIbm:") ;
		ret.append(isIbm) ;
		ret.append(',') ;
		return ret.toString() ;
  }


	// Constants definition - Component level
  public static final int LICENSABLE = 1;
  public static final int NOT_HIGH_COST = 2;
  public static final int SHAREWARE = 3;
  public static final int NOT_LICENSABLE = 4;
  public static final int DELETED = 10;

  // Fields length
  public static final int NAME_MAX_LEN = 240;
  public static final int VERSION_MAX_LEN = 64;
  public static final int OS_NAME_MAX_LEN = 12;
  public static final int DESCRIPTION_MAX_LEN = 300;
	
	// Version comparison tokens
	public static final int PRODUCT = 1;
	public static final int VERSION = 2;
	public static final int RELEASE = 3;
	public static final String VERSION_TOKEN = "*";
	public static final String VERSION_TOKENS_SEPARATOR = ".";

	/**
	 * Id of the parent component, read and written through getParentComponent and
	 * setParentComponent and compared in equals.
	 */
	protected long componentId;

	private long id = 0;
	private String name = "";
	protected String version = "";
	private String osName = "";
	private boolean isIbm = false;
  /**
   * A new component starts at NOT_HIGH_COST (2), so it is enabled until setEnabled(false) or
   * setLevel(DELETED).
   */
  private int level = NOT_HIGH_COST;
  private String description = "";
  private int vendorId = 1;
  private String extId = new String();
	/**
	 * Defaults to 0 and changes only through the protected setter, so only subclasses or this
	 * package can place a component in the tree.
	 */
	private int treeLevel ;
}
