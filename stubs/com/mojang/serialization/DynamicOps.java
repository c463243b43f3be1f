// Stand-in for DataFixerUpper's DynamicOps (host of the MAB mod); not the real class.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T emptyMap();

    T createInt(int value);

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<T> mergeToMap(T map, String key, T value);

    DataResult<T> get(T map, String key);
}
