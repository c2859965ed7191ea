/*
 * Supplies the es labels under the same twenty-one LKCIIN keys as the root kci_c_in_lab bundle.
 * When getBundle is asked for the root base name with a Spanish locale it loads this class, calls
 * getContents once, and chains the root class as parent. A getString call then checks this map,
 * then the root, and throws MissingResourceException only if neither holds the key. Each value is
 * wrapped in brackets with a two-escape prefix and a tail of tildes plus es, so a label taken from
 * this class shows those markers, while a fallback root label does not.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * ***************************************************************************
 * Message catalog for the es locale.
 *
 * ***************************************************************************
 */
public class kci_c_in_lab_es extends ListResourceBundle {

    /**
     * Locale copy of the notice kept as a constant; it is not a CONTENTS pair, so getString never
     * yields it.
     */
    public static final String COPYRIGHT =
    "[\u00bf\u00a1L\u00edc\u00e9\u00f1s\u00e9d M\u00e1t\u00e9r\u00ed\u00e1ls - Pr\u00f3p\u00e9rty \u00f3f Example Vendor (5724-C04) (C) C\u00f3pyr\u00edght Example Vendor Inc. (2012). All R\u00edghts R\u00e9s\u00e9rv\u00e9d US G\u00f3v\u00e9r\u00f1m\u00e9\u00f1t Us\u00e9rs R\u00e9str\u00edct\u00e9d R\u00edghts - Us\u00e9, d\u00fapl\u00edc\u00e1t\u00ed\u00f3\u00f1, \u00f3r d\u00edscl\u00f3s\u00far\u00e9 r\u00e9str\u00edct\u00e9d by GSA ADP Sch\u00e9d\u00fal\u00e9 C\u00f3\u00f1tr\u00e1ct w\u00edth Example Vendor Inc.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~es]";

    /**
     * Must equal the class name, which is the root base name plus the _es suffix getBundle appends
     * for the es language.
     */
    public static final String CLASS_NAME =
            "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_es";

    /**
     * Keys repeat the root bundle's values one for one; for example, getString("LKCIIN0015") under
     * es returns the escaped Launch URL entry below only because this key string is identical to
     * the root's.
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
     * The same array object is returned on every call; the bundle only reads it while building its
     * map, once per loaded instance.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    private static final Object[][] CONTENTS = {
        { LKCIIN0001, "[\u00bf\u00a1\u00d1\u00e1m\u00e9~es]" },
        { LKCIIN0002, "[\u00bf\u00a1V\u00e9rs\u00ed\u00f3\u00f1~~~~es]" },
        { LKCIIN0003, "[\u00bf\u00a1P\u00e1r\u00e1m \u00d1\u00e1m\u00e9~~~~es]" },
        { LKCIIN0004, "[\u00bf\u00a1I\u00f1 Us\u00e9~~~es]" },
        { LKCIIN0005, "[\u00bf\u00a1V\u00e1l\u00fa\u00e9~~es]" },
        { LKCIIN0006, "[\u00bf\u00a1D\u00e9scr\u00edpt\u00ed\u00f3\u00f1~~~~~es]" },
        { LKCIIN0007, "[\u00bf\u00a1P\u00e1r\u00e1m\u00e9t\u00e9r \u00e9d\u00edt\u00ed\u00f3\u00f1~~~~~~~~~es]" },
        { LKCIIN0008, "[\u00bf\u00a1P\u00e1r\u00e1m \u00f1\u00e1m\u00e9~~~~es]" },
        { LKCIIN0009, "[\u00bf\u00a1P\u00e1r\u00e1m V\u00e1l\u00fa\u00e9~~~~~es]" },
        { LKCIIN0010, "[\u00bf\u00a1I\u00f1 Us\u00e9~~~es]" },
        { LKCIIN0011, "[\u00bf\u00a1OKes]" },
        { LKCIIN0012, "[\u00bf\u00a1C\u00e1\u00f1c\u00e9l~~~es]" },
        { LKCIIN0013, "[\u00bf\u00a1TEP Br\u00f3ws\u00e9r c\u00f3\u00f1f\u00edg\u00far\u00e1t\u00ed\u00f3\u00f1 d\u00ed\u00e1l\u00f3g~~~~~~~~~~~~~es]" },
        { LKCIIN0014, "[\u00bf\u00a1HTML P\u00e1th~~~~es]" },
        { LKCIIN0015, "[\u00bf\u00a1L\u00e1\u00fa\u00f1ch URL~~~~es]" },
        { LKCIIN0016, "[\u00bf\u00a1TEP H\u00f3st S\u00e9rv\u00e9r~~~~~~~~es]" },
        { LKCIIN0017, "[\u00bf\u00a1OKes]" },
        { LKCIIN0018, "[\u00bf\u00a1C\u00e1\u00f1c\u00e9l~~~es]" },
        { LKCIIN0019, "[\u00bf\u00a1L\u00f3\u00e1d\u00e9d .j\u00e1r f\u00edl\u00e9s~~~~~~~~~es]" },
        { LKCIIN0020, "[\u00bf\u00a1P\u00e1r\u00e1ms~~~es]" },
        { LKCIIN0021, "[\u00bf\u00a1Ed\u00edt p\u00e1r\u00e1m~~~~es]" }
    };    
}
