/*
 * Shows the summary panel's message in one text area that fills the Swing content pane. initialize
 * must run before entering, because it creates the text component that entering writes into.
 * entering rebuilds the whole text each time the panel is shown, and adds a block of file paths
 * when the panel reports an error.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

public class BaseSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface
{
    /**
     * Created in initialize. entering replaces its whole content, so text from an earlier visit
     * never builds up.
     */
    private SwingText text = null;

    public void initialize( WizardBeanEvent evt )
    {
        super.initialize( evt );

        logEvent( this , "msg2" , "Start initialize()" ) ;
        getContentPane().setLayout( new BorderLayout() );
        text = new SwingText( "", 1, true );

        getContentPane().add( text, BorderLayout.CENTER );
        text.getAccessibleContext().setAccessibleName( resolveString(getPanel().getDescription()) );
        logEvent( this , "msg2" , "Stop initialize()" ) ;
    }

    public void entering( WizardBeanEvent evt )
    {
        logEvent( this , "msg2" , "Start entering()" ) ;

        BaseSummaryPanel panel = (BaseSummaryPanel)getPanel();
        StringBuffer buf = new StringBuffer();

        buf.append( panel.getSummaryMessage()  );

        // Either an ISMP error code of 5 or the ITLM error flag adds the pre-ITLM message and
        // three resolved file paths, each on its own line through <br> tags.
        if ( (  panel.getIsmpError() == 5 ) || ( panel.isItlmError() ) )
        {
            buf.append( "<br><br>" + LocalizedStringResolver.resolve("InstallMessage","summaryMessage.preITLMMessage")  );
            buf.append( "<br>" + resolveString( panel.getTargetMessageFile() ) );
            buf.append( "<br>" + resolveString( panel.getTargetTraceFile() ) );
            buf.append( "<br>" + resolveString( panel.getTargetLogFileDB() ) );
        }

        text.setText( buf.toString()  );

        logEvent( this , "msg2" , "Stop entering()" ) ;
    }
}
