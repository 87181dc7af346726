package com.dalvator.data;

import java.util.ArrayList;
import java.util.List;

/** 단일 메모장 상태와 레이아웃 상수. */
public class SaleMemo {
	public static final String TITLE = "플리마켓 재고";
	/**
	 * Only new names are refused at this limit. Existing entries still update.
	 */
	public static final int MAX_ENTRIES = 10;

	public enum DisplayMode { MEMO, SCOREBOARD }

	public int x = 10, y = 10;
	public int width = 118;
	// 기본 높이. 항목 추가 시 updateHeightForContent()로 자동 팽창.
	public int height = 72;
	public boolean collapsed = false; // true면 헤더만 표시
	public int colorTheme = 0; // 색 테마 인덱스
	public DisplayMode mode = DisplayMode.MEMO;
	/** 0~255 배경 알파. 기본 180. */
	public int bgAlpha = 180;
	public List<SaleEntry> entries = new ArrayList<>();

	public static final int HEADER_H = 11;
	public static final int PADDING = 3;
	public static final int LINE_HEIGHT = 9;
	/** 최소 폭 */
	public static final int MIN_WIDTH = 78;
	/** 최소 높이 */
	public static final int MIN_HEIGHT = 32;

	public static final int COLLAPSE_BTN = 9;
	public static final int COLOR_BTN = 9;
	public static final int DELETE_BTN = 9;
	public static final int MODE_BTN = 9;
	public static final int ALPHA_BTN = 9;
	public static final int ROW_DEL_BTN = 7;

	/** alpha 버튼 1회당 변화량과 범위. */
	public static final int ALPHA_STEP = 15;
	public static final int ALPHA_MIN = 0;
	public static final int ALPHA_MAX = 255;

	/** 접힌 상태면 헤더 높이만, 아니면 전체 높이. */
	public int getDisplayHeight() {
		return collapsed ? HEADER_H : height;
	}

	/** 항목 변화 후 height 자동 팽창(축소는 불가). */
	public void updateHeightForContent() {
		// With 3 entries: 11+6+27+3 = 47. An empty list counts as one row, which gives 29, raised
		// to 32. Height is never reduced here.
		int needed = HEADER_H + 6 + Math.max(1, entries.size()) * LINE_HEIGHT + PADDING;
		height = Math.max(height, Math.max(MIN_HEIGHT, needed));
	}
}
