package com.elvonex;

/** StringBuilder helpers that build query clauses and messages. */
class ClauseJoiner {

    ClauseJoiner() {
    }

    /** A new builder holding text. */
    static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    static StringBuilder startBuilder(String text) {
        return newBuilder(text);
    }

    static StringBuilder beginClause(String text) {
        return newBuilder(text);
    }

    static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    /** A new builder holding a copy of text. */
    static StringBuilder join(CharSequence text) {
        return new StringBuilder(text);
    }

    /** A new builder holding text followed by separator. */
    static StringBuilder startClause(String text, String separator) {
        return newBuilder(text).append(separator);
    }

    /** A new builder holding text followed by tail. */
    static StringBuilder builderWith(String text, String tail) {
        return newBuilder(text).append(tail);
    }

    /** Appends tail to builder and returns it. */
    static StringBuilder builderWith(StringBuilder builder, String tail) {
        return builder.append(tail);
    }

    /** Appends a, b and c to builder and returns it. */
    static StringBuilder appendAll(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c);
    }

    /** Appends a, b, c and d to builder and returns it. */
    static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return appendAll(builder, a, b, c).append(d);
    }

    /** Appends a, b and c to builder and returns its whole text. */
    static String appendAllToString(StringBuilder builder, String a, String b, String c) {
        return appendAll(builder, a, b, c).toString();
    }

    /** a, b and c joined. */
    static String concat(String a, String b, String c) {
        return appendAll(new StringBuilder(), a, b, c).toString();
    }

    static String join(String a, String b, String c) {
        return concat(a, b, c);
    }
}
