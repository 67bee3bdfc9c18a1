/*
 * Supplies the NR resolver method, which returns its single argument unchanged. FunctionToken does
 * not resolve the result of a call named NR again. invoke turns validation failures into their
 * message text instead of throwing.
 */
package com.installshield.wizard;

import com.installshield.util.LocalizableStringResolverMethod;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringResolverException;

public class FixedDepthBeansPropertiesMethod extends LocalizableStringResolverMethod 
{
	private Wizard wizard;

	public FixedDepthBeansPropertiesMethod() 
	{
		// The no-argument constructor always fails, so instances can only come from the Wizard
		// constructor.
		throw new Error( "This string resolver method cannot be added at buildtime. It must be added at runtime by the wizard." );
	}

	public FixedDepthBeansPropertiesMethod( Wizard wizard ) 
	{
		this.wizard = wizard;
	}
    
    public String getName() 
    {
        return "NR";
    }
	
	public String invoke( String[] args )
	{
		try
		{
			return invokeWithValidation( args );
		}
		catch ( StringResolverException e )
		{
			return e.getMessage();
		}
	}
    
    public String invokeWithValidation( String[] args ) throws StringResolverException
    {
        // Any other count, including zero, gives a localized error.
        if ( args.length != 1 )
        {
            throw new StringResolverException( LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources",
                "FixedDepthBeansPropertiesMethod.oneArgError" ) );
        }
        
        return args[0];
    }
}
