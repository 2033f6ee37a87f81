/*
 * Serves program settings from a Properties object that is loaded on the first getSetting call and
 * accepts only a fixed list of known keys. getSetting wraps lookupSetting, which rejects unknown
 * keys, loads the settings file once, and fills any missing known key from defaultValue before
 * returning its value. Failures are logged and turned into an empty string. getConfigPath builds
 * the file path from a system property with spaces removed plus fileExtension, and loadFile first
 * moves a file from an older location into place if one exists there. isIncomplete reports whether
 * any key in keyNames resolves to an empty value. All state is static and shared.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore
{
  /**
   * Stays null until the first lookup. lookupSetting creates it before calling loadFile, so a
   * failed load still leaves an empty Properties, and the load is not retried later.
   */
  private static Properties settings = null;
  private static boolean loaded = false;
  /**
   * olderFileName and fileExtension make up the file names that getConfigPath checks.
   */
  private static String olderFileName = decodeString(
          xorChars(""));
  private static String fileExtension = decodeString(
          xorChars(""));
  /**
   * Read once at class initialization and placed between the path parts in getConfigPath and
   * getBaseDir.
   */
  public static final String separator = System.getProperty(
          decodeString(xorChars("")));
  public static int counter;


  /**
   * Key names, default values, path parts and log text, decoded once at class initialization.
   * Every entry is referenced by its position, so inserting or removing an entry shifts each later
   * index used in isKnownKey, defaultValue, loadFile, getConfigPath and keyNames.
   */
  private static final String[] encStrings = {
          decodeString(
                  xorChars("")),


          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")), decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")), decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
          ,
          decodeString(
                  xorChars("")),
          decodeString(
                  xorChars(""))
          , decodeString(
          xorChars("")),
          decodeString(
                  xorChars(""))
  };



  /**
   * Never throws for a bad key: an unknown key, or a null key that makes isKnownKey throw
   * NullPointerException, is logged together with the key and yields "".
   */
  public static String getSetting(String key)
  {
    String returnValue = "";
    try
    {
      returnValue = lookupSetting(key);
    }
    catch (Exception e)
    {
      ErrorLog.log(
              StringDecoder.decode(encStrings[80] )
                      + encStrings[81] + key);
    }

    return returnValue;
  }

  /**
   * The steps run in a fixed order: check the key is known, load the file if needed, fill in a
   * default if the key is absent, then read the value.
   */
  private static String lookupSetting(String key)
          throws Exception
  {
    if (!isKnownKey(key))
    {
      StringBuffer sb = new StringBuffer(StringDecoder.decode(
              encStrings[79]));
      sb.append(key);
      throw new Exception(sb.toString());
    }
    // Loading happens only on the first lookup of a known key; later calls reuse the same
    // Properties.
    if (settings == null)
    {
      settings = new Properties();

      try
      {
        loadFile();
      }
      catch (IOException ex)
      {
        // a missing settings file leaves the defaults in place
      }
    }
    // The default is written into settings, so later lookups of the same key skip defaultValue;
    // the value is kept only in memory.
    if (!settings.containsKey(key))
    {
      storeDefault(key);
    }
    return settings.getProperty(key);
  }

  /**
   * A new setting needs an entry here to be readable at all, and a branch in defaultValue to get a
   * default other than "".
   */
  private static boolean isKnownKey(String key)
  {
    return (key.equals(encStrings[68] ) || key.equals(encStrings[64] ) || key
            .equals(encStrings[66] ) || key.equals(encStrings[51] ) || key
            .equals(encStrings[12] ) || key.equals(encStrings[7] )
            || key.equals(encStrings[37] )
            || key.equals(encStrings[67] ) || key.equals(encStrings[70] )
            || key.equals(encStrings[77] ) || key.equals(encStrings[65] ) || key
            .equals(
                    encStrings[73] )
            || key.equals(encStrings[16] ) || key.equals(encStrings[28] ) || key
            .equals(
                    encStrings[24] )
            || key.equals(encStrings[29] ) || key
            .equals(encStrings[8] )
            || key.equals(encStrings[5] ) || key.equals(encStrings[45] )
            || key.equals(encStrings[50] ) || key.equals(encStrings[4] ) || key
            .equals(
                    encStrings[30] )
            || key.equals(encStrings[78] ) || key
            .equals(
                    encStrings[71] )
            || key.equals(encStrings[72] ) || key
            .equals(
                    encStrings[69] )
            || key.equals(encStrings[57] ) || key
            .equals(
                    encStrings[33] )
            || key.equals(encStrings[52] ) || key.equals(encStrings[55] ) || key
            .equals(
                    encStrings[27] )
            || key.equals(encStrings[39] ) || key
            .equals(
                    encStrings[21] )
            || key.equals(encStrings[48] ) || key.equals(encStrings[13] ) || key
            .equals(
                    encStrings[41] )
            || key.equals(encStrings[0] ) || key
            .equals(
                    encStrings[42] )
            || key.equals(encStrings[26] ) || key
            .equals(
                    encStrings[23] )
            || key.equals(encStrings[40] ) || key
            .equals(
                    encStrings[11] )
            || key.equals(encStrings[10] ) || key.equals(encStrings[1] ) || key
            .equals(
                    encStrings[19] )
            || key.equals(encStrings[46] ) || key
            .equals(
                    encStrings[53] )
            || key.equals(encStrings[75] ) || key.equals(encStrings[56] ) || key
            .equals(
                    encStrings[74] )
            || key.equals(encStrings[76] ) || key.equals(encStrings[17] ) || key
            .equals(
                    encStrings[6] )
            || key.equals(encStrings[44] ) || key.equals(encStrings[18] ));
  }

  /**
   * These three public defaults are what defaultValue returns for keys 30, 5 and 4.
   */
  public static final String firstDefault = StringDecoder.decode(
          decodeString(xorChars("")));
  public static final String secondDefault = StringDecoder.decode(
          decodeString(xorChars("")));
  public static final String thirdDefault = StringDecoder.decode(
          decodeString(xorChars("")));

  /**
   * The branches are tested top to bottom and the first match wins. A key that matches no branch
   * falls through to "", and so do several keys that are listed explicitly. Key 7 is read through
   * EnvironmentReader each time it is computed, while every other branch returns a fixed value.
   */
  public static String defaultValue(String key)
  {
    if ((key.equals(encStrings[12] )) || (key.equals(encStrings[16] )))
    {
      return "";
    }

    else if (key.equals(encStrings[53] ))
    {
      return encStrings[25] ;
    }
    else if (key.equals(encStrings[17] ))
    {
      return "";
    }
    else if (key.equals(encStrings[51] ))
    {
      return zeroValue;
    }
    else if (key.equals(encStrings[37] ))
    {
      return encStrings[9] ;
    }
    else if (key.equals(encStrings[7] ))
    {
      return EnvironmentReader.read(encStrings[9] );
    }
    else if ((key.equals(encStrings[28] )) || (key.equals(encStrings[45] )) ||
              (key.equals(encStrings[6] ))
            || (key.equals(encStrings[44] )))
    {
      return "";
    }

    else if (key.equals(encStrings[24] ))
    {
      return encStrings[34] ;
    }
    else if (key.equals(encStrings[5] ))
    {
      return secondDefault;
    }
    else if (key.equals(encStrings[4] ))
    {
      return thirdDefault;
    }
    else if ((key.equals(encStrings[29] )) || (key.equals(encStrings[8] )))
    {
      return "";
    }

    else if (key.equals(encStrings[30] ))
    {
      return firstDefault;
    }
    else if (key.equals(encStrings[48] ))
    {
      return encStrings[20] ;
    }
    else if (key.equals(encStrings[13] ))
    {
      return encStrings[38] ;
    }
    else if (key.equals(encStrings[41] ))
    {
      return encStrings[20] ;
    }
    else if (key.equals(encStrings[0] ))
    {
      return encStrings[38] ;
    }
    else if (key.equals(encStrings[42] ))
    {
      return encStrings[20] ;
    }
    else if (key.equals(encStrings[26] ))
    {
      return encStrings[38] ;
    }
    else if (key.equals(encStrings[57] ))
    {
      return encStrings[32] ;
    }
    else if (key.equals(encStrings[33] ))
    {
      return encStrings[54] ;
    }
    else if (key.equals(encStrings[52] ))
    {
      return encStrings[36] ;
    }
    else if (key.equals(encStrings[55] ))
    {
      return encStrings[36] ;
    }
    else if (key.equals(encStrings[27] ))
    {
      return encStrings[47] ;
    }
    else if (key.equals(encStrings[39] ))
    {
      return encStrings[43] ;
    }
    else if (key.equals(encStrings[21] ))
    {
      return "";
    }
    else if (key.equals(encStrings[23] ))
    {
      return encStrings[22] ;
    }
    else if (key.equals(encStrings[40] ))
    {
      return encStrings[2] ;
    }
    else if (key.equals(encStrings[11] ))
    {
      return encStrings[3] ;
    }
    else if (key.equals(encStrings[10] ))
    {
      return encStrings[35] ;
    }
    else if (key.equals(encStrings[1] ))
    {
      return encStrings[31] ;
    }
    else if (key.equals(encStrings[19] ))
    {
      return encStrings[15] ;
    }
    else if (key.equals(encStrings[50] ))
    {
      return "";
    }
    else if (key.equals(encStrings[46] ))
    {
      return "";
    }
    else if (key.equals(encStrings[56] ))
    {
      return encStrings[49] ;
    }
    else if (key.equals(encStrings[18] ))
    {
      return encStrings[14] ;
    }
    return "";
  }

  /**
   * Requires settings to be non-null; lookupSetting creates it before this can be reached.
   */
  static void storeDefault(String key)
  {
    settings.setProperty(key, defaultValue(key));
  }


  private static void loadFile()
          throws IOException
  {
    // getConfigPath(true) returns "" when neither the current nor the older file exists. new
    // FileInputStream("") then throws FileNotFoundException, an IOException that lookupSetting
    // catches, so every value comes from defaults.
    String configPath = getConfigPath(true);
    File configFile = new File(configPath);

    if (!configFile.exists())
    {
      configFile = new File(encStrings[58] );
      if (configFile.exists())
      {
        // The boolean returned by renameTo is ignored, so a failed move is not reported here.
        configFile.renameTo(new File(configPath));
      }
    }
    // try-with-resources closes the stream even when load throws.
    try (FileInputStream input = new FileInputStream(configPath))
    {
      settings.load(input);
    }
  }

  /**
   * Removes only the ' ' character and keeps tabs and other whitespace; for example, "My App"
   * becomes "MyApp".
   */
  private static String stripSpaces(String name)
  {
    StringBuffer cleanedName = new StringBuffer();
    int length = name.length();
    for (int i = 0; i < length; i++)
    {
      char c = name.charAt(i);
      if (c != ' ')
      {
        cleanedName.append(c);
      }
    }
    return cleanedName.toString();
  }


  /**
   * With includeFile false, returns the built path whether or not a file exists there. With it
   * true, returns that same path only if the file exists or the older file exists, and otherwise
   * returns "".
   */
  public static String getConfigPath(boolean includeFile)
  {
    String dataFileName = encStrings[61] ;
    try
    {
      dataFileName = System
              .getProperty(encStrings[60] );
    }
    catch (Exception ex)
    {
      // the system property may not be readable; keep the fallback name
    }
    // getBaseDir's result ends with the separator, so the file name can be appended to it
    // directly.
    String baseDir = getBaseDir();

    String defaultPath = encStrings[59]  + separator;

    String configFileName =
            stripSpaces(dataFileName)
                    + fileExtension;
    String returnedName = defaultPath + configFileName;

    if (!baseDir.equals(""))
    {
      returnedName = baseDir + configFileName;
    }

    File configFile = new File(returnedName);
    if (includeFile)
    {
      if (configFile.exists())
      {
        return returnedName;
      }
      // if the file isn't there, check for the older file
      File olderFile = new File(defaultPath + olderFileName + fileExtension);
      if (olderFile.exists())
      {
        // the older file exists, so return the new path
        return returnedName;
      }

      return "";
    }
    else
    {
      return returnedName;
    }
  }


  public static String getBaseDir()
  {
    // The result joins the property value, the separator, a fixed folder name and a closing
    // separator.
    return System.getProperty(
            encStrings[63] ) + separator + encStrings[62] + separator;
  }


  /**
   * defaultValue uses this before it appears in the text, but defaultValue is only called after
   * class initialization has finished, so the value is already set.
   */
  public static final String zeroValue = Integer.toString(0);

  // single-character strings get their only character XORed with a fixed key
  private static char[] xorChars(String lpString)
  {
    // Same scheme as ChoiceDialog's helper but with key 100. The empty array and arrays of two or
    // more characters come back unchanged.
    char[] lpcString=lpString.toCharArray();
    char[] charArray=lpcString;
    if(lpcString.length<2){
      if(lpcString.length!=0){
        charArray[0]^=100;
        return charArray;
      }
      return lpcString;
    }
    return lpcString;
  }

  // XORs every character with a five-value key chosen by its position
  private static String decodeString(char[] xorChars)
  {
    int charIndex;
    for(charIndex=0;charIndex<xorChars.length;charIndex++){
      // The positional key repeats every five characters (104, 42, 2, 28, 100) and is separate
      // from ChoiceDialog's key.
      xorChars[charIndex]^=charIndex%5==1?(char)42:(charIndex%5==0?(char)104:(charIndex%5==2?(char)2:(charIndex%5==3?(char)28:(char)100)));
    }
    return new String(xorChars).intern();

  }
  // The key in the property list of key:value pairs


  public static final String[] keyNames = new String[]{
          encStrings[78]
          ,
          encStrings[71]
          ,
          encStrings[72]
          ,
          encStrings[69] };

  // true when one of the keyNames has no value
  public static boolean isIncomplete()
  {
    // The first call can trigger the file load through getSetting. The loop stops at the first
    // empty value, and a key that getSetting rejects also counts as empty.
    for (String key : keyNames)
    {
      if (getSetting(key).equals(""))
      {
        return true;
      }
    }
    return false;
  }

  private static final Vector<SettingsListener> listeners =
          new Vector<SettingsListener>();
  private static final Map<String, Vector<SettingsListener>> listenersByName =
          new HashMap<String, Vector<SettingsListener>>();
}
