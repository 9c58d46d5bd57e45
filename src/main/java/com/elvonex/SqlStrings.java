package com.elvonex;

/** Holds ClauseJoiner under the name that the SQL texts use. */
final class SqlStrings {

    private SqlStrings() {
    }

    /** The StringBuilder helpers of com.elvonex.ClauseJoiner. */
    static final class MessageFormatter extends ClauseJoiner {
    }
}
