/*
 * Splits one comma-separated line into typed values, with pos on the comma that ended the previous
 * token. The constructors append a trailing comma so the last field ends like the others. Each
 * call returns null once no comma remains.
 */
package com.ibm.it.rome.slm.admin.cli;

import java.sql.Timestamp;

/**
 * A specialized string tokenizer for DB fields.
 */

public final class DbStringTokenizer {

  String string = null;
  int pos;

  private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
   
	private DbStringTokenizer() {
		super();
	}


  public DbStringTokenizer(String string) {
    this.string = string + ",";
    this.pos = -1;
  }


  public DbStringTokenizer(String string, boolean isCsvRecord) {
    if(isCsvRecord) {
      // The added leading comma lets the first field start after a comma like every other field.
      this.string = "," + string + ",";
      this.pos = 0;
    } else {
      this.string = string + ",";
      this.pos = -1;
    }
  }


  public String nextCsvToken() {
    int nextPos;

    // A field that opens with a quote runs to the next quote-comma pair, so a,"b c",7 gives a, b
    // c, 7 and then null.
    if(string.indexOf(",\"", pos) == pos) {
      nextPos = string.indexOf("\",", pos+2);
      if(nextPos == -1) return null;
      String rc = string.substring(pos+2, nextPos);
      pos = nextPos + 1;
      return rc;
    } else {
      nextPos = string.indexOf(",", pos+1);
      if(nextPos == -1) return null;
      String rc = string.substring(pos+1, nextPos);
      pos = nextPos;
      return rc;
    }
  }
  
  
  public Long nextLongToken() {
    int fromPos;
    int nextPos = string.indexOf(",", pos+1);   
    if(nextPos == -1) return null;
    fromPos = pos;
    pos = nextPos;
    // An empty field gives null: for 12,,7 the calls return 12, null, 7 and then null.
    if(fromPos+1 == pos) return null;
    return new Long(string.substring(fromPos+1, pos));
  }
  
  
  /**
   * The field must be quoted and must not contain a quote followed by a comma. Both quotes are
   * dropped.
   */
  public String nextStringToken() {
    int nextPos = string.indexOf("\",", pos+1);
    if(nextPos == -1) return null;
    int fromPos = pos;
    pos = nextPos + 1;
    return string.substring(fromPos+2, pos-1);
  }


  public Timestamp nextTimestampToken() {
    int nextPos = string.indexOf("\",", pos+1);
    if(nextPos == -1) return null;
    int fromPos = pos;
    // The quoted value needs at least 26 characters. The characters at offsets 10, 13, 16 and 19
    // are skipped as separators.
    pos = nextPos + 1;
    // Rebuilds the quoted DB timestamp (date, hour, minute, second, microseconds)
    // in JDBC escape format, padding the fraction to nanoseconds.
    return Timestamp.valueOf(
      string.substring(2+fromPos, 2+fromPos+10) + " " +
      string.substring(2+fromPos+11, 2+fromPos+13) + ":" +
      string.substring(2+fromPos+14, 2+fromPos+16) + ":" +
      string.substring(2+fromPos+17, 2+fromPos+19) + "." +
      string.substring(2+fromPos+20, 2+fromPos+26) + "000"
    );
  }

}
