package com.dalvator;

import com.dalvator.data.ChatParser;
import com.dalvator.data.IconCodec;
import com.dalvator.data.LoreReader;
import com.dalvator.data.NameCodec;
import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;
import com.dalvator.hud.SaleHudRenderer;
import com.dalvator.hud.SaleOverlay;
import com.dalvator.hud.ScoreboardHudRenderer;
import com.dalvator.mixin.HandledScreenSlotInvoker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_465;
import net.minecraft.class_500;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 판매 재고 메모 모드 진입점.
 *
 * 동작
 * - 본인 계정 판매 모드 아이템 Shift+클릭 → 자동 등록(아이템+재고)
 * - 플리마켓 구매 메시지 → 매칭 아이템 재고를 구매 수량만큼 차감
 * - HUD에 메모장(또는 스코어보드) 표시, 화면 위에서 편집 오버레이 제공
 */
public class ViewSalesClient implements ClientModInitializer {

	public static final String MOD_ID = "viewsales";
	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** 메뉴 화면을 거쳤으면 다음 JOIN 시 stale 마킹. */
	private static boolean leftToMenu = false;

	@Override
	public void onInitializeClient() {
		SaleStore.load();
		// While a screen is open this HUD pass is skipped, because the after-render hook below
		// draws the editable overlay on top of every screen instead.
		HudRenderCallback.EVENT.register((ctx, tick) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1755 != null) return;
			if (isScoreboardMode()) {
				ScoreboardHudRenderer.render(ctx, client);
			} else {
				SaleHudRenderer.render(ctx, client);
			}
		});

		// 모든 화면: 렌더 후 편집 오버레이 + 마우스 이벤트
		ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
			// 렌더
			ScreenEvents.afterRender(screen).register((s, ctx, mx, my, dt) -> {
				if (isScoreboardMode()) {
					ScoreboardHudRenderer.renderEditable(ctx, class_310.method_1551());
				} else {
					SaleHudRenderer.renderEditable(ctx, class_310.method_1551());
				}
			});
			// 마우스 클릭 (편집 오버레이가 먼저 가로채고, 아이템 shift-click 캡처)
			ScreenMouseEvents.allowMouseClick(screen).register((s, mx, my, btn) -> {
				// The capture runs before the overlay check, so a shift-click is recorded even
				// when the overlay then takes the click.
				if (screen instanceof class_465<?>) {
					captureShiftClick(screen, mx, my);
				}
				// Returning false cancels the click for the screen, so clicks used by the overlay
				// never reach what lies beneath it.
				return !SaleOverlay.mouseClicked(mx, my, btn);
			});
			// 마우스 릴리즈 (드래그 마무리)
			ScreenMouseEvents.allowMouseRelease(screen).register((s, mx, my, btn) ->
					!SaleOverlay.mouseReleased(mx, my, btn)
			);
			// 화면 닫힐 때 선택/팔레트 상태 초기화 + 저장
			ScreenEvents.remove(screen).register(s -> {
				// Runs on every screen removal, so a selection or open palette never carries into
				// the next screen, and edits made while it was open are saved.
				SaleOverlay.selected = false;
				SaleOverlay.colorPickerOpen = false;
				SaleStore.save();
			});
		});

		// 메뉴 화면 진입 추적 → 다음 JOIN에 stale 처리
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			class_437 s = client.field_1755;
			// Passing through any of these screen types flags the next JOIN.
			if (s instanceof class_442 || s instanceof class_419 || s instanceof class_500) {
				leftToMenu = true;
			}
		});

		// 메뉴를 거쳐 JOIN → 재고 항목을 stale로 표시
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// Only a join after a menu visit marks entries stale. The flag is cleared on every
			// join.
			if (leftToMenu) {
				SaleStore.markAllStale();
			}
			leftToMenu = false;
		});

		// 게임 메시지와 채팅 메시지 모두 처리
		ClientReceiveMessageEvents.GAME.register((msg, overlay) -> handleChatMessage(msg.getString()));
		ClientReceiveMessageEvents.CHAT.register((msg, sm, sender, params, ts) -> handleChatMessage(msg.getString()));

		// 종료 시 저장
		Runtime.getRuntime().addShutdownHook(new Thread(SaleStore::save, "ViewSales-Shutdown"));
	}

	/**
	 * With no memo, the MEMO renderer is used.
	 */
	private static boolean isScoreboardMode() {
		return SaleStore.memo != null
				&& SaleStore.memo.mode == SaleMemo.DisplayMode.SCOREBOARD;
	}

	private static void handleChatMessage(String msg) {
		ChatParser.Purchase p = ChatParser.parse(msg);
		if (p == null) return;
		SaleStore.subtractStock(p.itemName(), p.amount());
	}

	/**
	 * Registers the item only when shift is held, the slot is non-empty, a player exists, the
	 * tooltip says sale mode, stock and seller were both read, and the seller is this player.
	 */
	private static void captureShiftClick(class_437 screen, double mx, double my) {
		if (!class_437.method_25442()) return;
		if (!(screen instanceof class_465<?> h)) return;
		class_1735 slot = ((HandledScreenSlotInvoker) h).viewsales$getSlotAt(mx, my);
		if (slot == null) return;
		class_1799 stack = slot.method_7677();
		if (stack.method_7960()) return;

		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) return;

		LoreReader.SaleLore lore = LoreReader.read(stack, client);
		if (!lore.isSaleMode()) return;
		// 디버그: 판매 모드 아이템 shift-클릭 시 한 줄 로그. 스톡 읽힌 값으로 동작 추적.
		LOGGER.info("[viewsales] shift-click on '{}' lore: seller='{}' stock={} (session='{}' profile='{}' displayed='{}')",
				stack.method_7964().getString(), lore.seller(), lore.stock(),
				client.method_1548().method_1676(),
				client.field_1724.method_7334().getName(),
				client.field_1724.method_5477().getString());

		// The log line above also covers tooltips where stock or seller could not be read.
		if (lore.stock() == null || lore.seller() == null) return;
		if (!isOwnName(lore.seller(), client)) return;

		// The plain name is the key that purchase messages are matched against.
		String namePlain = stack.method_7964().getString();
		String nameJson = NameCodec.encode(stack.method_7964());
		String itemSnbt = IconCodec.encode(stack);
		SaleStore.addOrUpdate(itemSnbt, namePlain, nameJson, lore.stock());
	}

	/**
	 * A match on any one of the three names counts, ignoring case.
	 */
	private static boolean isOwnName(String seller, class_310 client) {
		String session = client.method_1548().method_1676();
		String profile = client.field_1724.method_7334().getName();
		String displayed = client.field_1724.method_5477().getString();
		return seller.equalsIgnoreCase(session)
				|| seller.equalsIgnoreCase(profile)
				|| seller.equalsIgnoreCase(displayed);
	}
}
