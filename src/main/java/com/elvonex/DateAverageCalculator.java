/*
 * Spreads the gaps between a base date and a sorted date list into an average by repeating the
 * calculation until it settles. calculate must run before the getters, which return its last
 * results; the lists are returned without copying.
 */
package com.elvonex;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 均等割計算クラス
 *
 */
final class DateAverageCalculator {

	private ArrayList dates;
	private ArrayList adjusts;
	private int total;
	private double average;

	/**
	 * 均等割を求める
	 * @param totalCount 基準の日付
	 * @param _year 平均日数の初期値
	 * @param _forbiddenDates 日付リスト
	 */
	final void calculate(final int totalCount, final double _year, final ArrayList _forbiddenDates) {

		average = 0.0;
		total = 0;

		// The loop stops when a pass gives the same truncated average as the pass before; if _year
		// is 0.0 it never starts, so average and total stay 0.
		double prevAverage = 0.0;
		double newAverage = _year;
		double lastAverage = _year;

		// 平均日数が前回と一致するまで補正を繰り返す。
		while (prevAverage != lastAverage) {

			dates = new ArrayList();
			adjusts = new ArrayList();

			if ((_forbiddenDates == null || _forbiddenDates.size() <= 0)) {

				// With no dates the result is _year and the base date; setting newAverage to
				// prevAverage makes both tracking values equal, so this is the only pass.
				average = newAverage;
				total = totalCount;

				// 繰り返しを終了させる
				newAverage = prevAverage;

			} else {

				int cnt = 0;

				// dayTotal starts at the current average and adds one gap per date; a zero gap
				// counts as the current average.
				double dayTotal = newAverage;

				int prevDate = totalCount;
				int curDate = 0;
				double curAdjust = 0.0;

				for (cnt = 0; cnt < _forbiddenDates.size(); cnt++) {

					// 禁止日付リストを登録
					dates.add((Integer) _forbiddenDates.get(cnt));

					curDate = (Integer) _forbiddenDates.get(cnt);

					if (cnt == 0) {

						// 先頭は基準日との差分

						if (curDate - prevDate != 0) {

							curAdjust = (double) ((Integer) _forbiddenDates.get(cnt) - prevDate);

						} else {

							curAdjust = newAverage;

						}

					} else {

						if (curDate - ((Integer) _forbiddenDates.get(cnt - 1)) != 0) {

							curAdjust = (double) (((Integer) _forbiddenDates.get(cnt)) - ((Integer) _forbiddenDates.get(cnt - 1)));

						} else {

							curAdjust = newAverage;

						}

					}

					// 補正日数を登録
					adjusts.add(curAdjust);

					// 合計日数に加算
					dayTotal += curAdjust;

				}

				// 平均を求めて小数点以下2桁で切り捨てる
				double tmpNum = (double) (_forbiddenDates.size() + 1);
				// For base 100, _year 10 and dates 105 and 112, the gaps are 5 and 7. The passes
				// give 22/3 = 7.33, then 19.33/3 = 6.44, then 6.14, 6.04, 6.01, 6.00 and 6.00. The
				// last two match, so the result is average 6.0 and total 6 + 112 = 118.
				newAverage = dayTotal / tmpNum;
				newAverage = BigDecimal.valueOf(newAverage).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

				average = newAverage;

				// Only the last printed digit matters: 9 or 4 adds 0.01, 1 or 6 subtracts 0.01.
				// BigDecimal.valueOf(double) takes the printed decimal value, so truncating keeps
				// the printed number.
				String wk = Double.toString(newAverage);

				// 下１桁が9, 4の場合は0.01加算、1, 6の場合は0.01減算
				if (wk.endsWith("9") || wk.endsWith("4")) {

					average = BigDecimal.valueOf(average).add(BigDecimal.valueOf(1, 2)).doubleValue();

				}
				else if (wk.endsWith("1") || wk.endsWith("6")) {

					average = BigDecimal.valueOf(average).subtract(BigDecimal.valueOf(1, 2)).doubleValue();

				}

				// 調整値を切り捨てる
				average = BigDecimal.valueOf(average).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

				// 端数を切り捨てて日数を求めて最後の日付に足し込む
				int wkTotal = BigDecimal.valueOf(average).setScale(0, BigDecimal.ROUND_DOWN).intValue();
				// total is the whole part of the adjusted average plus the last date.
				int wkForbiddenTotal = _forbiddenDates.size() - 1;

				wkTotal += (Integer) _forbiddenDates.get(wkForbiddenTotal);

				total = wkTotal;

			}

			// lastAverage takes the previous pass's value and prevAverage takes this pass's, so
			// the loop test compares two consecutive passes.
			lastAverage = prevAverage;
			prevAverage = newAverage;

		}

	}

	/**
	 * 計算結果の平均を返す
	 */
	final double getAverage() {

		return average;

	}

	/**
	 * 補正日数のリストを返す
	 */
	final ArrayList getAdjustments() {

		return adjusts;

	}

	/**
	 * 日付のリストを返す
	 */
	final ArrayList getItems() {

		return dates;

	}

	/**
	 * 計算結果の日付を返す
	 */
	final int getTotal() {

		return total;

	}

}
