/*
 * Keeps the one memo in a static field that the HUD, overlay and event handlers all read. It
 * persists the memo as pretty-printed JSON in the Fabric config directory. Registering, deducting
 * and removing entries write the file at once; marking entries stale does not. Stale flags are
 * transient, so Gson never writes them, and load sets them again.
 */
package com.dalvator.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** 판매 재고 메모 상태 저장/로드. 메모 1개만 유지. */
public final class SaleStore {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH =
			FabricLoader.getInstance().getConfigDir().resolve("viewsales.json");

	/**
	 * Null means no memo. removeMemo saves it as JSON null, and loading that file gives null back.
	 */
	public static SaleMemo memo = null;

	private SaleStore() {}

	public static SaleMemo getOrCreate() {
		if (memo == null) {
			memo = new SaleMemo();
		}
		return memo;
	}

	/** 본인 판매 아이템 Shift+클릭 등록에서 호출. */
	public static void addOrUpdate(String itemSnbt, String namePlain, String nameJson, int stock) {
		SaleMemo m = getOrCreate();
		for (SaleEntry e : m.entries) {
			// Entries are keyed by plain display name only, so two items with the same name share
			// one row.
			if (e.namePlain.equals(namePlain)) {
				e.itemSnbt = itemSnbt;
				e.nameJson = nameJson;
				e.stock = stock;
				e.stale = false;
				m.updateHeightForContent();
				save();
				return;
			}
		}
		// When all ten rows are full, new names are dropped, but names already listed still update
		// because the loop above runs first.
		if (m.entries.size() >= SaleMemo.MAX_ENTRIES) return; // 최대 도달, 새 항목 무시
		SaleEntry added = new SaleEntry(itemSnbt, namePlain, nameJson, stock);
		added.stale = false;
		m.entries.add(added);
		m.updateHeightForContent();
		save();
	}

	/** 채팅 매칭 — namePlain가 일치하는 항목의 stock을 amount만큼 감소(0에서 클램프). */
	public static void subtractStock(String namePlain, int amount) {
		if (memo == null) return;
		for (SaleEntry e : memo.entries) {
			if (e.namePlain.equals(namePlain)) {
				// If the stock is 3 and 5 are bought, the result is 0, not -2. Only the first row
				// with that name changes.
				e.stock = Math.max(0, e.stock - amount);
				save();
				return;
			}
		}
	}

	public static void removeEntry(SaleEntry entry) {
		if (memo == null) return;
		// SaleEntry defines no equals, so this removes that exact object.
		memo.entries.remove(entry);
		save();
	}

	public static void removeMemo() {
		memo = null;
		save();
	}

	/** 모든 항목을 stale로 표시 — 다시 등록될 때까지. */
	public static void markAllStale() {
		if (memo == null) return;
		for (SaleEntry e : memo.entries) e.stale = true;
	}

	public static void save() {
		// A failed write is ignored, and the in-memory memo keeps the change.
		try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
			GSON.toJson(memo, writer);
		} catch (IOException ignored) {}
	}

	public static void load() {
		// With no file, memo stays null until the first registration creates one through
		// getOrCreate.
		if (!Files.exists(CONFIG_PATH)) return;
		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			// If parsing fails, the previous memo is kept.
			memo = GSON.fromJson(reader, SaleMemo.class);
			// 로드한 항목은 모두 stale 처리
			markAllStale();
		} catch (IOException | JsonParseException ignored) {}
	}
}
