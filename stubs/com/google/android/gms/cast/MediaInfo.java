// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: the description
// of a media item, used here only as a type.
package com.google.android.gms.cast;

public final class MediaInfo {
}
