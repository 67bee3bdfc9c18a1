package com.ibm.it.rome.itam.utils.admin;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.ArrayToString;

/**
 * Wrapper for Module data.
 *
 */
public class ModuleInfo {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    private long moduleId;
    private String name;
    private long size;
    private String platform;
    private long[] componentIds;
    private String value;
    private String body;
    private int scope;
    private int type;

    /**
     * Creates an instance of ModuleInfo filling up the non-mutable fields.
     *
     * @param moduleId The id of the module.
     * @param name The name of the module.
     * @param size The size of the module.
     * @param platform The platform of the module.
     * @param value The value of the module.
     * @param body The body of the module.
     * @param scope The scope of the module;
     * @param type The type of the module
     * @param componentIds The id list of the components of the module.
     */
    public ModuleInfo(long moduleId, String name, long size, String platform,
                      String value, String body, int scope, int type, long[] componentIds) {

        this.moduleId = moduleId;
        this.name = name;
        this.size = size;
        this.platform = platform;
        this.value = value;
        this.body = body;
        this.scope = scope;
        this.type = type;
        // The caller's array is stored as is, so later changes to it show here.
        this.componentIds = componentIds;
    }

    /**
     * Returns the list of component ids of the module.
     *
     * @return The list of component ids for the current module.
     */
    public long[] getComponentIds() {
        // The stored array itself is returned, so callers can change the module's component ids
        // through it.
        return this.componentIds;
    }

    /**
     * Returns the id of the module.
     *
     * @return The id of the module.
     */
    public long getModuleId() {
        return this.moduleId;
    }

    /**
     * Returns the name of the module.
     *
     * @return The name of the module.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the platform of the module.
     *
     * @return The platform of the module.
     */
    public String getPlatform() {
        return this.platform;
    }

    /**
     * Returns the size of the module.
     *
     * @return The size of the module.
     */
    public long getSize() {
        return this.size;
    }

    /**
     * Returns the value field of the module.
     *
     * @return The value field of the module.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the body field of the module.
     *
     * @return The body field of the module.
     */
    public String getBody() {
        return this.body;
    }

    /**
     * Returns the scope of the module.
     *
     * @return The scope of the module.
     */
    public int getScope() {
        return this.scope;
    }

    /**
     * Returns the type of the module.
     *
     * @return The type of the module.
     */
    public int getType() {
        return this.type;
    }

    /**
     * The checksum is always 0.
     */
    public long getChecksum() {
        return 0l;
    }

    /**
     * Sets the list of component ids of the module.
     *
     * @param componentIds A list of component ids.
     */
    public void setComponentIds(long[] componentIds) {
        this.componentIds = componentIds;
    }

    /**
     * A null componentIds prints as "null", since arrayToString returns null for it.
     */
    public String toString() {
        return (new StringBuffer("ModuleInfo( moduleId=").
                append(moduleId).
                append("; name=").
                append(name).
                append("; size=").
                append(size).
                append("; platform=").
                append(platform).
                append("; value=").
                append(value).
                append("; body=").
                append(body).
                append("; scope=").
                append(scope).
                append("; type=").
                append(type).
                append("; componentIds=").
                append(ArrayToString.arrayToString(componentIds)).
                append(" )")).toString();
    }
}
