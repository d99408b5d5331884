/*
 * Empty class that declares no fields or methods.
 */
package Coral.Util;

public class crlArrayList
{
}
