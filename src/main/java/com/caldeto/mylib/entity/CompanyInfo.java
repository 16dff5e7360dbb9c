/*
 * Holds one company record that can pass between Android components as a Parcelable. The GUID and
 * name setters trim their input, while the other setters store values as given. writeToParcel
 * writes five string fields in a fixed order, and CREATOR reads them back in that same order, so
 * the two must change together. The code and message fields inherited from CommomEntity are not
 * written to the parcel.
 */
package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.utils.db.annotation.MyTransient;

public class CompanyInfo extends CommomEntity implements Parcelable {

	private String id;//主键
	private String companyGuid;//公司标识
	private String expCompany;//公司名称
	private String expCode;
	@MyTransient
	public static final String companyKey = "company_key";
	private String sortLetters;

	
	/**
	 * 主键
	 */
	public String getId() {
		return id;
	}

	/**
	 * 主键
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 公司标识
	 */
	public String getCompanyGuid() {
		return companyGuid;
	}

	/**
	 * 快递公司GUID标识 an emptyString and trim
	 */
	public void setCompanyGuid(String companyGuid) {
		// When StringUtils.empty reports the value empty, it is stored as given and trim never
		// runs on it. Otherwise " abc " is stored as "abc".
		this.companyGuid = StringUtils.empty(companyGuid) ? companyGuid : companyGuid.trim();
	}

	/**
	 * 公司名称
	 */
	public String getExpCompany() {
		return expCompany;
	}

	/**
	 * 公司名称 an emptyString and trim
	 * @param expCompany
	 *            the expCompany to set
	 */
	public void setExpCompany(String expCompany) {
		// Follows the same rule as setCompanyGuid: empty values are stored as given, and anything
		// else is trimmed.
		this.expCompany = StringUtils.empty(expCompany) ? expCompany : expCompany.trim();
	}

	public String getExpCode() {
		return expCode;
	}

	/**
	 * @param expCode
	 *            the CompanyCode
	 */
	public void setExpCode(String expCode) {
		// Stored exactly as passed, without the trimming that the GUID and name setters apply.
		this.expCode = expCode;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This write order (id, GUID, name, code, sort letters) must match the read order in
		// createFromParcel, or fields are restored into the wrong members.
		dest.writeString(id);
		dest.writeString(companyGuid);
		dest.writeString(expCompany);
		dest.writeString(expCode);
		dest.writeString(sortLetters);
	}

	@Override
	public int describeContents() {
		// Returns 0 because only plain strings are written and no special objects such as file
		// descriptors.
		return 0;
	}

	public static final Parcelable.Creator<CompanyInfo> CREATOR = new Parcelable.Creator<CompanyInfo>() {

		@Override
		public CompanyInfo createFromParcel(Parcel source) {
			// Assigns fields directly rather than through the trimming setters, so values come
			// back exactly as they were written.
			CompanyInfo companyData = new CompanyInfo();
			companyData.id = source.readString();
			companyData.companyGuid = source.readString();
			companyData.expCompany = source.readString();
			companyData.expCode = source.readString();
			companyData.sortLetters = source.readString();
			return companyData;
		}

		@Override
		public CompanyInfo[] newArray(int size) {
			// Returns an array of the requested size with every slot null, for the framework to
			// fill.
			return new CompanyInfo[size];
		}

	};
}
