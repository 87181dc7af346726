/*
 * Turns left-button mouse events into edits of the sale memo: selecting it, dragging it, resizing
 * it, toggling collapse, switching display mode, changing colors or background alpha, and deleting
 * rows or the whole memo. A click is tested against the layout of the memo's current mode, using
 * SaleHudRenderer for the memo layout and ScoreboardHudRenderer for the scoreboard layout. The
 * click handler records drag or resize start state in static fields, mouseDragged updates position
 * or size from that state, and mouseReleased ends the gesture and saves. Returning true tells the
 * caller the event was consumed.
 */
package com.dalvator.hud;

import com.dalvator.data.SaleMemo;
import com.dalvator.data.SaleStore;

import net.minecraft.class_310;

public class SaleOverlay {

    /**
     * Shared with SaleHudRenderer.renderEditable, which reads these flags to decide what to draw.
     */
    public static boolean selected = false;
    public static boolean colorPickerOpen = false;
    public static boolean alphaEditorOpen = false;

    /**
     * Set by any click that selects the memo or starts a resize, and cleared only by
     * mouseReleased.
     */
    private static boolean dragging = false;
    private static int dragOffsetX, dragOffsetY;
    /**
     * NONE means the current drag moves the memo; any other value means it resizes from the
     * recorded start mouse position and size.
     */
    private static SaleHudRenderer.EdgeHit resizeEdge = SaleHudRenderer.EdgeHit.NONE;
    private static int resizeStartMX, resizeStartMY;
    private static int resizeStartW, resizeStartH;

    private SaleOverlay() {}

