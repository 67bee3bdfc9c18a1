package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base classes for all classes representing one of the different types of modules
 * recognized by the recognition tool, i.e. XSLM, Windows Registry. Unix process, ... etc.
 *
 */

public abstract class Module {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";
	private TraceHandler.TraceFeeder trace = null;
/**
 * constant used to represent objects representing files
 */
	public static final int FILE_TYPE = 0;
/**
 * Constant used to represent objects containing/associated to XSLM IDs
 */	public static final int XSLM_ID_TYPE = 10;
/**
 * Constant used to represent objects representing Windows registry string keys
 */	public static final int WINDOWS_STRING_REGISTRY_TYPE = 100;
/**
 * Constant used to represent objects representing Windows registry multistring keys
 */	public static final int WINDOWS_MULTI_REGISTRY_TYPE = 101;
/**
 * Constant used to represent objects representing Windows registry expand string keys
 */	public static final int WINDOWS_EXPAND_REGISTRY_TYPE = 102;
/**
 * Constant used to represent objects representing Windows registry dword keys
 */	public static final int WINDOWS_DWORD_REGISTRY_TYPE = 103;
/**
 * Constant used to represent objects representing Windows registry binary keys
 */	public static final int WINDOWS_BINARY_REGISTRY_TYPE = 104;
/**
 * Constant used to represent objects representing Installed Applications registry keys
 */	public static final int INSTALL_ANY_REGISTRY_TYPE = 150;
/**
 * Constant used to represent objects representing ISMP registry keys
 */	public static final int INSTALL_ISMP_REGISTRY_TYPE = 151;
/**
 * Constant used to represent objects representing Install OS registry keys
 */	public static final int INSTALL_OS_REGISTRY_TYPE = 152;
/**
 * Constant used to represent objects representing Generic WebSphere Application Servers
 */	public static final int APPLICATION_SERVER_TYPE = 200;
/**
 * Constant used to represent objects representing Generic J2EE Applications
 */	public static final int J2EE_APPLICATION_TYPE = 300;
/**
 * Constants used to represent generic groups of module types
 */
	public static final int WINDOWS_GENERIC_TYPE = 300000;
	/**
	 * Each generic group value lies far above every concrete type constant, so a group can never
	 * be confused with a single module type.
	 */
	public static final int INSTALL_GENERIC_REGISTRY_TYPE = 400000;
	public static final int J2EE_MODULE_GENERIC_TYPE = 500000;
	// Constants used to recognize Windows Registry values

	public static final int WINREG_MAX_ID = 104;
	/**
	 * WINREG_MIN_ID..WINREG_MAX_ID spans exactly the five WINDOWS_*_REGISTRY_TYPE values, 100 to
	 * 104; a new registry type must stay inside or move these bounds.
	 */
	public static final int WINREG_MIN_ID = 100;
	public static final int INSTREG_MAX_ID = 152;
	/**
	 * INSTREG_MIN_ID..INSTREG_MAX_ID spans the three INSTALL_*_REGISTRY_TYPE values, 150 to 152.
	 */
	public static final int INSTREG_MIN_ID = 150;

	protected	long			id = 0;
	protected	String 			name = null;
	protected	long 			size = 0;
	protected	String 			value = null;
	protected	String  		osName = null;
	protected 	int				type;
	protected	int				scope;
	/**
	 * ENABLED is declared further down, but a static final int is a compile-time constant, so this
	 * initializer still sees 1.
	 */
	protected	int 			enabled = ENABLED;
	protected	String  		description = "";
	protected	String  		version = "";
	private		String 			path = "";
	private		String 			text1 = "";
	private		String 			text2 = "";
    // Values enabled of Enabled property
    /**
     * Constant for enabled flag
     */
    public static final int ENABLED = 1;
    /**
     * Constant for disabled flag
     */
    public static final int DISABLED = 0;
    // Values for source catalog attribute
    /**
     * Constant representing an unexistent catalog
     */
    public static final int UNKNOWN_CATALOG = 1;
    /**
     * Constant representing the Admin Catalog
     */
    public static final int ADMIN_CATALOG = 2;
    /**
     * Constants enabled for values of the scope field
     */
    public static final int ANY_SCOPE = 0 ;
    public static final int RECOGNITION_SCOPE = 1 ;
    public static final int MONITORING_SCOPE = 2 ;
    public static final String WINDOWS_OS_NAME = "Windows";
    public static final String UNIX_OS_NAME = "Unix";
    public static final String UNIX_OS_NAME_TO_BE_DISPLAYED = "UNIX";
    public static final String OS400_OS_NAME= "OS/400";
    public static final String JAVA_OS_NAME= "JVM" ;
    // Tool specific constants
    public static final int FILE_NAME_MAX_LEN = 254;
    /**
     * Length limits are only declared here; no setter in this class enforces them.
     */
    public static final int VALUE_MAX_LEN = 254;
    public static final int PRODUCT_NAME_MAX_LEN = 240;
    public static final int PRODUCT_VERSION_MAX_LEN = 64;

