// Stand-in for DataFixerUpper's DynamicOps: a format's values, here only the string that the text codec needs.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T createString(String value);

	DataResult<String> getStringValue(T input);
}
