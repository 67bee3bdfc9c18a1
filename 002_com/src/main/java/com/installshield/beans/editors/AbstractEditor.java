package com.installshield.beans.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
  * An abstract PropertyEditor providing support for lazy instantiation of
  * EditorUI objects.
  *
  */
public abstract class AbstractEditor extends PropertyEditorSupport {
  /**
   * Set once the first createUI attempt has run, so a failing or null factory is tried only once
   * per editor.
   */
  private boolean checkedUI = false;
  private EditorUI ui = null;
  private Object bean = null;

  protected abstract EditorUI createUI();

  public void setBean(Object bean) {
    this.bean = bean;
  }


  public Object getBean() {
    return bean;
  }

  
  /**
    * Get the component of the EditorUI object. The EditorUI is first loaded
    * with the data of this editor, so the component is ready to be used to
    * edit the data at the time of the request.
    *
    * @return the component that will allow a user to edit this data; if no
    *          EditorUI can be created, null will be returned.
    */
  public Component getCustomEditor() {
    verifyUI();

    if ( ui != null ) {
      // Reload the UI from this editor's current value on every request, so a reused component
      // never shows stale data.
      ui.readFromEditor( this );
      return ui.getComponent();
    }
    
    return null;
  }

  /**
   * Builds the UI lazily on first need; any Throwable from createUI is printed and leaves ui null,
   * which makes supportsCustomEditor report false from then on.
   */
  private void verifyUI() {
    if ( !checkedUI ) {
      try {
	ui = createUI();
      }
      catch ( Throwable t ) {
	t.printStackTrace();
	ui = null;
      }

      checkedUI = true;
    }
  }

  public boolean supportsCustomEditor() {
    verifyUI();

    if ( ui != null )
      return true;
    else
      return false;
  }
}
