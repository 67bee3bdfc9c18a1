package com.syrerio.cmismp.util;

/**
 * This class represents a single environment variable. It provides complete
 * access to all details that are available through an
 * <code>EnvironmentProperties</code> file. These include:
 *
 * <ul>
 * <li><code>name</code> - The name of the variable.
 * <li><code>value</code> - The actual data behind the name.
 * <li><code>type</code> - User for versioning. <code>AFTER</code> means
 * it is part of the new version. Hence <code>value</code> should be added
 * to any existing value for <code>name</code>. <code>REPLACE</code> means
 * <code>value</code> should replace any existing value for <code>name</code>.
 * <code>BEFORE</code> means that <code>value</code> should be added to the
 * beginning of the existing value for <code>name</code>.
 * <li><code>option</code> - Where to store the environment variable.
 * <code>USER</code> indicates that the variable should be added to the user
 * profile. <code>MACHINE</code> means it should be added to the machine
 * profile.
 * </ul>
 */
public class EnvironmentVariable {

    public static final String COPYRIGHT = 
       "Licensed Materials - Property of Example Vendor\n" +
       "5724-C06\n" +
       "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
       "\n";

   /**
    * Name of the environment variable.
    */
   private String name = null;

   /**
    * Value of the environment variable.
    */
   private String value = null;

   /**
    * Type of the environment variable. Should be an <code>int</code> mapped
    * in <code>EnvironmentVariableConstants</code>.
    */
   private int type = 0;

   /**
    * Option for environment variable. Where to store the variable. Should be
    * a <code>int</code> mapped in <code>EnvironmentVariableConstants</code>.
    */
   private int option = 1000;

   /**
    * Constructs the <code>EnvironmentVariable</code> instance with the given
    * name.
    *
    * @param name name of the environment variable
    */
   public EnvironmentVariable(String name) {
      // This constructor leaves value null, unlike the others, which turn null into "".
      this.name = name;
   }

   /**
    * Constructs the <code>EnvironmentVariable</code> instance with the given
    * name and value.
    *
    * @param name name of the environment variable
    * @param value value of the environment variable
    */
   public EnvironmentVariable(String name, String value) {
      this.name = name;
      this.value = (value == null || value.equals("")) ? "" : value;
   }

   /**
    * Constructs the <code>EnvironmentVariable</code> instance, using Strings
    * for <code>type</code> and <code>option</code>.
    *
    * @param name name of the environment variable
    * @param value value of the environment variable
    * @param typeStr type of the environment variable
    * @param optStr option for the environment variable
    */
   public EnvironmentVariable(String name, String value,
                              String typeStr, String optStr) {
      this.name = name;
      this.value = (value == null || value.equals("")) ? "" : value;

      if( EnvironmentVariableConstants.isTypeSupported(typeStr) ) {
         type = EnvironmentVariableConstants.getTypeAsInt(typeStr);
      }

      if( EnvironmentVariableConstants.isOptionSupported(optStr) ) {
         option = EnvironmentVariableConstants.getOptionAsInt(optStr);
      }
   }

   /**
    * Constructs the <code>EnvironmentVariable</code> instance, using integers
    * for <code>type</code> and <code>option</code>.
    *
    * @param name name of the environment variable
    * @param value value of the environment variable
    * @param typeInt type of the environment variable
    * @param optInt option for the environment variable
    */
   public EnvironmentVariable(String name,
                              String value,
                              int typeInt,
                              int optInt) {
      this.name = name;
      this.value = (value == null || value.equals("")) ? "" : value;

      if( EnvironmentVariableConstants.isTypeSupported(typeInt) ) {
         type = typeInt;
      }

      if( EnvironmentVariableConstants.isOptionSupported(optInt) ) {
         option = optInt;
      }
   }

   /**
    * Returns the name of the <code>EnvironemntVariable</code>
    *
    * @return name the name of the <code>EnvironmentVariable</code>
    */
   public String getName() {
      return name;
   }

   /**
    * Returns the value of the <code>EnvironmentVariable</code>
    *
    * @return value the value of the <code>EnvironmentVariable</code>
    */
   public String getValue() {
      return value;
   }

   /**
    * Returns the type of the <code>EnvironmentVariable</code>
    *
    * @return type the type of the <code>EnvironmentVariable</code>
    */
   public int getType() {
      return type;
   }

