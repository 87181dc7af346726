// Stand-in for Fabric API's ScreenEvents: AFTER_INIT for every screen, and each screen's own render and remove events.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) ->
			listeners.forEach(l -> l.afterInit(client, screen, width, height)));
	private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = new WeakHashMap<>();
	private static final Map<class_437, Event<Remove>> REMOVE = new WeakHashMap<>();

	private ScreenEvents() {}

	/**
	 * These events are made on first request and kept for good. Fabric API differs: it makes a
	 * screen's events anew at each init and throws if they are asked for before the first init.
	 */
	public static Event<AfterRender> afterRender(class_437 screen) {
		return AFTER_RENDER.computeIfAbsent(screen, s -> new Event<>(listeners -> (sc, context, mouseX, mouseY, delta) ->
				listeners.forEach(l -> l.afterRender(sc, context, mouseX, mouseY, delta))));
	}

	public static Event<Remove> remove(class_437 screen) {
		return REMOVE.computeIfAbsent(screen, s -> new Event<>(listeners -> sc ->
				listeners.forEach(l -> l.onRemove(sc))));
	}

	@FunctionalInterface
	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
	}

	@FunctionalInterface
	public interface AfterRender {
		void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
	}

	@FunctionalInterface
	public interface Remove {
		void onRemove(class_437 screen);
	}
}
