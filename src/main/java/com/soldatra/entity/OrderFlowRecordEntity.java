/*
 * Response for an order flow. Result is one OrderFlowRecordModel holding the flow's id and number,
 * order status, payment amount and details, payer, related point, purchase ids, creator and times.
 * Every model field is a String, numbers and times included, so any parsing happens outside this
 * class.
 */
package com.soldatra.entity;

public class OrderFlowRecordEntity extends CommomEntity {


    /**
     * Result : {"FlowID":"flow的guid","FlowNo":"flow的Code","OrderStatus":"订单状态（1待支付(默认),2已支付,3交易关闭,4部分成交,5全部成交）","PayAmount":"需要支付的金额（带小数点两位）","PayInfo":"支付要传的VAS参数","PayUserID":"付款人ID","StippleGuid":"dot_stipple的Guid","PayTime":"支付时间","PurchaseIds":"purchase_flow的Guid  逗号分隔","CreateUserID":"创建人ID","CreateTime":"创建时间"}
     */

    private OrderFlowRecordModel Result;

    public OrderFlowRecordModel getResult() {
        return Result;
    }

    public void setResult(OrderFlowRecordModel Result) {
        this.Result = Result;
    }

    /**
     * This is an inner class, not a static one, so each instance is tied to an enclosing
     * OrderFlowRecordEntity. Outside code creates one with entity.new OrderFlowRecordModel().
     */
    public class OrderFlowRecordModel {
        /**
         * FlowID : flow的guid
         * FlowNo : flow的Code
         * OrderStatus : 订单状态（1待支付(默认),2已支付,3交易关闭,4部分成交,5全部成交）
         * PayAmount : 需要支付的金额（带小数点两位）
         * PayInfo : 支付要传的VAS参数
         * PayUserID : 付款人ID
         * StippleGuid : dot_stipple的Guid
         * PayTime : 支付时间
         * PurchaseIds : purchase_flow的Guid  逗号分隔
         * CreateUserID : 创建人ID
         * CreateTime : 创建时间
         */

        private String FlowID;
        private String FlowNo;
        /**
         * OrderStatus is text such as "2", so comparing it with an int needs parsing first. An
         * unset value is null, not 1.
         */
        private String OrderStatus;
        /**
         * PayAmount stays text, so "12.50" keeps both decimals exactly as received.
         */
        private String PayAmount;
        private String PayInfo;
        private String PayUserID;
        private String StippleGuid;
        private String PayTime;
        /**
         * PurchaseIds is one String; splitting "a,b" on the comma gives the two ids a and b.
         */
        private String PurchaseIds;
        private String CreateUserID;
        private String CreateTime;

        public String getFlowID() {
            return FlowID;
        }

        /**
         * Setter parameters share the field names, so this. is needed to assign the field rather
         * than the parameter.
         */
        public void setFlowID(String FlowID) {
            this.FlowID = FlowID;
        }

        public String getFlowNo() {
            return FlowNo;
        }

        public void setFlowNo(String FlowNo) {
            this.FlowNo = FlowNo;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(String PayAmount) {
            this.PayAmount = PayAmount;
        }

        public String getPayInfo() {
            return PayInfo;
        }

        public void setPayInfo(String PayInfo) {
            this.PayInfo = PayInfo;
        }

        public String getPayUserID() {
            return PayUserID;
        }

        public void setPayUserID(String PayUserID) {
            this.PayUserID = PayUserID;
        }

        public String getStippleGuid() {
            return StippleGuid;
        }

        public void setStippleGuid(String StippleGuid) {
            this.StippleGuid = StippleGuid;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getPurchaseIds() {
            return PurchaseIds;
        }

        public void setPurchaseIds(String PurchaseIds) {
            this.PurchaseIds = PurchaseIds;
        }

        public String getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(String CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
