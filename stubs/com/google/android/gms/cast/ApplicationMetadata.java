// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: the metadata of
// a receiver application, used here only as a type.
package com.google.android.gms.cast;

public final class ApplicationMetadata {
}
