/*
 * Passes an object when the properties map its package name to the on value. The int and string
 * checks keep the inherited rejection.
 */
package com.ibm.it.rome.common.filter;

import java.util.Properties;

public class PackageFilter extends NegativeFilter {
   private String onString;
   private Properties propertyList;

   public PackageFilter(Properties properties, String on) {
      this.propertyList = properties;
      this.onString = on.trim();
   }

   /**
    * A Class argument is checked as given, and any other object by its runtime class. For example,
    * property "a.b= on " with on "on" passes classes in package a.b.
    */
   public boolean passFilter(Object object) {
      Object type;
      if(object instanceof Class) {
         type = (Class)object;
      } else {
         type = object.getClass();
      }

      String packageName = ((Class)type).getPackage().getName();
      String property = this.propertyList.getProperty(packageName);
      return property != null && property.trim().equals(this.onString);
   }
}
