/*
 * Provides Polish (pl) display strings for 21 keys as a ListResourceBundle, with the same keys and
 * layout as its sibling locale bundles. Callers load it through ResourceBundle.getBundle with a
 * Polish locale. The framework creates the class and calls getContents to fill its lookup table,
 * after which getString and getObject resolve keys against that table. The key constants let
 * callers avoid typing literals.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * Needs a public no-argument constructor, here the implicit one, because ResourceBundle.getBundle
 * creates the instance reflectively.
 */
public class kci_c_in_lab_pl extends ListResourceBundle

{


  /**
   * Kept outside CONTENTS, so no key lookup returns this text.
   */
  public static final String COPYRIGHT =  "[\u017b\u017c\u0141i\u0107\u0119\u0144\u015b\u0119d M\u0105t\u0119ri\u0105\u0142\u015b - Pr\u00f3p\u0119rty \u00f3f Acme (5724-\u010604) (\u0106) \u0106\u00f3pyright Acme Co. (2012). \u0104\u0142\u0142 Right\u015b R\u0119\u015b\u0119rv\u0119d U\u015a G\u00f3v\u0119r\u0144m\u0119\u0144t U\u015b\u0119r\u015b R\u0119\u015btri\u0107t\u0119d Right\u015b - U\u015b\u0119, dup\u0142i\u0107\u0105ti\u00f3\u0144, \u00f3r di\u015b\u0107\u0142\u00f3\u015bur\u0119 r\u0119\u015btri\u0107t\u0119d by G\u015a\u0104 \u0104DP \u015a\u0107h\u0119du\u0142\u0119 \u0106\u00f3\u0144tr\u0105\u0107t with Acme Co.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~pl]";
  public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_pl";
  

/**
 * These are compile-time constants, so CONTENTS can refer to them wherever they are declared, and
 * callers inline their values when they are compiled.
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
    
    // Called by the ListResourceBundle superclass when it first needs its lookup table. CONTENTS
    // is already set by then, because static fields are initialized when the class is initialized,
    // before any instance exists.
    return CONTENTS;
    
  }


  /**
   * Each row is a {key, value} pair with a String key. Rows 0011 and 0017, and rows 0012 and 0018,
   * carry the same text under separate keys, so editing one leaves the other unchanged.
   */
  private static final Object[][] CONTENTS =
  {
  		{LKCIIN0001,"[\u017b\u017c\u0143\u0105m\u0119~pl]"},
		{LKCIIN0002,"[\u017b\u017cV\u0119r\u015bi\u00f3\u0144~~~~pl]"},
		{LKCIIN0003,"[\u017b\u017cP\u0105r\u0105m \u0143\u0105m\u0119~~~~pl]"},
		{LKCIIN0004,"[\u017b\u017cI\u0144 U\u015b\u0119~~~pl]"},
		{LKCIIN0005,"[\u017b\u017cV\u0105\u0142u\u0119~~pl]"},
		{LKCIIN0006,"[\u017b\u017cD\u0119\u015b\u0107ripti\u00f3\u0144~~~~~pl]"},
		{LKCIIN0007,"[\u017b\u017cP\u0105r\u0105m\u0119t\u0119r \u0119diti\u00f3\u0144~~~~~~~~~pl]"},
		{LKCIIN0008,"[\u017b\u017cP\u0105r\u0105m \u0144\u0105m\u0119~~~~pl]"},
		{LKCIIN0009,"[\u017b\u017cP\u0105r\u0105m V\u0105\u0142u\u0119~~~~~pl]"},
		{LKCIIN0010,"[\u017b\u017cI\u0144 U\u015b\u0119~~~pl]"},
		{LKCIIN0011,"[\u017b\u017c\u00d3Kpl]"},
		{LKCIIN0012,"[\u017b\u017c\u0106\u0105\u0144\u0107\u0119\u0142~~~pl]"},
		{LKCIIN0013,"[\u017b\u017cT\u0118P Br\u00f3w\u015b\u0119r \u0107\u00f3\u0144figur\u0105ti\u00f3\u0144 di\u0105\u0142\u00f3g~~~~~~~~~~~~~pl]"},
		{LKCIIN0014,"[\u017b\u017cHTM\u0141 P\u0105th~~~~pl]"},
		{LKCIIN0015,"[\u017b\u017c\u0141\u0105u\u0144\u0107h UR\u0141~~~~pl]"},
		{LKCIIN0016,"[\u017b\u017cT\u0118P H\u00f3\u015bt \u015a\u0119rv\u0119r~~~~~~~~pl]"},
		{LKCIIN0017,"[\u017b\u017c\u00d3Kpl]"},
		{LKCIIN0018,"[\u017b\u017c\u0106\u0105\u0144\u0107\u0119\u0142~~~pl]"},
		{LKCIIN0019,"[\u017b\u017c\u0141\u00f3\u0105d\u0119d .j\u0105r fi\u0142\u0119\u015b~~~~~~~~~pl]"},
		{LKCIIN0020,"[\u017b\u017cP\u0105r\u0105m\u015b~~~pl]"},
		{LKCIIN0021,"[\u017b\u017c\u0118dit p\u0105r\u0105m~~~~pl]"},
  };


}
