package com.soldatra.entity;

import java.util.List;

/**
 * Response whose Result holds a list of OpenInfo entries, each pairing a numeric AccountType with
 * whether that account is open. OpenResult and OpenInfo are static nested classes, so they can be
 * created without an enclosing entity.
 */
public class AccountOpenResultsEntity extends CommomEntity {


    /**
     * Result : {"OpenInfos":[{"AccountType":1,"IsOpen":true},{"AccountType":2,"IsOpen":true},{"AccountType":10,"IsOpen":true},{"AccountType":11,"IsOpen":true},{"AccountType":13,"IsOpen":true}]}
     */

    private OpenResult Result;

    public OpenResult getResult() {
        return Result;
    }

    public void setResult(OpenResult result) {
        Result = result;
    }

    public static class OpenResult {
        private List<OpenInfo> OpenInfos;

        /**
         * Returns null when the list was never set, while an empty list means no entries.
         */
        public List<OpenInfo> getOpenInfos() {
            return OpenInfos;
        }

        public void setOpenInfos(List<OpenInfo> openInfos) {
            OpenInfos = openInfos;
        }
    }

    public static class OpenInfo {

        /**
         * AccountType : 1
         * IsOpen : true
         */

        private int AccountType;
        /**
         * The accessors are isOpen and setOpen, dropping the field's Is prefix.
         */
        private boolean IsOpen;

        public int getAccountType() {
            return AccountType;
        }

        public void setAccountType(int accountType) {
            AccountType = accountType;
        }

        public boolean isOpen() {
            return IsOpen;
        }

        public void setOpen(boolean open) {
            IsOpen = open;
        }
    }
}
