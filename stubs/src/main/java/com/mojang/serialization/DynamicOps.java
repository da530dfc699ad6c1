// Stand-in of Mojang's com.mojang.serialization.DynamicOps for this project.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** A data format as the codecs see it: numbers, strings, booleans, string-keyed maps and lists. */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number n);

    T createString(String s);

    T createBoolean(boolean b);

    T createMap(Map<String, T> map);

    T createList(List<T> list);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Map<String, T>> getMapValues(T input);

    DataResult<List<T>> getList(T input);
}
