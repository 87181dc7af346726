package com.dalvator.data;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_310;
import net.minecraft.class_7225;

/**
 * ItemStack을 SNBT 문자열로 인코드하고, 아이콘 표시를 위해 다시 디코드한다.
 *
 * 현재 클라이언트 월드의 레지스트리가 필요하므로 월드가 있을 때만 시도.
 * 인코딩 실패 시 빈 문자열, 디코딩 실패 시 빈 스택 반환.
 */
public final class IconCodec {
	private IconCodec() {}

	public static String encode(class_1799 stack) {
		class_7225.class_7874 lookup = registryLookup();
		// With no world this returns "". decode treats that as an empty stack, so the entry shows
		// no icon.
		if (lookup == null) return "";
		try {
			return stack.method_57358(lookup).toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static class_1799 decode(String snbt) {
		if (snbt == null || snbt.isEmpty()) return class_1799.field_8037;
		class_7225.class_7874 lookup = registryLookup();
		if (lookup == null) return class_1799.field_8037;
		try {
			class_2487 nbt = class_2522.method_10718(snbt);
			// An SNBT string that parses but is not a valid stack also gives the empty stack.
			return class_1799.method_57360(lookup, nbt).orElse(class_1799.field_8037);
		} catch (Exception e) {
			return class_1799.field_8037;
		}
	}

	/**
	 * Null when there is no client or no world. Both codecs then return their failure value.
	 */
	private static class_7225.class_7874 registryLookup() {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1687 == null) return null;
		return client.field_1687.method_30349();
	}
}
