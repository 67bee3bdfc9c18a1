/*
 * An ArrayList that also carries a type label, which is "scllist" when constructed and can be
 * changed later.
 */
package com.ibm.it.rome.slm.scp;

import java.util.ArrayList;

public class SlmContent extends ArrayList {
  private String type;

  public SlmContent() {
    super();
    type = new String("scllist");
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

}
