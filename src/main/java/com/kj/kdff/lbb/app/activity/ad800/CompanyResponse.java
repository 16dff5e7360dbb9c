/*
 * Holds a decoded company list: Result wraps a ResultList, whose list carries Company entries with
 * name, logo, phone, guid and code strings plus a sortLetters value. Everything is plain state
 * behind getters and setters with no checks, so each getter returns null until its setter has run.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.util.List;

public class CompanyResponse extends BaseResponse {

    /**
     * Outer wrapper; getResult returns null when nothing was set, so callers must check it before
     * reaching the list.
     */
    private ResultList Result;

    public ResultList getResult() {
        return Result;
    }

    public void setResult(ResultList result) {
        Result = result;
    }

    public static class ResultList {

        /**
         * The list is kept as passed and returned as stored, so changes made through the getter
         * show up in this object.
         */
        private List<Company> ResultList;

        public List<Company> getResultList() {
            return ResultList;
        }

        public void setResultList(List<Company> resultList) {
            ResultList = resultList;
        }

    }

    public static class Company {

        private String ExpCompany;
        private String ExpLogo;
        private String Tel;
        private String CompanyGuid;
        private String ExpTel;
        private String ExpCode;

        /**
         * The one lower camel case field here; it stays null until setSortLetters is called.
         */
        private String sortLetters;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getExpCode() {
            return ExpCode;
        }

        public void setExpCode(String expCode) {
            ExpCode = expCode;
        }

        public String getExpCompany() {
            return ExpCompany;
        }



        public void setExpCompany(String expCompany) {
            ExpCompany = expCompany;
        }

        public String getCompanyGuid() {
            return CompanyGuid;
        }

        public void setCompanyGuid(String companyGuid) {
            CompanyGuid = companyGuid;
        }

        public String getExpTel() {
            return ExpTel;
        }

        public void setExpTel(String expTel) {
            ExpTel = expTel;
        }

        public String getExpLogo() {
            return ExpLogo;
        }

        public void setExpLogo(String expLogo) {
            ExpLogo = expLogo;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }
    }



}
