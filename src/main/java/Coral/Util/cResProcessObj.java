/*
 * Abstract processing step whose process method takes a time and may throw.
 */
package Coral.Util;

public abstract class cResProcessObj
{
	public abstract void process(long aTime) throws Exception;
}
