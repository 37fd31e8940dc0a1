package com.solnovio.service.oldBean;

public class ButlerInfoBean {

    /**
     * Every field is a string, butlerType included, so compare its codes as text, e.g. "8".
     */
    public String butlerImg;// String 私管家头像路径
    public String butlerName;// String 私管家名称
    public String mobile;// String 联系电话
    public String weChatId;// String 微信账号
    public String o2oUserId;
    //	1：意向销售 2：意向租客 3：租 4：租满 5：售 6：售满 7：普通（租售满） 8：租 9：售 10:意向租和售
    //当butlerType=8或9或10时需要增加修改关系按钮，其它类型时仅显示信息，不能修改
    //butlerType为10时，可以保留原先的状态，因为可以同时租售也可以修改为只租或只售
    public String butlerType;


}
