/*
 * Serves Russian (ru) display strings for 21 keys as a ListResourceBundle whose keys mirror those
 * of the other locale bundles in the package. The class supplies only data. getContents returns
 * the static CONTENTS table, and the inherited lookup methods do the rest, consulting a parent
 * bundle for any key not found here. Lookups go by key, not by position, so row order carries no
 * meaning.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle already implements handleGetObject and getKeys from the getContents table, so
 * getContents is the only method overridden.
 */
public class kci_c_in_lab_ru extends ListResourceBundle

{


  /**
   * Ends with the locale tag ru, like the table values, but is not a table entry and so cannot be
   * fetched through getString.
   */
  public static final String COPYRIGHT =  "[\u041b\u044a\u0444Li\u0441\u0437\u0439s\u0437d \u041c\u0430\u0442\u0437\u044fi\u0430ls - \u0420\u044f\u043e\u0440\u0437\u044f\u0442\u0443 \u043ef Acme (5724-\u042104) (\u0421) \u0421\u043e\u0440\u0443\u044fig\u043d\u0442 Acme Co. (2012). \u0410ll \u042fig\u043d\u0442s \u042f\u0437s\u0437\u044fv\u0437d US G\u043ev\u0437\u044f\u0439\u043c\u0437\u0439\u0442 Us\u0437\u044fs \u042f\u0437s\u0442\u044fi\u0441\u0442\u0437d \u042fig\u043d\u0442s - Us\u0437, du\u0440li\u0441\u0430\u0442i\u043e\u0439, \u043e\u044f dis\u0441l\u043esu\u044f\u0437 \u044f\u0437s\u0442\u044fi\u0441\u0442\u0437d \u044c\u0443 GS\u0410 \u0410D\u0420 S\u0441\u043d\u0437dul\u0437 \u0421\u043e\u0439\u0442\u044f\u0430\u0441\u0442 \u0448i\u0442\u043d Acme Co.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ru]";
  /**
   * A hand-written copy of the fully qualified class name; it has to change whenever the class or
   * package is renamed.
   */
  public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_ru";
  

/**
 * Each constant's value equals its name. Renaming a constant while keeping its value keeps lookups
 * working, but changing the value breaks callers that use the literal and no longer matches the
 * sibling bundles' keys.
 */
public static final String LKCIIN0001 = "LKCIIN0001";
public static final String LKCIIN0002 = "LKCIIN0002";
public static final String LKCIIN0003 = "LKCIIN0003";
public static final String LKCIIN0004 = "LKCIIN0004";
public static final String LKCIIN0005 = "LKCIIN0005";
public static final String LKCIIN0006 = "LKCIIN0006";
public static final String LKCIIN0007 = "LKCIIN0007";
public static final String LKCIIN0008 = "LKCIIN0008";
public static final String LKCIIN0009 = "LKCIIN0009";
public static final String LKCIIN0010 = "LKCIIN0010";
public static final String LKCIIN0011 = "LKCIIN0011";
public static final String LKCIIN0012 = "LKCIIN0012";
public static final String LKCIIN0013 = "LKCIIN0013";
public static final String LKCIIN0014 = "LKCIIN0014";
public static final String LKCIIN0015 = "LKCIIN0015";
public static final String LKCIIN0016 = "LKCIIN0016";
public static final String LKCIIN0017 = "LKCIIN0017";
public static final String LKCIIN0018 = "LKCIIN0018";
public static final String LKCIIN0019 = "LKCIIN0019";
public static final String LKCIIN0020 = "LKCIIN0020";
public static final String LKCIIN0021 = "LKCIIN0021";
  
  

  /**
   * Get the contents of this resource bundle. 
   * 
   * @return    The contents of this resource bundle.
   */
  public Object[][] getContents()
  
  {
    
    // No copy is made: the same array object comes back on every call and for every instance.
    return CONTENTS;
    
  }


  /**
   * Every key and value is a String, so getString returns them without a ClassCastException.
   * LKCIIN0004 and LKCIIN0010 map to identical text, as do 0011 and 0017, and 0012 and 0018; each
   * row can be edited independently.
   */
  private static final Object[][] CONTENTS =
  {
  		{LKCIIN0001,"[\u041b\u044a\u0444\u0419\u0430\u043c\u0437ru]"},
		{LKCIIN0002,"[\u041b\u044a\u0444V\u0437\u044fsi\u043e\u0439~~~ru]"},
		{LKCIIN0003,"[\u041b\u044a\u0444\u0420\u0430\u044f\u0430\u043c \u0419\u0430\u043c\u0437~~~ru]"},
		{LKCIIN0004,"[\u041b\u044a\u0444I\u0439 Us\u0437~~ru]"},
		{LKCIIN0005,"[\u041b\u044a\u0444V\u0430lu\u0437~ru]"},
		{LKCIIN0006,"[\u041b\u044a\u0444D\u0437s\u0441\u044fi\u0440\u0442i\u043e\u0439~~~~ru]"},
		{LKCIIN0007,"[\u041b\u044a\u0444\u0420\u0430\u044f\u0430\u043c\u0437\u0442\u0437\u044f \u0437di\u0442i\u043e\u0439~~~~~~~~ru]"},
		{LKCIIN0008,"[\u041b\u044a\u0444\u0420\u0430\u044f\u0430\u043c \u0439\u0430\u043c\u0437~~~ru]"},
		{LKCIIN0009,"[\u041b\u044a\u0444\u0420\u0430\u044f\u0430\u043c V\u0430lu\u0437~~~~ru]"},
		{LKCIIN0010,"[\u041b\u044a\u0444I\u0439 Us\u0437~~ru]"},
		{LKCIIN0011,"[\u041b\u044a\u0444\u041e\u041aru]"},
		{LKCIIN0012,"[\u041b\u044a\u0444\u0421\u0430\u0439\u0441\u0437l~~ru]"},
		{LKCIIN0013,"[\u041b\u044a\u0444\u0422\u0417\u0420 \u042c\u044f\u043e\u0448s\u0437\u044f \u0441\u043e\u0439figu\u044f\u0430\u0442i\u043e\u0439 di\u0430l\u043eg~~~~~~~~~~~~ru]"},
		{LKCIIN0014,"[\u041b\u044a\u0444\u041d\u0422\u041cL \u0420\u0430\u0442\u043d~~~ru]"},
		{LKCIIN0015,"[\u041b\u044a\u0444L\u0430u\u0439\u0441\u043d U\u042fL~~~ru]"},
		{LKCIIN0016,"[\u041b\u044a\u0444\u0422\u0417\u0420 \u041d\u043es\u0442 S\u0437\u044fv\u0437\u044f~~~~~~~ru]"},
		{LKCIIN0017,"[\u041b\u044a\u0444\u041e\u041aru]"},
		{LKCIIN0018,"[\u041b\u044a\u0444\u0421\u0430\u0439\u0441\u0437l~~ru]"},
		{LKCIIN0019,"[\u041b\u044a\u0444L\u043e\u0430d\u0437d .j\u0430\u044f fil\u0437s~~~~~~~~ru]"},
		{LKCIIN0020,"[\u041b\u044a\u0444\u0420\u0430\u044f\u0430\u043cs~~ru]"},
		{LKCIIN0021,"[\u041b\u044a\u0444\u0417di\u0442 \u0440\u0430\u044f\u0430\u043c~~~ru]"},
  };


}
