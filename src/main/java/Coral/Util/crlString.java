/*
 * Holds a byte string and edits it in place: findString locates a byte sequence, and insert uses
 * it to splice a replacement over the first placeholder match.
 */
package Coral.Util;

public class crlString
{
    protected byte[] _mString = null;

    public crlString(){}

    /**
     * Allocates one byte more than pLength, so _mString keeps a trailing zero that findString
     * searches and insert carries along.
     */
    public crlString(byte[] pString, int pOffset, int pLength)
    {
        //
        //  Keep String data
        _mString = new byte[pLength + 1];
        System.arraycopy(pString, pOffset, _mString, 0, pLength);
    }

    public byte[] get()
    {
        return _mString;
    }

    /**
     * Only the first occurrence is replaced, and with no match _mString is left unchanged.
     */
    public void insert(byte[] pReplacement, byte[] pValuePlaceHolder)
    {
        int offset  = findString(pValuePlaceHolder, 0);

        if(offset != -1)
        {
            byte[] temp = new byte[_mString.length - pValuePlaceHolder.length + pReplacement.length];

            //
            //  Copy to temp until placeholder
            System.arraycopy(_mString, 0, temp, 0, offset);

            //
            //  Replacement value
            System.arraycopy(pReplacement, 0, temp, offset, pReplacement.length);

            //
            //  Copy after search
            System.arraycopy(_mString,
                    offset + pValuePlaceHolder.length,
                    temp,
                    offset + pReplacement.length,
                    temp.length - (offset + pReplacement.length));

            //
            // replace old string
            _mString = temp;
        }
    }

    /**
     * Returns the start index of the first match at or after pStartOffset, or -1: searching "ab"
     * in "abcab" from 2 breaks at index 4 and returns 4 - 1 = 3. An empty pArray throws when the
     * loop first reads pArray[0].
     */
    public int findString(byte[] pArray, int pStartOffset)
    {
        int matchPos        = pStartOffset;
        int matchCount      = 0;

        while(matchPos < _mString.length)
        {
            if(_mString[matchPos] == pArray[matchCount])
            {
                matchCount ++;

                if(matchCount >= pArray.length)
                    break;
            }
            else
            {
                //
                //  Restart the match one byte after where it began
                matchPos -= matchCount;
                matchCount = 0;
            }

            matchPos ++;
        }

        if(matchPos >= _mString.length)
            return -1;

        return matchPos - (pArray.length - 1);
    }
}
