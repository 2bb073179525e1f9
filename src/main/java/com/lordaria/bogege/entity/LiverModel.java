/*
 * Wrapper whose only field nests a LiveInfo with the anchor's nickname, avatar and follow state,
 * all exposed through getters only.
 */
package com.lordaria.bogege.entity;

/**
 * 主播信息 (live/find)
 */
public class LiverModel {
    private LiveInfo live_info;

    public LiveInfo getLive_info() {
        return live_info;
    }

    public static class LiveInfo {
        private String nickname;
        private String avatar;
        /**
         * Follow state is an int rather than a boolean, and it reads 0 when absent.
         */
        private int is_follow;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
