// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its screen, player, world and session.
package net.minecraft;

public class class_310 {
	private static class_310 instance;

	/** The current screen, null when none is open. */
	public class_437 field_1755;
	/** The player, null until joined. */
	public class_746 field_1724;
	/** The world, null until joined. */
	public class_638 field_1687;
	public final class_327 field_1772 = new class_327();
	private final class_320 session;

	public class_310(class_320 session) {
		this.session = session;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_320 method_1548() {
		return session;
	}
}
