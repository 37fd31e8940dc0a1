/*
 * Implements the commune navigation service at route /commune/info, turning each call into a
 * RouterCommune or SoonRouterCommuneJump navigation with the extras the target needs. init and
 * prepare do nothing, so no setup order is required. jumpOptimizelife wraps the class in a
 * serializable bean, jumpCommodityShop narrows the type to three values, and jumpShopStore
 * navigates only for a positive store id.
 */
package com.solnovio.commune.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.router.service.ICommuneInfoService;

@Route(path = "/commune/info")
public class CommuneInfoServiece implements ICommuneInfoService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void jumpOptimizelife(String classTitileName, int classId) {
        CommodityIndexJumpBean mCommodityIndexJumpBean = new CommodityIndexJumpBean();
        mCommodityIndexJumpBean.classId = classId;
        // An empty title falls back to the fixed default class name.
        mCommodityIndexJumpBean.className =StringUtils.isEmpty(classTitileName)? "一家优选":classTitileName;
        mCommodityIndexJumpBean.classType = 1;
        RouterCommune.jumpOptimizelife().withSerializable("bean", mCommodityIndexJumpBean).navigation();
    }
    @Override
    public void jumpCommodityShop(int shopId, String shopName, int type) {
        // Only types 1 and 2 pass through; 0 and any other value become 0, so type 5 sends 0.
        int jumpType=0;
        if(0!=type){
            if(1==type){
             jumpType=1;
            }else if(2==type){
                jumpType=2;
            }
        }

        RouterCommune.jumpCommodityShop()
                .withInt("shopId",shopId)
                .withString("shopName",shopName)
                .withInt("type",jumpType)
                .navigation();
    }

    @Override
    public void jumpGoodsDetails(String model, int commdityId) {
        // Delegates to SoonRouterCommuneJump with the model and id unchanged.
        SoonRouterCommuneJump.jumpGoodsDetails(model, commdityId);
    }

    @Override
    public void jumpGoodsList(int storeId) {
        // The store id travels under the shopId key.
        RouterCommune.jumpGoodsList()
                .withInt("shopId", storeId)
                .navigation();
    }

    @Override
    public void jumpShopStore(String storeId) {
        // Navigates only when NumberUtils.toInt gives a value above 0; because of trim, a null
        // storeId throws NullPointerException.
        if(NumberUtils.toInt(storeId.trim())>0){
            RouterCommune.jumpShopStore(storeId).navigation();
        }
    }
}
