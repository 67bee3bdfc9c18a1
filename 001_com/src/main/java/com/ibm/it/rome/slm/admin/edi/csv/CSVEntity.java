package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.edi.EdiException;

import java.io.File;
import java.text.DateFormat;

/**
 * An entity to convert from/to CSV: one line of the main file, plus the lines of its
 * related files (such as the users of a license), each with its own header.
 */
public interface CSVEntity {

	/**
	 * The header line of the main file.
	 */
	public String toCSVHeader();

	/**
	 * The line of this entity in the main file.
	 */
	public String toCSV() throws EdiException;

	/**
	 * The reader calls this for each field of a line of the main file, with the field name
	 * taken from the header.
	 */
	public void setAttribute(String attributeName, String attributeValue) throws EdiException;

	/**
	 * Index i of getRelatedFiles, getRelatedCSVHeader and getRelatedEntities must refer to the
	 * same related file.
	 */
	public String getName();

	/**
	 * Sets the format of the date fields that this entity reads and writes.
	 */
	public void setDateFormat(DateFormat dateFormat);

	/**
	 * The related files that go with the given main file, in the order of the relation ids.
	 */
	public File[] getRelatedFiles(File file);

	/**
	 * The header lines of the related files, in the order of getRelatedFiles.
	 */
	public String[] getRelatedCSVHeader();

	/**
	 * The lines of this entity in each related file, in the order of getRelatedFiles.
	 */
	public String[][] getRelatedEntities() throws EdiException;

	/**
	 * The reader calls this for each line of the related file with the given relation id.
	 */
	public void setRelatedAttribute(short relationId, String[] values) throws EdiException;
}
