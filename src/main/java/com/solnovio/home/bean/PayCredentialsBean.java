/*
 * Carries a payment channel, a result string and a nested response record for one payment request,
 * including the record's signature and payment info. The classes have only getters and setters, so
 * nothing is validated or derived, and callers must read and interpret the codes themselves.
 */
package com.solnovio.home.bean;

public class PayCredentialsBean {

	private String payChannel;
	private PayResponseBean payResponse;
	private String result;

	public String getPayChannel() {
		return payChannel;
	}

	public PayResponseBean getPayResponse() {
		return payResponse;
	}

	public String getResult() {
		return result;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPayResponse(PayResponseBean payResponse) {
		this.payResponse = payResponse;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Several fields here are typed Object rather than String, so whatever value is assigned is
	 * kept as it is, and callers must check its type before they use it.
	 */
	public static class PayResponseBean {

		/**
		 * The return code is a plain string, and no success value is defined or checked anywhere
		 * in this class.
		 */
		private String retcode;
		private Object retmsg;
		private Object errmsg;
		private String appid;
		private String cusid;
		private String randomstr;
		private String trxid;
		private String reqsn;
		private Object chnltrxid;
		/**
		 * Payment info passes through untouched as a string, so the caller must parse any
		 * structure inside it.
		 */
		private String payinfo;
		private Object fintime;
		private String trxstatus;
		private Object fee;
		/**
		 * The signature is only stored, and this class does not check it against the other fields.
		 */
		private String sign;

		public String getRetcode() {
			return retcode;
		}

		public Object getRetmsg() {
			return retmsg;
		}

		public Object getErrmsg() {
			return errmsg;
		}

		public String getAppid() {
			return appid;
		}

		public String getCusid() {
			return cusid;
		}

		public String getRandomstr() {
			return randomstr;
		}

		public String getTrxid() {
			return trxid;
		}

		public String getReqsn() {
			return reqsn;
		}

		public Object getChnltrxid() {
			return chnltrxid;
		}

		public String getPayinfo() {
			return payinfo;
		}

		public Object getFintime() {
			return fintime;
		}

		public String getTrxstatus() {
			return trxstatus;
		}

		public Object getFee() {
			return fee;
		}

		public String getSign() {
			return sign;
		}

		public void setRetcode(String retcode) {
			this.retcode = retcode;
		}

		public void setRetmsg(Object retmsg) {
			this.retmsg = retmsg;
		}

		public void setErrmsg(Object errmsg) {
			this.errmsg = errmsg;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public void setCusid(String cusid) {
			this.cusid = cusid;
		}

		public void setRandomstr(String randomstr) {
			this.randomstr = randomstr;
		}

		public void setTrxid(String trxid) {
			this.trxid = trxid;
		}

		public void setReqsn(String reqsn) {
			this.reqsn = reqsn;
		}

		public void setChnltrxid(Object chnltrxid) {
			this.chnltrxid = chnltrxid;
		}

		public void setPayinfo(String payinfo) {
			this.payinfo = payinfo;
		}

		public void setFintime(Object fintime) {
			this.fintime = fintime;
		}

		public void setTrxstatus(String trxstatus) {
			this.trxstatus = trxstatus;
		}

		public void setFee(Object fee) {
			this.fee = fee;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
