/*
 * Converts a CSV of divisions into either an XML document or SQL run on a database, chosen by
 * which constructor built the handler. processCsv reads four fields per record through getToken
 * into the shared Division object, hands it to writeXml or to writeSQL and executeSQL, then clears
 * it with clean before reading on. The wrongLine flag is set by getToken and reset after each
 * read, and it decides whether a record is output or counted as an error.
 */
package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.cli.DbStringTokenizer;
import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.Division;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;

public class DivisionsCsvHandler {
  private String startTag = new String("<SlmDivisions>");
  private String endTag = new String("</SlmDivisions>");
  private File newFile;
  private PrintWriter xmlFile;
  BufferedReader inCsv;
  private int lineNum = 0;
  private Connection con;
  private boolean dbimport;
  private boolean wrongLine = false;

  public Division div;

  /**
   * File mode: opens nFile for UTF-8 XML output; if that fails only a message is printed and
   * xmlFile stays null. xmlSchemaPath is not used.
   */
  public DivisionsCsvHandler(File nFile, String xmlSchemaPath) {
    div = new Division();
    try {
      newFile = nFile;
      FileOutputStream xmlOs = new FileOutputStream(newFile);
      xmlFile = new PrintWriter(new OutputStreamWriter(xmlOs,"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("outFileCreationError")+e.getMessage());
    }
    dbimport = false;
  }

  public DivisionsCsvHandler(Connection connection,String xmlSchemaPath) {
    div = new Division();
    con = connection;
    dbimport = true;
  }

  /**
   * An empty field comes back as the text "null". When the tokenizer has no field left, it returns
   * "" and flags the line, and the skip message is printed only for the first missing field of
   * that line.
   */
  private String getToken(DbStringTokenizer dbst) {
    String elem=dbst.nextCsvToken();
    
    if(elem==null) {
		if (wrongLine==false)
			System.out.println(Bundle.getResource("Line")+":"+lineNum+" "+Bundle.getResource("skipped")+", "+Bundle.getResource("wrongLine"));
      wrongLine=true;
      return "";
    }
    if(elem.equals("")) {
      return "null"; }
    else return elem;
  }

  public String processCsv(File inputFile){
    try {
      inCsv = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    String line = null;
	    
    if(dbimport==false) {
      xmlFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      xmlFile.println("<!DOCTYPE SlmDivisions SYSTEM \"SlmDivisions.dtd\">");
      xmlFile.println(startTag);
    }
    try {
      // leggo la prima riga con i nomi dei campi
      line = inCsv.readLine();
      // leggo la seconda riga con la prima record
      line = inCsv.readLine();
      lineNum = 2;
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    while(line != null) {
      DbStringTokenizer dbst = new DbStringTokenizer(line, true);
      div.CustomerName=getToken(dbst);
      div.ext_id=getToken(dbst);
      div.Name=getToken(dbst);
      div.Description=getToken(dbst);
      // Example: a line yielding only three fields makes the Description call return null, so the
      // record goes to processingError and rowProcessed and nothing is written for it.
      if (wrongLine==false) { // Se la linea e` ok procedo
        String sql;
        if(dbimport==true) {
          sql=div.writeSQL(con,"slm.");
          if(div.executeSQL(sql,con)) {
            System.out.println(div.rowState);
          }
        } else {
          div.writeXml(xmlFile,"converted");
          xmlFile.flush();
          div.rowProcessed();
        }
      } else { // la linea ha errori quindi la scarto
        div.processingError();
        div.rowProcessed();
      }
      div.clean();
      try {
        line = inCsv.readLine();
        lineNum++;
        wrongLine=false;
      } catch (Exception e) {
        System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
      }
    }
    div.printReport();
    if(dbimport==true)
      return "";
    else {
      // Closing the root tag and the writer ends the document, so a file-mode handler serves one
      // conversion.
      xmlFile.println(endTag);
      xmlFile.close();
      return newFile.getAbsolutePath();
    }
  }
}
