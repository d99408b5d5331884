package Coral;

import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Starts MicroEmulator's default device once per test JVM, headless and without a MIDlet,
 * so that Image, Font, Canvas, Graphics and RecordStore (kept in memory) work in a unit test.
 * Call {@code MicroEmuTestSupport.start()} first, e.g. from a {@code @BeforeClass} method.
 */
public final class MicroEmuTestSupport
{
   /**
    * Set last in start(), so if the device fails to load, a later call tries again.
    */
   private static boolean sStarted;

   private MicroEmuTestSupport() {}

   /**
    * Synchronized so test classes run in parallel still start a single emulator.
    */
   public static synchronized void start()
   {
      if(sStarted)
         return;
      // Set before the device classes touch AWT, since AWT reads it when it starts.
      System.setProperty("java.awt.headless", "true");
      EmulatorContext context = new EmulatorContext()
      {
         private final DisplayComponent mDisplay = new NoUiDisplayComponent();
         private final InputMethod mInput = new J2SEInputMethod();
         private final DeviceDisplay mDeviceDisplay = new J2SEDeviceDisplay(this);
         private final FontManager mFonts = new J2SEFontManager();

         public DisplayComponent getDisplayComponent() { return mDisplay; }
         public InputMethod getDeviceInputMethod()     { return mInput; }
         public DeviceDisplay getDeviceDisplay()       { return mDeviceDisplay; }
         public FontManager getDeviceFontManager()     { return mFonts; }
         // Resources resolve against this class, so they come from the test class path.
         public InputStream getResourceAsStream(String aName) { return getClass().getResourceAsStream(aName); }
         public boolean platformRequest(String aUrl)   { return false; }
      };
      // registers itself with MIDletBridge as the running emulator
      Common emulator = new Common(context);
      // Records live in memory for this JVM only, and are shared by every test in it.
      emulator.setRecordStoreManager(new MemoryRecordStoreManager());
      try
      {
         emulator.setDevice(DeviceImpl.create(context, MicroEmuTestSupport.class.getClassLoader(),
               DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
      }
      catch(java.io.IOException e)
      {
         throw new IllegalStateException("MicroEmulator's default device did not load", e);
      }
      sStarted = true;
   }
}
