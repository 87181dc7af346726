// Stand-in for Minecraft's StringNbtReader (class_2522): reads the SNBT that class_2487 writes.
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2522 {
	/**
	 * Only double-quoted strings and plain ints parse; Minecraft's reader also takes lists, nested
	 * compounds and single quotes.
	 */
	private static final Pattern ENTRY =
			Pattern.compile("\\s*([\\w.+-]+)\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))\\s*(,|$)");

	private class_2522() {}

	public static class_2487 method_10718(String snbt) {
		String text = snbt.strip();
		if (!text.startsWith("{") || !text.endsWith("}")) throw new IllegalArgumentException("Expected a compound: " + snbt);
		String body = text.substring(1, text.length() - 1);
		class_2487 nbt = new class_2487();
		Matcher entry = ENTRY.matcher(body);
		for (int at = 0; !body.substring(at).isBlank(); at = entry.end()) {
			if (!entry.find(at) || entry.start() != at) throw new IllegalArgumentException("Bad SNBT at " + at + ": " + snbt);
			if (entry.group(2) != null) {
				nbt.putString(entry.group(1), entry.group(2).replaceAll("\\\\(.)", "$1"));
			} else {
				nbt.putInt(entry.group(1), Integer.parseInt(entry.group(3)));
			}
		}
		return nbt;
	}
}
