/*
 * Loads a three-file pack through crlResourceManager and checks that a PNG, an IMP and a binary
 * come back by id. The pack files are written beside the test classes under FOLDER, each named by
 * its id plus extension. update drives loading step by step until the status turns from loading to
 * loaded. A second test round-trips save data through the emulator's in-memory RecordStore.
 */
package Coral.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import Coral.MicroEmuTestSupport;
import Coral.crlCanvas;

public class crlResourceManagerTest
{
   private static final String FOLDER = "crlResourceManagerTest";

   @BeforeClass
   public static void startDevice()
   {
      MicroEmuTestSupport.start();
   }

   /**
    * Encodes a fully transparent ARGB image of the given size as PNG bytes; only its size matters
    * for the width checks.
    */
   private static byte[] png(int aWidth, int aHeight) throws Exception
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_ARGB), "png", out);
      return out.toByteArray();
   }

   /**
    * Writes the bytes to aName inside aDir, replacing any file left by an earlier run.
    */
   private static void write(File aDir, String aName, byte[] aData) throws Exception
   {
      OutputStream out = new FileOutputStream(new File(aDir, aName));
      out.write(aData);
      out.close();
   }

   @Test
   public void packLoadsItsImageIMPAndBinWhileProgressRises() throws Exception
   {
      //the pack's files, one per id, in a folder on the test class path
      File dir = new File(new File(crlResourceManagerTest.class.getProtectionDomain()
            .getCodeSource().getLocation().toURI()), FOLDER);
      // mkdirs returns quietly when the folder already exists.
      dir.mkdirs();
      write(dir, "11.png", png(5, 3));
      // An IMP file holds the metric shorts written big-endian, then the sheet PNG; 7 is 1 + 6,
      // the frame count plus one frame's six metrics.
      ByteArrayOutputStream imp = new ByteArrayOutputStream();
      DataOutputStream data = new DataOutputStream(imp);
      short[] metrics = { 7, 1, 0, 0, 4, 2, 1, 1 };   //count, then one frame 4 wide
      for(int i = 0; i < metrics.length; i++)
         data.writeShort(metrics[i]);
      data.write(png(8, 2));
      write(dir, "12.imp", imp.toByteArray());
      write(dir, "13.bin", new byte[] { 9, 8, 7 });

      crlResourceManager rm = crlCanvas.gResourceManager;   //the loading steps use this one
      rm.open(0, 0, 0, FOLDER);
      rm.loadPack(new long[] { 11, 12, 13 });
      // Right after loadPack the status must still read loading; the loop below drives the loading
      // with update.
      assertEquals(crlResourceManager.STATUS_LOADING, rm.getStatus());
      int progress = rm.getCurrentPackProgress();
      // At most ten update calls, each checked not to lower the progress; by then the pack must be
      // loaded with progress at 100.
      for(int i = 0; i < 10 && rm.getStatus() == crlResourceManager.STATUS_LOADING; i++)
      {
         rm.update();
         assertTrue(rm.getCurrentPackProgress() >= progress);
         progress = rm.getCurrentPackProgress();
      }
      assertEquals(crlResourceManager.STATUS_LOADED, rm.getStatus());
      assertEquals(100, progress);

      // Image width 5, IMP frame 0 width 4 taken from its metric 2, and the three bin bytes with
      // length 3.
      assertEquals(5, rm.getImageByID(11).getWidth());
      assertEquals(4, rm.getIMPByID(12).getWidth(0));
      crlBinArray bin = rm.getBinBySpongeID(13);
      assertArrayEquals(new byte[] { 9, 8, 7 }, bin.getArray());
      assertEquals(3, bin.getLength());

      // Destroying id 11 alone makes getImageByID return null for it.
      rm.destroyPack(new long[] { 11 });
      assertNull(rm.getImageByID(11));
      rm.close();
   }

   @Test
   public void saveRoundTripsAndIsDeleted()
   {
      // A separate manager, not the shared one; the save calls need only the RecordStore started
      // in @BeforeClass.
      crlResourceManager rm = new crlResourceManager();
      String name = "crlResourceManagerTestSave";
      // Deleting first clears any record left earlier in this JVM, so the test starts from no
      // saved data.
      rm.deleteSaveData(name);
      assertFalse(rm.saveDataExists(name));
      assertNull(rm.loadData(name));

      rm.saveData(name, new byte[] { 1, 2, 3 });
      assertTrue(rm.saveDataExists(name));
      assertArrayEquals(new byte[] { 1, 2, 3 }, rm.loadData(name));

      rm.saveData(name, new byte[] { 4, 5 });   //overwrites the one record
      assertArrayEquals(new byte[] { 4, 5 }, rm.loadData(name));

      rm.deleteSaveData(name);
      assertFalse(rm.saveDataExists(name));
      assertNull(rm.loadData(name));
   }
}
