/*
 * Parses one "$name(arg,...)" call from a StreamTokenizer and later evaluates it through the
 * resolver. The constructor reads the name, then the argument list, building each argument from
 * plain-text pieces and nested FunctionTokens that the resolver merges at each comma and at the
 * closing parenthesis. If the input is not a known method followed by '(', the tokens are pushed
 * back and the token later renders as literal text. getValue reports problems as inline error
 * text, while getValueWithValidation throws them.
 */
package com.installshield.util;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

class FunctionToken extends StringResolutionToken
{
  private AbstractStringResolver resolver;
  private String name;
  private String[] arguments = new String[0];
  private String errorMsg = null;
  /**
   * Set when the input does not form a call; the value is then "$" or "$" plus the name, and no
   * method is invoked.
   */
  private boolean escaped = false;
  /**
   * When true, the method result is returned as is rather than resolved again; nested tokens in
   * the arguments inherit it.
   */
  private boolean nonRecursive = false;

  FunctionToken( AbstractStringResolver resolver, StreamTokenizer tokenizer )
  {
    this( resolver, tokenizer, false );
  }

  FunctionToken( AbstractStringResolver resolver, StreamTokenizer tokenizer, boolean nonRecursive )
  {
    this.resolver = resolver;
    this.nonRecursive = nonRecursive;

    try
    {
      int token = tokenizer.nextToken();
      String code = tokenizer.sval;

      // On rejection the word is pushed back so it is read again as ordinary text; name stays
      // null, so only "$" is emitted.
      if ( token != StreamTokenizer.TT_WORD || code.length() == 0 || !Character.isJavaIdentifierStart( code.charAt( 0 ) ) || resolver.getMethodInternal( code ) == null )
      {
        tokenizer.pushBack();
        escaped = true;
        return;
      }

      name = code;
      
      // NR forces non-recursive evaluation for this token and for every nested call in its
      // arguments.
      if( name.equals( "NR" ) )
	  	this.nonRecursive = true;

      // A known name without '(' also escapes, but name is set, so it renders as "$" plus the
      // name.
      if ( tokenizer.nextToken() != '(' )
      {
        tokenizer.pushBack();
        escaped = true;
        return;
      }

      Vector args = new Vector();
      Vector argList = new Vector();

      token = tokenizer.nextToken();
      code = tokenizer.sval;
      while ( token != ')' )
      {
        switch ( token )
        {
        case StreamTokenizer.TT_EOL:
        case StreamTokenizer.TT_EOF:
          errorMsg = "(!ERROR unexpected EOF!)";
          return;

        case '$':
          token = tokenizer.nextToken();

          // "$$" inside the arguments yields a literal "$"; any other token is pushed back and
          // parsed as a nested call.
          if ( token == '$' )
          {
            argList.addElement( new PlainTextToken( "$" ) );
          }
          else
          {
            tokenizer.pushBack();
			argList.addElement( new FunctionToken( resolver, tokenizer, this.nonRecursive ) );
          }
          break;

        case ',':
          // A comma closes the current argument, so "$F(a,b)" gives two argument strings.
          args.addElement( resolver.mergeTokens( argList ) );
          argList.removeAllElements();
          break;

        // A bare '(' is kept as text; the first ')' not consumed by a nested call still ends the
        // list.
        case '(':
          argList.addElement( new PlainTextToken( "(" ) );
          break;

        default:
          argList.addElement( new PlainTextToken( code.trim() ) );
          break;
        }

        token = tokenizer.nextToken();
        code = tokenizer.sval;
      }

      args.addElement( resolver.mergeTokens( argList ) );

      this.arguments = new String[args.size()];
      args.copyInto( arguments );
    }
    catch ( IOException ex )
    {
      throw new Error();
    }
  }

  String getValue()
  {
    String result;

    if ( escaped )
    {
      result = ( name == null ) ? "$" : "$" + name;
    }
    else if ( errorMsg != null )
    {
      result = errorMsg;
    }
    else
    {
      StringResolverMethod method = resolver.getMethodInternal( name );
      if ( method == null )
      {
        result = "(!ERROR invalid method: \"" + name + "\"!)";
      }
      else
      {
        if( nonRecursive )
        {
          result = resolver.invokeMethod( method, arguments );
        }
        else
        {
          result = resolver.resolveInternal( resolver.invokeMethod( method, arguments ) );
        }
      }
    }
    return result;
  }
  
  String getValueWithValidation() throws StringResolverException
  {
    String result;
    if ( escaped )
    {
      result = ( name == null ) ? "$" : "$" + name;
    }
    else if ( errorMsg != null )
    {
      // Malformed input and unknown methods are thrown here rather than returned as text.
      throw new StringResolverException( errorMsg );
    }
    else
    {
      StringResolverMethod method = resolver.getMethodInternal( name );
      if ( method == null )
      {
		throw new StringResolverException("(!ERROR invalid method: \"" + name + "\"!)");
      }
      else
      {
        if( nonRecursive )
        {
          result = resolver.invokeMethodWithValidation( method, arguments );
        }
        else
        {
		  result = resolver.resolveWithValidationInternal( resolver.invokeMethodWithValidation( method, arguments ) );
        }
      }
    }
    return result;
  }
}
