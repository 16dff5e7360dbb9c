/*
 * Models a service-point search response: the inherited status fields plus a Result object that
 * wraps a list of point records. ResultList and DotSearchModel are static nested classes, so they
 * can be created without an outer instance. All three classes implement Serializable, so a whole
 * response can be serialized along with its nested list when the list itself is serializable. Each
 * point record is a plain holder of values with getters and setters.
 */
package com.caldeto.mylib.entity;

import java.io.Serializable;
import java.util.List;

public class DotSearchEntity extends CommomEntity implements Serializable {

	private ResultList Result;

	public ResultList getResult() {
		return Result;
	}

	public void setResult(ResultList result) {
		this.Result = result;
	}

	/**
	 * Intermediate object whose only field is the list of point records. It is reached through
	 * getResult().getResultList().
	 */
	public static class ResultList implements Serializable {

		private List<DotSearchModel> ResultList;

		public List<DotSearchModel> getResultList() {
			return ResultList;
		}

		public void setResultList(List<DotSearchModel> resultList) {
			this.ResultList = resultList;
		}

	}

	public static class DotSearchModel implements Serializable {

		/**
		 * Id is a primitive int, so a record whose id was never set reads 0 rather than null.
		 */
		private int Id;//主键

		private String StippleGuid;//网点GUID

		private String PointName;//网点名称

		private String Address;
		
		private String StippleCode;//网点编号
		
		private String StippleNumber;
		
		private String Mobile;//手机号
		
		/**
		 * ClaimState is an int, while AppealState and CertificateState are strings. An unset claim
		 * state reads 0, but the other two read null.
		 */
		private int  ClaimState;
		
		private String AppealState;
		
		private String CertificateState;//证书状态

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			this.Id = id;
		}

		public String getStippleGuid() {
			return StippleGuid;
		}

		public void setStippleGuid(String stippleGuid) {
			this.StippleGuid = stippleGuid;
		}

		public String getPointName() {
			return PointName;
		}

		public void setPointName(String pointName) {
			this.PointName = pointName;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			this.Address = address;
		}
		public String getStippleCode() {
			return StippleCode;
		}

		public void setStippleCode(String stippleCode) {
			this.StippleCode = stippleCode;
		}
		public String getStippleNumber() {
			return StippleNumber;
		}

		public void setStippleNumber(String stippleNumber) {
			this.StippleNumber = stippleNumber;
		}
		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}
		public int getClaimState() {
			return ClaimState;
		}

		public void setClaimState(int Claimstate) {
			this.ClaimState = Claimstate;
		}
		public String getAppealState() {
			return AppealState;
		}

		public void setAppealState(String Appealstate) {
			this.AppealState = Appealstate;
		}
		public String getCertificateState() {
			return CertificateState;
		}

		public void setCertificateState(String Certificatestate) {
			this.CertificateState = Certificatestate;
		}
	}

}
