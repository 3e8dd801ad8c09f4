/*
 * Holds settings read once, when the class is first initialized, from conf/dre_config.properties
 * under the app.home directory. A missing file leaves the properties empty, so every lookup
 * returns null or the given default; a load error is logged and not rethrown.
 */
package com.zoho.dre.util;

import com.zoho.conf.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DREConfig {

  public static final Logger LOGGER = Logger.getLogger(DREConfig.class.getName());

  private static Properties confProps = new Properties();
  static {
    File confFile = new File(
        Configuration.getString("app.home") + File.separator + "conf" + File.separator + "dre_config.properties");
    if (confFile.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(confFile);
        confProps.load(fis);
      }
      catch (Exception e) {
        LOGGER.log(Level.SEVERE, "Exception while loading properties from dre_config.properties", e);
      }
      finally {
        try {
          if (fis != null) {
            fis.close();
          }
        }
        catch (IOException e) {
          LOGGER.log(Level.SEVERE, "Exception while closing the input stream ", e);
        }
      }
    }
  }

  /**
   * @param key
   * @return String
   */
  public static String getString(String key) {
    return (String) confProps.get(key);
  }

    /**
   * @param key
   * @return String
   */
  public static String getString(String key, String defaultValue) {
    // The default applies only when the key is absent, not when it maps to an empty value.
    return (String) confProps.getOrDefault(key,defaultValue);
  }

  /**
   * A missing key makes directoryPath null, and replace then throws NullPointerException. Each "/"
   * in the value becomes the platform separator, and the result is appended to app.home with no
   * separator added, so app.home "/opt/dre" with value "/data/files" gives "/opt/dre/data/files".
   */
  public static String getFilePath(String key) {
    String directoryPath = getString(key);
    directoryPath = directoryPath.replace("/", File.separator);
    return Configuration.getString("app.home") + directoryPath;
  }
}
