package com.ibm.it.rome.slm.admin.blreport;

/**
 * The Module's View data structure: it provides the view to UI of a Module element.
 */
public class ModuleView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";

    // Attributes related to the Module itself.
    public String name;
    /**
     * Boxed so the value can be absent and print as "null".
     */
    public Long size;
    public String osName;

    /**
     * Creates an instance.
     * @param moduleOid the database identifier of this Module.
     */
    public ModuleView(long moduleOid) {
  
        super(moduleOid);

    }

    /**
     * @see com.ibm.it.rome.slm.admin.blreport.EntityView#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("MODULE_VIEW { ");
        buffer.append("name : "); 
        buffer.append(name);
        
        buffer.append(", ");
        buffer.append("size : "); 
        // Appends "null" when the size is unset.
        buffer.append(size);

        buffer.append(", ");
        buffer.append("osName : "); 
        buffer.append(osName);
        
        buffer.append(" }");
        return buffer.toString();
    }
}
