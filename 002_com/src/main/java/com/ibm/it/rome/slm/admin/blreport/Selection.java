package com.ibm.it.rome.slm.admin.blreport;

/**
 * This class is used to encapsulate an object, generally an element of a parameter list,
 * and needs further qualification.<br>
 * For the context where it is used we consider two elements equal if they have
 * the same OID, then objects of this type can be sorted on the text field but they
 * are equal if and only if the oid fields are equal.
 */

public class Selection {

   static final String COPYRIGHT =
       "(C) Copyright Acme Widgets 2001-2005. All rights reserved.";

   private long oid;
   private String text;

   /**
    * Constructor.
    * @param oid <code>long</code> value
    */
   public Selection(long oid) {
      // Assign parameter value to instance variable.
      this.oid = oid;
   }

   /**
    * Constructor.
    * @param oid <code>long</code> value
    * @param text <code>String</code> value
    */
   public Selection(long oid, String text) {
      // Assign parameter value to instance variable.
      this.oid = oid;
      this.text = text;
   }

   /**
    * Gets object's oid field.
    * @return <code>long</code> oid field
    */
   public long getOid() {
      return oid;
   }

   /**
    * Gets object's text field.
    * @return <code>String</code> text field
    */
   public String getText() {
      return this.text;
   }

   /**
    * Sets object's text field.
    * @param text <code>String</code> text field
    */
   public void setText(String text) {
      this.text = text;
   }

   /**
    * Compares this object with the specified object for order, based on
    * the text field.
    *
    * @param o the Object to be compared.
    * @return a negative integer, zero, or a positive integer as this object is
    * less than, equal to, or greater than the specified object.
    * @throws ClassCastException if the specified object's type prevents it from
    * being compared to this Object.
    */
   public final int compareTo(Object o) {
      // Sorting uses text while equality uses oid, so two selections can compare as 0 yet be
      // unequal; a null text on this object throws NullPointerException.
      String str = ((Selection)o).text;
      return text.compareTo(str);
   }

   /**
    * Indicates whether some other object is equal to this one
    * @param other <code>Object</code> the object to compare
    * @return <code>boolean</code>
    */
   public final boolean equals(Object other) {
      // Anything that is not a Selection throws ClassCastException rather than returning false,
      // and null throws NullPointerException.
      Selection obd = (Selection)other;
      return this.oid == obd.oid;
   }

   /**
    * Returns a hash code for this object.
    * @return <code>int</code> hash code value
    */
   public final int hashCode() {
      // Truncates to the low 32 bits; oids differing only in the high bits share a hash code but
      // stay unequal, which keeps the equals contract.
      return (int)oid;
   }

   /**
    * Returns a string representation of the object.
    * @return <code>String</code> the string
    */
   @Override
   public String toString() {
      StringBuffer buf = new StringBuffer("SELECTION { OID=");
      buf.append(this.oid);
      buf.append(", ");
      buf.append("text=");
      buf.append(this.text);
      buf.append(" }");
      return buf.toString();
   }
}
