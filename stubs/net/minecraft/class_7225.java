// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup (class_7874).
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
	interface class_7874 {
		/** The ops that the codecs use: no registry is read here, so the given ops serve as they are. */
		default <T> DynamicOps<T> method_57093(DynamicOps<T> ops) {
			return ops;
		}
	}
}