   /**
    * Returns the option of the <code>EnvironmentVariable</code>
    *
    * @return option the option of the <code>EnvironmentVariable</code>
    */
   public int getOption() {
      return option;
   }

   /**
    * Returns the type of the <code>EnvironmentVariable</code> as a String.
    *
    * @return type the type of the <code>EnvironmentVariable</code>
    */
   public String getTypeAsString() {
      return EnvironmentVariableConstants.getTypeAsString(type);
   }

   /**
    * Returns the option of the <code>EnvironmentVariable</code> as a String.
    *
    * @return option the option of the <code>EnvironemntVariable</code>
    */
   public String getOptionAsString() {
      return EnvironmentVariableConstants.getOptionAsString(option);
   }

   /**
    * Sets the name property of the <code>EnvironmentVariable</code> instance.
    *
    * @param newName the new name of the <code>EnvironmentVariable</code>
    */
   public void setName(String newName) {
      name = newName;
   }

   /**
    * Sets the value property of the <code>EnvironmentVariable</code> instance.
    * 
    * <i>Note: This function will anull the value property. If this is
    * not what was intended, use <code>append</code>.</i>
    *
    * @see #append(String)
    * @param newValue the new value of the <code>EnvironmentVariable</code>
    */
   public void setValue(String newValue) {
      // Unlike the constructors this stores null as is, and append treats a null value as empty.
      value = newValue;
   }

   /**
    * Sets the type property of the <code>EnvironmentVariable</code> instance
    * if given a String.
    *
    * @param typeStr the new type of the <code>EnvironemntVariable</code>
    */
   public void setType(String typeStr) {
      if( EnvironmentVariableConstants.isTypeSupported(typeStr) ) {
         type = EnvironmentVariableConstants.getTypeAsInt(typeStr);
      }
   }

   /**
    * Sets the type property of the <code>EnvironmentVariable</code> instance
    * if given a integer.
    *
    * @param typeInt the new type of the <code>EnvironmentVariable</code>
    */
   public void setType(int typeInt) {
      if( EnvironmentVariableConstants.isTypeSupported(typeInt) ) {
         type = typeInt;
      }
   }

   /**
    * Sets the option property of the <code>EnvironmentVariable</code> instance
    * if given a String.
    *
    * @param optStr the new option of the <code>EnvironemntVariable</code>
    */
   public void setOption(String optStr) {
      if( EnvironmentVariableConstants.isOptionSupported(optStr) ) {
         option = EnvironmentVariableConstants.getOptionAsInt(optStr);
      }
   }

   /**
    * Sets the option property of the <code>EnvironmentVariable</code> instance
    * if given a integer.
    *
    * @param optInt the new option of the <code>EnvironmentVariable</code>
    */
   public void setOption(int optInt) {
      if( EnvironmentVariableConstants.isOptionSupported(optInt) ) {
         option = optInt;
      }
   }

   /**
    * Appends a string to the end of any existing <code>value</code> string. If
    * no <code>value</code> property exists yet, sets the value to this
    * <code>newValue</code>.
    *
    * @param newValue the value to add to any existing value
    */
   public void append(String newValue) {
      if( value != null ) {
         // Appending null to a non-null value throws NullPointerException.
         value = value.concat(newValue);
      }

      else {
         value = newValue;
      }
   }

   /**
    * Removes an existing substring from the <code>value</code> string. If no
    * instance of <code>oldValue</code> exists or if there is no existing
    * <code>value</code> string, no action is taken.
    *
    * @param oldValue the value to remove from any existing value
    */
   public void unappend(String oldValue) {
      // A null or blank pattern, or a blank value, leaves value untouched. Matching is exact and
      // case-sensitive.
      if( oldValue != null && !oldValue.trim().equals("") ) {
         if( value != null && !value.trim().equals("") ) {
            int pos = 0;
            int oldPos = 0;
            String tmp = value;

            while( (pos = tmp.indexOf(oldValue, oldPos)) != -1 ) {
               String tmp2 = "";
               tmp2 = tmp2.concat(tmp.substring(0, pos));
               tmp2 = tmp2.concat(
                         tmp.substring(pos + oldValue.length()));

               // The search resumes at the removal point so that text joined across a removal is
               // also matched. For example, removing "ab" from "aabb" gives "ab" and then "".
               oldPos = pos;
               tmp = tmp2;
            }

            value = tmp;
         }
      }
   }
}
