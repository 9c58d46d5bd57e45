/*
 * Adds no members; all behavior comes from DailyWidgetProvider.
 */
package com.elvonex;

public class NowDailyWidget$NowDailyWidgetSizeType2 extends DailyWidgetProvider
{
}
