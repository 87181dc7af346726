/*
 * Turns a text component into a JSON string and back through the text codec. It uses ops built
 * from JsonOps and the current world's registry lookup. Both directions read the codec's
 * DataResult instead of throwing, so every failure path ends in null.
 */
package com.dalvator.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7225;
import net.minecraft.class_8824;

/** 텍스트 컴포넌트를 JSON 문자열로 인코드/디코드. 클라이언트 월드가 없거나 실패하면 null. */
public final class NameCodec {
	private NameCodec() {}

	public static String encode(class_2561 text) {
		class_7225.class_7874 lookup = registryLookup();
		if (lookup == null) return null;
		try {
			// An error result has an empty result(), which maps to null.
			return class_8824.field_46597.encodeStart(lookup.method_57093(JsonOps.INSTANCE), text).result()
					.map(JsonElement::toString).orElse(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static class_2561 decode(String json) {
		if (json == null || json.isEmpty()) return null;
		class_7225.class_7874 lookup = registryLookup();
		if (lookup == null) return null;
		try {
			// Malformed JSON throws here and is caught below.
			JsonElement el = JsonParser.parseString(json);
			return class_8824.field_46597.parse(lookup.method_57093(JsonOps.INSTANCE), el).result().orElse(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This is null before a client world exists, so both directions give up early.
	 */
	private static class_7225.class_7874 registryLookup() {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1687 == null) return null;
		return client.field_1687.method_30349();
	}
}
