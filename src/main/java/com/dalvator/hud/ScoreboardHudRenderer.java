/*
 * Lays out and draws the single sale memo held in SaleStore as a scoreboard-style panel, and
 * answers mouse hit tests for each of its parts. Width, height and every button position are
 * recomputed from the memo's x, y, entries and these constants on each call, so drawing and hit
 * testing line up only while both go through the same helpers. In editable mode, the selection and
 * alpha-editor flags from SaleOverlay decide whether the border, the buttons above the memo and
 * the per-row delete buttons appear.
 */
package com.dalvator.hud;

import com.dalvator.data.IconCodec;
import com.dalvator.data.SaleEntry;
import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class ScoreboardHudRenderer {

    // 레이아웃 상수
    public static final int PAD = 3;
    public static final int TITLE_H = 11;
    public static final int LINE_H = 9;
    public static final int ICON_SIZE = 8;
    public static final int ICON_GAP = 2;
    public static final int NAME_STOCK_GAP = 6;
    public static final int ROW_DEL_GAP = 2;

    public static final int UPPER_GAP = 1;          // 관리 버튼 간격
    public static final int TITLE_CLEARANCE = 24;   // 제목 폭 여유(접기 버튼 자리)
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int NAME_COLOR = 0xFFFFFFFF;
    private static final int STOCK_COLOR = 0xFFFF5555;
    private static final int STALE_COLOR = 0xFFFFAA00;
    public static final String STALE_LABEL = "갱신 필요";
    private static final int BORDER_SEL = 0xFFFF8800;

    private static final int BTN_COLLAPSE = 0x88775533;
    private static final int BTN_MODE = 0x88555599;
    private static final int BTN_ALPHA = 0x88557799;
    private static final int BTN_DELETE = 0x88993333;
    private static final int BTN_TEXT = 0xFFFFFFFF;
    private static final int ROW_DEL_BG = 0xCC883333; // 항목 삭제 버튼 배경

    /**
     * A stale entry shows STALE_LABEL instead of a count, so this flag changes both the row width
     * measured in computeWidth and the stock color chosen in drawRow.
     */
    public static String stockLabel(SaleEntry e) {
        return e.stale ? STALE_LABEL : e.stock + "개";
    }

    /**
     * Takes the widest of the title plus its clearance and every row, then adds PAD on both sides;
     * for example a title 40 wide gives 64, a row with name 30 and stock 12 gives 8+2+30+6+12 =
     * 58, so the result is 64 + 6 = 70.
     */
    public static int computeWidth(class_310 client, SaleMemo m) {
        int titleW = SaleHudRenderer.scaledTextWidth(client, SaleMemo.TITLE) + TITLE_CLEARANCE;
        int contentW = titleW;
        for (SaleEntry e : m.entries) {
            String name = SaleHudRenderer.displayNameText(e).getString();
            int rowW = ICON_SIZE + ICON_GAP + SaleHudRenderer.scaledTextWidth(client, name)
                    + NAME_STOCK_GAP + SaleHudRenderer.scaledTextWidth(client, stockLabel(e));
            if (rowW > contentW)
                contentW = rowW;
        }
        return contentW + PAD * 2;
    }

    /**
     * Collapsed memos are only the title strip; otherwise an empty entry list still reserves one
     * row, so 0 entries give 3+11+9+3 = 26 and 3 entries give 3+11+27+3 = 44.
     */
    public static int computeHeight(SaleMemo m) {
        if (m.collapsed)
            return TITLE_H;
        int rows = Math.max(1, m.entries.size());
        return PAD + TITLE_H + rows * LINE_H + PAD;
    }

    /**
     * Depends on the full computed width, so the collapse button moves right whenever a longer
     * name or stock label widens the memo.
     */
    public static int collapseBtnX(class_310 client, SaleMemo m) {
        return m.x + computeWidth(client, m) - SaleMemo.COLLAPSE_BTN - UPPER_GAP; // 우측 상단
    }

    public static int upperBtnY(SaleMemo m) {
        // Places the button row 9 pixels plus the gap above the memo; the clamp at 0 keeps it on
        // screen, so a memo near the top edge gets buttons overlapping its own title.
        return Math.max(0, m.y - 9 - UPPER_GAP); // 메모 바로 위 줄
    }

    public static int deleteBtnX(SaleMemo m) {
        return m.x;
    } // 좌측 최상단 (x)

    /**
     * The upper buttons chain left to right, each starting UPPER_GAP after the previous button's
     * size from SaleMemo, so changing one size shifts every button to its right, including the
     * alpha editor's minus and plus.
     */
    public static int modeBtnX(SaleMemo m) {
        return deleteBtnX(m) + SaleMemo.DELETE_BTN + UPPER_GAP; // M (x 오른쪽)
    }

    public static int alphaBtnX(SaleMemo m) {
        return modeBtnX(m) + SaleMemo.MODE_BTN + UPPER_GAP; // % 배경설정창 (M 오른쪽)
    }

    public static void render(class_332 context, class_310 client) {
        SaleMemo m = SaleStore.memo;
        if (m == null)
            return;
        // Plain rendering never shows the border, the management buttons or row delete buttons.
        draw(context, client, m, false, false);
    }

    public static void renderEditable(class_332 context, class_310 client) {
        SaleMemo m = SaleStore.memo;
        if (m == null)
            return;
        // The alpha editor is passed as open only while the memo is also selected, since its
        // buttons are drawn inside the highlighted branch.
        draw(context, client, m, SaleOverlay.selected, SaleOverlay.selected && SaleOverlay.alphaEditorOpen);
    }

    public static void draw(class_332 context, class_310 client, SaleMemo m, boolean highlighted,
            boolean showAlphaEditor) {
        int w = computeWidth(client, m);
        int h = m.collapsed ? TITLE_H : computeHeight(m);
        int x = m.x, y = m.y;

        // The alpha is clamped into the SaleMemo range and moved into the top byte with zero color
        // bits, so bgAlpha 128 within range yields 0x80000000, a half-transparent black.
        int alpha = Math.max(SaleMemo.ALPHA_MIN, Math.min(m.bgAlpha, SaleMemo.ALPHA_MAX));
        int bg = alpha << 24;
        context.method_25294(x, y, x + w, y + h, bg);
        if (highlighted) {
            // Four 1-pixel strips along the top, bottom, left and right edges form the selection
            // border inside the memo bounds.
            context.method_25294(x, y, x + w, y + 1, BORDER_SEL);
            context.method_25294(x, y + h - 1, x + w, y + h, BORDER_SEL);
            context.method_25294(x, y, x + 1, y + h, BORDER_SEL);
            context.method_25294(x + w - 1, y, x + w, y + h, BORDER_SEL);
        }

        // --- 제목: 가운데 정렬
        int titleW = SaleHudRenderer.scaledTextWidth(client, SaleMemo.TITLE);
        // Centers within the full width; with w 70 and a title 40 wide the title starts at x + 15.
        int titleX = x + (w - titleW) / 2;
        SaleHudRenderer.drawScaledText(context, client, SaleMemo.TITLE, titleX, y + PAD, TITLE_COLOR);

        // 우측 상단 접기 버튼
        int cBtnX = collapseBtnX(client, m), cBtnY = y + 1;
        context.method_25294(cBtnX, cBtnY, cBtnX + SaleMemo.COLLAPSE_BTN, cBtnY + SaleMemo.COLLAPSE_BTN, BTN_COLLAPSE);
        // The glyph shows state: ">" while collapsed, "v" while expanded.
        SaleHudRenderer.drawScaledText(context, client, m.collapsed ? ">" : "v", cBtnX + 2, cBtnY + 2, BTN_TEXT);

        if (highlighted) {
            // 메모 위쪽 관리 버튼: x(삭제) -> M(모드) -> %(배경) (좌→우)
            int by = upperBtnY(m), aBtnX = alphaBtnX(m), mBtnX = modeBtnX(m), dBtnX = deleteBtnX(m);
            context.method_25294(dBtnX, by, dBtnX + SaleMemo.DELETE_BTN, by + SaleMemo.DELETE_BTN, BTN_DELETE);
            SaleHudRenderer.drawScaledText(context, client, "x", dBtnX + 2, by + 2, BTN_TEXT);
            context.method_25294(mBtnX, by, mBtnX + SaleMemo.MODE_BTN, by + SaleMemo.MODE_BTN, BTN_MODE);
            SaleHudRenderer.drawScaledText(context, client, "M", mBtnX + 2, by + 2, BTN_TEXT);
            context.method_25294(aBtnX, by, aBtnX + SaleMemo.ALPHA_BTN, by + SaleMemo.ALPHA_BTN, BTN_ALPHA);
            SaleHudRenderer.drawScaledText(context, client, "%", aBtnX + 2, by + 2, BTN_TEXT);
            // 배경 투명도 에디터: % 버튼 오른쪽에 [-] % [+] 를 가로로 배치
            if (showAlphaEditor) {
                int minusX = minusBtnX(m), plusX = plusBtnX(m);
                context.method_25294(minusX, by, minusX + 9, by + 9, BTN_ALPHA);
                SaleHudRenderer.drawScaledText(context, client, "-", minusX + 3, by + 2, BTN_TEXT);
                context.method_25294(plusX, by, plusX + 9, by + 9, BTN_ALPHA);
                SaleHudRenderer.drawScaledText(context, client, "+", plusX + 2, by + 2, BTN_TEXT);
                // [-] 와 [+] 사이에 투명도 % 표기
                String pct = Math.round(alpha * 100.0F / 255.0F) + "%";
                // The text starts 2 pixels past the 9-pixel minus button, in the 14-pixel space
                // that plusBtnX leaves before the plus button.
                SaleHudRenderer.drawScaledText(context, client, pct, minusX + 9 + 2, by + 2, BTN_TEXT);
            }
        }

        if (!m.collapsed) {
            int y2 = y + h;
            int rowY = y + TITLE_H + PAD;
            int maxRowY = y2 - PAD; // 하단 PAD 여유: 글자·아이콘이 경계를 넘지 않도록
            // Since h comes from the entry count, the last of n rows ends at y + PAD + TITLE_H +
            // n*LINE_H, which equals maxRowY, so every entry fits and none is dropped.
            for (SaleEntry e : m.entries) {
                // 행 전체(글자높이 9)가 경계 안에 들어오는지 확인. 안 들어오면 부분 클리핑하지 않고 통째로 생략.
                if (rowY + LINE_H > maxRowY)
                    break;
                drawRow(context, client, e, x, rowY, w, highlighted);
                rowY += LINE_H;
            }
        }
    }

    private static void drawRow(class_332 context, class_310 client, SaleEntry e, int x, int rowY, int w,
            boolean showRowDel) {
        int iconX = x + PAD;
        int textX = iconX + ICON_SIZE + ICON_GAP;
        // The icon is decoded from its stored text on every frame for every row; text positions do
        // not depend on whether an icon is drawn.
        class_1799 stack = IconCodec.decode(e.itemSnbt);
        if (!stack.method_7960()) {
            // 아이콘은 고정 스케일로 그림. 글자만 SCALE 적용.
            drawIcon(context, stack, iconX, rowY);
        }
        // 이름 (SCALE 적용)
        String name = SaleHudRenderer.displayNameText(e).getString();
        SaleHudRenderer.drawScaledText(context, client, name, textX, rowY, NAME_COLOR);
        // 재고 라벨 (SCALE 적용)
        String stockText = stockLabel(e);
        // Right-aligns the stock label against the inner edge, so it stays flush right however the
        // width changes.
        int stockX = x + w - PAD - SaleHudRenderer.scaledTextWidth(client, stockText);
        SaleHudRenderer.drawScaledText(context, client, stockText, stockX, rowY, e.stale ? STALE_COLOR : STOCK_COLOR);
        // 항목 삭제 버튼: 선택 상태(showRowDel)일 때만 이름 바로 뒤에 배치.
        if (showRowDel) {
            // The delete button sits 2 pixels after the measured name; hitRowDeleteButton repeats
            // this exact formula to find it.
            int delX = textX + SaleHudRenderer.scaledTextWidth(client, name) + 2;
            context.method_25294(delX, rowY, delX + SaleMemo.ROW_DEL_BTN, rowY + SaleMemo.ROW_DEL_BTN, ROW_DEL_BG);
            SaleHudRenderer.drawScaledText(context, client, "x", delX + 1, rowY, TITLE_COLOR);
        }
    }

    /** 8px 레이아웃 슬롯 안에 16x16 아이템을 고정 스케일로 그린다 (글자 스케일과 무관). */
    private static void drawIcon(class_332 context, class_1799 stack, int x, int y) {
        // 16 * 7/16 = 7 pixels, leaving one pixel of the 8-pixel slot; the half-pixel offset and
        // the extra -1 on y shift the icon for alignment.
        final float renderScale = 7f / 16f; // 16px -> 7px
        final float centeringOffset = 0.5f; // 픽셀정렬
        // The translate and scale are applied between a push and pop on the same object, so they
        // affect only this one item.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x + centeringOffset, y + centeringOffset - 1f, 0);
        context.method_51448().method_22905(renderScale, renderScale, 1f);
        context.method_51427(stack, 0, 0);
        context.method_51448().method_22909();
    }

    public static int minusBtnX(SaleMemo m) {
        return alphaBtnX(m) + SaleMemo.ALPHA_BTN + UPPER_GAP;
    }

    public static int plusBtnX(SaleMemo m) {
        // The plus button starts 9 pixels for the minus button plus 14 pixels for the percentage
        // text past minusX.
        return minusBtnX(m) + 9 + 14;
    }

    public static boolean isInScoreboard(class_310 client, SaleMemo m, double mx, double my) {
        int w = computeWidth(client, m);
        int h = m.collapsed ? TITLE_H : computeHeight(m);
        // Edges are inclusive on both sides, so a point exactly at x + w or y + h still counts as
        // inside.
        return mx >= m.x && mx <= m.x + w && my >= m.y && my <= m.y + h;
    }

    public static boolean isInTitleBar(class_310 client, SaleMemo m, double mx, double my) {
        int w = computeWidth(client, m);
        // Uses TITLE_H for the height whether or not the memo is collapsed, so a collapsed memo's
        // whole area is its title bar.
        return mx >= m.x && mx <= m.x + w && my >= m.y && my <= m.y + TITLE_H;
    }

    public static boolean isInCollapseButton(class_310 client, SaleMemo m, double mx, double my) {
        int bx = collapseBtnX(client, m);
        // Matches the button drawn at y + 1 in draw, not the memo's top edge.
        return mx >= bx && mx <= bx + SaleMemo.COLLAPSE_BTN && my >= m.y + 1 && my <= m.y + 1 + SaleMemo.COLLAPSE_BTN;
    }

    public static boolean isInAlphaButton(class_310 client, SaleMemo m, double mx, double my) {
        int bx = alphaBtnX(m), by = upperBtnY(m);
        return mx >= bx && mx <= bx + SaleMemo.ALPHA_BTN && my >= by && my <= by + SaleMemo.ALPHA_BTN;
    }

    public static boolean isInModeButton(class_310 client, SaleMemo m, double mx, double my) {
        int bx = modeBtnX(m), by = upperBtnY(m);
        return mx >= bx && mx <= bx + SaleMemo.MODE_BTN && my >= by && my <= by + SaleMemo.MODE_BTN;
    }

    public static boolean isInDeleteButton(class_310 client, SaleMemo m, double mx, double my) {
        int bx = deleteBtnX(m), by = upperBtnY(m);
        return mx >= bx && mx <= bx + SaleMemo.DELETE_BTN && my >= by && my <= by + SaleMemo.DELETE_BTN;
    }

    /** 투명도 에디터 버튼 히트. 0=-, 1=+, -1=없음. */
    public static int hitAlphaStep(class_310 client, SaleMemo m, double mx, double my) {
        int by = upperBtnY(m);
        // The vertical check comes first, so clicks outside the 9-pixel button row return -1
        // without testing x.
        if (my < by || my > by + 9)
            return -1;
        int minusX = minusBtnX(m), plusX = plusBtnX(m);
        if (mx >= minusX && mx <= minusX + 9)
            return 0;
        if (mx >= plusX && mx <= plusX + 9)
            return 1;
        // A click on the percentage text between the two buttons falls through to -1.
        return -1;
    }

    /** 항목 삭제 버튼 히트. 해당 인덱스, 없으면 -1. */
    public static int hitRowDeleteButton(class_310 client, SaleMemo m, double mx, double my) {
        if (m.collapsed)
            return -1;
        int textX = m.x + PAD + ICON_SIZE + ICON_GAP;
        int rowY = m.y + TITLE_H + PAD;
        // Uses computeHeight directly, which equals draw's h here because collapsed memos already
        // returned.
        int maxRowY = m.y + computeHeight(m) - PAD; // 삭제 버튼이 경계 안에 드는 행만
        for (int i = 0; i < m.entries.size(); i++, rowY += LINE_H) {
            // Stops at the first row whose delete button would extend past the bottom padding;
            // later rows cannot be hit.
            if (rowY + SaleMemo.ROW_DEL_BTN > maxRowY)
                break;
            // Row bands are half-open, so a y on a boundary belongs to the lower row only.
            if (my < rowY || my >= rowY + LINE_H)
                continue;
            String name = SaleHudRenderer.displayNameText(m.entries.get(i)).getString();
            int delX = textX + SaleHudRenderer.scaledTextWidth(client, name) + 2;
            if (mx >= delX && mx <= delX + SaleMemo.ROW_DEL_BTN)
                return i;
            // Once the row under the cursor is found, a miss on its button ends the search rather
            // than checking other rows.
            return -1;
        }
        return -1;
    }
}
