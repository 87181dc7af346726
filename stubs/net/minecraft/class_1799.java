// Stand-in for Minecraft's ItemStack (class_1799): an item id and count, a name and lore lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799("minecraft:air", 0, "Air", List.of());

	final String id;
	private final int count;
	private final class_2561 name;
	private final List<String> lore;

	public class_1799(String id, int count, String name, List<String> lore) {
		this.id = id;
		this.count = count;
		this.name = class_2561.method_43470(name);
		this.lore = lore;
	}

	public boolean method_7960() {
		// Only the count decides here; Minecraft also counts the air item and the shared empty
		// stack as empty.
		return count <= 0;
	}

	public class_2561 method_7964() {
		return name;
	}

	/** The tooltip: the name, then the lore lines. */
	public List<class_2561> method_7950(class_1792.class_9635 context, class_746 player, class_1836 type) {
		List<class_2561> lines = new ArrayList<>();
		lines.add(name);
		lore.forEach(line -> lines.add(class_2561.method_43470(line)));
		return lines;
	}

	public class_2487 method_57358(class_7225.class_7874 registries) {
		if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
		class_2487 nbt = new class_2487();
		nbt.putString("id", id);
		nbt.putInt("count", count);
		return nbt;
	}

	public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2487 nbt) {
		String id = nbt.getString("id");
		if (id.isEmpty()) return Optional.empty();
		return Optional.of(new class_1799(id, nbt.getInt("count"), id, List.of()));
	}
}
