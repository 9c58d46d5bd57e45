package android.support.v4.media;

public abstract class d_2 {

    public static String b(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
