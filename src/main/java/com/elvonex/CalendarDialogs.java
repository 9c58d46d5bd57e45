package com.elvonex;

public class CalendarDialogs {
}
