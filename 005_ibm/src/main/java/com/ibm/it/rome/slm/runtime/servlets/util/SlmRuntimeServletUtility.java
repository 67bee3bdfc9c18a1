/*
 * Static helpers that turn string arrays into numeric arrays, collapse a selection to null when
 * its first value matches a given one, and store the customer's context and name in the user
 * session. Every parse method returns null rather than a partial array when the input is null or
 * empty or any entry fails to parse. assignCustomer gets its name from getCustomerName, which
 * reads the organization name from ControlManager and falls back to a localized placeholder.
 */
package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.data.ControlManager;

import java.util.Locale;

public class SlmRuntimeServletUtility
{
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  /**
   * Shared by all calls; only getCustomerName writes to it, when the name lookup fails.
   */
  private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (SlmRuntimeServletUtility.class);

  /**
   * All members are static, so no instance is ever needed.
   */
  private SlmRuntimeServletUtility() {}

  /**
   * Only the first element is checked, so a non-null array must hold at least one element; for
   * example {5, 7} with selectedValue 5 gives null, while {7, 5} is returned unchanged.
   */
  public static final long[] assignNULL(long[] Ids, long selectedValue)
  {
    if( Ids != null)
    {
      if( Ids[0] == selectedValue )
      {
        Ids = null;
      }
    }

    return Ids;
  }

  public static final String[] assignNULL(String[] Ids, String selectedValue)
  {
    if( Ids != null)
    {
      // The comparison uses equals, so an equal string that is a different object also matches.
      if( Ids[0] == selectedValue || (Ids[0] != null && Ids[0].equals(selectedValue)) )
      {
        Ids = null;
      }
    }

    return Ids;
  }


  public static final double[] parseToDoubleArray(String[] s)
    throws NumberFormatException
  {
    double[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        // The array is allocated only after the null and empty checks, so an empty input gives
        // null, not an empty array.
        result = new double[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Double.parseDouble(s[i]);
        }
      }
    }

    catch(NumberFormatException e)
    {
      // One bad entry discards the values parsed so far, so {"1.5", "x"} gives null.
      result = null;
    }

    return result;
  }


  public static final float[] parseToFloatArray(String[] s)
    throws NumberFormatException
  {
    float[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        result = new float[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Float.parseFloat(s[i]);
        }
      }
    }

    catch(NumberFormatException e)
    {
      result = null;
    }

    return result;
  }


  public static final int[] parseToIntArray(String[] s)
    throws NumberFormatException
  {
    int[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        result = new int[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Integer.parseInt(s[i]);
        }
      }
    }

    catch(NumberFormatException e)
    {
      // The exception is caught here, so callers get null instead of a NumberFormatException.
      result = null;
    }

    return result;
  }


  /**
   * The parameter f acts as a rejecting value: as soon as any parsed entry equals f the whole
   * result is null, e.g. {"3", "-1"} with f = -1 gives null.
   */
  public static final int[] parseToIntArray(String[] s, int f)
    throws NumberFormatException
  {
    int[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        result = new int[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Integer.parseInt(s[i]);
          if ( result[i] == f )
          {
            return null;
          }
        }
      }
    }

    catch(NumberFormatException e)
    {
      result = null;
    }

    return result;
  }


  public static final long[] parseToLongArray(String[] s)
    throws NumberFormatException
  {
    long[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        result = new long[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Long.parseLong(s[i]);
        }
      }
    }

    catch(NumberFormatException e)
    {
      result = null;
    }

    return result;
  }


  public static final long[] parseToLongArray(String[] s, long f)
    throws NumberFormatException
  {
    long[] result = null;

    try
    {
      if (s != null && s.length > 0)
      {
        result = new long[s.length];

        for (int i = 0; i < s.length; i++)
        {
          result[i] = Long.parseLong(s[i]);
          // Entries before the match are already parsed, so a later unparsable entry is never
          // reached once a match returns.
          if ( result[i] == f )
          {
            return null;
          }
        }
      }
    }

    catch(NumberFormatException e)
    {
      result = null;
    }

    return result;
  }


  public static final void assignCustomer (UserSession session) throws CmnException
  {
    //Assign customer id and store it in the user session
    OperationContextsAliasList ocml = new OperationContextsAliasList();
    StringBuffer key = new StringBuffer();
    // The context id is fixed at "1" and is keyed in the alias list by the customer name.
    CustomerContext ctx = new CustomerContext("1");
    key.append(getCustomerName(session.getLocale()));
    ocml.put(key.toString(), ctx);
    session.setAttribute("operationContext",ctx);
    session.setAttribute("operationContextsAliasList",ocml);

    /* Associate the name of the customer to the UserProfile */
    UserProfile userProfile = UserProfile.getInstance(session);
    // The name is looked up a second time, so a failed lookup yields the same locale placeholder
    // in both places.
    userProfile.setCustomerName(getCustomerName(session.getLocale()));
  }

  /**
   * Returns the name of the customer which use SLM.
   * @return String.
   */
  final public static String getCustomerName(Locale userLocale)
  {
    String customerName = null;
    try
    {
      ControlManager ctrlManager = ControlManager.getInstance();
      customerName = ctrlManager.getControl ("organizationName");
    }
    catch(Exception gse)
    {
      tracer.debug("It was not possible to retrieve customer name.");
    }

    // A missing organization name shows the locale's "notAvailable" bundle text instead of null.
    return customerName != null ? customerName : DisplayNamesBundle.getStringFromBundle(userLocale, "notAvailable");

  }
}
