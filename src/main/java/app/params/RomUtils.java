/*
 * Detects the ROM family and its version once per process from system properties and caches both
 * in static fields. isRom runs detection on its first call, and getRomVersion reuses it.
 */
package app.params;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RomUtils {
  private static String romType;
  private static String romVersion;

  public static String getRomVersion() {
    if (romVersion == null) {
      // The boolean result is discarded; the call only fills romVersion and romType.
      isRom("");
    }
    if (StringUtils.isEmpty(romVersion)) {
      romVersion = DeviceInfo2.getInstance().getDisplay();
    }

    return romVersion;
  }

  public static boolean isRom(String rom) {
    if (romType != null) {
      return romType.equals(rom);
    }

    // Each test assigns romVersion, so after the chain it holds the first non-empty property value
    // or, in the else branch, the display string.
    if (!TextUtils.isEmpty((romVersion = getProp("ro.miui.ui.version.name")))) {
      romType = "MIUI";
    } else if (!TextUtils.isEmpty((romVersion = getProp("ro.build.version.emui")))) {
      romType = "EMUI";
    } else if (!TextUtils.isEmpty((romVersion = getProp("ro.build.version.opporom")))) {
      romType = "OPPO";
    } else if (!TextUtils.isEmpty((romVersion = getProp("ro.vivo.os.version")))) {
      romType = "VIVO";
    } else if (!TextUtils.isEmpty((romVersion = getProp("ro.smartisan.version")))) {
      romType = "SMARTISAN";
    } else {
      romVersion = DeviceInfo2.getInstance().getDisplay();
      // Upper-casing makes the match case-insensitive.
      if (romVersion.toUpperCase().contains("FLYME")) {
        romType = "FLYME";
      } else {
        // With no known marker, the manufacturer string becomes the type, so isRom compares
        // against it as given.
        romType = DeviceInfo2.getInstance().getManufacturer();
      }
    }
    return romType.equals(rom);
  }

  /** 得到系统属性 */
  public static String getProp(String property) {
    String line;
    BufferedReader input = null;
    InputStream is = null;
    InputStreamReader ir = null;
    try {
      Process p = Runtime.getRuntime().exec("getprop " + property);
      is = p.getInputStream();
      ir = new InputStreamReader(is);
      input = new BufferedReader(ir, 1024);
      line = input.readLine();
      // readLine gives null when getprop prints nothing, so null means either no output or a
      // failure.
      return line;
    } catch (Throwable ex) {
      return null;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (ir != null) {
        try {
          ir.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
