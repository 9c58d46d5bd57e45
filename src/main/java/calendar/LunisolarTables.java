/*
 * Resolves calendar records stored as fixed-width strings, one string per month index, into
 * indexes into shared lookup lists. monthIndex and monthToYearMonth convert between a year and
 * month from 1899 to 2101 and a month index from 0 to 2435, which selects the string. parseRecord
 * scans one month's type 1, 2 or 3 records for the record whose symbol's year value equals the
 * given year and whose day range covers the day. findRecord walks type 3 records backwards from an
 * offset, across earlier months, to the nearest one whose fields all resolve. Both split records
 * with the per-type field-length lists and map a day number to a slot before comparing it with
 * each record's range, while timezoneOffset is a separate helper that reads the default Calendar.
 */
package calendar;

import java.util.ArrayList;
import java.util.Calendar;

// Static lookup tables and the helpers that parse the fixed-width records and resolve them
// into indexes and offsets.
public abstract class LunisolarTables {
    /**
     * Symbol codes; field 0 of a record and the four extra fields of a type 3 record resolve to
     * their position in this list.
     */
    static final ArrayList symbols;
    /**
     * Parallel to symbols: the entry at a symbol's index is that symbol's year value, which
     * parseRecord compares with yearNo and lookupYearValue returns.
     */
    public static final ArrayList yearValues;
    /**
     * Names that field 1 of a type 1 record resolves against; the index found here is what
     * parseRecord and parseFields return.
     */
    private static final ArrayList shortNamesA;
    /**
     * Names that field 1 of a type 2 record resolves against.
     */
    private static final ArrayList shortNamesB;
    static final ArrayList holidays;
    static final ArrayList events;
    /**
     * Names that field 1 of a type 3 record resolves against.
     */
    private static final ArrayList shortNamesC;
    /**
     * Widths of the successive fields of a type 1 record; their count is the field count, and they
     * must fit inside the 6-character record for each record to be cut on its own.
     */
    private static final ArrayList fieldLengthsA;
    /**
     * Widths of the fields of a type 2 record, which must fit inside its 7 characters.
     */
    private static final ArrayList fieldLengthsB;
    /**
     * Widths of the fields of a type 3 record, which must fit inside its 10 characters; there must
     * be at least eight, since the range is read from fields 6 and 7.
     */
    private static final ArrayList fieldLengthsC;
    static final ArrayList weekDays;
    /**
     * Indexed by month index: each entry is that month's type 1 records laid end to end, 6
     * characters each.
     */
    private static final ArrayList monthNamesA;
    /**
     * Same layout as monthNamesA for type 2 records of 7 characters.
     */
    private static final ArrayList monthNamesB;
    /**
     * Same layout for type 3 records of 10 characters; findRecord reads only this list.
     */
    private static final ArrayList monthNamesC;
    public static final ArrayList dayNames;

    // This build holds none of the table data, so every table starts empty: each lookup
    // finds no record and gives its not-found values.
    static {
        symbols = new ArrayList();
        yearValues = new ArrayList();
        shortNamesA = new ArrayList();
        shortNamesB = new ArrayList();
        holidays = new ArrayList();
        events = new ArrayList();
        shortNamesC = new ArrayList();
        fieldLengthsA = new ArrayList();
        fieldLengthsB = new ArrayList();
        fieldLengthsC = new ArrayList();
        weekDays = new ArrayList();
        monthNamesA = new ArrayList();
        monthNamesB = new ArrayList();
        monthNamesC = new ArrayList();
        dayNames = new ArrayList();
    }

