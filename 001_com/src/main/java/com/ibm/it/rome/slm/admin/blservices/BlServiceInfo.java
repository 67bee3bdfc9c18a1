/*
 * Gives every info subclass a reflective toString that prints the class name and each public
 * field's name and value, without each class writing its own.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.lang.reflect.Field;

abstract class BlServiceInfo {
	
	private static final String COPYRIGHT =
		"(C) Copyright Example Software 2001-2002.  All rights reserved.";


  public String toString() {
    String str = getClass().getName();
    // Only public fields are returned, so private and protected fields never appear.
    Field fields[] = getClass().getFields();
    if (fields.length > 0)
      str+="(";
    for (int f=0; f<fields.length; ++f) {
      str+=" "+fields[f].getName()+" = ";
      
            try {
      	// A non-null component type marks an array field, which prints as ARRAY instead of its
      	// elements.
      	if (fields[f].getType().getComponentType()!=null) {
      		//array
      		str+="ARRAY";
      		}
      	else {
		      //elementary
		      Object value = fields[f].get(this);
		      str+=value;
      	}
      }
      catch(IllegalAccessException iea) {
      }
      if (f<fields.length-1) str+=", ";
    }
    if (fields.length > 0)
      str+=")";

    return str;
	}
	
	
};
