package com.elvonex;

/** Holds ClauseJoiner under the name that the entry texts use. */
final class EntryTextFormatter {

    private EntryTextFormatter() {
    }

    /** The StringBuilder helpers of com.elvonex.ClauseJoiner. */
    static final class ClauseJoiner extends com.elvonex.ClauseJoiner {
    }
}
