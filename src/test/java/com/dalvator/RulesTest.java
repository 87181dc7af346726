/*
 * Checks the rules directly, with no typed commands: chat parsing, tooltip reading, the entry cap
 * and stock floor, and the hit tests and heights of both HUD layouts. The hit tests use fresh
 * SaleMemo objects at the default 10,10. Only the cap test touches the shared SaleStore.memo.
 * Game.client() loads Game, which starts the game once, so a client is there for LoreReader and
 * the scoreboard code.
 */
package com.dalvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvator.data.ChatParser;
import com.dalvator.data.LoreReader;
import com.dalvator.data.SaleEntry;
import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;
import com.dalvator.hud.SaleHudRenderer;
import com.dalvator.hud.ScoreboardHudRenderer;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** The rules that the memo's behaviour rests on. */
class RulesTest {
	/**
	 * Wraps the given lines as the lore of a count-1 diamond and reads them with the shared
	 * client.
	 */
	private static LoreReader.SaleLore lore(String... lines) {
		return LoreReader.read(new class_1799("minecraft:diamond", 1, "다이아몬드", List.of(lines)), Game.client());
	}

	/**
	 * Entries are added straight to the list, so the height stays at its default.
	 */
	private static SaleMemo memoOf(int entries) {
		SaleMemo m = new SaleMemo();
		for (int i = 0; i < entries; i++) m.entries.add(new SaleEntry("", "item" + i, null, 1));
		return m;
	}

	@Test
	void purchaseMessage() {
		// Keeps a name of several words, and reads 1,200 as 1200.
		ChatParser.Purchase p = ChatParser.parse("[플리마켓] 플리마켓에서 다이아몬드 검 1,200개가 3,000골드에 구매되었습니다. (구매자 : Alex)");
		assertEquals(new ChatParser.Purchase("다이아몬드 검", 1200), p);
		// A sale verb and a line with no buyer part both give null.
		assertNull(ChatParser.parse("[플리마켓] 플리마켓에서 다이아몬드 2개가 10골드에 판매되었습니다. (구매자 : Alex)"));
		assertNull(ChatParser.parse("[플리마켓] 플리마켓에서 다이아몬드 2개가 10골드에 구매되었습니다."));
	}

	@Test
	void tooltipReading() {
		// Unusual spacing characters and a text after the seller name are tolerated, and 1,234
		// becomes 1234.
		assertEquals(new LoreReader.SaleLore("Steve", true, 1234),
				lore("판매자\u3164:\u00A0Steve(온라인)", "모드\u200B: 판매", "판매\u00A0재고 : 1,234개"));
		assertEquals("Alex", lore("판매자 : Alex", "모드 : 판매", "판매 재고 : 3개").seller());
		assertFalse(lore("판매자 : Steve", "모드 : 구매", "판매 재고 : 3개").isSaleMode());
		// With no stock line, stock is null.
		assertNull(lore("판매자 : Steve", "모드 : 판매").stock());
	}

	@Test
	void atMostTenEntriesAndStockNotBelowZero() {
		SaleStore.memo = null;
		// Eleven distinct names leave only MAX_ENTRIES entries.
		for (int i = 0; i <= SaleMemo.MAX_ENTRIES; i++) SaleStore.addOrUpdate("", "item" + i, null, 5);
		assertEquals(SaleMemo.MAX_ENTRIES, SaleStore.memo.entries.size());
		SaleStore.addOrUpdate("", "item9", null, 2);
		// A stock of 2 minus 3 stops at 0.
		SaleStore.subtractStock("item9", 3);
		assertEquals(0, SaleStore.memo.entries.get(9).stock);
		assertEquals(20 + 10 * SaleMemo.LINE_HEIGHT, SaleStore.memo.height, "grows with the entries");
		SaleStore.memo.entries.clear();
		// Recomputing the height after the list is cleared keeps the larger height.
		SaleStore.memo.updateHeightForContent();
		assertEquals(20 + 10 * SaleMemo.LINE_HEIGHT, SaleStore.memo.height, "never shrinks");
	}

	@Test
	void memoHitTests() {
		SaleMemo m = memoOf(7); // 10,10 118x72: rows at 24, 33 .. 78, the last one past the bottom, 79
		// The corner hit lies just inside the right edge at x 128 and the bottom edge at y 82.
		assertEquals(SaleHudRenderer.EdgeHit.CORNER, SaleHudRenderer.getEdgeHit(m, 126, 80));
		assertEquals(SaleHudRenderer.EdgeHit.RIGHT, SaleHudRenderer.getEdgeHit(m, 126, 40));
		assertEquals(SaleHudRenderer.EdgeHit.BOTTOM, SaleHudRenderer.getEdgeHit(m, 40, 80));
		assertEquals(SaleHudRenderer.EdgeHit.NONE, SaleHudRenderer.getEdgeHit(m, 40, 40));
		// 121,35 falls on the second row, which starts at 33. 110 is left of the delete buttons,
		// and 80 belongs to the row drawn past the bottom.
		assertEquals(1, SaleHudRenderer.hitRowDeleteButton(m, 121, 35));
		assertEquals(-1, SaleHudRenderer.hitRowDeleteButton(m, 110, 35));
		assertEquals(-1, SaleHudRenderer.hitRowDeleteButton(m, 121, 80));
		assertFalse(SaleHudRenderer.isInDeleteButton(m, 110, 15));
		assertEquals(-1, SaleHudRenderer.hitPaletteSwatch(m, 112, 15));
		// When collapsed, edges, rows and the body below the title stop counting as hits.
		m.collapsed = true;
		assertEquals(SaleHudRenderer.EdgeHit.NONE, SaleHudRenderer.getEdgeHit(m, 126, 80));
		assertEquals(-1, SaleHudRenderer.hitRowDeleteButton(m, 121, 35));
		assertFalse(SaleHudRenderer.isInMemo(m, 40, 40));
	}

	@Test
	void scoreboardHitTestsAndHeight() {
		class_310 client = Game.client();
		SaleMemo m = memoOf(2); // 10,10; rows "item0", "item1" at 24 and 33, their x at 46..53
		// 3 + 11 + 18 + 3 = 35: the top pad, the title, 9 per row and the bottom pad.
		assertEquals(3 + 11 + 2 * 9 + 3, ScoreboardHudRenderer.computeHeight(m));
		assertEquals(1, ScoreboardHudRenderer.hitRowDeleteButton(client, m, 48, 35));
		assertEquals(-1, ScoreboardHudRenderer.hitRowDeleteButton(client, m, 40, 35));
		assertEquals(-1, ScoreboardHudRenderer.hitAlphaStep(client, m, 55, 5));
		assertEquals(-1, ScoreboardHudRenderer.hitAlphaStep(client, m, 45, 15));
		assertTrue(ScoreboardHudRenderer.isInScoreboard(client, m, 60, 40));
		m.collapsed = true;
		// Collapsed leaves only the 11-pixel title.
		assertEquals(11, ScoreboardHudRenderer.computeHeight(m));
		assertEquals(-1, ScoreboardHudRenderer.hitRowDeleteButton(client, m, 48, 35));
		assertFalse(ScoreboardHudRenderer.isInScoreboard(client, m, 60, 40));
	}
}
