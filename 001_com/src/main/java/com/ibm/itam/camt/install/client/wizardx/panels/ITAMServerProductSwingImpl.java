/*
 * Builds a wizard panel with three mutually exclusive product radio buttons and a help area below
 * them. The help area shows a quoted title and a description for whichever radio button or label
 * the mouse enters. initialize builds the layout once: the title on top, a scrollable radio group
 * in the center, and a help title with a scrollable read-only text area at the bottom. Hover help
 * is gated by the shared enableListeners flag, which entered sets and which disableListeners or
 * actionPerformed clears. The get/set pairs read and write each radio button's selection state
 * directly.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Acts as the Swing view of the panel bean and as its own ActionListener; the radio buttons and
 * help area are instance fields so the accessor methods and the mouse listeners can reach them.
 */
public class ITAMServerProductSwingImpl 
			 extends DefaultSwingWizardPanelImpl 
			 implements MessagesInterface, 
			 			ITAMServerProductImpl, 
			 			ActionListener {

	public static final String CR = CopyRight.COPYRIGHT;
	/**
	 * Resource class used by every LocalizedStringResolver.resolve call in this panel to turn a
	 * message key into localized text.
	 */
	static public final String mesgClass =  "com.ibm.itam.camt.install.resources.client.InstallMessage";
	/**
	 * Platform line separator placed between the quoted title and the description in the help
	 * area.
	 */
	private static final String lineSeparator    = System.getProperty("line.separator");
	
	/**
	 * Casts the bean returned by getPanel, so it fails with ClassCastException if that bean is not
	 * an ITAMServerProduct.
	 */
	private ITAMServerProduct getITAMServerProduct() {
		return (ITAMServerProduct) getPanel();
	}
	
	// Messaggi e variabili di testo -----------------------------------------------
    private String titleText = LocalizedStringResolver.resolve(mesgClass,
                "serverProduct.descr");

    private String helpTitleText = LocalizedStringResolver.resolve(mesgClass,
    				"serverProduct.helpTitle");
    
	private String helpDesc =  LocalizedStringResolver.resolve(mesgClass,
				"help.desc");

	private String productLabel =  LocalizedStringResolver.resolve(mesgClass,
				"serverProduct.label");
    
    /**
     * Together with productLabel, passed to initRadioButtonPanel as the group label and the help
     * text shown when the mouse enters that label.
     */
    private String productDesc =  LocalizedStringResolver.resolve(mesgClass,
					       "serverProduct.desc");
    
    // componente TLCM
    private String setTLCMText = LocalizedStringResolver.resolve(mesgClass,
    												"serverProduct.tlcmLabel");
    private String setTLCMDesc = LocalizedStringResolver.resolve(mesgClass,
    												"serverProduct.tlcmHelp");
    
    /**
     * Instance initializers run in textual order, so setTLCMText above must stay before this line
     * or the button would get a null label; the same holds for the other two buttons.
     */
    private JRadioButton tlcmRadioButton = new JRadioButton(setTLCMText);
    
    // componente LCMz
    private String setLCMzText = LocalizedStringResolver.resolve(mesgClass,
    		"serverProduct.lcmzLabel");
    
    private String setLCMzDesc = LocalizedStringResolver.resolve(mesgClass,
    		"serverProduct.lcmzHelp");

    private JRadioButton lcmzRadioButton = new JRadioButton(setLCMzText);
    
    // componente TCCM
    private String setTCCMText = LocalizedStringResolver.resolve(mesgClass,
    		"serverProduct.tccmLabel");
    
    private String setTCCMDesc = LocalizedStringResolver.resolve(mesgClass,
    		"serverProduct.tccmHelp");

    private JRadioButton tccmRadioButton = new JRadioButton(setTCCMText);
    
    // Etichette per i componenti grafici --------------------------------------------
	private JLabel titleLabel = new JLabel(titleText);
	/**
	 * Holds the group label and the three radio buttons; initialize places it inside the
	 * scrollable center area, and entering makes it visible.
	 */
	JPanel checkPanel11 = new JPanel();

    
	private JLabel helpTitleLabel = new JLabel(helpTitleText);

   	/**
   	 * Five rows by one column; the real width comes from the BorderLayout of helpPanel, and
   	 * wrapping is enabled in initialize.
   	 */
   	JTextArea helpArea = new JTextArea("",5,1);
   	JPanel helpPanel = new JPanel(new BorderLayout());
   	/**
   	 * Lets a long description scroll instead of growing the panel.
   	 */
   	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

   	 
    // Parameterless constructor
    public ITAMServerProductSwingImpl() {

    }
 
    public void initialize(WizardBeanEvent paramWizardBeanEvent) {

    	logEvent(this, "msg2", "Start initialize()");

		// Runs before getContentPane is used, so the base panel is set up first.
		super.initialize(paramWizardBeanEvent);

        // ---------------------------------------------------------------------------------------
        // Gestione della visualizzazione del pannello
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new ColumnLayout());
        
        JPanel panel = new JPanel(new BorderLayout());
        
        JPanel radioButtonPanel = new JPanel();
        // One GridBagLayout instance is shared by several panels; constraints are registered per
        // component through setConstraints.
        GridBagLayout gridBaglayout = new GridBagLayout();
        radioButtonPanel.setLayout(gridBaglayout);

        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gridBaglayout);

        helpPanel.add(helpArea,BorderLayout.NORTH);
        
        JPanel helpPanelK = new JPanel(new BorderLayout());
        // This one constraints object is reused and mutated; each setConstraints call records the
        // values current at that moment, so insets set just before a call apply only to that
        // component.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // REMAINDER makes each component the last in its row, so components stack vertically.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        
        
        helpArea.setEditable(false);
        // Giving the text area the panel background makes it read like a label rather than an
        // input field.
        Color color = panel.getBackground();
        helpArea.setBackground(color);
        // With only one column, word wrapping keeps the descriptions readable.
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        JPanel secondoPanel = new JPanel();
        secondoPanel.setLayout(gridBaglayout);
        
        // Changes the insets on the shared constraints, so later steps must set their own insets
        // again.
        initRadioButtonPanel( checkPanel11, gridBaglayout,
				gridBagConstraints, productLabel, productDesc);


        // Creazione del pannello di help dinamico
        createHelpTitlePanel( helpTitlePanel, gridBaglayout,
				gridBagConstraints, helpTitleLabel);

        createHelpPanel( helpPanelK, helpTitlePanel,
				scrollHelpPanel);
        // fine definizione del pannello di help
        //-------------------------------------------------------------
        
        // agginge i whitespace attorno al radiopanel
        gridBagConstraints.insets = new Insets(12, 6, 0, 0);
        // Resets gridwidth, because createHelpTitlePanel left it at RELATIVE.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBaglayout.setConstraints(checkPanel11, gridBagConstraints);
        radioButtonPanel.add(checkPanel11);

        JPanel secondopanel = new JPanel(new BorderLayout());
        // Putting the radio panel at NORTH keeps the group at the top instead of stretching it to
        // fill the scroll area.
        secondopanel.add(radioButtonPanel,BorderLayout.NORTH);
        JScrollPane scrolloPanel = new JScrollPane(secondopanel);

        
        panel.add(titleLabel,BorderLayout.NORTH);
        panel.add(scrolloPanel,BorderLayout.CENTER);
        panel.add(helpPanelK,BorderLayout.SOUTH);
        
        
        // Makes the whole panel fill both directions of the ColumnLayout column.
        contentPane.add(panel, ColumnConstraints.createBothFill());        
    
        logEvent(this, "msg2", "Stop initialize()");
        
    }

    private void initRadioButtonPanel(JPanel radioButtonPanel,
				   GridBagLayout gridBaglayout,
				   GridBagConstraints gridBagConstraints,
				   String fieldLabel,
				   String helpText) {
        // questo pannello colloca il gruppo di radio button e definisce anche il comportamento
        // a seconda dell'evento del mouse
        ButtonGroup buttonGroup;

        radioButtonPanel.setLayout(gridBaglayout);
        JLabel simpleLabel = new JLabel(fieldLabel);
        // Spacing example: the label gets 12 pixels above and 6 on the left, the first button 6
        // above and 18 on the left (indented under the label), and the next two 3 above.
        gridBagConstraints.insets = new Insets(12, 6, 0, 0);
        gridBaglayout.setConstraints(simpleLabel, gridBagConstraints);
        radioButtonPanel.add(simpleLabel);
        
        // Aggiunge il componente TCCM
        gridBagConstraints.insets = new Insets(6, 18, 0, 0);
        gridBaglayout.setConstraints(tccmRadioButton, gridBagConstraints);
        radioButtonPanel.add(tccmRadioButton);
        
        // Aggiunge il componente LCMz
        gridBagConstraints.insets = new Insets(3, 18, 0, 0);
        gridBaglayout.setConstraints(lcmzRadioButton, gridBagConstraints);
        radioButtonPanel.add(lcmzRadioButton);
        
        // Aggiunge il componente TLCM
        gridBagConstraints.insets = new Insets(3, 18, 0, 0);
        gridBaglayout.setConstraints(tlcmRadioButton, gridBagConstraints);
        radioButtonPanel.add(tlcmRadioButton);
        
        
        // Selecting one button clears the others; none is selected until a setter or the user
        // picks one.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(tccmRadioButton);
        buttonGroup.add(lcmzRadioButton);
        buttonGroup.add(tlcmRadioButton);



        // agiungo l'ascoltatore al componente radio button: al passaggio del mouse fa partire 
        // l'ascolto
        
        
        simpleLabel.addMouseListener(
			new MouseAdapter() {
			    // Only entering a component updates the help; its text stays until another
			    // component is entered.
			    public void mouseEntered(MouseEvent event) {
				if ( enableListeners )
				{
				    // fieldLabel and helpText are used inside an anonymous class, so they must
				    // stay effectively final.
				    initHelpArea(fieldLabel,  helpText);
				}
			    }
			});
        
        tccmRadioButton.addMouseListener(
    			new MouseAdapter() {
    			    public void mouseEntered(MouseEvent event) {
    				if ( enableListeners )
    				{
    				    initHelpArea(setTCCMText,  setTCCMDesc);
    				}
    			    }
    			});
        
        lcmzRadioButton.addMouseListener(
    			new MouseAdapter() {
    			    public void mouseEntered(MouseEvent event) {
    				if ( enableListeners )
    				{
    				    initHelpArea(setLCMzText,  setLCMzDesc);
    				}
    			    }
    			});
        
        tlcmRadioButton.addMouseListener(
    			new MouseAdapter() {
    			    public void mouseEntered(MouseEvent event) {
    				if ( enableListeners )
    				{
    				    initHelpArea(setTLCMText,  setTLCMDesc);
    				}
    			    }
    			});
    }      

    // ------------------------------------------------------
    // inizio gestione degli eventi
    
    public void entering(WizardBeanEvent paramWizardBeanEvent) {
    	    	
    	super.entering(paramWizardBeanEvent);
    	
    	// Shows the radio group again each time the wizard enters this panel.
    	checkPanel11.setVisible(true);
        
    }
    
    /**
     * Starts false so hovering before entered is called does not change the help area.
     */
    private boolean enableListeners = false; 
    private JButton backWizardButton = null;
    
    public void entered(WizardBeanEvent paramWizardBeanEvent) {
    	super.entered(paramWizardBeanEvent);
    	
    	 enableListeners = true; 
    	 logEvent(this, "dbg", "Listeners enabled");

    }
    
    public void disableListeners() {
        enableListeners = false; 
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Events from any source other than backWizardButton are ignored.
     */
    public void actionPerformed(ActionEvent paramActionEvent) {      
 	   if (paramActionEvent.getSource() == backWizardButton) {
 		  enableListeners = false;
 		  logEvent(this, "dbg", "Listeners disabled!");
 	   }
    }

    
    
   // fine gestione degli eventi
   // ---------------------------------------------
    

    
    private void createHelpTitlePanel(JPanel helpTitlePanel,
				      GridBagLayout gridBaglayout,
				      GridBagConstraints gridBagConstraints,
				      JLabel helpTitleLabel) {
        // crea il pannello contenente il titolo dell'help
        gridBagConstraints.insets = new Insets(13, 0, 0, 0);
        // RELATIVE makes the help title the next-to-last component in its row.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBaglayout.setConstraints(helpTitleLabel, gridBagConstraints);
        helpTitlePanel.add(helpTitleLabel);
    }
    
  
    private void createHelpPanel(JPanel helpPanelK,
				 JPanel helpTitlePanel,
				 JScrollPane scrollHelpPanel) {
        // crea il pannello di guida/help
        helpPanelK.add(helpTitlePanel, BorderLayout.CENTER);
        // The help title sits above the scrollable help text inside helpPanelK, which initialize
        // places at the bottom of the panel.
        helpPanelK.add(scrollHelpPanel, BorderLayout.SOUTH);
    }

    
 
    private void initHelpArea( String titleText, String textValue) {
        // setta i valori da visualizzare sull'help area
    	helpArea.setText("\"" + titleText + "\"" + lineSeparator);
    	helpArea.append(textValue);
    	// Moving the caret to the start scrolls the view back to the top of the new text.
    	helpArea.setCaretPosition(0);
    }
    
    // setta i radio button component
    public boolean getTLCMRadioButton() {
    	// Because the three buttons share a ButtonGroup, at most one of the three getters returns
    	// true after user selection.
    	return tlcmRadioButton.isSelected();
        }
    
    public void setTLCMRadioButton( boolean b ) {
    	tlcmRadioButton.setSelected(b);
        }
    
    public boolean getTCCMRadioButton() {
        return tccmRadioButton.isSelected();
            }
        
    public void setTCCMRadioButton( boolean b ) {
        	tccmRadioButton.setSelected(b);
    }
    
    public boolean getLCMzRadioButton() {
        return lcmzRadioButton.isSelected();
            }
        
    public void setLCMzRadioButton( boolean b ) {
        	lcmzRadioButton.setSelected(b);
    }
    
   
}
