/*
 * Immutable day, month and year, with the month numbered from 1; it can be built from a Calendar
 * or from three ints.
 */
package com.elvonex;

import java.util.Calendar;

final class DateTriple {

    private final int day;
    private final int month;
    private final int year;


    DateTriple(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

  static int getDay (DateTriple dateTriple) {  return dateTriple.day ;  }

 static int getMonth (DateTriple dateTriple)   {  return dateTriple.month;  }

   static int getYear (DateTriple dateTriple)  {  return dateTriple.year ;   }


    DateTriple (Calendar Calendar ) {
        this.day = Calendar .get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so adding 1 makes January 1 and December 12.
        this.month = Calendar.get(Calendar.MONTH) + 1;
        this.year = Calendar.get(Calendar.YEAR);

    }

}
