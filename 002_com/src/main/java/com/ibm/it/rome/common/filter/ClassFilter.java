package com.ibm.it.rome.common.filter;

import java.util.Properties;

//***********************************************************************
// ClassFilter Filter that filter only the stuff (message) belonging to
// class whose package is ON
//***********************************************************************
public class ClassFilter extends NegativeFilter {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    // List of the stuf we want to filter
    private Properties propertyList = null;
    // String describing which cambiamenti we want to filter
    private String onString = null;

    //***********************************************************************
    // The pkgName passed should be in the form <WhatToFilter>=<Value>
    //***********************************************************************
    public ClassFilter(Properties pkgPropertyList, String pkgName) {

        propertyList = pkgPropertyList;
        // The whole value is trimmed once here, so it is compared against trimmed property values
        // in passFilter; a null pkgName throws NullPointerException.
        onString = pkgName.trim();
    }

    //***********************************************************************
    // passFilter(Object event)
    //
    // Ritorna true se l'oggetto passato e' di una classe che deve essere
    // trascurata, secondo le indicazioni fornite dall'utente nel property
    // file
    //***********************************************************************
    public boolean passFilter(Object msgObj) {

        String inspectedClassValue = null;

        // I need the class on which we will do the filtering
        // The pkg name itself or the event obj class

        Class inspectedClass = null;

        // A Class passed in is inspected as itself rather than as an instance of java.lang.Class;
        // a null msgObj throws NullPointerException.
        if (msgObj instanceof java.lang.Class) inspectedClass = (Class)msgObj;
        else inspectedClass = msgObj.getClass();



        // Inspecting the propertyList we look for info concerning the
        // className of the object that was passed like parameter
        // If the classname is present, I take the value associated to it and look if it changes the filtering

        while (inspectedClass != null) {

            // Lookup uses the fully qualified class name, walking up the superclass chain, so the
            // nearest ancestor with an entry decides.
            inspectedClassValue = propertyList.getProperty(inspectedClass.getName());

            // The first entry found wins, even if its value differs from onString; more distant
            // superclasses are not consulted.
            if (inspectedClassValue != null) break;

            // There was no entry n the propertyList for that className
            inspectedClass = inspectedClass.getSuperclass();
        }

        // I could not find entry in the propertyList for the className of the object
        // I do pass the filtering

        if (inspectedClass == null) return true;

        // There is an entry for the specific class in the Tracer



        if(inspectedClassValue.trim().equals(onString)) return true;

        // An entry exists but holds another value, so the object does not pass.
        return false;
    }

}
