// Stand-in of Mojang's com.mojang.serialization.JsonOps for this project.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    @Override public JsonElement createString(String s) { return new JsonPrimitive(s); }
    @Override public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }

    @Override
    public JsonElement createMap(Map<String, JsonElement> map) {
        JsonObject o = new JsonObject();
        map.forEach(o::add);
        return o;
    }

    @Override
    public JsonElement createList(List<JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement e) {
        // Rejects booleans, which Mojang's JsonOps reads as 1 or 0.
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? DataResult.success(e.getAsNumber())
                : DataResult.error(() -> "Not a number: " + e);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement e) {
        // Rejects numbers, which Mojang's JsonOps reads as their text.
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? DataResult.success(e.getAsString())
                : DataResult.error(() -> "Not a string: " + e);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement e) {
        // Rejects numbers, which Mojang's JsonOps turns into booleans.
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? DataResult.success(e.getAsBoolean())
                : DataResult.error(() -> "Not a boolean: " + e);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMapValues(JsonElement e) {
        if (!e.isJsonObject()) return DataResult.error(() -> "Not a JSON object: " + e);
        Map<String, JsonElement> map = new LinkedHashMap<>();
        e.getAsJsonObject().entrySet().forEach(en -> map.put(en.getKey(), en.getValue()));
        return DataResult.success(map);
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement e) {
        if (!e.isJsonArray()) return DataResult.error(() -> "Not a JSON array: " + e);
        List<JsonElement> list = new ArrayList<>();
        e.getAsJsonArray().forEach(list::add);
        return DataResult.success(list);
    }
}
