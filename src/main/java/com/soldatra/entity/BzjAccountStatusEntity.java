/*
 * Response describing a deposit account. Result holds whether the service is deposited, a balance
 * and a status as text, and a list of DepositedConfig options. Each option pairs an id with an
 * OutTime number and an IsSelected flag. Both nested classes are static, so they are created
 * without an enclosing entity.
 */
package com.soldatra.entity;

import java.util.List;

public class BzjAccountStatusEntity extends CommomEntity {


    /**
     * Result : {"IsServiceDeposited":true,"Balance":"0","Status":"审核(Auditing) | 正常(Normal) | 冻结(Freeze) | 取证(QuZhen)","lstDepositedConfig":[{"Id":1,"OutTime":30,"IsSelected":true},{"Id":2,"OutTime":90,"IsSelected":false}]}
     */

    private AccountStatus Result;

    public AccountStatus getResult() {
        return Result;
    }

    public void setResult(AccountStatus result) {
        Result = result;
    }

    public static class AccountStatus {
        /**
         * IsServiceDeposited : true
         * Balance : 0
         * Status : 审核(Auditing) | 正常(Normal) | 冻结(Freeze) | 取证(QuZhen)
         * lstDepositedConfig : [{"Id":1,"OutTime":30,"IsSelected":true},{"Id":2,"OutTime":90,"IsSelected":false}]
         */

        private boolean IsServiceDeposited;
        /**
         * Balance is text, such as "0", unlike the float amounts in BZJBalance.
         */
        private String Balance;
        /**
         * Status is free text, and nothing in this class limits it to the values listed above.
         */
        private String Status;
        /**
         * Null when never set. Each entry carries its own IsSelected flag, and nothing here keeps
         * exactly one entry selected.
         */
        private List<DepositedConfig> lstDepositedConfig;

        /**
         * The accessors isServiceDeposited and setServiceDeposited drop the field's Is prefix.
         */
        public boolean isServiceDeposited() {
            return IsServiceDeposited;
        }

        public void setServiceDeposited(boolean serviceDeposited) {
            IsServiceDeposited = serviceDeposited;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public List<DepositedConfig> getLstDepositedConfig() {
            return lstDepositedConfig;
        }

        public void setLstDepositedConfig(List<DepositedConfig> lstDepositedConfig) {
            this.lstDepositedConfig = lstDepositedConfig;
        }


    }

    public static class DepositedConfig {
        /**
         * Id : 1
         * OutTime : 30
         * IsSelected : true
         */

        private int Id;
        private int OutTime;
        private boolean IsSelected;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getOutTime() {
            return OutTime;
        }

        public void setOutTime(int outTime) {
            OutTime = outTime;
        }

        public boolean isSelected() {
            return IsSelected;
        }

        public void setSelected(boolean selected) {
            IsSelected = selected;
        }
    }
}
