/*
 * Processing step that ignores aTime and asks the resource manager to load strings.
 */
package Coral.Util;

import Coral.crlCanvas;

public class cStringLoaderProcObj extends cResProcessObj
{
	@Override
	public void process(long aTime) throws Exception
	{
		crlCanvas.gResourceManager.loadStrings();
	}
}
