// Stand-in for Minecraft's TextCodecs (class_8824): the codec of a text, here its string.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_8824 {
	public static final Codec<class_2561> field_46597 = new Codec<>() {
		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2561 text) {
			return DataResult.success(ops.createString(text.getString()));
		}

		@Override
		public <T> DataResult<class_2561> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input).map(class_2561::method_43470);
		}
	};

	private class_8824() {}
}
