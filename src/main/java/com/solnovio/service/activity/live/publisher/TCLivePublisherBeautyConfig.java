/*
 * Applies beauty settings to an AlivcLivePusher and records each value in the shared preferences
 * config under SpConstant keys. There are two entry points. setBeautyLeval applies a fixed preset
 * of seven parameters and marks level mode as selected. setBeautyBaseSetting changes one parameter
 * and, depending on the senior sheet's state, marks senior mode as selected. Every parameter value
 * is written to preferences just before it is sent to the pusher.
 */
package com.solnovio.service.activity.live.publisher;

import com.alivc.live.pusher.AlivcLivePusher;
import com.dorvilin.base.utils.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.constant.SpConstant;

/**
 * 阿里云美颜
 * */
public class TCLivePublisherBeautyConfig implements TCLivePublisherBeauty{
    private AlivcLivePusher mAlivcLivePusher;
    private BottomSheetBehavior mLevalBehavior;
    private BottomSheetBehavior mSenoirBehavior;

    /**
     * References are stored as given. The pusher must be non-null for both entry points, and
     * senoirBehavior must be non-null for setBeautyBaseSetting, which reads its state.
     */
    public TCLivePublisherBeautyConfig(AlivcLivePusher alivcLivePusher,
                                       BottomSheetBehavior levalBehavior,
                                       BottomSheetBehavior senoirBehavior){
        this.mAlivcLivePusher=alivcLivePusher;
        this.mLevalBehavior=levalBehavior;
        this.mSenoirBehavior=senoirBehavior;
    }

    /**
     *设置美颜
     * @param leval 美颜等级
     * @param beautyWhite 美白
     * @param beautyBuffing 磨皮
     * @param beautyRuddy 红润
     * @param beautyBigEye 大眼
     * @param beautySlimFace 瘦脸
     * @param beautyShortenFace 短脸
     * @param beautyCheekPink 腮红
     * */
    private void setAlivcLivePublisherBeauty(int leval,
                                             int beautyWhite,
                                             int beautyBuffing,
                                             int beautyRuddy,
                                             int beautyBigEye,
                                             int beautySlimFace,
                                             int beautyShortenFace,
                                             int beautyCheekPink){
        // BEAUTY_LEVEL receives the level exactly as passed, even for unlisted values that fall to
        // the zero preset. For example, level 9 stores 9 with every parameter at 0.
        SpHelper.getConfig().write(SpConstant.BEAUTY_LEVEL,leval);
        SpHelper.getConfig().write(SpConstant.BEAUTY_WHITE,beautyWhite);
        SpHelper.getConfig().write(SpConstant.BEAUTY_BUFFING,beautyBuffing);
        SpHelper.getConfig().write(SpConstant.BEAUTY_RUDDY,beautyRuddy);
        SpHelper.getConfig().write(SpConstant.BEAUTY_BIGEYE,beautyBigEye);
        SpHelper.getConfig().write(SpConstant.BEAUTY_SLIMFACE,beautySlimFace);
        SpHelper.getConfig().write(SpConstant.BEAUTY_SHORTENFACE,beautyShortenFace);
        SpHelper.getConfig().write(SpConstant.BEAUTY_CHEEKPINK,beautyCheekPink);

        // The level is only persisted; just the seven parameters reach the pusher.
        mAlivcLivePusher.setBeautyWhite(beautyWhite);
        mAlivcLivePusher.setBeautyBuffing(beautyBuffing);
        mAlivcLivePusher.setBeautyRuddy(beautyRuddy);
        mAlivcLivePusher.setBeautyBigEye(beautyBigEye);
        mAlivcLivePusher.setBeautySlimFace(beautySlimFace);
        mAlivcLivePusher.setBeautyShortenFace(beautyShortenFace);
        mAlivcLivePusher.setBeautyCheekPink(beautyCheekPink);
    }


