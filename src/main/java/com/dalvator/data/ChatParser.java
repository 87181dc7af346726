package com.dalvator.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "[플리마켓] 플리마켓에서 <아이템> <개수>개가 <가격>골드에 구매되었습니다. (구매자 : <이름>)"
 * 형식에서 (아이템명, 수량)을 뽑아낸다. 가격은 무시.
 * 아이템명은 채팅 텍스트 그대로 — 그게 SaleEntry.namePlain과 매칭되는 키.
 */
public final class ChatParser {
	/**
	 * The lazy item group stops before the count. The price and buyer only have to be present. For
	 * "1,200개", the count is 1200.
	 */
	private static final Pattern PURCHASE_PATTERN = Pattern.compile(
			"\\[플리마켓]\\s*플리마켓에서\\s*(.+?)\\s*([\\d,]+)개가\\s*[\\d,]+골드에\\s*구매되었습니다\\.\\s*\\(구매자\\s*:\\s*\\S+\\)"
	);

	private ChatParser() {}

	public record Purchase(String itemName, int amount) {}

	public static Purchase parse(String message) {
		if (message == null) return null;
		Matcher m = PURCHASE_PATTERN.matcher(message);
		if (!m.find()) return null;
		try {
			// A count too large for int gives no purchase rather than a wrong subtraction.
			return new Purchase(m.group(1), Integer.parseInt(m.group(2).replace(",", "")));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
