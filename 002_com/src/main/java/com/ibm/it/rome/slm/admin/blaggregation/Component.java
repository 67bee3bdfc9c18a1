package com.ibm.it.rome.slm.admin.blaggregation;

/**
 * Interface implemented by product, version and release data structures.
 */
public interface Component {
    /**
     * Identifier used as the component id when records are written.
     */
    public Long getId();
}
