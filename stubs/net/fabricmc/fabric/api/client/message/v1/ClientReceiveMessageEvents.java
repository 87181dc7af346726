// Stand-in for Fabric API's ClientReceiveMessageEvents.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_7471;

public final class ClientReceiveMessageEvents {
	public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
			listeners.forEach(l -> l.onReceiveGameMessage(message, overlay)));
	public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signed, sender, params, receptionTimestamp) ->
			listeners.forEach(l -> l.onReceiveChatMessage(message, signed, sender, params, receptionTimestamp)));

	private ClientReceiveMessageEvents() {}

	@FunctionalInterface
	public interface Game {
		void onReceiveGameMessage(class_2561 message, boolean overlay);
	}

	@FunctionalInterface
	public interface Chat {
		void onReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender,
				class_2556.class_7602 params, Instant receptionTimestamp);
	}
}
