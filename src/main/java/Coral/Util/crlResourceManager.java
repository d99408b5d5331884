/*
 * Loads the game's resources by id from a folder of files and keeps its saves in record stores.
 * loadPack or insertPack turn each id of a pack into a queued work entry, and each update call
 * takes the oldest entry and runs it, counting it done for getCurrentPackProgress whether it
 * worked or failed. cacheSponge takes the oldest pending id and tries each file extension in turn,
 * decoding the first file found into the object table, which the typed getters then cast. The
 * string table is read from a per-locale text file into mLocaleText, so crlUI.mLocale must be set
 * before strings load.
 */
package Coral.Util;

import Coral.Graphics2D.crlImagePacked;
import Coral.UI.crlUI;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
* Loads the game's resources and keeps its saves.
* Data layout, one file per resource id under the folder given to open (see README):
*   <id>.png an image, <id>.imp metrics (short count, shorts) then a png, <id>.bin raw bytes,
*   <id>.mid a midi file; the string table is strings<locale>.txt, a line per text id.
*/
public class crlResourceManager
{
   //public static consts
   public static final int STATUS_IDLE        = 0;
   public static final int STATUS_LOADING     = 1;
   public static final int STATUS_LOADED      = 2;
   public static final int STATUS_INTERRUPTED = 4;

   /**
    * A pack entry equal to this value queues the string loader instead of a resource.
    */
   public static final long STRINGS_ID = -4294967295L;

   private static final String[] EXTENSIONS = { ".png", ".imp", ".bin", ".mid" };

   //public static vars
   public static crlString[] mLocaleText;

   //private vars
   private String    _mFolder;
   /**
    * Keyed by a Long id; the stored type depends on which extension was found, so each getter's
    * cast has to match that kind.
    */
   private Hashtable _mObjects = new Hashtable();
   private Vector    _mQueue   = new Vector();
   /**
    * Ids are added here only for non-string entries, in the same order as their cache entries in
    * _mQueue.
    */
   private Vector    _mPending = new Vector();
   /**
    * Total grows with every insertPack entry and done with every update step, so progress spans
    * all packs inserted since the last loadPack.
    */
   private int       _mQueueTotal, _mQueueDone;
   private int       _mStatus  = STATUS_IDLE;
   private int       _mStringCount;

   //public creators
   public void open(final int aCacheSize, final int aMaxObjects, final int aScratchSize, final String aFolder)
   {
      // A leading slash makes getResourceAsStream look from the root of the class path.
      _mFolder = "/" + aFolder + "/";
   }

   public void close()
   {
      _mObjects.clear();
      _mQueue.removeAllElements();
      _mPending.removeAllElements();
   }

   //packs
   public void loadPack(final long[] aPack)
   {
      // Clears pending work and the progress counters, but already loaded objects stay in the
      // table.
      _mQueue.removeAllElements();
      _mPending.removeAllElements();
      _mQueueTotal = 0;
      _mQueueDone = 0;
      insertPack(aPack);
   }

   public void insertPack(final long[] aPack)
   {
      for(int i = 0; i < aPack.length; i++)
      {
         if(aPack[i] == STRINGS_ID)
         {
            _mQueue.addElement(new cStringLoaderProcObj());
         }
         else
         {
            _mPending.addElement(new Long(aPack[i]));
            _mQueue.addElement(new cCacheProcObj());
         }
         _mQueueTotal++;
      }
      // Set even for an empty pack; the next update then finds the queue empty and reports
      // STATUS_LOADED.
      _mStatus = STATUS_LOADING;
   }

   public void destroyPack(final long[] aPack)
   {
      for(int i = 0; i < aPack.length; i++)
         unloadObject(aPack[i]);
   }

   public void unloadObject(final long aID)
   {
      _mObjects.remove(new Long(aID));
   }

   //steps the loading by one object, once a frame
   public void update()
   {
      // Nothing happens while idle, loaded or interrupted, so setStatus(STATUS_INTERRUPTED) pauses
      // loading.
      if(_mStatus != STATUS_LOADING)
         return;
      if(_mQueue.isEmpty())
      {
         _mStatus = STATUS_LOADED;
         return;
      }
      // First in, first out, one entry per call; an exception is logged and the entry still counts
      // as done, so a missing file never stalls the pack.
      cResProcessObj obj = (cResProcessObj)_mQueue.elementAt(0);
      _mQueue.removeElementAt(0);
      try
      {
         obj.process(System.currentTimeMillis());
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      _mQueueDone++;
   }

   public void cacheSponge() throws Exception
   {
      Long id = (Long)_mPending.elementAt(0);
      _mPending.removeElementAt(0);
      // The id is consumed even when already loaded, keeping _mPending in step with the queue.
      if(_mObjects.get(id) != null)
         return;
      // The extension's index picks the decoding: .png is tried first, then .imp, .bin and .mid.
      for(int i = 0; i < EXTENSIONS.length; i++)
      {
         byte[] data = readFile(_mFolder + id + EXTENSIONS[i]);
         if(data != null)
         {
            _mObjects.put(id, decode(i, data));
            return;
         }
      }
      throw new Exception("resource not found: " + id);
   }

   private static Object decode(final int aKind, final byte[] aData) throws Exception
   {
      if(aKind == 0)
         return Image.createImage(aData, 0, aData.length);
      if(aKind == 1)
      {
         DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(aData));
         // A packed image starts with a short count and that many shorts; with a count of 3 the
         // png begins at offset 2 + 2*3 = 8.
         short[] metrics = new short[in.readShort()];
         for(int i = 0; i < metrics.length; i++)
            metrics[i] = in.readShort();
         int offset = 2 + 2 * metrics.length;
         crlImagePacked imp = new crlImagePacked();
         imp.open(Image.createImage(aData, offset, aData.length - offset), metrics);
         return imp;
      }
      if(aKind == 2)
      {
         crlBinArray bin = new crlBinArray();
         bin.set(aData, 0, aData.length);
         return bin;
      }
      // Midi files stay raw bytes, read back by getDataByID.
      return aData;
   }

