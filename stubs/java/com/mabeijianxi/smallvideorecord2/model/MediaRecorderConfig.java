/*
 * Plain stand-in for the small-video recorder's settings (com.mabeijianxi.smallvideorecord2): the
 * stand-in recorder records nothing, so the settings are taken and not kept.
 */
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {

    public static class Buidler {
        public Buidler fullScreen(boolean fullScreen) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            return this;
        }

        public Buidler recordTimeMax(int millis) {
            return this;
        }

        public Buidler recordTimeMin(int millis) {
            return this;
        }

        public Buidler maxFrameRate(int frameRate) {
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
