/*
 * Holds one selectable item, an oid and its display text. equals and hashCode use only the oid,
 * while compareTo orders by text, so two equal items can still compare as non-zero.
 */
package com.ibm.it.rome.slm.admin.blreport;

public class Selection
{
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";


    private long   oid;
    private String text;

    public Selection(long oid)
    {
        this.oid = oid;
    }
    public Selection(long oid, String text)
    {
        this.oid = oid;
        this.text = text;
    }

    public long getOid() {
       return oid;
    }
    public String getText() {
        return text;
    }


    public void setText(String text) {
        this.text = text;
    }

    public final int compareTo(Object o) {
        return text.compareTo(((Selection)o).text);
    }
    public final boolean equals(Object o) {
        return (oid == ((Selection)o).oid);
    }
    public final int hashCode() {
        // Casting drops the high 32 bits, so oids differing only there share a hash bucket.
        return (int)oid;
    }


    public String toString()
    {
        return new StringBuffer()
                .append("SELECTION { OID=").append(oid)
                .append(", ").append("text=").append(text)
                .append(" }").toString();
    }

}
