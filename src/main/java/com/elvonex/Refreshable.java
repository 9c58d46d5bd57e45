package com.elvonex;

/**
 * 再読み込みを可能にするインタフェース。
 */
interface Refreshable {

	/**
	 * 再読み込みします。
	 */
	void refresh();

	/**
	 * 現在の表示インデックスを更新します。
	 *
	 * @param index インデックス
	 */
	void updateIndex(final int index);

}
