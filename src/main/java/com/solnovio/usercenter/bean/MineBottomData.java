package com.solnovio.usercenter.bean;

/**
 * One entry of the mine page's bottom grid: its label and icon.
 */
public class MineBottomData {

    private String name;
    private int pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
