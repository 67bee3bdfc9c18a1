/*
 * Holds one quantity and qualifier pair; equality and hashing go through a key of qualifier
 * followed by quantity, so Measure(4, "A") has key "A4" and equals any Measure with that key.
 */
package com.ibm.it.rome.slm.admin.bl;

public class Measure {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2006. All rights reserved.";

    private int quantity;
    private String qualifier;
    private String key;

    Measure(int q, String ql){
        quantity = q;
        qualifier = ql;
        key = new StringBuffer().append(ql).append(q).toString();
    }

    public Integer getQuantity() {
        return new Integer(quantity);
    }
    public String getQualifier() {
        return qualifier;
    }

    public boolean equals(Object o){
        return ((Measure)o).key.equals(key);
    }

    public int hashCode(){
        return key.hashCode();
    }
}