	/**
	 * List of parents. It is a List of Long containing OIDs of parents
	 */
    protected List parentComponents = new ArrayList();
    /**
     * Each instance gets its own trace feeder, used by the equality checks below.
     */
    protected Module() {trace = new TraceHandler.TraceFeeder(this);}
	/**
	 * Returns the module id
	 * @return the module id
	 */
	public long getId() {return id;}
/**
 * Returns the module name
 * @return the module name
 */	public String getName() {return name;}
/**
 * Returns the module size (may be 0)
 * @return the module size
 */	public long getSize() {return size;}
/**
 * Returns the module value (may be null)
 * @return the module value
 */	public String getValue() {return value;}
/**
 * Returns the OS on which this module has been found
 * @return the OS name
 */	public String getOsName() {return osName;}
/**
 * Returns the module type. The type can take one of the following values:
 * the WINDOWS_*_REGISTRY_TYPE values are Windows registry entries,
 * the INSTALL_*_REGISTRY_TYPE values are installation registry entries,
 * FILE_TYPE and XSLM_ID_TYPE are other types of modules.
 * @return the module type
 */	public int getType() {return type;}
/**
 * Returns the scope of the module.
 * Scope can take one of the following values: ANY_SCOPE, RECOGNITION_SCOPE, MONITORING_SCOPE.
 * @return the module scope
 */	public int getScope() {return scope;}
/**
 * Returns the enabled property attribute.
 * @return true if the module is enabled, false otherwise
 */	public boolean isEnabled() {
		if (enabled == ENABLED)
			return true;
		else
			return false;
	}
/**
 * A field with textual description of the module
 * @return the description
 */	public String getDescription() {return description;}
/**
 * The version as detected by the user or gathered by the tool
 * @return the version
 */	public String getVersion() {return version;}
/**
 * Sometimes Components contain paths (e.g. directory for XSLM Products installed as directory).
 * This method returns such value
 * @return the path value
 */	public String getPath() {return path;}
/**
 * A field containing a Component-specific additional string field.
 * @return the text1 property value
 */	public String getText1() {return text1;}
/**
 * A second Component-specific additional string field.
 * @return the text2 property value
 */	public String getText2() {return text2;}
/**
 * @param id The id to set
 */
public void setId(long id) {
	this.id = id;
	}
/**
 * @param name The name to set
 */
public void setName(String name) {
	this.name = name;
	}
/**
 * @param size The size to set
 */
public void setSize(long size) {
	this.size = size;
	}
/**
 * @param value The value to set
 */
public void setValue(String value) {
	this.value = value;
	}
/**
 * @param osName The osName to set
 */
public void setOsName(String osName) {
	// Throws NullPointerException on a null osName. "UNIX" is the display spelling and is stored
	// as "Unix", so both spellings compare and persist the same way.
	if (osName.equals(UNIX_OS_NAME_TO_BE_DISPLAYED) )
		this.osName = UNIX_OS_NAME;
	else
		this.osName = osName;
	}
    /**
     * @param scope
     */
    protected void setScope(int scope) {
        this.scope = scope;
    }

/**
 * @param e The enabled flag to set
 */
public void setEnabled(boolean e) {
    if (e)
        enabled = ENABLED;
    else
        enabled = DISABLED;
	}
/**
 * @param description The description to set
 */
public void setDescription(String description) {
	this.description = description;
	}
/**
 * @param version The version to set
 */
public void setVersion(String version) {
	this.version = version;
	}
/**
 * @param path The path to set
 */
public void setPath(String path) {
	this.path = path;
	}
public void setText1(String text1) {
	this.text1 = text1;
	}
public void setText2(String text2) {
	this.text2 = text2;
	}

/**
 * Return the string representation of the object
 * @return the string representation of the object
 */
public String toString(int level) {
	StringBuffer thisToString = new StringBuffer();
	// Level 0 gives only this common part, level 1 adds path and text fields, level 2 adds the
	// parent list; any other level behaves like 0.
	thisToString.append(""+id + ","
			+"name:" + name + "\",\"size:" + size + "\""
			+",\"value:"+value+"\""+",\"osName:"+ osName+"\""
			+",\"scope:"+scope + "\""
			+",\"enabled:" + enabled
			+"\",\"description:" + description + "\""
			+",\"version:"+version + "\""
			);
	// Hierarchy snapshot format
	if (level == 2) {
		thisToString.append(",\"parentList:");
		// Have to concat all parent components
		for (int i = 0; i < parentComponents.size(); i++) {
			thisToString.append(" " + parentComponents.get(i));
		}
		thisToString.append("\"");
	}
	// Detailed
	if (level == 1) {
		thisToString.append(",\"path:"+path+"\""
		+",\"text1:"+text1+"\""
		+",\"text2:"+ text2 +"\"");
	}
	return thisToString.toString();
}
/**
 * @return the parentComponents
 */
public List getParentComponents() {
	// Returns the live list, so callers that change it change this module's parents.
	return parentComponents;
}
/**
 * @param parentComponents the parentComponents to set
 * parentComponents may be null
 */
public void setParentComponents(List parentComponents) {
	// A non-null list is adopted by reference rather than copied; null empties the current list
	// instead of storing null.
	if (parentComponents != null)
		this.parentComponents = parentComponents;
	else 
		this.parentComponents.clear();
}
/**
 * Replaces the list of parents with the given parent id.
 * @param oid of the parent component
 */
public void setParentComponents(long oid) {
	// Clearing first makes this a replace, so the module ends with exactly one parent.
	parentComponents.clear();
	addParentComponent(oid);
}
/**
 * Adds a parentId to the list
 * @param oid of the parent component
 */
public void addParentComponent(long oid) {
	parentComponents.add(new Long(oid));
}
/**
 * Compares all the fields checked by equalsIgnoreLinks and the parent lists.
 * enabled, path, text1 and text2 are not considered.
 */
public boolean equals(Module module) {
	boolean ret = this.equalsIgnoreLinks(module);
	// Mutual containsAll compares the lists as sets: order and duplicates are ignored, so [1,1,2]
	// equals [2,1].
	boolean equalsParent = module.parentComponents.containsAll(parentComponents) && parentComponents.containsAll(module.parentComponents);
	trace.data("equals parent = " + equalsParent);
	return ret && equalsParent;
}
/**
 * Compares identity and content but not parents, enabled, path, text1 or text2. This overloads
 * rather than overrides Object.equals, and hashCode is unchanged, so hashed collections do not use
 * it.
 */
public boolean equalsIgnoreLinks(Module module) {
	boolean equalsId = this.id == module.id;
	boolean equalsType = this.type == module.type;
	boolean equalsScope = this.scope == module.scope;
	boolean equalsName;
	boolean equalsValue;
	boolean equalsOsName;
	boolean equalsDescription;
	boolean equalsVersion;
	boolean equalsSize = this.size == module.size;
		
	// Case-insensitive name check for Windows files and XSLM IDs
	if ( (WINDOWS_OS_NAME.equals( module.osName ) && (module.type == FILE_TYPE)) ||
			module.type == XSLM_ID_TYPE ){
		// this.name must be non-null on both branches, or a NullPointerException is thrown.
		equalsName = this.name.equalsIgnoreCase(module.name);
	}
	else
		equalsName = this.name.equals(module.name);
		
	// The value may be null
	equalsValue = this.value == null ? module.value == null : this.value.equals(module.value);
		
	// Unlike value, description and version, osName is not null-guarded and is always compared
	// ignoring case.
	equalsOsName = this.osName.equalsIgnoreCase(module.osName);
	equalsDescription = this.description == null ? module.description == null : this.description.equals(module.description);
	equalsVersion = this.version == null ? module.version == null : this.version.equals(module.version);
	trace.debug("Conditions: id="+equalsId+" name="+equalsName+" size="+equalsSize+" value="+equalsValue+" os="+equalsOsName+" description="+equalsDescription+" version="+equalsVersion+" type="+equalsType+"scope="+equalsScope);
	return equalsId && equalsName && equalsSize &&
		equalsValue && equalsOsName && equalsDescription && equalsVersion
		&& equalsType && equalsScope;
}
}
