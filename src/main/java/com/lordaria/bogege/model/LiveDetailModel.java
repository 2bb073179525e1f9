/*
 * Live-notice detail wrapper holding one InfoModel with ids, title, play and playback addresses,
 * and counters. The counters and the two like flags have setters, so local code can update them
 * after the detail is loaded. The ids, title and addresses stay read-only.
 */
package com.lordaria.bogege.model;

/**
 * 直播预告详情 (live/notice_detail)
 */
public class LiveDetailModel {
    private InfoModel info;

    public InfoModel getInfo() {
        return info;
    }

    public static class InfoModel {
        private int id;              // 预告 id, 即 IM 房间号
        private int live_id;
        private String title;
        private String play_url;
        private String url;          // 回放地址
        /**
         * online_qty and max_online_qty are stored independently, and nothing here keeps the
         * maximum at or above the current count.
         */
        private int online_qty;
        private int max_online_qty;
        private int like_qty;
        private int live_zan;        // 1: 已点赞 (live/relation)
        private int is_like;         // 1: 已点赞 (notice_detail_like_add)

        public int getId() {
            return id;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getUrl() {
            return url;
        }

        public int getOnline_qty() {
            return online_qty;
        }

        /**
         * Setters change the instance in place, so every holder of this InfoModel sees the new
         * counts.
         */
        public void setOnline_qty(int online_qty) {
            this.online_qty = online_qty;
        }

        public int getMax_online_qty() {
            return max_online_qty;
        }

        public void setMax_online_qty(int max_online_qty) {
            this.max_online_qty = max_online_qty;
        }

        public int getLike_qty() {
            return like_qty;
        }

        public void setLike_qty(int like_qty) {
            this.like_qty = like_qty;
        }

        public int getLive_zan() {
            return live_zan;
        }

        /**
         * live_zan and is_like are separate flags with separate setters, so keeping them
         * consistent is up to the caller.
         */
        public void setLive_zan(int live_zan) {
            this.live_zan = live_zan;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
