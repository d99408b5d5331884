/*
 * Stores a byte array reference with an offset and length into it. set replaces all three at once,
 * and the getters return them as stored.
 */
package Coral.Util;

public class crlBinArray
{
   private byte[] _mArray;
   private int    _mOffset, _mLength;
	
   public void set(final byte[] aArray, final int aOffset, final int aLength)
   {
      _mArray  = aArray;
      _mOffset = aOffset;
      _mLength = aLength;
   }
   public byte[] getArray()  { return _mArray; }
   public int    getOffset() { return _mOffset; }
   public int    getLength() { return _mLength; }
}
