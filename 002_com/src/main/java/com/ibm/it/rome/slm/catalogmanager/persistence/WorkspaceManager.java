/*
 * Saves a ComparatorModel to a file as JavaBeans XML and reads it back. save registers persistence
 * delegates so that the listed enum-like types are written as a constructor call taking their
 * value and name properties. load reads back the first object in the file with XMLDecoder.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparatorModel;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class WorkspaceManager  {
	
	/**
	 * Returns null and prints the stack trace if the file does not exist. A file that holds
	 * another type fails the cast with a ClassCastException.
	 */
	public  ComparatorModel load (File f) {
		XMLDecoder  xmldecoder;
		ComparatorModel out = null;
		try {
			xmldecoder = new XMLDecoder (new FileInputStream(f));
			out = (ComparatorModel)xmldecoder.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return out;
	}
	
/**
 * Each DefaultPersistenceDelegate built with property names makes the encoder recreate an instance
 * by calling a constructor with the value and name properties, in that order.
 */
public void save (ComparatorModel my_model, File f) throws FileNotFoundException {		
		XMLEncoder  xmlencoder = new XMLEncoder(new BufferedOutputStream(
				new FileOutputStream(f)));
		xmlencoder.setPersistenceDelegate(com.ibm.it.rome.slm.catalogmanager.domain.enums.WinRegDataType.class,
				new DefaultPersistenceDelegate(new String[] { "value", "name" }));
		xmlencoder.setPersistenceDelegate(com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType.class,
				new DefaultPersistenceDelegate(new String[] { "value", "name" }));
		xmlencoder.setPersistenceDelegate(com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType.class,
				new DefaultPersistenceDelegate(new String[] { "value", "name" }));
		xmlencoder.setPersistenceDelegate(com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType.class,
				new DefaultPersistenceDelegate(new String[] { "value", "name" }));
		xmlencoder.setPersistenceDelegate(com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparisonActionType.class,
				new DefaultPersistenceDelegate(new String[] { "value", "name" }));
		xmlencoder.writeObject(my_model);
		// Closing the encoder writes out the rest of the XML and flushes and closes the buffered
		// file stream.
		xmlencoder.close();
	}


}
