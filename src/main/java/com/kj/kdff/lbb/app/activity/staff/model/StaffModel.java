/*
 * Holds staff data as two lists: plain StaffEntity records in Data and MembersEntity records in
 * members. MembersEntity adds sort letters, so StaffAdapter can group rows under letter headers
 * and jump to them from an index. Both lists start empty, so the getters return non-null lists
 * until a setter is given null. The getters return the stored lists themselves, so changes made
 * through them alter the model.
 */
package com.kj.kdff.lbb.app.activity.staff.model;

import com.kj.kdff.lbb.app.activity.staff.widget.Indexable;

import java.util.ArrayList;
import java.util.List;

public class StaffModel {

    private List<StaffEntity> Data = new ArrayList<>();
    private List<MembersEntity> members = new ArrayList<>();

    public List<StaffEntity> getData() {
        return Data;
    }

    public void setData(List<StaffEntity> data) {
        Data = data;
    }

    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    public List<MembersEntity> getMembers() {
        return members;
    }

    /**
     * Sort letters serve three readers: getIndex for the Indexable contract, the header id and
     * text in StaffAdapter, and the upper-cased section lookup. They must hold at least one
     * character for StaffAdapter.
     */
    public static class MembersEntity implements Indexable{
        private String sortLetters;  //显示数据拼音的首字母

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        @Override
        public String getIndex() {
            return sortLetters;
        }

        private String RealName;
        /**
         * Compared with 文员 in StaffAdapter to decide whether the state text is hidden.
         */
        private String PositionName;
        /**
         * StaffAdapter shows text for Online, Pause and Offline, and blank text for any other
         * value.
         */
        private String Status;
        private String FaceImgUrl;
        /**
         * Passed unchanged to the call listener when the row's phone icon is tapped.
         */
        private String MobilePhone;
        private String StafferGuid;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getFaceImgUrl() {
            return FaceImgUrl;
        }

        public void setFaceImgUrl(String FaceImgUrl) {
            this.FaceImgUrl = FaceImgUrl;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getStafferGuid() {
            return StafferGuid;
        }

        public void setStafferGuid(String StafferGuid) {
            this.StafferGuid = StafferGuid;
        }
    }

    /**
     * Same fields as MembersEntity but without sort letters, so it does not implement Indexable
     * and cannot feed the indexed list.
     */
    public static class StaffEntity {

        private String RealName;
        private String PositionName;
        private String Status;
        private String FaceImgUrl;
        private String MobilePhone;
        private String StafferGuid;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getFaceImgUrl() {
            return FaceImgUrl;
        }

        public void setFaceImgUrl(String FaceImgUrl) {
            this.FaceImgUrl = FaceImgUrl;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getStafferGuid() {
            return StafferGuid;
        }

        public void setStafferGuid(String StafferGuid) {
            this.StafferGuid = StafferGuid;
        }
    }
}
