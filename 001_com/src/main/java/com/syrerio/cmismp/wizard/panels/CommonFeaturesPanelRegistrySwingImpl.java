/*
 * Builds a wizard panel that shows one numbered checkbox for each product the registry lists under
 * flag 8L, and keeps each checkbox in step with that product's state bit 1L. initialize builds the
 * checkboxes, gives each a keyboard mnemonic, pre-checks some of them and binds each product
 * record to its checkbox. entered and entering bind them again, and entering also refreshes their
 * status. Checkbox position i always stands for registry index visibleProducts[i], so every method
 * queries getIndexes(8L) again and relies on it returning the same list each time.
 * itemStateChanged turns clicks into state changes, and when a product is not selectable it
 * refuses the selection and lists the product's dependencies.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CommonFeaturesPanelRegistrySwingImpl extends CommonCorePanelSwingImpl implements ItemListener {

  /** The copyright. */
  public static final String COPYRIGHT =
  "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
  /**
   * Empty border width, applied only on the left and right of the checkbox column.
   */
  private static final int EMPTYBORDER =20;
  /**
   * Marks "no mnemonic". initialize fills every mnemonic slot with it first, so a space in a label
   * is never chosen as a mnemonic.
   */
  private static final char BLANKCHAR = ' ';
  /**
   * Entry i belongs to the product at registry index visibleProducts[i]; the array length is fixed
   * in initialize.
   */
  private JCheckBox [] listaCb = null;
  /**
   * Runs parallel to listaCb and holds each checkbox's chosen mnemonic or BLANKCHAR;
   * calcMnemonicKey reads it so that no key is used twice.
   */
  private char [] mnemonicProdName = null;
  private ProductRegistryInterface implRegistry = null;

 
  /**
   * Method initialize
   *
   * @param event
   */
  public void initialize(WizardBeanEvent event) {
    logEvent(this, "dbg", "CommonFeaturesPanelRegistrySwingImpl: initialize() entry");
    super.initialize(event);
    implBundle = getCommonFeaturesPanelRegistry().getCoreBundle();
    // Both the bundle and the registry come from the panel bean and must be set before any
    // registry query below.
    implRegistry = getCommonFeaturesPanelRegistry().getRegistry();
    getContentPane().setLayout( new ColumnLayout() );
    JPanel p = new JPanel();
    getContentPane().add( p, ColumnConstraints.createLeftAlign() );
    p.setBorder( BorderFactory.createEmptyBorder(0,EMPTYBORDER,0,EMPTYBORDER));
    // Zero rows with one column lets any number of checkboxes stack one per row, in the order they
    // are added.
    p.setLayout(new GridLayout(0,1));
    p.setVisible(true);
    int[] visibleProducts = implRegistry.getIndexes( 8L );
    // The log labels these indexes as selected and visible; only they are pre-checked below.
    int [] selectedProducts = implRegistry.getIndexes(new long []
                                                      { 1L, 8L },true );
    logEvent(this, "dbg", new StringBuffer(".initialize(): visible product: ").append(visibleProducts.length).toString());
    logEvent(this, "dbg", new StringBuffer(".initialize(): selected and visible product: ").append(selectedProducts.length).toString());
    String[] allProductsName = implRegistry.getProductsName();
    logEvent(this, "dbg",new StringBuffer(".initialize(): all product: ").append(allProductsName.length).toString());
    String [] visibleProdName = new String[visibleProducts.length];
    mnemonicProdName = new char[visibleProducts.length];
    // Copies the visible names and blanks every mnemonic slot, so calcMnemonicKey starts with no
    // keys taken.
    for( int i=0; i<visibleProdName.length; i++ ) {
        logEvent(this, "dbg", new StringBuffer(".initialize(): adding visible product: ").append(allProductsName[visibleProducts[i]]).toString());
        visibleProdName[i] = allProductsName[visibleProducts[i]];
        mnemonicProdName[i]= BLANKCHAR;
    }
    /* array "indexes", used to get the real product's index */
    int[] visibleMapping = new int[ selectedProducts.length ];
    /* build the mapping from selected products to their checkbox positions */
    for( int i=0; i<selectedProducts.length; i++ ) {
      // Converts a registry index into a checkbox position. Example: with visible {2,5,7} and
      // selected {5}, the match is at j=1, so visibleMapping becomes {1} and the second checkbox
      // is checked.
      int absPos    = selectedProducts[ i ];
      int posInVisible = -1;
      for( int j=0; j<visibleProducts.length; j++ ) {
        if( visibleProducts[ j ] == absPos ) {
          posInVisible = j;
        }
      }
      if( posInVisible > -1 ) {
        visibleMapping[ i ] = posInVisible;
        logEvent(this, "dbg", new StringBuffer(".initialize(): mapping (").append(posInVisible).append("-->").append(i).append(')').toString());
      }
    }
    listaCb = new JCheckBox[visibleProducts.length];
    for (int j=0;j<visibleProducts.length;j++){
      logEvent(this, "dbg", "listaCB index   "+j);
      // Labels are numbered from 1. For the first nine labels the digit is the first free
      // character, so they get mnemonics '1' to '9'.
      String mystr= (j+1)+". "+visibleProdName[j];
      listaCb[j] = new JCheckBox(mystr);
      listaCb[j].addItemListener(this);
      // Accessibility Support
      listaCb[j].getAccessibleContext().setAccessibleName(visibleProdName[j]);
      // Example: the tenth label "10. …" finds '1' taken and picks '0'. The eleventh, "11. …",
      // finds both '1's taken and picks '.'.
      mnemonicProdName[j] = calcMnemonicKey(mystr.toUpperCase());
      logEvent(this, "dbg", new StringBuffer(".initialize(): adding mnemonic key: ").append(mnemonicProdName[j]).toString());
      // Character.hashCode equals the char value, so an uppercase letter or digit is passed as its
      // own key code.
      if (mnemonicProdName[j] !=BLANKCHAR)
      listaCb[j].setMnemonic((new Character(mnemonicProdName[j])).hashCode());
    }
    for (int j=0;j<visibleMapping.length;j++){
      logEvent(this, "dbg", "Mapping su listaCb a index   "+j+"visibleMapping   "+visibleMapping[j]);
      // The listener is already attached, so each setSelected(true) here fires itemStateChanged.
      // That sets the product's bit 1L, or rejects the selection, just as a click would.
      listaCb[visibleMapping[j]].setSelected(true);
    }
    for (int i=0; i<visibleProducts.length; i++) {
      // Binds each product to its checkbox by position, then lets the product refresh that
      // checkbox.
      ProductInfo prod = (ProductInfo)implRegistry.getProductInfoList().get(visibleProducts[i]);
      /* setup the UI component */
      prod.setUIComponent(listaCb[i]);
    /* setup the UI status */
      prod.updateUIStatus();
    }
    /* add all checkbox to the content panel */
    for (int j=0;j<visibleProducts.length;j++)p.add(listaCb[j]);
    logEvent(this, "dbg",".initialize(): exit");
  }



  /**
   * Method getCommonFeaturesPanelRegistry
   *
   * @return CommonFeaturesPanelRegistry
   */
  private CommonFeaturesPanelRegistry getCommonFeaturesPanelRegistry() {
    // The panel bean must be a CommonFeaturesPanelRegistry, otherwise the cast throws
    // ClassCastException.
    return ((CommonFeaturesPanelRegistry)getPanel());
  }


  /**
   * Method entered
   *
   * @param event
   */
  public void entered(WizardBeanEvent event) {

    logEvent(this, "dbg", "CommonFeaturesPanelRegistrySwingImpl: entered Entry");

    // Binds the products again without calling updateUIStatus, unlike entering. It relies on the
    // list having the same length and order as in initialize.
    int[] visibleProducts = implRegistry.getIndexes( 8L );
    /* setup all components */
    for (int i=0; i<visibleProducts.length; i++) {
      ProductInfo prod = (ProductInfo)implRegistry.getProductInfoList().get(visibleProducts[i]);
      /* setup the UI component */
      prod.setUIComponent(listaCb[i]);

    }
  }

  /**
   * Method itemStateChanged
   *
   * @param e
   */
  public void itemStateChanged(ItemEvent e) {

    logEvent(this, "dbg", "CommonFeaturesPanelRegistrySwingImpl: itemStateChanged Entry");
    int index=-1;
    Object source = e.getItemSelectable();
    int selectionState = e.getStateChange();
    ProductInfo product = null;
    int []  visible = implRegistry.getIndexes(8L);
    
    // get the corresponding check box
    for (int i=0; i < listaCb.length; i++){     
      // Finds the checkbox by identity; this class registers the listener only on listaCb entries.
      if (source == listaCb[i]){
        index = i;
      }
    }
    logEvent(this, "dbg", new StringBuffer("Index = ").append(index).toString());

    //obtain product info
    int productIndex = visible[index];
    // Maps the checkbox position back to a registry index through a fresh getIndexes(8L) query.
    product = (ProductInfo)implRegistry.getProductInfoList().get(productIndex);

    // A deselection of a product whose bit 1L is already clear is only logged. Every other event
    // may end in the set or unset below.
    if (product!=null){
      /* deselecting a product that is already not selected: nothing to do */
      if (selectionState == ItemEvent.DESELECTED && !product.getState().match(1L) ) {
        logEvent(this, "dbg", 
        new StringBuffer("Product:").append(product.getName()).append(" - State: not selected").toString());
      } else {
        logEvent(this, "dbg", 
        new StringBuffer("Product:").append(product.getName()).append(
          " - State: ").append(!product.getState().match(1L) ? " not " : " ").append(
          "selected").toString()); 
        logEvent(this, "dbg", new StringBuffer("Product list:").append(implRegistry.getProductInfoList()).toString());
        logEvent(this, "dbg", new StringBuffer("Product dependencies:").append(product.getDependencies()).toString() );
    
      /* if is a selection, check if it is allowed */
        if (selectionState == ItemEvent.SELECTED && !product.isSelectable() ) {
          logEvent(this, "dbg", new StringBuffer(
                "*** Selection not allowed! (product.isSelectable()=").append(product.isSelectable()).append(") ***").toString()); 
        /* compile the message of the warning */
          String msg = implBundle.getString("DEPENDENCY_VIOLATION_ERROR_HDR");
          // Builds the message as the header, then each dependency's name followed by a newline,
          // then the tail. For dependencies A and B it reads HDR + "A\n" + "B\n" + TAIL.
          ProductInfoList list = product.getDependencies();
          for (Enumeration e1 = list.elements(); e1.hasMoreElements();) {
            ProductInfo cur = (ProductInfo)e1.nextElement();
            String humanName = implRegistry.getProductName(cur.getName());
            msg = msg.concat(new StringBuffer(String.valueOf(humanName)).append('\n').toString());
          }
          msg = msg.concat(implBundle.getString("DEPENDENCY_VIOLATION_ERROR_TAIL"));
        
        /* display the message then reset check box , Swing 1 - AWT 0  */
          getWizard().getUI().displayUserMessage(resolveString(getWizard().getTitle()), msg, 1);
          // Forcing DESELECTED makes the last step clear bit 1L. setSelected(false) also fires a
          // nested DESELECTED event for this same checkbox.
          selectionState = ItemEvent.DESELECTED;
          listaCb[index].setSelected(false);
        /* check if we must enable/disable some dependant products */
        }

        else if (selectionState == ItemEvent.DESELECTED && product.hasProductDependingOn()) {
          logEvent(this, "dbg", "*** Check dependencies ***");
          // Runs while this product's bit 1L is still set, because the unset happens afterward.
          product.updateDependingProducts();
        }
      
      /* if is select for install set property to select mode otherwise set property to not select mode   */
      if (selectionState == ItemEvent.SELECTED)
        product.getState().set(1L);
    	else
    	  product.getState().unset(1L);
      }
    }
  }

  /**
   * Method exiting
   *
   * @param event
   */
  public void exiting(WizardBeanEvent event) {
    logEvent(this, "dbg", "NewFeaturePanelRegistrySwingImpl: exiting() entry");
    super.exiting(event);
  }

  /**
   * Method entering
   *
   * @param event
   */
  public void entering(WizardBeanEvent event) {
    logEvent(this, "dbg", "NewFeaturePanelRegistrySwingImpl: entering() entry");
    // Binds and refreshes every checkbox each time the panel is entered. It relies on the same
    // list length and order as in initialize, since listaCb[i] is paired by position.
    int[] visibleProducts = implRegistry.getIndexes( 8L );
    /* setup all components */
    for( int i=0; i<visibleProducts.length; i++ ) {
      logEvent(this, "dbg", new StringBuffer("ciclo").append(i).toString());
      ProductInfo prod = (ProductInfo)implRegistry.getProductInfoList().get( visibleProducts[ i ] );
      /* setup the UI component */
      prod.setUIComponent( listaCb[ i ] );
      /* setup the UI status */
      prod.updateUIStatus();
    }
  }

  /**
   * Method calcMnemonicKey
   *
   * @param s
   *
   * @return char
   */
  private char calcMnemonicKey(String s){
    // Scans the trimmed label left to right and returns the first character not already in
    // mnemonicProdName. foundDup is reset after each taken character so the next one is tested
    // fresh.
    boolean found=false,foundDup=false;
    int j,k;
    char mnemChar=BLANKCHAR;
    String c=s.trim();
    j=0;
    while ((j<c.length())&&(!found)){
      k=0;
      while ((k<mnemonicProdName.length)&&(!foundDup)){
        if (c.charAt(j)==mnemonicProdName[k]){
          foundDup=true;
        }
        k++;
      }
      if (foundDup==false){
       mnemChar=c.charAt(j);
       break;
      }else
       foundDup=false;
      j++;
    }
    // Stays BLANKCHAR when the label is empty or all of its characters are taken, and the caller
    // then sets no mnemonic.
    return mnemChar;
  }


}
