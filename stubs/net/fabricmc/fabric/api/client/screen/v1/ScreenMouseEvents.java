// Stand-in for Fabric API's ScreenMouseEvents: each screen's own allow-events, false as soon as one listener says so.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
	private static final Map<class_437, Event<AllowMouseClick>> ALLOW_CLICK = new WeakHashMap<>();
	private static final Map<class_437, Event<AllowMouseRelease>> ALLOW_RELEASE = new WeakHashMap<>();

	private ScreenMouseEvents() {}

	/**
	 * These events are made on first request and kept for the screen's life. Fabric API differs:
	 * it renews them at each init of the screen.
	 */
	public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
		return ALLOW_CLICK.computeIfAbsent(screen, s -> new Event<>(listeners -> (sc, mouseX, mouseY, button) ->
				listeners.stream().allMatch(l -> l.allowMouseClick(sc, mouseX, mouseY, button))));
	}

	public static Event<AllowMouseRelease> allowMouseRelease(class_437 screen) {
		return ALLOW_RELEASE.computeIfAbsent(screen, s -> new Event<>(listeners -> (sc, mouseX, mouseY, button) ->
				listeners.stream().allMatch(l -> l.allowMouseRelease(sc, mouseX, mouseY, button))));
	}

	@FunctionalInterface
	public interface AllowMouseClick {
		boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
	}

	@FunctionalInterface
	public interface AllowMouseRelease {
		boolean allowMouseRelease(class_437 screen, double mouseX, double mouseY, int button);
	}
}
