package com.ibm.it.rome.common.admin.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Static class which implements operations to mux complex oids.
 */
public class ComplexOidMux
{
    private ComplexOidMux()
    {
    }
    
    
    /** Return an HashMap whose keys are oidPrm objects and whose values are the
     * number of their child oids.
     * <br>
     * In other words, consider the oid "9.2.3".
     * Then in the returned HashMap, the key is the number 9 and the value
     * is the integer 2.
     * 
     * @param v vector from which to extract the info
     */
    
    public static final Map getChildrenNumbers( Vector v )
    {
    	int numTotOid = v.size();
    	Map map = new HashMap( numTotOid );
    	for ( int i=0; i<numTotOid; i++ )
    	{
    		long[] oid = (long[])v.elementAt(i);
    		// Duplicate oidPrm values overwrite each other, so only the last oid's child count
    		// survives.
    		map.put(new Long(oid[0]), new Integer(oid.length - 1));
    	}
    	return map;
    }

    /** Splits the complex oids having more than 'max' child oids.
     * <br>
     * Each oid in the input vector is a long array whose first element is
     * the oidPrm and whose remaining elements are its child oids.
     * An oid with at most 'max' child oids is copied as-is; a longer oid is
     * split into arrays of 'max' child oids, each one starting with the same
     * oidPrm, plus a last array with the remaining child oids.
     * <p>
     * For example with max = 2, the oid [x.a.b.c.d.e] becomes
     * [x.a.b], [x.c.d], [x.e].
     *
     * @param v input array to mux
     * @param max max number of supported columns
     * @return the multiplexed array
     */
    
    public static final Vector multiplex( Vector v, int max )
    {
        Vector outputVec = new Vector();
        for ( int i=0; i<v.size(); i++)
        {
     
        	long[] oid = (long[])v.elementAt(i);
            int oidSize = oid.length - 1;

            // An oid with no more than max children is added as the same array, not a copy.
            if ( oidSize > max )
            {
                // Integer division happens before ceil, so total is oidSize/max + 1. With max 2
                // and 5 children: total 3, modulo 1, giving two full arrays and one with the
                // single leftover. With 4 children: total 3, modulo 0, two full arrays.
                int total = (int)Math.ceil(oidSize/max) + 1;
                int modulo = oidSize % max;

                for ( int scan = 0; scan < total - 1 ; scan++ )
                {
                	long[] newMulX = new long[max+1];
                	newMulX[0] = oid[0];
                    System.arraycopy( oid, 1+(scan*max), newMulX, 1, max );                    
                    outputVec.add( newMulX );
                }
                if ( modulo > 0)
                {
                	long[] newMulX = new long[modulo+1];
                	newMulX[0] = oid[0];
                    System.arraycopy( oid, 1 + (total-1)*max, newMulX, 1, modulo );
                    outputVec.add( newMulX );
                }
            }
            else
            {
                outputVec.addElement( oid );
            }
        }
        outputVec.trimToSize();
        return outputVec;
    }
}
