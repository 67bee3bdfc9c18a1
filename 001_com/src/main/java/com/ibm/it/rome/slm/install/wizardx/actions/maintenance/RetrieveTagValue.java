package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Wizard action that searches one or more files for a keyword and stores the text that follows it
 * in tagValue.
 */
public class RetrieveTagValue extends WizardAction
{
  /**
   * Properties.
   */
  public  String neededTag = "";
  public  String searchKeyword = "";
  public  String sourceFile = "$P(SLMRoot.installLocation)";
  public  String tagValue = "";

  public void execute(WizardBeanEvent event)
  {
    logEvent(this, "msg2", "Start execute()");
    super.execute(event);
    boolean tagValueFound = false;
    
    // sourceFile is resolved and then split on commas; files are searched in order and the search
    // stops at the first match.
    String[] sources = StringToArrayTokenizer.convert(resolveString( sourceFile ), ",");

    for (int i = 0, sizei = sources.length; i < sizei; i++)
    {
      // The assignment keeps the result so that the not-found check below sees the last search.
      if ((tagValueFound = searchTag( sources[i] )) == true) break;
    }
    
    // When nothing is found, tagValue keeps its previous value.
    if( !tagValueFound )
    {
      logEvent( this, "err", "Tag " + searchKeyword + " not found." );
    }
    
    logEvent(this, "msg2", "Stop execute()");
  }
  
  private boolean searchTag( String value )
  {
    boolean result = false;
    try
    {
      String line = null;
      // The reader is never closed, including on the early break.
      BufferedReader reader = new BufferedReader( new FileReader( value ) );
      
      while( (line = reader.readLine()) != null )
      {
        // The first line containing the keyword wins. An empty keyword matches the first line of
        // the file.
        int index = line.indexOf( searchKeyword );
        if( index != -1 )
        {
          // the value follows the keyword and one separator character
          tagValue = line.substring( index + searchKeyword.length() + 1 );
          logEvent( this, "dbg", "Tag Found, value " + tagValue );
          result = true;
          break;
        }
      }
    }
    catch( Exception e )
    {
      // An unreadable file is logged at msg1 level and the search moves on to the next source.
      logEvent( this, "msg1", "Cannot read source file " + value );
    }
    return result;
  }
  
  /**
   * Returns the neededTag property value.
   *
   * @return String the neededTag property value.
   */
  public String getNeededTag() {
    return neededTag;
  }

  /**
   * Returns the searchKeyword property value.
   *
   * @return String the searchKeyword property value.
   */
  public String getSearchKeyword() {
    return searchKeyword;
  }

  /**
   * Returns the sourceFile property value.
   *
   * @return String the sourceFile property value.
   */
  public String getSourceFile() {
    return sourceFile;
  }

  /**
   * Returns the tagValue property value.
   *
   * @return String the tagValue property value.
   */
  public String getTagValue() {
    return tagValue;
  }

  /**
   * Sets the neededTag property value.
   *
   * @param  String neededTag.
   */
  public void setNeededTag(String neededTag) {
    this.neededTag = neededTag;
  }

  /**
   * Sets the searchKeyword property value.
   *
   * @param  String searchKeyword.
   */
  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  /**
   * Sets the sourceFile property value.
   *
   * @param  String sourceFile.
   */
  public void setSourceFile(String sourceFile) {
    this.sourceFile = sourceFile;
  }



}
