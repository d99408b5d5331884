/*
 * Processing step that ignores aTime and calls the resource manager's cacheSponge.
 */
package Coral.Util;

import Coral.crlCanvas;

public class cCacheProcObj extends cResProcessObj
{
	@Override
	public void process(long aTime) throws Exception
	{
		crlCanvas.gResourceManager.cacheSponge();
	}
}
