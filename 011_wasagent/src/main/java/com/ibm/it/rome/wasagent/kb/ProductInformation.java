package com.ibm.it.rome.wasagent.kb;

/**
 * Name, id and version of a product found in an application server installation directory.
 */
public class ProductInformation
{
    protected String dir;
    protected String name;
    protected String id;
    protected String version;

    public ProductInformation(String dir, String name, String id, String version)
    {
        // dir has no getter, so only subclasses and classes of this package read it.
        this.dir = dir;
        this.name = name;
        this.id = id;
        this.version = version;
    }

    public String getName()
    {
        return name;
    }

    public String getId()
    {
        return id;
    }

    public String getVersion()
    {
        return version;
    }
}
