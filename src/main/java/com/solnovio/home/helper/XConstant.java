/*
 * Holds home-module constants and chooses between two sets of four welcome images by screen aspect
 * ratio.
 */
package com.solnovio.home.helper;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.R;

public class XConstant {

    public static final String WORK_TAG = "MAIN_WORK";

    public static int[] getGuildImg() {
        // Width over height as a double: 1080×1920 gives 0.5625 and keeps image_1920, while
        // 1080×2160 gives 0.5, which is below 0.56, and picks image_2160.
        double ratio = 1.0 * UIUtils.screenWidth() / UIUtils.screenHeight();
        if (ratio < 0.56) {
            return GuildImg.image_2160;
        }

        return GuildImg.image_1920;
    }

    public interface Home {

        /**
         * Tab index constants numbered 0 to 3.
         */
        int Home = 0;
        int YiJiaGongShe = 1;
        int GuanJia = 2;
        int Mine = 3;
    }

    public interface GuildImg {
        int[] image_1920 = new int[]{
                R.drawable.home_welcome_one,
                R.drawable.home_welcome_two,
                R.drawable.home_welcome_three,
                R.drawable.home_welcome_four,
        };

        int[] image_2160 = new int[]{
                R.drawable.home_welcome_one_2160,
                R.drawable.home_welcome_two_2160,
                R.drawable.home_welcome_three_2160,
                R.drawable.home_welcome_four_2160,
        };
    }
}
