package com.dalvator;

import com.dalvator.data.SaleStore;
import com.dalvator.hud.SaleOverlay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** The game of the test run: started once through the mod's entrypoint, joined, then played by commands. */
final class Game {
	static final Path CONFIG = Path.of("config", "viewsales.json");

	static {
		try {
			// Each run starts with no saved memo. This block runs once, when a test first touches
			// Game.
			Files.deleteIfExists(CONFIG);
			Main.start("Steve");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Join once, so every test starts in a world with a player.
		run("join");
	}

	private Game() {}

	/** Runs the commands as typed into the game start; returns what they printed. */
	static String run(String... commands) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make every printed line, Korean text included, reach the buffer
		// whole.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			for (String command : commands) Main.command(command);
		} finally {
			// Restored even when a command throws, or all later output would go into the dead
			// buffer.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	static class_310 client() {
		return class_310.method_1551();
	}

	/** No memo yet; the player's own sale item of that stock is Shift+clicked in a chest: a memo at 10,10. */
	static void register(String name, int stock) {
		SaleStore.memo = null;
		SaleOverlay.alphaEditorOpen = false;
		run("open chest", "item 0 minecraft:diamond " + name + "|판매자 : Steve|모드 : 판매|판매 재고 : " + stock + "개",
				"click 141 63 shift");
	}

	static String config() {
		try {
			return Files.readString(CONFIG);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
