/*
 * Plays the mod through the one in-process game that Game starts: each test sends typed commands
 * with Game.run and then checks three things. These are the static SaleStore.memo and SaleOverlay
 * state, the draw calls that the render command prints, and the saved config text. Because the
 * game and that static state are shared, each test first resets them, through register or by
 * setting SaleStore.memo to null. The restart test is the exception: it runs separate game
 * processes in a temporary directory, so the saved file is the only thing carried from one start
 * to the next.
 */
package com.dalvator;

import static com.dalvator.Game.config;
import static com.dalvator.Game.register;
import static com.dalvator.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvator.data.SaleEntry;
import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;
import com.dalvator.hud.SaleOverlay;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** One test for each thing a player does with the mod, played through the game start as a player plays it. */
class PlayTest {
	/**
	 * Puts into slot 0, which is clicked at 141,63, a diamond whose '|'-separated lore names Steve
	 * as seller, sale mode and a stock of 5. Steve is the name Game signs in with, so this is the
	 * player's own sale item.
	 */
	private static final String OWN_DIAMOND = "item 0 minecraft:diamond 다이아몬드|판매자 : Steve|모드 : 판매|판매 재고 : 5개";

	/**
	 * The first entry of the shared memo; it throws when the memo is null or empty.
	 */
	private static SaleEntry entry() {
		return SaleStore.memo.entries.get(0);
	}

	@Test
	void startLoadsTheSavedMemoAsStaleAndQuittingSavesIt() throws Exception {
		// Created under the working directory; each child game runs with it as its working
		// directory, so its config/viewsales.json lives inside it.
		Path gameDir = Files.createTempDirectory(Path.of(""), "restart");
		Files.createDirectories(gameDir.resolve("config"));
		// The first start must survive this unreadable file: play asserts exit code 0, and the
		// quit then writes a whole memo over it.
		Files.writeString(gameDir.resolve("config/viewsales.json"), "{\"x\": 10, \"entries\": [{"); // a write cut short
		// Shift-click registers the diamond, the click at 20,15 grabs the memo at 10,10, and the
		// drag to 60,40 moves it by 40,25 to 50,35 before quit.
		play(gameDir, "join", "open chest", OWN_DIAMOND, "click 141 63 shift", "click 20 15", "drag 60 40", "quit");
		// The second game only joins and renders, so the memo it draws can come only from the file
		// that the first game saved.
		String second = play(gameDir, "join", "render");
		// 50,35 with the default 118x72 size gives the corners 50,35 and 168,107. The row text
		// sits 13,14 from the corner, and a loaded entry shows 갱신 필요 in place of its stock.
		assertTrue(second.contains("fill 50 35 168 107"), second);
		assertTrue(second.contains("text 63 49 #FF222222 갱신 필요"), second);
	}

