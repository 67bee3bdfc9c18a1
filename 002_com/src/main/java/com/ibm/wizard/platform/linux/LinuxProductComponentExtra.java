/*
 * Holds the text header fields and one boolean flag of a product component, each read and written
 * through its own getter and setter pair. No member reads one field to set another, so the fields
 * can be set in any order.
 */
package com.ibm.wizard.platform.linux;

/**
 * The Linux extras of a product component, kept in its extended properties under "linux": the
 * header fields of the RPM package that registers the component.
 */
public class LinuxProductComponentExtra {

    /**
     * Each text field starts as an empty string rather than null, so its getter returns null only
     * after its setter was given null. The setters store values as given, with no trimming or
     * check.
     */
    private String summary = "";
    private String description = "";
    private String copyright = "";
    private String distribution = "";
    private String group = "";
    private String packager = "";
    private String patch = "";
    private String provides = "";
    private String source = "";
    /**
     * Starts true, and only setAutoReqProv changes it.
     */
    private boolean autoReqProv = true;

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public String getDistribution() { return distribution; }
    public void setDistribution(String distribution) { this.distribution = distribution; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getPackager() { return packager; }
    public void setPackager(String packager) { this.packager = packager; }
    public String getPatch() { return patch; }
    public void setPatch(String patch) { this.patch = patch; }
    public String getProvides() { return provides; }
    public void setProvides(String provides) { this.provides = provides; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public boolean getAutoReqProv() { return autoReqProv; }
    public void setAutoReqProv(boolean autoReqProv) { this.autoReqProv = autoReqProv; }
}
