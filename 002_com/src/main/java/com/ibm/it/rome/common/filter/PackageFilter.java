package com.ibm.it.rome.common.filter;

import java.util.Properties;

//***********************************************************************
// PackageFilter
// Filter that filter only the stuff (message) belonging to a package
//***********************************************************************
public class PackageFilter extends NegativeFilter {
    // List of the properties (pairs <Package Name>=<Trace Level>) to check
    private Properties propertyList = null;
    // String describing which cambiamenti we want to filter
    private String onString = null;

    //***********************************************************************
    // The On named passed should be in the form <WhatToFilter>=<Value>
    //***********************************************************************
    public PackageFilter(Properties pkgPropertyList, String pkgName) {

        // The trimmed value is what passFilter compares property values against.
        propertyList = pkgPropertyList;
        onString = pkgName.trim();
    }

    //***********************************************************************
    // passFilter(Object event)
    //
    // Ritorna true se l'oggetto passato e' di pacchetto che deve essere
    // trascurato, secondo le indicazioni fornite dall'utente nel property
    // file
    //***********************************************************************
    public boolean passFilter(Object msgObj) {

        String inspectedPackageValue = null;

        // I need the class on which we will do the filtering
        // The package name itself or the event object class
        Class inspectedClass = null;
        // A Class argument is inspected directly; otherwise the object's runtime class is used.
        if (msgObj instanceof java.lang.Class) inspectedClass = (Class)msgObj;
        else inspectedClass = msgObj.getClass();



        // Inspecting the propertyList we look for info concerning the trace level of the specific package msgObj belongs to
        inspectedPackageValue = propertyList.getProperty(inspectedClass.getPackage().getName());

        // Unlike ClassFilter, a missing entry means the object does not pass.
        if (inspectedPackageValue == null) return false;

        return (inspectedPackageValue.trim().equals(onString));
    }

}
