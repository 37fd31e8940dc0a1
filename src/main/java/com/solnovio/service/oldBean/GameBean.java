/*
 * Holds one game entry's display data, timing, access level and link, and passes it between
 * Android components as a Parcelable. An instance comes from the no-argument constructor, from the
 * create factory (which sets only the access level and URL), or from the Parcel constructor that
 * CREATOR calls. Most string getters wrap their field in the helper Optional with an empty-string
 * fallback, but getPath and getUserName return the raw field. writeToParcel and the Parcel
 * constructor must keep the same field order and types, or every later field is read from the
 * wrong slot.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

public class GameBean implements Parcelable {

    private int gameid; // 游戏唯一标识
    private String gamename; // 游戏名称
    private long onlinetime; // 上线时间
    private long offlinetime; // 下线时间
    private String playmentNum; // 在玩人数
    private String gameurl; // 游戏链接
    private String remark; // 备注
    private double positionx; // 展示位置X
    private double positiony; // 展示位置Y
    private int sequence; // 优先级
    private String hiddenbar; // 是否隐藏头部
    private String imageurl; // 展示图片
    private int onlineid; // 上线版本
    private String runstate; // 运行状态
    private int accessauth; // 权限(0无1游戏用户2机构用户)
    private String guidedes;// 游戏引导文字
    private String state;//主界面游戏设置
    /**
     * ymId has no getter here and is carried only through the parcel methods.
     */
    private String ymId;// 跳转Id

    private String path;

    private int mini_program_type;//0：正式，1：体验版，2：开发版

    private String userName;

    private String urlType;

    /**
     * Builds a minimal entry with only the access level and URL set; every other field keeps its
     * default of 0, 0.0 or null, so the wrapped string getters use their empty-string fallback.
     */
    public static GameBean create(int accessauth, String gameurl) {
        GameBean gameBean = new GameBean();
        gameBean.accessauth = accessauth;
        gameBean.gameurl = gameurl;
        return gameBean;
    }

    public int getAccessauth() {
        return accessauth;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return Optional.of(gamename).orElse("");
    }

    public String getGameurl() {
        // The result is not the stored field: the stored URL, or the "" fallback, goes through
        // UrlBuilder with a hiddenbar parameter whose value comes from getHiddenbar.
        UrlBuilder builder = UrlBuilder.create(Optional.of(gameurl).orElse(""));
        builder.addParam("hiddenbar", getHiddenbar());
        return builder.build();
    }

    public String getGuidedes() {
        return Optional.of(guidedes).orElse("");
    }

    public String getHiddenbar() {
        return Optional.of(hiddenbar).orElse("");
    }

    public String getImageurl() {
        return Optional.of(imageurl).orElse("");
    }

    public int getMini_program_type() {
        return mini_program_type;
    }

    public long getOfflinetime() {
        return offlinetime;
    }

    public int getOnlineid() {
        return onlineid;
    }

    public long getOnlinetime() {
        return onlinetime;
    }

    public String getPath() {
        return path;
    }

    public String getPlaymentNum() {
        return Optional.of(playmentNum).orElse("");
    }

    public double getPositionx() {
        return positionx;
    }

    public double getPositiony() {
        return positiony;
    }

    public String getRemark() {
        return Optional.of(remark).orElse("");
    }

    public String getRunstate() {
        return Optional.of(runstate).orElse("");
    }

    public int getSequence() {
        return sequence;
    }

    public String getState() {
        return Optional.of(state).orElse("");
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Following the accessauth field note, 1 means game-user access and 2 (isOrgAuth) means
     * organisation-user access; 0 or any other value makes both checks false.
     */
    public boolean isLoginAuth() {
        return accessauth == 1;
    }
    public boolean isOpenWxMiniProgram() {
        // True only when urlType equals "42", compared without regard to case.
        return StringUtils.isEqualsIgnoreCase(urlType,"42");
    }

    public boolean isOrgAuth() {
        return accessauth == 2;
    }

    public void mobClick() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag
        // stays unset.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 22 fields in a fixed order that the Parcel constructor reads back one by one. The
        // raw gameurl is written rather than the getGameurl result, so a round trip does not add
        // the hiddenbar parameter twice.
        dest.writeInt(this.gameid);
        dest.writeString(this.gamename);
        dest.writeLong(this.onlinetime);
        dest.writeLong(this.offlinetime);
        dest.writeString(this.playmentNum);
        dest.writeString(this.gameurl);
        dest.writeString(this.remark);
        dest.writeDouble(this.positionx);
        dest.writeDouble(this.positiony);
        dest.writeInt(this.sequence);
        dest.writeString(this.hiddenbar);
        dest.writeString(this.imageurl);
        dest.writeInt(this.onlineid);
        dest.writeString(this.runstate);
        dest.writeInt(this.accessauth);
        dest.writeString(this.guidedes);
        dest.writeString(this.state);
        dest.writeString(this.ymId);
        dest.writeString(this.path);
        dest.writeInt(this.mini_program_type);
        dest.writeString(this.userName);
        dest.writeString(this.urlType);
    }

    /**
     * Leaves every field at its default value.
     */
    public GameBean() {
    }

    protected GameBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes. For example, an extra writeInt placed
        // before gamename with no matching read here would make readString consume that int's
        // bytes and shift every later field.
        this.gameid = in.readInt();
        this.gamename = in.readString();
        this.onlinetime = in.readLong();
        this.offlinetime = in.readLong();
        this.playmentNum = in.readString();
        this.gameurl = in.readString();
        this.remark = in.readString();
        this.positionx = in.readDouble();
        this.positiony = in.readDouble();
        this.sequence = in.readInt();
        this.hiddenbar = in.readString();
        this.imageurl = in.readString();
        this.onlineid = in.readInt();
        this.runstate = in.readString();
        this.accessauth = in.readInt();
        this.guidedes = in.readString();
        this.state = in.readString();
        this.ymId = in.readString();
        this.path = in.readString();
        this.mini_program_type = in.readInt();
        this.userName = in.readString();
        this.urlType = in.readString();
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<GameBean> CREATOR = new Parcelable.Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel source) {
            return new GameBean(source);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };
}