	/** A fresh game in that directory, as a player starts it. */
	private static String play(Path gameDir, String... commands) throws IOException, InterruptedException {
		// The same Java and class path, started with the player name Steve; stderr goes to the
		// test's own output, so a crash in the child shows there.
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "Steve")
				.directory(gameDir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Commands go in on stdin, one per line; closing it marks the end of the list.
		game.getOutputStream().write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
		game.getOutputStream().close();
		// Output is read in full before waitFor, so the child cannot stall on a full output pipe.
		String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor());
		return printed;
	}

	@Test
	void shiftClickRegistersAnOwnSaleItem() {
		register("다이아몬드", 5);
		assertEquals(1, SaleStore.memo.entries.size());
		assertEquals("다이아몬드", entry().namePlain);
		assertEquals(5, entry().stock);
		assertEquals("{count:1,id:\"minecraft:diamond\"}", entry().itemSnbt);
		assertTrue(config().contains("\"stock\": 5"));

		// The memo is kept, so shift-clicking the same name with a stock of 8 updates the one
		// entry instead of adding a second.
		run(OWN_DIAMOND.replace("5개", "8개"), "click 141 63 shift");
		assertEquals(1, SaleStore.memo.entries.size());
		assertEquals(8, entry().stock);
	}

	@Test
	void onlyAShiftClickOnAnOwnItemInSaleModeRegisters() {
		SaleStore.memo = null;
		// Three near misses: another seller at slot 1, buy mode at slot 2, and the own item
		// clicked without Shift. None of them creates a memo.
		run("open chest",
				"item 1 minecraft:emerald 에메랄드|판매자 : Alex|모드 : 판매|판매 재고 : 3개", "click 159 63 shift",
				"item 2 minecraft:gold_ingot 금괴|판매자 : Steve|모드 : 구매|판매 재고 : 3개", "click 177 63 shift",
				OWN_DIAMOND, "click 141 63");
		assertNull(SaleStore.memo);
	}

	@Test
	void purchaseMessagesLowerTheStock() {
		register("다이아몬드", 5);
		// 5 − 2 = 3. The 1,000-gold price does not disturb the count.
		run("chat [플리마켓] 플리마켓에서 다이아몬드 2개가 1,000골드에 구매되었습니다. (구매자 : Alex)");
		assertEquals(3, entry().stock);
		// Neither a purchase of another item nor a player's chat line naming 다이아몬드 changes the
		// stock.
		run("game [플리마켓] 플리마켓에서 에메랄드 2개가 10골드에 구매되었습니다. (구매자 : Alex)",
				"chat <Alex> 다이아몬드 2개가 필요해요");
		assertEquals(3, entry().stock);
		// 1,000 is read as one thousand, and 3 − 1000 stops at 0 instead of going negative.
		run("game [플리마켓] 플리마켓에서 다이아몬드 1,000개가 9골드에 구매되었습니다. (구매자 : Alex)");
		assertEquals(0, entry().stock);
		assertTrue(config().contains("\"stock\": 0"));
	}

	@Test
	void hudDrawsTheMemoOrTheScoreboardWithNoScreenOpen() {
		register("다이아몬드", 5);
		// The register chest is still open, so the HUD itself draws nothing. The title appears
		// once, from the screen's after-render; split with −1 counts every occurrence.
		assertEquals(1, run("render").split("플리마켓 재고", -1).length - 1, "a screen is open: its after-render alone draws");
		String memo = run("close", "render");
		assertTrue(memo.contains("text 13 13 #FF111111 플리마켓 재고"), memo);
		assertTrue(memo.contains("item 14 24 minecraft:diamond"), memo);
		assertTrue(memo.contains("text 23 24 #FF222222 5개"), memo);

		SaleStore.memo.collapsed = true;
		String collapsed = run("render");
		// Collapsed leaves only the 118x11 title bar.
		assertTrue(collapsed.contains("fill 10 10 128 21 #EEF5E6C8"), collapsed);
		assertFalse(collapsed.contains("5개"), collapsed);

		SaleStore.memo.collapsed = false;
		SaleStore.memo.mode = SaleMemo.DisplayMode.SCOREBOARD;
		SaleStore.memo.bgAlpha = 90;
		String scoreboard = run("render");
		// 90 is 0x5A in the background's alpha. One row gives a height of 3 + 11 + 9 + 3 = 26, and
		// the stock is drawn in red at the right.
		assertTrue(scoreboard.contains("fill 10 10 69 36 #5A000000"), scoreboard);
		assertTrue(scoreboard.contains("text 23 24 #FFFFFFFF 다이아몬드"), scoreboard);
		assertTrue(scoreboard.contains("text 58 24 #FFFF5555 5개"), scoreboard);
	}

	@Test
	void joiningAfterAMenuMarksTheEntriesStale() {
		register("다이아몬드", 5);
		run("join");
		assertFalse(entry().stale);
		// Joining straight after a join keeps the entry fresh; only a join that follows the
		// multiplayer menu marks it stale.
		run("open multiplayer", "join");
		assertTrue(entry().stale);
		assertTrue(run("render").contains("text 23 24 #FF222222 갱신 필요"));
		// Shift-clicking the item again in a chest registers it once more and clears stale.
		run("open chest", "click 141 63 shift");
		assertFalse(entry().stale);
	}

	@Test
	void editsTheMemoOnAnyScreen() {
		register("다이아몬드", 5);
		// Clicks and releases that the memo handles are withheld from the screen, and the drag is
		// reported as taken. The move of 40,25 lands the memo at 50,35.
		assertEquals("screen gets the click: false\ndrag taken: true\nscreen gets the release: false\n",
				run("click 20 15", "drag 60 40", "release 60 40"));
		assertEquals(50, SaleStore.memo.x);
		assertEquals(35, SaleStore.memo.y);
		assertTrue(config().contains("\"x\": 50"));
		// 166,105 is the bottom-right corner of the moved memo. Dragging it past the top-left
		// stops the size at 78x32.
		run("click 166 105", "drag 0 0", "release 0 0");
		assertEquals(78, SaleStore.memo.width);
		assertEquals(32, SaleStore.memo.height);

		// These hits are counted from the memo's corner at 50,35. The second click at 122,40
		// expands the memo again, and the next two clicks pick colour theme 2.
		run("click 122 40");
		assertTrue(SaleStore.memo.collapsed);
		run("click 122 40", "click 112 40", "click 130 50");
		assertFalse(SaleStore.memo.collapsed);
		assertEquals(2, SaleStore.memo.colorTheme);
		// 121,52 is the delete button of the only row.
		run("click 121 52");
		assertTrue(SaleStore.memo.entries.isEmpty());
		run("click 92 40");
		assertEquals(SaleMemo.DisplayMode.SCOREBOARD, SaleStore.memo.mode);

		register("다이아몬드", 5);
		// A click outside the memo reaches the screen and deselects the memo.
		assertEquals("screen gets the click: false\nscreen gets the click: true\n", run("click 20 15", "click 300 200"));
		assertFalse(SaleOverlay.selected);
		run("click 20 15", "click 102 15");
		assertNull(SaleStore.memo);
	}

	@Test
	void editsTheScoreboardOnAnyScreen() {
		register("다이아몬드", 5);
		// Same steps as editsTheMemo: select the memo, then switch to scoreboard mode.
		run("click 20 15", "click 92 15");
		assertEquals(SaleMemo.DisplayMode.SCOREBOARD, SaleStore.memo.mode);
		run("click 35 5", "click 45 5");
		assertEquals(165, SaleStore.memo.bgAlpha);
		// Seven raises and eighteen lowers are more than enough to reach the bounds, so these
		// checks show that bgAlpha clamps at 255 and at 0.
		run(Collections.nCopies(7, "click 65 5").toArray(String[]::new));
		assertEquals(255, SaleStore.memo.bgAlpha);
		run(Collections.nCopies(18, "click 45 5").toArray(String[]::new));
		assertEquals(0, SaleStore.memo.bgAlpha);

		run("click 62 15");
		assertTrue(SaleStore.memo.collapsed);
		run("click 62 15", "click 48 27");
		assertTrue(SaleStore.memo.entries.isEmpty());
		run("click 30 15", "drag 50 35", "release 50 35");
		assertEquals(30, SaleStore.memo.x);
		run("click 45 25");
		assertEquals(SaleMemo.DisplayMode.MEMO, SaleStore.memo.mode);

		register("다이아몬드", 5);
		run("click 20 15", "click 92 15", "click 15 5");
		assertNull(SaleStore.memo);
	}

	@Test
	void closingAScreenSavesTheMemo() {
		register("다이아몬드", 5);
		// There is no release here, so the saved x of 20 can come only from closing the screen.
		run("click 20 15", "drag 30 15", "close");
		assertTrue(config().contains("\"x\": 20"), config());
	}
}
