// Stand-in for the installer engine (a host that cannot be had): a piece of software of the product tree (the product, its components and features).
package com.installshield.product;

public class GenericSoftwareObject extends ProductAction implements SoftwareObject {
    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;
    public static final int INSTALL_FAILED = 2;
    public static final int INSTALLED_WITH_ERRORS = 3;
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String name = "";
    private String displayName;
    private String description = "";
    private String vendor = "";
    private String vendorWebsite = "";
    private String installLocation = "";
    private int installStatus = NOT_INSTALLED;

    public SoftwareObjectKey getKey() {
        return key;
    }

    public void setKey(SoftwareObjectKey key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorWebsite() {
        return vendorWebsite;
    }

    public void setVendorWebsite(String vendorWebsite) {
        this.vendorWebsite = vendorWebsite;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    /** The install location, resolved and made absolute against the parent's. */
    public String getAbsoluteInstallLocation() {
        return getProductTree() != null ? getProductTree().getInstallLocation(this) : resolveString(installLocation);
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public ProductBean getParent() {
        return getProductTree() == null ? null : getProductTree().getParent(this);
    }
}
