/*
 * Supplies the de labels for the same twenty-one LKCIIN keys as the root kci_c_in_lab bundle.
 * getBundle loads it for a German locale and links the root class as parent, so getString looks in
 * this map first and falls back to the root English text for any key not listed here. Values are
 * bracketed, escaped strings closing with tildes and the de code, which marks each label as coming
 * from this class.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * ***************************************************************************
 * Message catalog for the de locale.
 *
 * ***************************************************************************
 */
public class kci_c_in_lab_de extends ListResourceBundle {

    /**
     * Held as a public constant only; it is not among the CONTENTS pairs, so lookups cannot return
     * it.
     */
    public static final String COPYRIGHT =
    "[\u00dfLicensed M\u00e4teri\u00e4ls - Pr\u00f6perty \u00f6f Example Vendor (5724-C04) (C) C\u00f6pyright Example Vendor Inc. (2012). \u00c4ll Rights Reserved \u00dcS G\u00f6vernment \u00dcsers Restricted Rights - \u00dcse, d\u00fcplic\u00e4ti\u00f6n, \u00f6r discl\u00f6s\u00fcre restricted by GS\u00c4 \u00c4DP Sched\u00fcle C\u00f6ntr\u00e4ct with Example Vendor Inc.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~de]";

    /**
     * Equals the class name, the root base name with the _de suffix getBundle tries for the de
     * language.
     */
    public static final String CLASS_NAME =
            "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_de";

    /**
     * Key strings are the same as in the root and other locale classes; a mismatch here would make
     * that label silently fall back to the root text.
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
     * Returns the static array that ListResourceBundle turns into its lookup map on first access.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    private static final Object[][] CONTENTS = {
        { LKCIIN0001, "[\u00dfN\u00e4me~~de]" },
        { LKCIIN0002, "[\u00dfVersi\u00f6n~~~~~de]" },
        { LKCIIN0003, "[\u00dfP\u00e4r\u00e4m N\u00e4me~~~~~de]" },
        { LKCIIN0004, "[\u00dfIn \u00dcse~~~~de]" },
        { LKCIIN0005, "[\u00dfV\u00e4l\u00fce~~~de]" },
        { LKCIIN0006, "[\u00dfDescripti\u00f6n~~~~~~de]" },
        { LKCIIN0007, "[\u00dfP\u00e4r\u00e4meter editi\u00f6n~~~~~~~~~~de]" },
        { LKCIIN0008, "[\u00dfP\u00e4r\u00e4m n\u00e4me~~~~~de]" },
        { LKCIIN0009, "[\u00dfP\u00e4r\u00e4m V\u00e4l\u00fce~~~~~~de]" },
        { LKCIIN0010, "[\u00dfIn \u00dcse~~~~de]" },
        { LKCIIN0011, "[\u00df\u00d6Kde]" },
        { LKCIIN0012, "[\u00dfC\u00e4ncel~~~~de]" },
        { LKCIIN0013, "[\u00dfTEP Br\u00f6wser c\u00f6nfig\u00fcr\u00e4ti\u00f6n di\u00e4l\u00f6g~~~~~~~~~~~~~~de]" },
        { LKCIIN0014, "[\u00dfHTML P\u00e4th~~~~~de]" },
        { LKCIIN0015, "[\u00dfL\u00e4\u00fcnch \u00dcRL~~~~~de]" },
        { LKCIIN0016, "[\u00dfTEP H\u00f6st Server~~~~~~~~~de]" },
        { LKCIIN0017, "[\u00df\u00d6Kde]" },
        { LKCIIN0018, "[\u00dfC\u00e4ncel~~~~de]" },
        { LKCIIN0019, "[\u00dfL\u00f6\u00e4ded .j\u00e4r files~~~~~~~~~~de]" },
        { LKCIIN0020, "[\u00dfP\u00e4r\u00e4ms~~~~de]" },
        { LKCIIN0021, "[\u00dfEdit p\u00e4r\u00e4m~~~~~de]" }
    };    
}
