/*
 * Reads the tooltip once and scans every line, filling a SaleLore whose seller and stock stay
 * null, and whose mode flag stays false, when no line matches. The Shift-click handler only
 * registers a stack when all three were found and the seller equals one of the player's names.
 */
package com.dalvator.data;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * 아이템 툴팁 줄에서 판매자, 판매 모드 여부, 판매 재고를 읽는다.
 * 보이지 않는 패딩 문자는 공백으로 바꾼 뒤 매칭한다.
 */
public final class LoreReader {
	/**
	 * The name ends at whitespace or an opening parenthesis, so "판매자 : Abc(1)" yields "Abc".
	 */
	private static final Pattern SELLER_PATTERN = Pattern.compile("판매자\\s*:\\s*([^\\s(]+)");
	private static final Pattern MODE_PATTERN = Pattern.compile("모드\\s*:\\s*판매");
	private static final Pattern STOCK_PATTERN = Pattern.compile("판매\\s*재고\\s*:\\s*([\\d,]+)개");

	/** NBSP, 한글 채움(U+115F/U+1160/U+3164), 각종 공백/제로폭 문자, BOM 등 보이지 않는 패딩 문자. */
	private static final Pattern INVISIBLE_PADDING =
			Pattern.compile("[\\u00A0\\u115F\\u1160\\u2000-\\u200B\\u3164\\uFEFF]");

	/**
	 * Java's \s does not match these characters by default, so without this step the \s* gaps in
	 * the patterns would fail on padded lines.
	 */
	private static String normalize(String s) {
		return INVISIBLE_PADDING.matcher(s).replaceAll(" ");
	}

	private LoreReader() {}

	public record SaleLore(String seller, boolean isSaleMode, Integer stock) {}

	public static SaleLore read(class_1799 stack, class_310 client) {
		// 현재 월드/플레이어 기준 툴팁 줄
		List<class_2561> lines = stack.method_7950(
				class_1792.class_9635.method_59528(client.field_1687),
				client.field_1724,
				class_1836.field_41070
		);

		String seller = null;
		boolean isSaleMode = false;
		Integer stock = null;
		for (class_2561 line : lines) {
			if (line == null) continue;
			String s = normalize(line.getString());
			Matcher sm = SELLER_PATTERN.matcher(s);
			// Only the first seller line counts; the short-circuit skips find() once a seller is
			// set.
			if (seller == null && sm.find()) {
				seller = sm.group(1);
			}
			if (!isSaleMode && MODE_PATTERN.matcher(s).find()) {
				isSaleMode = true;
			}
			Matcher stm = STOCK_PATTERN.matcher(s);
			if (stock == null && stm.find()) {
				try {
					// A number too large for int throws here, which leaves stock null so a later
					// line can still supply it; "1,200개" parses as 1200.
					stock = Integer.parseInt(stm.group(1).replace(",", ""));
				} catch (NumberFormatException ignored) {}
			}
		}
		return new SaleLore(seller, isSaleMode, stock);
	}
}
