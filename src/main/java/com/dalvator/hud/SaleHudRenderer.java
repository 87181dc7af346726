/*
 * Draws the single sale memo kept in SaleStore as a framed panel and answers the hit tests that
 * SaleOverlay uses to react to clicks on that same layout. The panel has a themed background, a
 * header with a title and header buttons, and one row per entry with an item icon and a stock
 * figure. draw and the isIn, hit and getEdgeHit methods all compute their rectangles from the
 * memo's x, y, width and height plus the SaleMemo size constants, so a change to one layout
 * formula must be made on both the drawing and the hit-testing side.
 */
package com.dalvator.hud;

import com.dalvator.data.IconCodec;
import com.dalvator.data.NameCodec;
import com.dalvator.data.SaleEntry;
import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class SaleHudRenderer {

    /**
     * Text is drawn at 70% of its normal size by drawScaledText, and scaledTextWidth reports
     * widths at this same factor.
     */
    public static final float SCALE = 0.7f;

    /**
     * Width and height of the icon slot at the left of each row; row text starts ICON_SIZE +
     * ICON_GAP pixels to the right of the icon.
     */
    public static final int ICON_SIZE = 8;
    public static final int ICON_GAP = 2;

    // { background, header } per color theme
    private static final int[][] THEMES = {
        { 0xEEF5E6C8, 0xEEE8D5A3 },
        { 0xEEF5D0D0, 0xEEE8B5B5 },
        { 0xEED0E0F5, 0xEEB8D0EE },
    };

    /**
     * One swatch color per entry of THEMES, matched by index, so both arrays must keep the same
     * length and order; the memo's colorTheme is the shared index.
     */
    public static final int[] PALETTE_COLORS = {
        0xFFDDAA33, 0xFFCC4444, 0xFF4466CC,
    };

    /**
     * Side length of a palette swatch; swatches sit PALETTE_SQ + 1 pixels apart, leaving a 1-pixel
     * gap that their dark frames fill.
     */
    public static final int PALETTE_SQ = 9;

    private static final int BORDER       = 0xFFAA8855;
    private static final int BORDER_SEL   = 0xFFFF8800;
    private static final int TEXT_TITLE   = 0xFF111111;
    private static final int TEXT_CONTENT = 0xFF222222;

    private static final int BTN_COLLAPSE = 0x88775533;
    private static final int BTN_COLOR    = 0x88557755;
    private static final int BTN_DELETE   = 0x88993333;
    private static final int BTN_MODE     = 0x88555599;
    private static final int BTN_TEXT     = 0xFFFFFFFF;
    private static final int ROW_DEL_BG   = 0xCC883333;

    private static final int RESIZE_HANDLE = 0x66775533;

    /**
     * Depth in pixels of the resize grip along the right and bottom edges, used both for the drawn
     * corner handle and for getEdgeHit.
     */
    public static final int EDGE_GRIP = 5;

    /**
     * Header buttons are laid out right to left with a 1-pixel gap: collapse sits against the
     * right border, then color, delete and mode each sit to the left of the previous one, so
     * resizing a button constant shifts every button after it.
     */
    public static int collapseBtnX(SaleMemo m) { return m.x + m.width - SaleMemo.COLLAPSE_BTN - 1; }
    public static int colorBtnX(SaleMemo m)    { return collapseBtnX(m) - SaleMemo.COLOR_BTN - 1; }
    public static int deleteBtnX(SaleMemo m)   { return colorBtnX(m) - SaleMemo.DELETE_BTN - 1; }
    public static int modeBtnX(SaleMemo m)     { return deleteBtnX(m) - SaleMemo.MODE_BTN - 1; }  // S 버튼

    /**
     * Plain draw for the normal HUD: no highlight, no editing buttons, no picker.
     */
    public static void render(class_332 context, class_310 client) {
        SaleMemo m = SaleStore.memo;
        if (m == null) return;
        draw(context, client, m, false, false);
    }

    /**
     * The color picker is shown only while the memo is also selected, even if colorPickerOpen was
     * left true.
     */
    public static void renderEditable(class_332 context, class_310 client) {
        SaleMemo m = SaleStore.memo;
        if (m == null) return;
        draw(context, client, m, SaleOverlay.selected,
             SaleOverlay.selected && SaleOverlay.colorPickerOpen);
    }

    /**
     * Paints in back-to-front order: background, header strip, 1-pixel border, header buttons,
     * optional palette, title, then rows and the resize handle, so each later fill covers the
     * earlier ones.
     */
    public static void draw(class_332 context, class_310 client, SaleMemo m, boolean highlighted, boolean showColorPicker) {
        // Clamps an out-of-range theme index into the THEMES table; for example colorTheme 7
        // becomes 2 and -1 becomes 0, so a bad saved value cannot index past the arrays.
        int theme  = Math.max(0, Math.min(m.colorTheme, THEMES.length - 1));
        int bg     = THEMES[theme][0];
        int header = THEMES[theme][1];
        int x = m.x, y = m.y, w = m.width, h = m.getDisplayHeight();

        // The background spans getDisplayHeight, which can differ from m.height, while the header
        // strip is always HEADER_H tall.
        context.method_25294(x,         y,         x + w,     y + h,     bg);
        context.method_25294(x,         y,         x + w,     y + SaleMemo.HEADER_H, header);

        // The four border strips are each one pixel thick and are drawn inside the panel's bounds.
        int border = highlighted ? BORDER_SEL : BORDER;
        context.method_25294(x,         y,         x + w,     y + 1,     border);
        context.method_25294(x,         y + h - 1, x + w,     y + h,     border);
        context.method_25294(x,         y,         x + 1,     y + h,     border);
        context.method_25294(x + w - 1, y,         x + w,     y + h,     border);

        int btnY = y + 1;

        int cBtnX = collapseBtnX(m);
        context.method_25294(cBtnX, btnY, cBtnX + SaleMemo.COLLAPSE_BTN, btnY + SaleMemo.COLLAPSE_BTN, BTN_COLLAPSE);
        drawScaledText(context, client, m.collapsed ? ">" : "v", cBtnX + 2, btnY + 2, BTN_TEXT);

        // Color, delete and mode buttons exist only while the memo is highlighted; the collapse
        // button above is always drawn.
        if (highlighted) {
            int colBtnX = colorBtnX(m);
            int dBtnX   = deleteBtnX(m);
            int mBtnX   = modeBtnX(m);
            context.method_25294(colBtnX, btnY, colBtnX + SaleMemo.COLOR_BTN, btnY + SaleMemo.COLOR_BTN, BTN_COLOR);
            context.method_25294(colBtnX + 2, btnY + 2, colBtnX + SaleMemo.COLOR_BTN - 2, btnY + SaleMemo.COLOR_BTN - 2, PALETTE_COLORS[theme]);
            context.method_25294(dBtnX,   btnY, dBtnX + SaleMemo.DELETE_BTN, btnY + SaleMemo.DELETE_BTN, BTN_DELETE);
            drawScaledText(context, client, "x", dBtnX + 2, btnY + 2, BTN_TEXT);
            context.method_25294(mBtnX, btnY, mBtnX + SaleMemo.MODE_BTN, btnY + SaleMemo.MODE_BTN, BTN_MODE);
            drawScaledText(context, client, "S", mBtnX + 2, btnY + 2, BTN_TEXT);

            // Swatches are drawn just below the header, starting at the color button's x and
            // running to the right.
            if (showColorPicker) {
                int py = y + SaleMemo.HEADER_H + 1;
                for (int i = 0; i < PALETTE_COLORS.length; i++) {
                    // Worked example: with PALETTE_SQ 9, swatch 0 starts at the color button's x,
                    // swatch 1 at +10 and swatch 2 at +20; hitPaletteSwatch uses the same formula.
                    int px = colBtnX + i * (PALETTE_SQ + 1);
                    context.method_25294(px - 1, py - 1, px + PALETTE_SQ + 1, py + PALETTE_SQ + 1, 0xFF444444);
                    context.method_25294(px, py, px + PALETTE_SQ, py + PALETTE_SQ, PALETTE_COLORS[i]);
                    // The current theme's swatch is marked with a white line along its top and
                    // left edges.
                    if (i == theme) {
                        context.method_25294(px, py, px + PALETTE_SQ, py + 1, 0xFFFFFFFF);
                        context.method_25294(px, py, px + 1, py + PALETTE_SQ, 0xFFFFFFFF);
                    }
                }
            }
        }

        int titleStartX = x + SaleMemo.PADDING;
        drawScaledText(context, client, SaleMemo.TITLE, titleStartX, y + SaleMemo.PADDING, TEXT_TITLE);

        // Rows and the resize handle are skipped when collapsed.
        if (!m.collapsed) {
            int rowY = y + SaleMemo.HEADER_H + SaleMemo.PADDING;
            int maxRowY = y + h - SaleMemo.PADDING;

            for (SaleEntry entry : m.entries) {
                // Stops before any row that would extend past the bottom padding, so entries that
                // do not fit are simply not drawn.
                if (rowY + SaleMemo.LINE_HEIGHT > maxRowY) break;
                drawRow(context, client, entry, x, rowY, w, highlighted);
                rowY += SaleMemo.LINE_HEIGHT;
            }

            if (highlighted) {
                context.method_25294(x + w - EDGE_GRIP, y + h - EDGE_GRIP,
                                     x + w - 1,         y + h - 1, RESIZE_HANDLE);
            }
        }
    }

    /**
     * Lays out one row: icon at the left padding, stock text after the icon gap, and, when
     * editing, a small delete box against the right padding.
     */
    private static void drawRow(class_332 context, class_310 client, SaleEntry entry,
                                int memoX, int rowY, int memoW, boolean showRowDel) {
        int iconX = memoX + SaleMemo.PADDING;
        int textX = iconX + ICON_SIZE + ICON_GAP;

        // The icon is skipped when the decoded stack is empty.
        class_1799 stack = IconCodec.decode(entry.itemSnbt);
        if (!stack.method_7960()) {
            drawIcon(context, stack, iconX, rowY);
        }

        // A stale entry shows the fixed refresh marker instead of its stock count.
        String stockText = entry.stale ? "갱신 필요" : entry.stock + "개";
        drawScaledText(context, client, stockText, textX, rowY, TEXT_CONTENT);

        if (showRowDel) {
            // Same x formula as hitRowDeleteButton, so the drawn box and its click area line up.
            int delX = memoX + memoW - SaleMemo.PADDING - SaleMemo.ROW_DEL_BTN;
            context.method_25294(delX, rowY, delX + SaleMemo.ROW_DEL_BTN, rowY + SaleMemo.ROW_DEL_BTN, ROW_DEL_BG);
            drawScaledText(context, client, "x", delX + 1, rowY, BTN_TEXT);
        }
    }
    
    /**
     * Uses the decoded rich name when NameCodec yields one and falls back to a literal text of
     * namePlain when it returns null.
     */
    public static class_2561 displayNameText(SaleEntry entry) {
        class_2561 fromJson = NameCodec.decode(entry.nameJson);
        return fromJson != null ? fromJson : class_2561.method_43470(entry.namePlain);
    }

    private static void drawIcon(class_332 context, class_1799 stack, int x, int y) {
        // Items render at 16px; shrink to fit the row
        float renderScale = 0.4375f;
        // At scale 0.4375 a 16-pixel item becomes 7 pixels, and the half-pixel offset roughly
        // centers it in the 8-pixel icon slot; the extra -1 raises it one pixel relative to the
        // row.
        float centeringOffset = 0.5f;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x + centeringOffset,
                                            y + centeringOffset - 1f,
                                            0f);
        context.method_51448().method_22905(renderScale, renderScale, 1f);
        context.method_51427(stack, 0, 0);
        context.method_51448().method_22909();
    }

    /**
     * Coordinates are divided by SCALE before drawing under the scaled matrix so the text lands at
     * the requested screen position; for example x 10 becomes round(14.29) = 14, which the 0.7
     * scale maps back to 9.8.
     */
    public static void drawScaledText(class_332 context, class_310 client,
                                      String text, int x, int y, int color) {
        context.method_51448().method_22903();
        context.method_51448().method_22905(SCALE, SCALE, 1f);
        context.method_51433(client.field_1772, text,
                             Math.round(x / SCALE),
                             Math.round(y / SCALE),
                             color, false);
        context.method_51448().method_22909();
    }

    /**
     * Width of the text as it appears on screen after scaling, rounded to whole pixels.
     */
    public static int scaledTextWidth(class_310 client, String text) {
        return Math.round(client.field_1772.method_1727(text) * SCALE);
    }

    /**
     * Returns an empty string when there is no room at all, and the text unchanged when it already
     * fits.
     */
    private static String truncate(class_310 client, String text, int maxPx) {
        if (maxPx <= 0) return "";
        if (scaledTextWidth(client, text) <= maxPx) return text;
        // Drops one character at a time until the text plus the two-dot suffix fits, but never
        // below one character, so a single character plus the suffix can still be wider than
        // maxPx.
        while (text.length() > 1 && scaledTextWidth(client, text + "..") > maxPx)
            text = text.substring(0, text.length() - 1);
        return text + "..";
    }

    /**
     * Header hit tests use inclusive bounds on both ends, so each accepts one pixel more than the
     * filled rectangle on the right and bottom.
     */
    public static boolean isInCollapseButton(SaleMemo m, double mx, double my) {
        int bx = collapseBtnX(m);
        return mx >= bx && mx <= bx + SaleMemo.COLLAPSE_BTN && my >= m.y + 1 && my <= m.y + 1 + SaleMemo.COLLAPSE_BTN;
    }

    public static boolean isInColorButton(SaleMemo m, double mx, double my) {
        int bx = colorBtnX(m);
        return mx >= bx && mx <= bx + SaleMemo.COLOR_BTN && my >= m.y + 1 && my <= m.y + 1 + SaleMemo.COLOR_BTN;
    }

    public static boolean isInDeleteButton(SaleMemo m, double mx, double my) {
        int bx = deleteBtnX(m);
        return mx >= bx && mx <= bx + SaleMemo.DELETE_BTN && my >= m.y + 1 && my <= m.y + 1 + SaleMemo.DELETE_BTN;
    }

    public static boolean isInModeButton(SaleMemo m, double mx, double my) {
        int bx = modeBtnX(m);
        return mx >= bx && mx <= bx + SaleMemo.MODE_BTN && my >= m.y + 1 && my <= m.y + 1 + SaleMemo.MODE_BTN;
    }

    /**
     * Returns the index of the swatch under the point, matching the positions draw uses, or -1
     * when none is hit; callers use the index directly as the new colorTheme.
     */
    public static int hitPaletteSwatch(SaleMemo m, double mx, double my) {
        int py = m.y + SaleMemo.HEADER_H + 1;
        int colBtnX = colorBtnX(m);
        for (int i = 0; i < PALETTE_COLORS.length; i++) {
            int px = colBtnX + i * (PALETTE_SQ + 1);
            if (mx >= px && mx <= px + PALETTE_SQ && my >= py && my <= py + PALETTE_SQ)
                return i;
        }
        return -1;
    }

    public static boolean isInHeader(SaleMemo m, double mx, double my) {
        return mx >= m.x && mx <= m.x + m.width && my >= m.y && my <= m.y + SaleMemo.HEADER_H;
    }

    /**
     * A collapsed memo has no body, so only the header can be hit.
     */
    public static boolean isInBodyArea(SaleMemo m, double mx, double my) {
        if (m.collapsed) return false;
        return mx >= m.x && mx <= m.x + m.width
                && my >= m.y + SaleMemo.HEADER_H && my <= m.y + m.height;
    }

    /**
     * Returns the index of the entry whose row delete box is under the point, or -1; the
     * horizontal band is checked once before the row walk.
     */
    public static int hitRowDeleteButton(SaleMemo m, double mx, double my) {
        if (m.collapsed) return -1;
        int delX = m.x + m.width - SaleMemo.PADDING - SaleMemo.ROW_DEL_BTN;
        if (mx < delX || mx > delX + SaleMemo.ROW_DEL_BTN) return -1;
        // Rows are walked from the same start position and line height that draw uses, so the
        // index matches the row drawn there.
        int rowY = m.y + SaleMemo.HEADER_H + SaleMemo.PADDING;
        int maxRowY = m.y + m.height - SaleMemo.PADDING;
        for (int i = 0; i < m.entries.size(); i++) {
            if (rowY + SaleMemo.ROW_DEL_BTN > maxRowY) break;
            // The vertical test covers the whole line height, not just the delete box's height.
            if (my >= rowY && my < rowY + SaleMemo.LINE_HEIGHT) return i;
            rowY += SaleMemo.LINE_HEIGHT;
        }
        return -1;
    }

    public static boolean isInMemo(SaleMemo m, double mx, double my) {
        return mx >= m.x && mx <= m.x + m.width
                && my >= m.y && my <= m.y + m.getDisplayHeight();
    }

    public enum EdgeHit { NONE, RIGHT, BOTTOM, CORNER }

    /**
     * Reports which resize grip is under the point; a collapsed memo cannot be resized.
     */
    public static EdgeHit getEdgeHit(SaleMemo m, double mx, double my) {
        if (m.collapsed) return EdgeHit.NONE;
        int x2 = m.x + m.width;
        int y2 = m.y + m.height;
        // Each grip reaches EDGE_GRIP pixels inside the edge and one pixel outside it.
        boolean onRight  = mx >= x2 - EDGE_GRIP && mx <= x2 + 1 && my >= m.y && my <= y2;
        boolean onBottom = my >= y2 - EDGE_GRIP && my <= y2 + 1 && mx >= m.x && mx <= x2;
        // A point inside both bands, near the bottom-right corner, counts as CORNER so both width
        // and height change.
        if (onRight && onBottom) return EdgeHit.CORNER;
        if (onRight) return EdgeHit.RIGHT;
        if (onBottom) return EdgeHit.BOTTOM;
        return EdgeHit.NONE;
    }
}
