/*
 * Describes a component through public text fields, plus two optional flags that only classes in
 * this package can set.
 */
package com.ibm.it.rome.slm.admin.blreport;

public class ComponentView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    public String name;

    public String version;

    public String osName;

    public String category;

    public String description;

    public String vendorName;

    public String parentName;

    /**
     * Three-state flag: null means not set. It is distinct from false and is left out of toString.
     */
    private Boolean needResponse = null;

    private Boolean runOffline = null;

    public ComponentView(long oid) {
        super(oid);
    }

    public Boolean getNeedResponse() {
        return needResponse;
    }

    public Boolean getRunOffline() {
        return runOffline;
    }

    /**
     * Package-private, so code outside blreport can read the flag but not change it.
     */
    void setNeedResponse(Boolean nr) {
        this.needResponse = nr;
    }

    void setRunOffline(Boolean ro) {
        this.runOffline = ro;
    }

    /**
     * Each flag is appended only when set. For example, with needResponse set to true and
     * runOffline left null, only ", needResponse: true" is added after osName.
     */
    public String toString() {
        String result = "";
        result += "COMPONENT_VIEW { ";
        result += "name : " + name + ", ";
        result += "version : " + version + ", ";
        result += "osName : " + osName;
        if (needResponse != null)
            result += ", needResponse: " + needResponse;
        if (runOffline != null)
            result += ", runOffline: " + runOffline;
        result += ")";
        return result;
    }

}
