/*
 * Checks the generated R class against the packaged archive target/app.ap_ by running aapt and
 * searching its text output for each constant's hex value. One test matches every R field to its
 * resource entry, and the other checks manifest attributes and layout ids.
 */
package com.ElteLin.EJStalker;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    static String aapt(String what, String file) throws Exception {
        // The command is split on single spaces, so no argument may contain one; with an empty
        // file argument, split drops the trailing empty token.
        return new String(new ProcessBuilder(("aapt dump " + what + " target/app.ap_ " + file).split(" ")).start().getInputStream().readAllBytes());
    }

    static String ref(int id) {
        return ")=@0x" + Integer.toHexString(id);
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        String dump = aapt("resources", "");
        for (Class<?> type : R.class.getClasses())
            for (Field f : type.getFields()) {
                String line = "0x" + Integer.toHexString(f.getInt(null)) + " com.ElteLin.EJStalker:" + type.getSimpleName() + "/" + f.getName() + ":";
                // The expected line doubles as the failure message, so a failure names the missing
                // resource.
                assertTrue(line, dump.contains(line));
            }
    }

    @Test
    public void manifestAndLayoutsReferToR() throws Exception {
        String m = aapt("xmltree", "AndroidManifest.xml");
        assertTrue(m.contains("label(0x01010001" + ref(R.string.app_name)));
        assertTrue(m.contains("icon(0x01010002" + ref(R.drawable.app_icon)));
        assertTrue(m.contains("banner(0x010103f2" + ref(R.drawable.app_banner)));
        assertTrue(m.contains("theme(0x01010000" + ref(R.style.UnityThemeSelector)));
        String layouts = "";
        for (Field f : R.layout.class.getFields())
            layouts += aapt("xmltree", "res/layout/" + f.getName() + ".xml");
        for (Field f : R.id.class.getFields())
            assertTrue(f.getName(), layouts.contains("id(0x010100d0" + ref(f.getInt(null))));
    }
}
