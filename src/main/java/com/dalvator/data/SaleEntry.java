package com.dalvator.data;

/** 메모장 안의 한 아이템(아이콘, 이름, 재고). */
public class SaleEntry {
	/**
	 * "" here decodes to an empty stack, so no icon is drawn.
	 */
	public String itemSnbt = "";
	/** 항목 매칭(등록/채팅 재고 차감)에 쓰는 plain 이름. */
	public String namePlain = "";
	/** 이름 컴포넌트(JSON 문자열). 인코드 실패 시 null. */
	public String nameJson = null;
	/**
	 * subtractStock keeps this at 0 or above.
	 */
	public int stock = 0; // 재고 개수
	/** 저장 안 됨 — 로드 시/메뉴를 거친 재입장 시 true, 다시 등록하면 false. */
	public transient boolean stale = false;

	public SaleEntry() {}

	public SaleEntry(String itemSnbt, String namePlain, String nameJson, int stock) {
		this.itemSnbt = itemSnbt;
		this.namePlain = namePlain;
		this.nameJson = nameJson;
		this.stock = stock;
	}
}
