/*
 * Compares the register numbers in the asset with those reachable from the cfg, inf and ctl
 * sections of Mpi250. Both sides are sorted lists, so the same numbers must appear the same number
 * of times, while nesting and key names may differ. The CFG keys are also checked by name, which
 * the number comparison alone cannot do.
 */
package com.valsavo.firealarmsystem.module.registers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsavo.firealarmsystem.protocol.register.Register;
import com.valsavo.firealarmsystem.protocol.register.mpi250.Mpi250;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** ppk_regs.json, which RegistersRepository reads, must hold the register map the /v2 path uses. */
public class PpkRegsAssetTest {

    /**
     * Walks an object graph by reflection: a Register adds its number, a List each element, and
     * any other non-null object every instance field. Static fields are skipped, which keeps a
     * Kotlin object's INSTANCE field from sending the walk back into the same object.
     */
    private static List<Integer> registers(Object o, List<Integer> out) throws Exception {
        if (o instanceof Register) out.add(((Register) o).getRegister());
        else if (o instanceof List) for (Object x : (List<?>) o) registers(x, out);
        else if (o != null) for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            registers(f.get(o), out);
        }
        return out;
    }

    /**
     * Collects every leaf of the JSON tree. Any leaf that is not an Integer, such as a string or a
     * decimal, makes the cast throw.
     */
    private static List<Integer> numbers(Object o, List<Integer> out) {
        if (o instanceof JSONObject) for (String k : ((JSONObject) o).keySet()) numbers(((JSONObject) o).opt(k), out);
        else if (o instanceof JSONArray) for (int i = 0; i < ((JSONArray) o).length(); i++) numbers(((JSONArray) o).opt(i), out);
        else out.add((Integer) o);
        return out;
    }

    private static void assertSame(Object section, Object json) throws Exception {
        // Sorting makes field order and key order irrelevant. Duplicates still count, so a number
        // listed twice on one side must be listed twice on the other.
        List<Integer> expected = registers(section, new ArrayList<>()), actual = numbers(json, new ArrayList<>());
        Collections.sort(expected);
        Collections.sort(actual);
        assertEquals(expected, actual);
    }

    @Test
    public void assetHoldsTheMapOfMpi250() throws Exception {
        // The path is relative to the working directory, which must be the module folder for the
        // asset to be found.
        JSONObject json = new JSONObject(Files.readString(Path.of("src/main/assets/ppk_regs.json")));
        JSONObject cfg = json.getJSONObject("CFG");
        for (String key : new String[]{"rf", "eventIn", "eventOut", "eventLogic", "evtList", "Rin", "valves", "soue",
                "backup", "fireIn", "algo", "status", "can"}) assertTrue(key, cfg.has(key));
        assertSame(Mpi250.INSTANCE.getCfg(), cfg);
        assertSame(Mpi250.INSTANCE.getInf(), json.getJSONObject("INF"));
        assertSame(Mpi250.INSTANCE.getCtl(), json.getJSONObject("CTL"));
    }
}
