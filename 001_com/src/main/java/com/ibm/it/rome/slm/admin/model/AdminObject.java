/*
 * Holds one runtime Model, fixed at construction, and hands it back unchanged through its only
 * getter.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.runtime.model.Model;

public final class AdminObject
{
private final Model nestedModel;


public AdminObject(Model nestedModel)
{
  this.nestedModel = nestedModel;
}


public Model getNestedModel()
{
  return this.nestedModel;
}


}
