// Stand-in CAN-Ethernet gateway for the app's tests and the README's manual run; not the real device.
package com.valsavo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One panel (PPK) behind the stand-in gateway: its CAN address, its register store and its digest
 * template. Register values are kept as the JSON element they arrived with, so a number stays an
 * int or a float, a boolean stays a boolean and a string stays a string.
 */
final class Panel {

    final int can;
    private final ConcurrentHashMap<Integer, JsonElement> registers = new ConcurrentHashMap<>();
    /** Never modified after construction; resolved into a fresh tree for every digest. */
    private final JsonObject digestTemplate;

    Panel(int can, JsonObject digestTemplate) {
        this.can = can;
        this.digestTemplate = digestTemplate == null ? new JsonObject() : digestTemplate.deepCopy();
    }

    /** The stored element, or null when the panel has no such register. */
    JsonElement get(int reg) {
        return registers.get(reg);
    }

    void put(int reg, JsonElement value) {
        registers.put(reg, value == null ? JsonNull.INSTANCE : value);
    }

    /**
     * The digest body: the template with every binding resolved. The panel's CAN address is not
     * added here; the caller puts it first as "digest".
     */
    JsonObject resolvedDigest() {
        return (JsonObject) resolve(digestTemplate);
    }

    private JsonElement resolve(JsonElement e) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
            return e == null ? JsonNull.INSTANCE : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(resolve(item));
            }
            return out;
        }
        JsonObject o = e.getAsJsonObject();
        if (isBinding(o)) {
            return binding(o);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            out.add(entry.getKey(), resolve(entry.getValue()));
        }
        return out;
    }

    /** {"reg": N} or {"reg": N, "bit": B}, with nothing else in the object. */
    static boolean isBinding(JsonObject o) {
        if (!o.has("reg") || !isNumber(o.get("reg"))) {
            return false;
        }
        if (o.size() == 1) {
            return true;
        }
        return o.size() == 2 && o.has("bit") && isNumber(o.get("bit"));
    }

    private static boolean isNumber(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    private JsonElement binding(JsonObject o) {
        JsonElement value = registers.get(o.get("reg").getAsInt());
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (!o.has("bit")) {
            return value;
        }
        int bit = o.get("bit").getAsInt();
        long word;
        try {
            JsonPrimitive p = value.getAsJsonPrimitive();
            word = p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : p.getAsNumber().longValue();
        } catch (RuntimeException notANumber) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(((word >>> bit) & 1L) == 1L);
    }
}