   private byte[] readFile(final String aName) throws Exception
   {
      InputStream in = getClass().getResourceAsStream(aName);
      if(in == null)
         return null;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int n;
      // The loop ends at the first read returning 0 or -1.
      while((n = in.read(buf)) > 0)
         out.write(buf, 0, n);
      in.close();
      return out.toByteArray();
   }

   public int getStatus()                  { return _mStatus; }
   public void setStatus(final int aStatus) { _mStatus = aStatus; }

   public int getCurrentPackProgress()
   {
      // An empty queue reads as complete; 3 of 8 entries done gives 300/8 = 37.
      return _mQueueTotal == 0 ? 100 : (100 * _mQueueDone) / _mQueueTotal;
   }

   //getters
   public Image getImageByID(final long aID)               { return (Image)_mObjects.get(new Long(aID)); }
   public crlImagePacked getIMPByID(final long aID)        { return (crlImagePacked)_mObjects.get(new Long(aID)); }
   public crlBinArray getBinBySpongeID(final long aID)     { return (crlBinArray)_mObjects.get(new Long(aID)); }
   public byte[] getDataByID(final long aID)               { return (byte[])_mObjects.get(new Long(aID)); }

   //strings
   public void initStrings(final int aCount, final int aMaxLength, final int aOffset, final int aFlags)
   {
      _mStringCount = aCount;
      mLocaleText = new crlString[aCount];
      try
      {
         loadStrings();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void loadStrings() throws Exception
   {
      // The file name carries the locale number, so strings load per language.
      byte[] data = readFile(_mFolder + "strings" + crlUI.mLocale + ".txt");
      // Turns UTF-8 into one byte per character, the form crlFont draws.
      byte[] text = new String(data, "UTF-8").getBytes("ISO-8859-1");
      int start = 0, id = 0;
      // Letting i reach text.length closes a last line without a newline; lines after
      // _mStringCount texts are ignored.
      for(int i = 0; i <= text.length && id < _mStringCount; i++)
      {
         if(i == text.length || text[i] == '\n')
         {
            // Drops the carriage return of a CRLF line end.
            int end = (i > start && text[i - 1] == '\r') ? i - 1 : i;
            byte[] line = new byte[end - start];
            int n = 0;
            for(int j = start; j < end; j++)
            {
               // The two characters backslash and n become byte 10, crlFont's line break: the 4
               // bytes A\nB give 3.
               if(text[j] == '\\' && j + 1 < end && text[j + 1] == 'n')
               {
                  line[n++] = '\n';
                  j++;
               }
               else
               {
                  line[n++] = text[j];
               }
            }
            mLocaleText[id++] = new crlString(line, 0, n);
            start = i + 1;
         }
      }
      // Ids with no line get an empty text rather than null.
      while(id < _mStringCount)
         mLocaleText[id++] = new crlString(new byte[0], 0, 0);
   }

   //saves in the record store
   public byte[] loadData(final String aName)
   {
      try
      {
         RecordStore rs = RecordStore.openRecordStore(aName, false);
         try
         {
            // A save is only record 1.
            return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
         }
         finally
         {
            rs.closeRecordStore();
         }
      }
      catch(Exception e)
      {
         return null;
      }
   }

   public void saveData(final String aName, final byte[] aData)
   {
      try
      {
         RecordStore rs = RecordStore.openRecordStore(aName, true);
         try
         {
            // The first save adds the record, which becomes record 1 of the new store; later saves
            // overwrite it.
            if(rs.getNumRecords() == 0)
               rs.addRecord(aData, 0, aData.length);
            else
               rs.setRecord(1, aData, 0, aData.length);
         }
         finally
         {
            rs.closeRecordStore();
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void deleteSaveData(final String aName)
   {
      try
      {
         RecordStore.deleteRecordStore(aName);
      }
      catch(Exception e) { }
   }

   public boolean saveDataExists(final String aName)
   {
      // MIDP gives null when the suite has no record stores.
      String[] names = RecordStore.listRecordStores();
      for(int i = 0; names != null && i < names.length; i++)
      {
         if(names[i].equals(aName))
            return true;
      }
      return false;
   }
}