    /**
     * Only the left button is handled, and nothing is consumed while there is no memo.
     */
    public static boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        SaleMemo m = SaleStore.memo;
        if (m == null) return false;
        return m.mode == SaleMemo.DisplayMode.SCOREBOARD
                ? scoreboardClicked(m, mouseX, mouseY)
                : memoClicked(m, mouseX, mouseY);
    }

    /**
     * Checks run in priority order: the open palette first, then the selected-only header buttons,
     * collapse, resize grips, row delete, and finally select-and-drag; a click on nothing
     * deselects and returns false so the event passes on.
     */
    private static boolean memoClicked(SaleMemo m, double mouseX, double mouseY) {
        if (selected) {
            // Palette swatches lie over the body area, so they are tested before anything else; a
            // click that misses them closes the palette and continues with normal handling.
            if (colorPickerOpen) {
                int swatch = SaleHudRenderer.hitPaletteSwatch(m, mouseX, mouseY);
                if (swatch >= 0) {
                    m.colorTheme = swatch;
                    colorPickerOpen = false;
                    SaleStore.save();
                    return true;
                }
                colorPickerOpen = false;
            }
            // Switches to scoreboard mode; later clicks are then routed to scoreboardClicked.
            if (SaleHudRenderer.isInModeButton(m, mouseX, mouseY)) {
                m.mode = SaleMemo.DisplayMode.SCOREBOARD;
                colorPickerOpen = false;
                SaleStore.save();
                return true;
            }
            if (SaleHudRenderer.isInDeleteButton(m, mouseX, mouseY)) {
                SaleStore.removeMemo();
                selected = false;
                return true;
            }
            if (SaleHudRenderer.isInColorButton(m, mouseX, mouseY)) {
                colorPickerOpen = !colorPickerOpen;
                return true;
            }
        }

        // Collapse works whether or not the memo is selected.
        if (SaleHudRenderer.isInCollapseButton(m, mouseX, mouseY)) {
            m.collapsed = !m.collapsed;
            SaleStore.save();
            return true;
        }

        // Resize grips are tested before the body, because the grips lie inside the body
        // rectangle.
        if (selected) {
            SaleHudRenderer.EdgeHit edge = SaleHudRenderer.getEdgeHit(m, mouseX, mouseY);
            if (edge != SaleHudRenderer.EdgeHit.NONE) {
                dragging = true;
                resizeEdge = edge;
                // Start values are kept so mouseDragged can compute size from the total mouse
                // movement, not from per-event deltas.
                resizeStartMX = (int) mouseX;
                resizeStartMY = (int) mouseY;
                resizeStartW = m.width;
                resizeStartH = m.height;
                return true;
            }
            if (SaleHudRenderer.isInBodyArea(m, mouseX, mouseY)) {
                int rowIdx = SaleHudRenderer.hitRowDeleteButton(m, mouseX, mouseY);
                if (rowIdx >= 0 && rowIdx < m.entries.size()) {
                    SaleStore.removeEntry(m.entries.get(rowIdx));
                    return true;
                }
            }
        }

        // Stores where inside the memo the mouse grabbed it, so the memo keeps that offset while
        // it moves.
        if (SaleHudRenderer.isInHeader(m, mouseX, mouseY) || SaleHudRenderer.isInBodyArea(m, mouseX, mouseY)) {
            selected = true;
            dragging = true;
            resizeEdge = SaleHudRenderer.EdgeHit.NONE;
            dragOffsetX = (int) mouseX - m.x;
            dragOffsetY = (int) mouseY - m.y;
            return true;
        }

        // A click outside the memo drops the selection and closes the palette.
        if (selected) {
            selected = false;
            colorPickerOpen = false;
        }
        return false;
    }

    /**
     * Same priority scheme as memoClicked, but against the scoreboard layout, with an alpha editor
     * instead of a color palette and no resize grips.
     */
    private static boolean scoreboardClicked(SaleMemo m, double mouseX, double mouseY) {
        class_310 client = class_310.method_1551();
        if (selected) {
            // Step 0 lowers and step 1 raises bgAlpha by ALPHA_STEP within ALPHA_MIN..ALPHA_MAX;
            // any other result closes the editor and lets the click fall through.
            if (alphaEditorOpen) {
                int step = ScoreboardHudRenderer.hitAlphaStep(client, m, mouseX, mouseY);
                if (step == 0) { m.bgAlpha = Math.max(SaleMemo.ALPHA_MIN, m.bgAlpha - SaleMemo.ALPHA_STEP); SaleStore.save(); return true; }
                if (step == 1) { m.bgAlpha = Math.min(SaleMemo.ALPHA_MAX, m.bgAlpha + SaleMemo.ALPHA_STEP); SaleStore.save(); return true; }
                alphaEditorOpen = false;
            }
            if (ScoreboardHudRenderer.isInModeButton(client, m, mouseX, mouseY)) {
                m.mode = SaleMemo.DisplayMode.MEMO;
                alphaEditorOpen = false;
                SaleStore.save();
                return true;
            }
            if (ScoreboardHudRenderer.isInDeleteButton(client, m, mouseX, mouseY)) {
                SaleStore.removeMemo();
                selected = false;
                return true;
            }
            if (ScoreboardHudRenderer.isInAlphaButton(client, m, mouseX, mouseY)) {
                alphaEditorOpen = !alphaEditorOpen;
                return true;
            }
        }

        if (ScoreboardHudRenderer.isInCollapseButton(client, m, mouseX, mouseY)) {
            m.collapsed = !m.collapsed;
            SaleStore.save();
            return true;
        }

        // Row deletion needs both selection and an expanded memo.
        if (selected && !m.collapsed) {
            int rowIdx = ScoreboardHudRenderer.hitRowDeleteButton(client, m, mouseX, mouseY);
            if (rowIdx >= 0 && rowIdx < m.entries.size()) {
                SaleStore.removeEntry(m.entries.get(rowIdx));
                return true;
            }
        }

        if (ScoreboardHudRenderer.isInScoreboard(client, m, mouseX, mouseY)) {
            selected = true;
            dragging = true;
            resizeEdge = SaleHudRenderer.EdgeHit.NONE;
            dragOffsetX = (int) mouseX - m.x;
            dragOffsetY = (int) mouseY - m.y;
            return true;
        }

        if (selected) { selected = false; alphaEditorOpen = false; }
        return false;
    }

    /**
     * Ends any drag or resize regardless of which button was released and saves the final position
     * and size, even when the mouse never moved.
     */
    public static boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (dragging) {
            dragging = false;
            resizeEdge = SaleHudRenderer.EdgeHit.NONE;
            SaleStore.save();
            return true;
        }
        return false;
    }

    /**
     * Applies only while a gesture started by mouseClicked is active.
     */
    public static boolean mouseDragged(double mouseX, double mouseY, int button,
                                        double deltaX, double deltaY) {
        if (!dragging) return false;
        SaleMemo m = SaleStore.memo;
        if (m == null) return false;

        // Moves the memo so the grab offset is preserved, clamping x and y at 0 so it cannot leave
        // the top or left of the screen.
        if (resizeEdge == SaleHudRenderer.EdgeHit.NONE) {
            m.x = Math.max(0, (int) mouseX - dragOffsetX);
            m.y = Math.max(0, (int) mouseY - dragOffsetY);
        } else {
            // Size is the start size plus total movement, clamped to the minimums; for example a
            // start width of 120 and a movement of -200 gives max(MIN_WIDTH, -80).
            int dx = (int) mouseX - resizeStartMX;
            int dy = (int) mouseY - resizeStartMY;
            if (resizeEdge == SaleHudRenderer.EdgeHit.RIGHT
                    || resizeEdge == SaleHudRenderer.EdgeHit.CORNER) {
                m.width = Math.max(SaleMemo.MIN_WIDTH, resizeStartW + dx);
            }
            if (resizeEdge == SaleHudRenderer.EdgeHit.BOTTOM
                    || resizeEdge == SaleHudRenderer.EdgeHit.CORNER) {
                m.height = Math.max(SaleMemo.MIN_HEIGHT, resizeStartH + dy);
            }
        }
        return true;
    }
}
