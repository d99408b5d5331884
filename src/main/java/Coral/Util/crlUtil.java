package Coral.Util;

public class crlUtil
{
   //frees what it can and gives the collector a moment
   public static void garbageWait()
   {
      System.gc();
      try
      {
         Thread.sleep(100);
      }
      catch(InterruptedException e) { }
   }
}