    /**
     * Returns a list whose first three entries are record offsets into the month's string and
     * whose later entries are table indexes. Index 0 is the offset of the record whose symbol's
     * year value equals yearNo and whose range covers the day. Index 1 is the last earlier-year
     * record covering it, and index 2 the first later-year one, or index 1's value when there is
     * none. On a match all three equal the matched offset, followed by one name index for types 1
     * and 2, or a name index and four symbol indexes for type 3.
     */
    public static ArrayList parseRecord(int camSequenceNr, int monthNo, int yearNo, int dayNo) {
        ArrayList result = new ArrayList();
        Integer notFound = Integer.valueOf(-1);
        result.add(notFound);
        result.add(notFound);
        result.add(notFound);
        // Day slot: the day number divided by 5, truncated toward zero, plus 29. dayNo 12 gives 12
        // - 2 = 10, then 10 / 5 = 2, so slot 31, and days 10 to 14 share it.
        int daySlot = (dayNo - (dayNo % 5)) / 5 + 29;
        // Any camSequenceNr other than 2 or 3 is read with the type 1 layout.
        int recordType = 1;
        if (camSequenceNr == 2) {
            recordType = 2;
        } else if (camSequenceNr == 3) {
            recordType = 3;
        }
        ArrayList lengthsC = fieldLengthsC;
        ArrayList lengthsB = fieldLengthsB;
        ArrayList lengthsA = fieldLengthsA;
        // Records are 6, 7 or 10 characters long by type; the scan steps by this length, so each
        // month string must be a whole number of records or substring throws on the last one.
        int recordLength = -1;
        int fieldCount = -1;
        if (recordType == 1) {
            recordLength = 6;
            fieldCount = lengthsA.size();
        } else if (recordType == 2) {
            recordLength = 7;
            fieldCount = lengthsB.size();
        } else if (recordType == 3) {
            recordLength = 10;
            fieldCount = lengthsC.size();
        }
        String records;
        // 2436 month indexes cover 1899 to 2101 at 12 per year, matching monthIndex. Any other
        // camSequenceNr, or a month past the end of the table, also yields no records.
        if (monthNo < 0 || monthNo > 2435) {
            records = "";
        } else if (camSequenceNr == 1 && monthNo < monthNamesA.size()) {
            records = (String) monthNamesA.get(monthNo);
        } else if (camSequenceNr == 2 && monthNo < monthNamesB.size()) {
            records = (String) monthNamesB.get(monthNo);
        } else if (camSequenceNr == 3 && monthNo < monthNamesC.size()) {
            records = (String) monthNamesC.get(monthNo);
        } else {
            records = "";
        }
        // An empty string skips the scan, leaving all three offsets at -1.
        if (records != null && records.length() > 0) {
            int validTo = -1;
            int validFrom = -1;
            // offset is the start of the current record; setting it to records.length() after a
            // match makes the next step leave the loop.
            for (int offset = 0; offset < records.length(); offset += recordLength) {
                ArrayList fields = new ArrayList();
                int fieldStart = 0;
                // Fields are cut in order from the record start, each as wide as its entry in the
                // type's length list.
                for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                    if (recordType == 1) {
                        fields.add(records.substring(offset + fieldStart, ((Integer) lengthsA.get(fieldIndex)).intValue() + offset + fieldStart));
                        fieldStart += ((Integer) lengthsA.get(fieldIndex)).intValue();
                    } else if (recordType == 2) {
                        fields.add(records.substring(offset + fieldStart, ((Integer) lengthsB.get(fieldIndex)).intValue() + offset + fieldStart));
                        fieldStart += ((Integer) lengthsB.get(fieldIndex)).intValue();
                    } else if (recordType == 3) {
                        fields.add(records.substring(offset + fieldStart, ((Integer) lengthsC.get(fieldIndex)).intValue() + offset + fieldStart));
                        fieldStart += ((Integer) lengthsC.get(fieldIndex)).intValue();
                    }
                }
                // A record with an empty symbol field is passed over without touching the result.
                if (fields.get(0) != null && ((String) fields.get(0)).length() > 0) {
                    int symbolIndex = symbols.indexOf(fields.get(0));
                    // Range fields sit at positions 2 and 3 for types 1 and 2 and at 6 and 7 for
                    // type 3; Integer.parseInt throws NumberFormatException if they are not
                    // decimal numbers.
                    if (recordType == 1 || recordType == 2) {
                        validFrom = Integer.parseInt((String) fields.get(2));
                        validTo = Integer.parseInt((String) fields.get(3));
                    } else if (recordType == 3) {
                        validFrom = Integer.parseInt((String) fields.get(6));
                        validTo = Integer.parseInt((String) fields.get(7));
                    }
                    // Records whose symbol is unknown are skipped. Each
                    // earlier-year record covering the slot overwrites index 1, so the last such
                    // record in the string wins.
                    if (symbolIndex >= 0 && ((Integer) yearValues.get(symbolIndex)).intValue() < yearNo && validFrom > 0 && validTo > 0 && validFrom <= daySlot && validTo >= daySlot) {
                        result.set(1, Integer.valueOf(offset));
                    }
                    // Unlike index 1, index 2 is set only while it is still -1, so the first
                    // later-year record covering the slot is kept.
                    if (symbolIndex >= 0 && ((Integer) yearValues.get(symbolIndex)).intValue() > yearNo && validFrom > 0 && validTo > 0 && validFrom <= daySlot && validTo >= daySlot && ((Integer) result.get(2)).intValue() < 0) {
                        result.set(2, Integer.valueOf(offset));
                    }
                    // A same-year record counts as a match only if every value field it carries is
                    // non-empty and its range covers the slot; a same-year record that fails this
                    // lets the scan go on.
                    if (symbolIndex >= 0 && ((Integer) yearValues.get(symbolIndex)).intValue() == yearNo) {
                        ArrayList values = new ArrayList();
                        if (recordType == 1 || recordType == 2) {
                            values.add((String) fields.get(1));
                        } else if (recordType == 3) {
                            values.add((String) fields.get(1));
                            values.add((String) fields.get(2));
                            values.add((String) fields.get(3));
                            values.add((String) fields.get(4));
                            values.add((String) fields.get(5));
                        }
                        if ((recordType == 1 && values.size() == 1 && ((String) values.get(0)).length() > 0
                                || recordType == 2 && values.size() == 1 && ((String) values.get(0)).length() > 0
                                || recordType == 3 && values.size() == 5 && ((String) values.get(0)).length() > 0
                                && ((String) values.get(1)).length() > 0 && ((String) values.get(2)).length() > 0
                                && ((String) values.get(3)).length() > 0 && ((String) values.get(4)).length() > 0)
                                && validFrom > 0 && validTo > 0 && validFrom <= daySlot && validTo >= daySlot) {
                            // Resolved indexes are appended after the three offsets. If the name
                            // or any symbol is unknown, -1 placeholders are appended instead and
                            // index 0 stays -1, but the scan still stops.
                            if (recordType == 1) {
                                int nameIndex = shortNamesA.indexOf(values.get(0));
                                if (nameIndex >= 0) {
                                    result.add(Integer.valueOf(nameIndex));
                                    result.set(0, Integer.valueOf(offset));
                                    result.set(1, Integer.valueOf(offset));
                                    result.set(2, Integer.valueOf(offset));
                                } else {
                                    result.add(notFound);
                                }
                            } else if (recordType == 2) {
                                int nameIndex = shortNamesB.indexOf(values.get(0));
                                if (nameIndex >= 0) {
                                    result.add(Integer.valueOf(nameIndex));
                                    result.set(0, Integer.valueOf(offset));
                                    result.set(1, Integer.valueOf(offset));
                                    result.set(2, Integer.valueOf(offset));
                                } else {
                                    result.add(notFound);
                                }
                            } else if (recordType == 3) {
                                int nameIndex = shortNamesC.indexOf(values.get(0));
                                int firstSymbol = symbols.indexOf(values.get(1));
                                int secondSymbol = symbols.indexOf(values.get(2));
                                int thirdSymbol = symbols.indexOf(values.get(3));
                                int fourthSymbol = symbols.indexOf(values.get(4));
                                if (nameIndex >= 0 && firstSymbol >= 0 && secondSymbol >= 0 && thirdSymbol >= 0 && fourthSymbol >= 0) {
                                    result.add(Integer.valueOf(nameIndex));
                                    result.add(Integer.valueOf(firstSymbol));
                                    result.add(Integer.valueOf(secondSymbol));
                                    result.add(Integer.valueOf(thirdSymbol));
                                    result.add(Integer.valueOf(fourthSymbol));
                                    result.set(0, Integer.valueOf(offset));
                                    result.set(1, Integer.valueOf(offset));
                                    result.set(2, Integer.valueOf(offset));
                                } else {
                                    result.add(notFound);
                                    result.add(notFound);
                                    result.add(notFound);
                                    result.add(notFound);
                                    result.add(notFound);
                                }
                            }
                            // A matching record ends the scan.
                            offset = records.length();
                        }
                    }
                }
            }
            // Without a later-year record, index 2 falls back to the earlier-year offset in index
            // 1, so both may be -1.
            if (((Integer) result.get(2)).intValue() < 0) {
                result.set(2, (Integer) result.get(1));
            }
        }
        // When nothing resolved, -1 placeholders are appended for the slots a match would have
        // filled: one for types 1 and 2, five for type 3.
        if (((Integer) result.get(0)).intValue() < 0) {
            if (recordType == 3) {
                result.add(notFound);
                result.add(notFound);
                result.add(notFound);
                result.add(notFound);
            }
            result.add(notFound);
        }
        return result;
    }

    /**
     * Searches type 3 records backwards for the nearest one, at or before startOffset in month
     * monthNo, whose range covers dayNo's slot and whose name and four symbols all resolve. The
     * result has eleven entries: year, month from 1 to 12, the symbol's year value, the offset
     * three times, then the name index and four symbol indexes. Every entry is -1 when no such
     * record exists, and monthNo must be a valid index into the type 3 month list because it is
     * read before any check.
     */
    public static ArrayList findRecord(int dayNo, int monthNo, int startOffset) {
        ArrayList result = new ArrayList();
        Integer notFound = Integer.valueOf(-1);
        result.add(notFound);
        result.add(notFound);
        result.add(notFound);
        result.add(notFound);
        result.add(notFound);
        result.add(notFound);
        String records = (String) monthNamesC.get(monthNo);
        int offset = startOffset;
        int month = monthNo;
        ArrayList found = null;
        // A negative startOffset or an empty starting month string skips the search.
        if (month >= 0 && offset >= 0 && records != null && records.length() > 0) {
            found = parseFields(3, offset, dayNo, records);
            // Each step tries the record 10 characters earlier. Starting at offset 20 with no
            // match at 20, 10 or 0, the search moves to month monthNo - 1 and tries its last
            // record at length - 10.
            while (month >= 0 && offset >= 0 && records != null && records.length() > 0
                    && (found == null || found.size() == 0 || ((Integer) found.get(0)).intValue() < 0)) {
                // Step back one record, continuing at the end of the previous month's data.
                if (offset <= 0) {
                    // From month 0 there is no earlier month, so the offset goes negative and the
                    // loop ends without a match; an empty earlier month likewise leaves the offset
                    // at -10 and ends it.
                    if (month > 0) {
                        month--;
                        records = (String) monthNamesC.get(month);
                        offset = records.length();
                        offset -= 10;
                    } else {
                        offset -= 10;
                    }
                } else {
                    offset -= 10;
                }
                // An offset past the end of the string makes parseFields return null, so a
                // startOffset beyond the month's data steps back until a whole record fits.
                if (month >= 0 && offset >= 0 && records.length() > 0) {
                    found = parseFields(3, offset, dayNo, records);
                } else {
                    found = null;
                }
            }
        }
        // Success needs five resolved indexes, which only a type 3 record yields.
        if (month >= 0 && offset >= 0 && records != null && records.length() > 0 && found != null && found.size() == 5 && ((Integer) found.get(0)).intValue() >= 0) {
            ArrayList yearMonth = monthToYearMonth(month);
            result.set(0, (Integer) yearMonth.get(0));
            result.set(1, (Integer) yearMonth.get(1));
            // The year value comes from the record's field 0 symbol, which parseFields does not
            // check; it is -1 if that symbol is not listed.
            result.set(2, Integer.valueOf(lookupYearValue(3, offset, records)));
            result.set(3, Integer.valueOf(offset));
            result.set(4, Integer.valueOf(offset));
            result.set(5, Integer.valueOf(offset));
            result.add((Integer) found.get(0));
            result.add((Integer) found.get(1));
            result.add((Integer) found.get(2));
            result.add((Integer) found.get(3));
            result.add((Integer) found.get(4));
        }
        if (((Integer) result.get(0)).intValue() < 0) {
            result.add(notFound);
            result.add(notFound);
            result.add(notFound);
            result.add(notFound);
            result.add(notFound);
        }
        return result;
    }

    /**
     * Cuts the record at currentIndex with the type's field lengths and returns the yearValues
     * entry at the position of field 0 in symbols, or -1 when that symbol is not listed.
     * currentIndex must leave room for a whole record, or substring throws.
     */
    private static int lookupYearValue(int camSequenceNr, int currentIndex, String records) {
        ArrayList fields = new ArrayList();
        int recordType = 1;
        if (camSequenceNr == 2) {
            recordType = 2;
        } else if (camSequenceNr == 3) {
            recordType = 3;
        }
        ArrayList lengthsC = fieldLengthsC;
        ArrayList lengthsB = fieldLengthsB;
        ArrayList lengthsA = fieldLengthsA;
        int fieldCount = -1;
        if (recordType == 1) {
            fieldCount = lengthsA.size();
        } else if (recordType == 2) {
            fieldCount = lengthsB.size();
        } else if (recordType == 3) {
            fieldCount = lengthsC.size();
        }
        int fieldStart = 0;
        for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
            if (recordType == 1) {
                fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsA.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                fieldStart += ((Integer) lengthsA.get(fieldIndex)).intValue();
            } else if (recordType == 2) {
                fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsB.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                fieldStart += ((Integer) lengthsB.get(fieldIndex)).intValue();
            } else if (recordType == 3) {
                fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsC.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                fieldStart += ((Integer) lengthsC.get(fieldIndex)).intValue();
            }
        }
        if (fields.size() != fieldCount || symbols.indexOf(fields.get(0)) < 0) {
            return -1;
        }
        return ((Integer) yearValues.get(symbols.indexOf(fields.get(0)))).intValue();
    }

    /**
     * Reads the single record at currentIndex and, when its range covers dayNo's slot, returns its
     * resolved indexes: one name index for types 1 and 2, or a name index and four symbol indexes
     * for type 3. It returns null when the record does not fit in the string, the range misses the
     * slot or any index is -1. Unlike parseRecord it ignores field 0, so the record's year is not
     * compared here.
     */
    private static ArrayList parseFields(int camSequenceNr, int currentIndex, int dayNo, String records) {
        int recordType = 1;
        if (camSequenceNr == 2) {
            recordType = 2;
        } else if (camSequenceNr == 3) {
            recordType = 3;
        }
        ArrayList lengthsC = fieldLengthsC;
        ArrayList lengthsB = fieldLengthsB;
        ArrayList lengthsA = fieldLengthsA;
        int recordLength = -1;
        int fieldCount = -1;
        if (recordType == 1) {
            recordLength = 6;
            fieldCount = lengthsA.size();
        } else if (recordType == 2) {
            recordLength = 7;
            fieldCount = lengthsB.size();
        } else if (recordType == 3) {
            recordLength = 10;
            fieldCount = lengthsC.size();
        }
        ArrayList result = null;
        // The record must lie wholly inside the string: with 10-character type 3 records in a
        // 30-character string, offsets 0 to 20 are read and 25 gives null.
        if (records.length() > 0 && records.length() >= currentIndex + recordLength) {
            ArrayList fields = new ArrayList();
            int fieldStart = 0;
            for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                if (recordType == 1) {
                    fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsA.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                    fieldStart += ((Integer) lengthsA.get(fieldIndex)).intValue();
                } else if (recordType == 2) {
                    fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsB.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                    fieldStart += ((Integer) lengthsB.get(fieldIndex)).intValue();
                } else if (recordType == 3) {
                    fields.add(records.substring(currentIndex + fieldStart, ((Integer) lengthsC.get(fieldIndex)).intValue() + currentIndex + fieldStart));
                    fieldStart += ((Integer) lengthsC.get(fieldIndex)).intValue();
                }
            }
            if (fields.size() == fieldCount) {
                // Same slot rule as parseRecord: dayNo 7 gives 7 - 2 = 5, then 5 / 5 = 1, so slot
                // 30.
                int daySlot = (dayNo - (dayNo % 5)) / 5 + 29;
                int validFrom;
                int validTo;
                if (recordType == 1 || recordType == 2) {
                    validFrom = Integer.parseInt((String) fields.get(2));
                    validTo = Integer.parseInt((String) fields.get(3));
                } else if (recordType == 3) {
                    validFrom = Integer.parseInt((String) fields.get(6));
                    validTo = Integer.parseInt((String) fields.get(7));
                } else {
                    validTo = -1;
                    validFrom = -1;
                }
                if (validFrom > 0 && validTo > 0 && validFrom <= daySlot && validTo >= daySlot) {
                    result = new ArrayList();
                    if (recordType == 1) {
                        result.add(Integer.valueOf(shortNamesA.indexOf(fields.get(1))));
                    } else if (recordType == 2) {
                        result.add(Integer.valueOf(shortNamesB.indexOf(fields.get(1))));
                    } else if (recordType == 3) {
                        result.add(Integer.valueOf(shortNamesC.indexOf(fields.get(1))));
                        result.add(Integer.valueOf(symbols.indexOf(fields.get(2))));
                        result.add(Integer.valueOf(symbols.indexOf(fields.get(3))));
                        result.add(Integer.valueOf(symbols.indexOf(fields.get(4))));
                        result.add(Integer.valueOf(symbols.indexOf(fields.get(5))));
                    }
                    // Any unresolved value invalidates the whole record.
                    for (int i = 0; result != null && i < result.size(); i++) {
                        if (((Integer) result.get(i)).intValue() < 0) {
                            i = result.size();
                            result = null;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Inverse of monthIndex: returns the year and the 1-based month for an index from 0 to 2435,
     * or two -1 entries outside that range. Index 25 gives month 25 % 12 = 1, year (25 - 1) / 12 +
     * 1899 = 1901, so February 1901.
     */
    public static ArrayList monthToYearMonth(int index) {
        ArrayList result = new ArrayList();
        Integer notFound = Integer.valueOf(-1);
        result.add(notFound);
        result.add(notFound);
        if (index >= 0 && index <= 2435) {
            int month = index % 12;
            result.set(0, Integer.valueOf(((index - month) / 12) + 1899));
            result.set(1, Integer.valueOf(month + 1));
        }
        return result;
    }

    /**
     * Returns the shared table itself, so a caller that changes the list changes it for every
     * other caller.
     */
    public static ArrayList getHolidays() {
        return holidays;
    }

    /**
     * Returns the shared list itself, as getHolidays does.
     */
    public static ArrayList getEvents() {
        return events;
    }

    /**
     * Counts months from January 1899 as 0, so February 1901 gives 1 + 2 * 12 = 25 and December
     * 2101 gives 11 + 202 * 12 = 2435; years or months out of range give -1.
     */
    public static int monthIndex(int year, int month) {
        if (year < 1899 || year > 2101 || month < 1 || month > 12) {
            return -1;
        }
        return month - 1 + ((year - 1899) * 12);
    }

    /**
     * Returns the default zone's current offset from UTC plus any daylight saving offset, in
     * tenths of an hour, each part rounded toward zero to a half hour and the total clamped to
     * -140 through 140, that is plus or minus 14 hours. For a zone at +5:45 with no daylight
     * saving, 345 minutes round down to 330, and 330 / 6 gives 55.
     */
    public static int timezoneOffset() {
        int zoneOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int dstOffset = Calendar.getInstance().get(Calendar.DST_OFFSET);
        int dstNegative = 0;
        int zoneNegative;
        // Signs are removed before the rounding so that % works on non-negative values and both
        // signs round toward zero; each sign is restored afterwards.
        if (zoneOffset < 0) {
            zoneNegative = 1;
        } else {
            zoneNegative = 0;
        }
        if (dstOffset < 0) {
            dstNegative = 1;
        }
        if (zoneNegative == 1) {
            zoneOffset *= -1;
        }
        int zoneMinutes = (zoneOffset - (zoneOffset % 60000)) / 60000;
        // Minutes rounded down to half hours, expressed in tenths of an hour.
        int zoneUnits = (zoneMinutes - (zoneMinutes % 30)) / 6;
        if (zoneNegative == 1) {
            zoneUnits *= -1;
        }
        if (dstNegative == 1) {
            dstOffset *= -1;
        }
        int dstMinutes = (dstOffset - (dstOffset % 60000)) / 60000;
        int dstUnits = (dstMinutes - (dstMinutes % 30)) / 6;
        // The daylight saving part was made positive and rounded, and gets its sign back here; a
        // one-hour saving adds 10.
        int total = zoneUnits + (dstNegative == 1 ? dstUnits * -1 : dstUnits);
        if (total < -140) {
            return -140;
        }
        return total > 140 ? 140 : total;
    }
}
