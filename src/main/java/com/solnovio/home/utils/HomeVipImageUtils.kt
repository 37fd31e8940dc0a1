/*
 * Picks a card drawable from a card type and a discount. Each of types 1, 2 and 3 has its own
 * drawable family. The discount is bucketed in tens, with each bucket's upper bound inclusive and
 * 0 handled on its own. Any unmatched combination falls back to a default drawable.
 */
package com.solnovio.home.utils

import com.solnovio.home.R

class HomeVipImageUtils {
    companion object {
        /**
         * @vipType 卡的类型 1：银卡，2：金卡，3：折扣卡
         * @discount 卡的折扣
         */
        fun getResourceId(vipType: Int, discount: Int): Int {
            // hywdl stays the result when vipType is not 1, 2 or 3, or when the discount falls
            // outside that type's buckets, for example a negative value.
            var resourceId: Int = R.drawable.hywdl
            if (vipType == 1) {
                // For example, discount 35 falls in 31..40 and selects yk40. Discounts above 90
                // match nothing here and keep the default.
                when (discount) {
                    0 -> resourceId = R.drawable.yk0
                    in 1..10 -> resourceId = R.drawable.yk10
                    in 11..20 -> resourceId = R.drawable.yk20
                    in 21..30 -> resourceId = R.drawable.yk30
                    in 31..40 -> resourceId = R.drawable.yk40
                    in 41..50 -> resourceId = R.drawable.yk50
                    in 51..60 -> resourceId = R.drawable.yk60
                    in 61..70 -> resourceId = R.drawable.yk70
                    in 71..80 -> resourceId = R.drawable.yk80
                    in 81..90 -> resourceId = R.drawable.yk90
                }
            }
            if (vipType == 2) {
                // These are the same buckets as type 1 with the jk drawables, also stopping at 90.
                when (discount) {
                    0 -> resourceId = R.drawable.jk0
                    in 1..10 -> resourceId = R.drawable.jk10
                    in 11..20 -> resourceId = R.drawable.jk20
                    in 21..30 -> resourceId = R.drawable.jk30
                    in 31..40 -> resourceId = R.drawable.jk40
                    in 41..50 -> resourceId = R.drawable.jk50
                    in 51..60 -> resourceId = R.drawable.jk60
                    in 61..70 -> resourceId = R.drawable.jk70
                    in 71..80 -> resourceId = R.drawable.jk80
                    in 81..90 -> resourceId = R.drawable.jk90
                }
            }
            if (vipType == 3) {
                // Only this type has a 91..100 bucket, so discount 95 selects zk100. Values above
                // 100 keep the default.
                when (discount) {
                    0 -> resourceId = R.drawable.zk0
                    in 1..10 -> resourceId = R.drawable.zk10
                    in 11..20 -> resourceId = R.drawable.zk20
                    in 21..30 -> resourceId = R.drawable.zk30
                    in 31..40 -> resourceId = R.drawable.zk40
                    in 41..50 -> resourceId = R.drawable.zk50
                    in 51..60 -> resourceId = R.drawable.zk60
                    in 61..70 -> resourceId = R.drawable.zk70
                    in 71..80 -> resourceId = R.drawable.zk80
                    in 81..90 -> resourceId = R.drawable.zk90
                    in 91..100 -> resourceId = R.drawable.zk100
                }
            }
            // The three checks are separate ifs, but a single vipType value can match at most one
            // of them, so only one branch can change the result.
            return resourceId
        }
    }
}
