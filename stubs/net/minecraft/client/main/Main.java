// Stands in for the game's start and Fabric Loader's: loads the mod from fabric.mod.json, opens the title
// screen, then plays the game's events from commands typed on standard input, one a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_465;
import net.minecraft.class_500;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class Main {
	/** The scaled window. */
	private static final int WIDTH = 427, HEIGHT = 240;
	/** The chest screen: its size and its 27 slots. */
	private static final int CHEST_W = 176, CHEST_H = 166;
	private static final class_1799[] chest = new class_1799[27];
	private static double mouseX, mouseY;

	private Main() {}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: Main PLAYER_NAME, then commands on standard input");
			System.exit(2);
		}
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		start(args[0]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
			try {
				command(line);
			} catch (RuntimeException e) {
				System.out.println("cannot run '" + line + "': " + e);
			}
		}
		// The game exits: the JVM runs the shutdown hooks.
	}

	/** The client exists, Fabric Loader runs the client entrypoints of fabric.mod.json, the title screen opens. */
	public static void start(String player) throws IOException {
		Arrays.fill(chest, class_1799.field_8037);
		new class_310(new class_320(player));
		// Each client entrypoint must be a plain class name here, and main entrypoints never run,
		// whereas Fabric Loader also runs main ones and accepts adapter objects.
		try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement entrypoint : JsonParser.parseReader(json).getAsJsonObject()
					.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
						.onInitializeClient();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot start the mod", e);
		}
		setScreen(new class_442());
	}

	/** Runs one typed command, then one client tick. */
	public static void command(String line) {
		String[] words = line.strip().split(" +");
		String rest = line.strip().substring(words[0].length()).strip();
		class_310 client = class_310.method_1551();
		class_437 screen = client.field_1755;
		switch (words[0]) {
			case "join" -> {
				setScreen(null);
				client.field_1687 = new class_638();
				client.field_1724 = new class_746(new GameProfile(client.method_1548().method_1676()));
				ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, client);
			}
			case "open" -> setScreen(switch (words[1]) {
				case "chest" -> openChest();
				case "title" -> new class_442();
				case "multiplayer" -> new class_500();
				case "disconnected" -> new class_419();
				default -> throw new IllegalArgumentException("no screen " + words[1]);
			});
			case "item" -> {
				int slot = Integer.parseInt(words[1]);
				String[] lines = line.strip().split(" +", 4)[3].split("\\|");
				chest[slot] = new class_1799(words[2], 1, lines[0], List.of(lines).subList(1, lines.length));
				printSlot(slot);
			}
			case "click" -> {
				class_437.setShiftDown(words.length > 3 && words[3].equals("shift"));
				mouseX = Double.parseDouble(words[1]);
				mouseY = Double.parseDouble(words[2]);
				// Only the allow event runs, always for button 0; Minecraft with Fabric API would
				// go on to the screen's mouseClicked and the before and after events.
				System.out.println(screen == null ? "no screen" : "screen gets the click: "
						+ ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, mouseX, mouseY, 0));
			}
			case "drag" -> {
				double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
				System.out.println(screen == null ? "no screen"
						: "drag taken: " + screen.mouseDragged(x, y, 0, x - mouseX, y - mouseY));
				mouseX = x;
				mouseY = y;
			}
			case "release" -> {
				mouseX = Double.parseDouble(words[1]);
				mouseY = Double.parseDouble(words[2]);
				System.out.println(screen == null ? "no screen" : "screen gets the release: "
						+ ScreenMouseEvents.allowMouseRelease(screen).invoker().allowMouseRelease(screen, mouseX, mouseY, 0));
			}
			case "close" -> setScreen(null);
			case "chat" -> ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
					class_2561.method_43470(rest), null, null, new class_2556.class_7602(), Instant.now());
			case "game" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(rest), false);
			case "render" -> {
				class_332 context = new class_332();
				HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
				if (screen != null) {
					// Only the after-render event fires; the screen itself is never drawn, unlike
					// in Minecraft.
					ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, (int) mouseX, (int) mouseY, 0f);
				}
			}
			default -> System.out.println("commands: join, open chest|title|multiplayer|disconnected, item SLOT ID NAME|LORE..., "
					+ "click X Y [shift], drag X Y, release X Y, close, chat TEXT, game TEXT, render, quit");
		}
		// One end-of-tick event follows each command, where the game ticks twenty times a second
		// whatever the input.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	/** The current screen, if any, is removed; the given one, if any, becomes current and is initialised. */
	private static void setScreen(class_437 screen) {
		class_310 client = class_310.method_1551();
		if (client.field_1755 != null) ScreenEvents.remove(client.field_1755).invoker().onRemove(client.field_1755);
		// A null screen stays null here even without a world, whereas Minecraft's setScreen then
		// opens the title screen.
		client.field_1755 = screen;
		// Neither the screen's own init nor BEFORE_INIT runs here, unlike Minecraft with Fabric
		// API.
		if (screen != null) ScreenEvents.AFTER_INIT.invoker().afterInit(client, screen, WIDTH, HEIGHT);
	}

	private static class_465<?> openChest() {
		List<class_1735> slots = new ArrayList<>();
		for (int i = 0; i < chest.length; i++) {
			slots.add(new class_1735(chest, i, slotX(i), slotY(i)));
			if (!chest[i].method_7960()) printSlot(i);
		}
		return new class_465<>(slots);
	}

	private static int slotX(int i) {
		return (WIDTH - CHEST_W) / 2 + 8 + 18 * (i % 9);
	}

	private static int slotY(int i) {
		return (HEIGHT - CHEST_H) / 2 + 18 + 18 * (i / 9);
	}

	private static void printSlot(int i) {
		System.out.println("slot " + i + " at " + slotX(i) + " " + slotY(i) + ": " + chest[i].method_7964().getString());
	}
}
