/*
 * Holds the full detail of one repair: the order itself as a RepairBean.Bean, its evaluation with
 * an optional reply, and a history of state changes. Each history entry records before and after
 * state codes with display text, the handler and the times. RepairState and the outer class both
 * print themselves by reflection over their public fields.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairDetailBean implements Serializable {

	public EvaluationInfo evaluationInfo;

	public RepairBean.Bean repairInfo;
	/**
	 * Each RepairState holds one transition from beforeState to afterState.
	 */
	public List<RepairState> rstList;

	/**
	 * EvaluationInfo is static, so it can be created without an outer instance, and grade is a
	 * float, which allows fractional star values.
	 */
	public static class EvaluationInfo implements Serializable {
		//RepairCode 报修单号
		public String orderId;
		public String content;
		// 评价时间
		public String createTime;
		// 评价星级
		public float grade;
		//anonymous 是否匿名评价
		public String anonymous;
		//Isshield 是否有过屏蔽
		public String isshield;
		//EvaluationId 评价id
		public int evaluationId;
		//uid 用户id
		public int uid;
		// 回复存在的情况下
		public EvaluateReply evaluateReply;
		public String showEvaluationState;
		public static class EvaluateReply implements Serializable {
			public String replytime;
			public String content;
			public String replyuser;
		}
	}
	public static class RepairState implements Serializable {
		public int rsrId;
		public String rid;
		public String operateState;
		//BeforeState 之前的状态
		public String beforeState;
		//BeforeStateShow 之前状态描述
		public String beforeStateShow;
		//AfterState 之后的状态
		public String afterState;
		//AfterStateShow 之后状态描述
		public String afterStateShow;
		//RepairCode 报修单号
		public String repairCode;
		public String remark;
		// 处理时间
		public long handleTime;
		public String handleTimeShow;
		//受理时状态change描述
		public String repairUserContact;
		//操作人
		public String handleUser;
		public long createTime;
		public String createTimeShow;
		
		@Override
		public String toString() {
			Field[] fs = RepairState.class.getFields();  
			StringBuffer sb = new StringBuffer();  
			sb.append("[NAME]:" + RepairState.class.getName() + "\n");  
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

	@Override
	public String toString() {
		// rstList prints each RepairState through its own toString, while evaluationInfo and
		// repairInfo have no override and print as class name and hash.
		Field[] fs = RepairDetailBean.class.getFields();  
		StringBuffer sb = new StringBuffer();  
		sb.append("[NAME]:" + RepairDetailBean.class.getName() + "\n");  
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
