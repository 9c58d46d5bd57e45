// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: the data of a
// media load request.
package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * Unlike the Cast SDK's class, this one has no getters, so the values taken from the builder
 * cannot be read back.
 */
public final class MediaLoadRequestData {

    private final MediaInfo mediaInfo;

    private final boolean autoplay;

    private final long currentTime;

    private final long[] activeTrackIds;

    private final JSONObject customData;

    private MediaLoadRequestData(Builder builder) {
        this.mediaInfo = builder.mediaInfo;
        this.autoplay = builder.autoplay;
        this.currentTime = builder.currentTime;
        this.activeTrackIds = builder.activeTrackIds;
        this.customData = builder.customData;
    }

    public static final class Builder {

        private MediaInfo mediaInfo;

        private boolean autoplay;

        private long currentTime;

        private long[] activeTrackIds;

        private JSONObject customData;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setActiveTrackIds(long[] activeTrackIds) {
            this.activeTrackIds = activeTrackIds;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(this);
        }
    }
}