    /**
     * 修改阿里云美颜参数_基础设置 美白 磨皮 红润 大眼 瘦脸 短脸 腮红7种
     * @param type 要修改的美颜类型
     * @param process 进度
     * */
    public void setBeautyBaseSetting(int type,int process){

        // The flags switch to senior mode only while the senior sheet reports STATE_COLLAPSED. In
        // any other state, such as expanded, both selection flags keep their previous values.
        if(mSenoirBehavior.getState()== BottomSheetBehavior.STATE_COLLAPSED){
            SpHelper.getConfig().write(SpConstant.BEAUTY_LEVAL_SELECT,false);
            SpHelper.getConfig().write(SpConstant.BEAUTY_SENIOR_SELECT,true);
        }
        LogUtils.e("dev setBeautyBaseSetting="+type+",,"+process);
        // Type codes: 1 buffing, 2 white, 3 ruddy, 4 big eye, 5 slim face, 6 shorten face, 7 cheek
        // pink. Buffing and white are in the reverse order of setAlivcLivePublisherBeauty's
        // parameters. Beauty is switched on first, since level 0 may have switched it off. Any
        // other type only logs, along with the flag update above.
        mAlivcLivePusher.setBeautyOn(true);
        // BEAUTY_LEVEL is not touched here, so after a single-parameter change the stored level
        // still names the last preset, even though one stored parameter now differs from that
        // preset.
        switch (type){
            case 1:
                // In each case the preference is written first and then the pusher is called. For
                // example, type 4 with process 30 stores 30 under BEAUTY_BIGEYE and sets big eye
                // to 30.
                SpHelper.getConfig().write(SpConstant.BEAUTY_BUFFING,process);
                mAlivcLivePusher.setBeautyBuffing(process);
                break;

            case 2:
                SpHelper.getConfig().write(SpConstant.BEAUTY_WHITE,process);
                mAlivcLivePusher.setBeautyWhite(process);
                break;

            case 3:
                SpHelper.getConfig().write(SpConstant.BEAUTY_RUDDY,process);
                mAlivcLivePusher.setBeautyRuddy(process);
                break;

            case 4:
                SpHelper.getConfig().write(SpConstant.BEAUTY_BIGEYE,process);
                mAlivcLivePusher.setBeautyBigEye(process);
                break;

            case 5:
                SpHelper.getConfig().write(SpConstant.BEAUTY_SLIMFACE,process);
                mAlivcLivePusher.setBeautySlimFace(process);
                break;

            case 6:
                SpHelper.getConfig().write(SpConstant.BEAUTY_SHORTENFACE,process);
                mAlivcLivePusher.setBeautyShortenFace(process);
                break;

            case 7:
                SpHelper.getConfig().write(SpConstant.BEAUTY_CHEEKPINK,process);
                mAlivcLivePusher.setBeautyCheekPink(process);
                break;
        }
    }
    /**
     * 修改阿里云美颜等级
     * @param leval 美颜等级
     * */
    public void setBeautyLeval(int leval) {
        LogUtils.e("dev setBeautyLeval="+leval);
        // Level mode is marked selected and senior mode cleared for every value, including 0 and
        // unlisted levels.
        SpHelper.getConfig().write(SpConstant.BEAUTY_LEVAL_SELECT,true);
        SpHelper.getConfig().write(SpConstant.BEAUTY_SENIOR_SELECT,false);

        // Each preset passes white, buffing, ruddy, big eye, slim face, shorten face and cheek
        // pink, in that order. For example, level 2 gives white 60, buffing 80, ruddy 20 and zero
        // for the last four.
        switch (leval) {
            case  1:
                mAlivcLivePusher.setBeautyOn(true);
                setAlivcLivePublisherBeauty(leval,35,40,10,0,0,0,0);
                break;

            case  2:
                mAlivcLivePusher.setBeautyOn(true);
                setAlivcLivePublisherBeauty(leval,60,80,20,0,0,0,0);
                break;

            case  3:
                mAlivcLivePusher.setBeautyOn(true);
                setAlivcLivePublisherBeauty(leval,50,100,20,0,0,0,0);
                break;

            case  4:
                mAlivcLivePusher.setBeautyOn(true);
                // Level 4 is the only preset with a non-zero cheek pink (15). Levels 4 and 5 both
                // add big eye 30, slim face 40 and shorten face 50.
                setAlivcLivePublisherBeauty(leval,40,70,40,30,40,50,15);
                break;

            case  5:
                mAlivcLivePusher.setBeautyOn(true);
                setAlivcLivePublisherBeauty(leval,70,100,10,30,40,50,0);
                break;

            // Level 0 and any unlisted value turn beauty off and zero all seven parameters, both
            // stored and pushed. A later setBeautyBaseSetting call switches beauty back on with
            // every other parameter still at 0.
            case  0:
            default:
                mAlivcLivePusher.setBeautyOn(false);
                setAlivcLivePublisherBeauty(leval,0,0,0,0,0,0,0);
                break;
        }
    }
}
