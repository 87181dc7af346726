// Stand-in for Minecraft's NbtCompound (class_2487): string and int entries, written as SNBT.
package net.minecraft;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class class_2487 {
	private final Map<String, Object> entries = new TreeMap<>();

	public void putString(String key, String value) {
		entries.put(key, value);
	}

	public void putInt(String key, int value) {
		entries.put(key, value);
	}

	public String getString(String key) {
		return entries.get(key) instanceof String value ? value : "";
	}

	public int getInt(String key) {
		return entries.get(key) instanceof Integer value ? value : 0;
	}

	@Override
	public String toString() {
		StringJoiner snbt = new StringJoiner(",", "{", "}");
		// Keys go out unquoted, even where Minecraft's SNBT writer would quote them.
		entries.forEach((key, value) -> snbt.add(key + ":" + (value instanceof String s
				? '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'
				: value)));
		return snbt.toString();
	}
}
