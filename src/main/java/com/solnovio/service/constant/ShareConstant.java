/*
 * Lists share origins, each holding an integer code that matches its position in the declaration
 * order.
 */
package com.solnovio.service.constant;

/**
 * 分享来源，source 取值 0~22，超出范围按 0 处理
 */
public class ShareConstant {
    public enum ShareSource {
        USER(0),
        OPERATTE(1),
        REOAIR(2),
        NEWS(3),
        NOTICE(4),
        ACTIVITY(5),
        HOT_GOODS(6),
        SHARE_GOODS(7),
        REPRINT_TIEZI(8),
        GAME(9),
        PERIPHERAL_SERVICES(10),
        TOPIC_ACTIVITY(11),
        URL_PARSE(12),
        FAQ(13),
        CHARACTERISTICS_ACTIVITY(14),
        GROUP_BUYING(15),
        LIVE(16),
        NEW_LIVE(17),
        undetermined_18(18),
        TopicDetail(19),
        PREFILL_CONTENT(20),
        undetermined_21(21),
        undetermined_22(22),
        ;
        private int source;

        ShareSource(int source) {
            this.source = source;
        }

        public static ShareSource createShare(int source){
            if (source<0||source>22){
                source=0;
            }
            // The lookup indexes values() by the code, so it only works while each constant's code
            // equals its ordinal; e.g. 25 is clamped to 0 and returns USER.
            ShareSource[] values = ShareSource.values();
            ShareSource shareSource = values[source];
            return shareSource;
        }

        public int getSource() {
            // Applies the same 0–22 clamp on the way out, returning 0 for any stored code outside
            // that range.
            if (source<0||source>22){
               return 0;
            }
            return source;
        }
    }
}
