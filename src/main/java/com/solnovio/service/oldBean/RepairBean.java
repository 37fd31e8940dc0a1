/*
 * Holds one page of repair orders: paging counters and a list of Bean entries. Each entry is one
 * order with address, type and state codes and their display text, reporter details, visit slot,
 * photo lists and two local upload flags. Only the outer class defines a toString built by
 * reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairBean implements Serializable {
	/**
	 * Bean is a non-static inner class, so creating one needs an enclosing RepairBean instance.
	 */
	public class Bean implements Serializable {
		public String id;
		public String rid;
		public String operateState;
		public long createTime;
		public String createTimeShow;
		public String houseAddress;
		public int houseId;
		public String descriptions;
		public String des;
		//repairType 报修状态类型
		// common一般问题 somewhatDifficult较难修复 decoration装修问题 waterOrPower水电问题 other其他
		public String repairType;
		public String repairTypeShow;
		//RepairCode 报修单号
		public String repairCode;
		//State 报修状态
		// awaitSubmit暂存 awaitReceive待接受 awaitRefuse待拒绝 accepted已接受 completed完成 refuse被拒绝
		public String state;
		public String stateShow;
		public String userName;
		public String userMobile;
		public int uid;
		public List<String> photoOriginalUrls;
		public List<String> upload;
		
		public int orgId;
		public String orgName;
		
		public String visitDate;
		public String visitTime;
		public List<RepairImage> repairImage;
		public boolean isUploadFail;//上传失败
		public boolean isNeedUpload; //有图片，但是还没上传
	}

	public int totalCount;
	public int pageNo;
	public int pageSize;

	public List<Bean> repairList;

	@Override
	public String toString() {
		// Bean has no toString override, so each repairList entry prints in Object's default
		// class-and-hash form.
		Field[] fs = RepairBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + RepairBean.class.getName() + "\n");
		for (int i = 0; i < fs.length; i++) {
			try {
				sb.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
