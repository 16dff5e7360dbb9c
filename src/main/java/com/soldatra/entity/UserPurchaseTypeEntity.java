/*
 * Wraps one UserPurchaseTypeInfo, whose type id, name and description are all Strings, as the
 * Result on top of the CommomEntity base.
 */
package com.soldatra.entity;

/**
 *  采购员角色信息实体
 */

public class UserPurchaseTypeEntity extends CommomEntity {

    private UserPurchaseTypeInfo Result;

    public UserPurchaseTypeInfo getResult() {
        return Result;
    }

    public void setResult(UserPurchaseTypeInfo result) {
        Result = result;
    }

    /**
     * Inner and non-static, so each instance is tied to an enclosing UserPurchaseTypeEntity and
     * code outside must write entity.new UserPurchaseTypeInfo().
     */
    public class UserPurchaseTypeInfo{

        private String TypeId;
        private String TypeName;
        private String TypeDesc;

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String typeId) {
            TypeId = typeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeDesc() {
            return TypeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            TypeDesc = typeDesc;
        }
    }
}
