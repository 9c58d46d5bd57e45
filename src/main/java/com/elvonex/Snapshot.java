package com.elvonex;

/**
 * クローン可能な内部データ構造。
 */
final class Snapshot implements Cloneable {

	// 件数
	private int count;

	// ラベル
	private String label;

	/**
	 * 件数を設定します。
	 *
	 * @param snapshot 対象
	 * @param count 件数
	 */
	static void setCount(final Snapshot snapshot, final int count) {
		snapshot.count = count;
	}

	/**
	 * 件数を返します。
	 *
	 * @param snapshot 対象
	 * @return 件数
	 */
	static int getCount(final Snapshot snapshot) {
		return snapshot.count;
	}

	/**
	 * ラベルを設定します。
	 *
	 * @param snapshot 対象
	 * @param label ラベル
	 */
	static void setLabel(final Snapshot snapshot, final String label) {
		snapshot.label = label;
	}

	/**
	 * ラベルを返します。
	 *
	 * @param snapshot 対象
	 * @return ラベル
	 */
	static String getLabel(final Snapshot snapshot) {
		return snapshot.label;
	}

	/**
	 * クローンを返します。
	 *
	 * @return オブジェクトのクローン
	 */
	@Override
	public final Object clone() {
		try {
			return (Snapshot) super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
