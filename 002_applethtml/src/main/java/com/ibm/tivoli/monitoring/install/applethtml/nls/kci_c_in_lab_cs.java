/*
 * Supplies the cs labels under the same twenty-one LKCIIN keys as the root kci_c_in_lab bundle,
 * which getBundle sets as this bundle's parent. getString searches this class's map first and only
 * then the parent, so a key left out here shows the root text. Each value here is written as
 * Unicode escapes inside square brackets and ends with tildes plus the locale code, which lets a
 * label served from this bundle be told apart on screen from one that fell back to the root. For
 * example, getBundle with the root base name and new Locale("cs") followed by
 * getString("LKCIIN0012") returns the bracketed entry below, while an unknown key missing from
 * both bundles throws MissingResourceException.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * ***************************************************************************
 * Message catalog for the cs locale.
 *
 * ***************************************************************************
 */
public class kci_c_in_lab_cs extends ListResourceBundle {

    /**
     * Locale copy of the notice held as a constant; like the root one it is outside CONTENTS and
     * never returned by getString.
     */
    public static final String COPYRIGHT =
    "[\u016e\u016fL\u00ed\u010d\u011b\u0148\u0161\u011b\u010f M\u00e1\u0165\u011b\u0159\u00ed\u00e1l\u0161 - P\u0159\u00f3p\u011b\u0159\u0165\u00fd \u00f3f Example Vendor (5724-\u010c04) (\u010c) \u010c\u00f3p\u00fd\u0159\u00edgh\u0165 Example Vendor Inc. (2012). \u00c1ll \u0158\u00edgh\u0165\u0161 \u0158\u011b\u0161\u011b\u0159v\u011b\u010f \u00da\u0160 G\u00f3v\u011b\u0159\u0148m\u011b\u0148\u0165 \u00da\u0161\u011b\u0159\u0161 \u0158\u011b\u0161\u0165\u0159\u00ed\u010d\u0165\u011b\u010f \u0158\u00edgh\u0165\u0161 - \u00da\u0161\u011b, \u010f\u00fapl\u00ed\u010d\u00e1\u0165\u00ed\u00f3\u0148, \u00f3\u0159 \u010f\u00ed\u0161\u010dl\u00f3\u0161\u00fa\u0159\u011b \u0159\u011b\u0161\u0165\u0159\u00ed\u010d\u0165\u011b\u010f b\u00fd G\u0160\u00c1 \u00c1\u010eP \u0160\u010dh\u011b\u010f\u00fal\u011b \u010c\u00f3\u0148\u0165\u0159\u00e1\u010d\u0165 w\u00ed\u0165h Example Vendor Inc.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~cs]";

    /**
     * Must stay equal to the class name, that is, the root base name with the _cs suffix that
     * getBundle appends when it searches for the cs locale; renaming the class without keeping
     * this in step leaves the constant wrong.
     */
    public static final String CLASS_NAME =
            "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_cs";

    /**
     * These key values must match the root bundle's exactly; if one differed, a lookup of the root
     * key under cs would find nothing here and return the root English text instead.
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
     * getBundle caches the loaded bundle, and the bundle builds its map from this array once, so
     * later getString calls do not call this method again.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    private static final Object[][] CONTENTS = {
        { LKCIIN0001, "[\u016e\u016f\u0147\u00e1m\u011b~cs]" },
        { LKCIIN0002, "[\u016e\u016fV\u011b\u0159\u0161\u00ed\u00f3\u0148~~~~cs]" },
        { LKCIIN0003, "[\u016e\u016fP\u00e1\u0159\u00e1m \u0147\u00e1m\u011b~~~~cs]" },
        { LKCIIN0004, "[\u016e\u016f\u00cd\u0148 \u00da\u0161\u011b~~~cs]" },
        { LKCIIN0005, "[\u016e\u016fV\u00e1l\u00fa\u011b~~cs]" },
        { LKCIIN0006, "[\u016e\u016f\u010e\u011b\u0161\u010d\u0159\u00edp\u0165\u00ed\u00f3\u0148~~~~~cs]" },
        { LKCIIN0007, "[\u016e\u016fP\u00e1\u0159\u00e1m\u011b\u0165\u011b\u0159 \u011b\u010f\u00ed\u0165\u00ed\u00f3\u0148~~~~~~~~~cs]" },
        { LKCIIN0008, "[\u016e\u016fP\u00e1\u0159\u00e1m \u0148\u00e1m\u011b~~~~cs]" },
        { LKCIIN0009, "[\u016e\u016fP\u00e1\u0159\u00e1m V\u00e1l\u00fa\u011b~~~~~cs]" },
        { LKCIIN0010, "[\u016e\u016f\u00cd\u0148 \u00da\u0161\u011b~~~cs]" },
        { LKCIIN0011, "[\u016e\u016f\u00d3Kcs]" },
        { LKCIIN0012, "[\u016e\u016f\u010c\u00e1\u0148\u010d\u011bl~~~cs]" },
        { LKCIIN0013, "[\u016e\u016f\u0164\u011aP B\u0159\u00f3w\u0161\u011b\u0159 \u010d\u00f3\u0148f\u00edg\u00fa\u0159\u00e1\u0165\u00ed\u00f3\u0148 \u010f\u00ed\u00e1l\u00f3g~~~~~~~~~~~~~cs]" },
        { LKCIIN0014, "[\u016e\u016fH\u0164ML P\u00e1\u0165h~~~~cs]" },
        { LKCIIN0015, "[\u016e\u016fL\u00e1\u00fa\u0148\u010dh \u00da\u0158L~~~~cs]" },
        { LKCIIN0016, "[\u016e\u016f\u0164\u011aP H\u00f3\u0161\u0165 \u0160\u011b\u0159v\u011b\u0159~~~~~~~~cs]" },
        { LKCIIN0017, "[\u016e\u016f\u00d3Kcs]" },
        { LKCIIN0018, "[\u016e\u016f\u010c\u00e1\u0148\u010d\u011bl~~~cs]" },
        { LKCIIN0019, "[\u016e\u016fL\u00f3\u00e1\u010f\u011b\u010f .j\u00e1\u0159 f\u00edl\u011b\u0161~~~~~~~~~cs]" },
        { LKCIIN0020, "[\u016e\u016fP\u00e1\u0159\u00e1m\u0161~~~cs]" },
        { LKCIIN0021, "[\u016e\u016f\u011a\u010f\u00ed\u0165 p\u00e1\u0159\u00e1m~~~~cs]" }
    };    
}
