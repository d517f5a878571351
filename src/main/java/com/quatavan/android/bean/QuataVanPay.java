/*
 * Carries one payment request: the order number, signature and free-form extra info, the product
 * fields, and the role fields inherited from QuataVanRole. Every value is kept as a String. The
 * description, count, currency name and extra info start with defaults, while id, name, price,
 * exchange rate, signature and order number stay null until set. Product and role setters return
 * the same object, so a request can be built in one chain. setExtSign and setOrderNum return void
 * and have to be called as separate statements.
 */
package com.quatavan.android.bean;

/**
 * 支付信息
 */
public class QuataVanPay extends QuataVanRole {
    // 安全签名
    private String extSign;
    // 订单号
    private String orderNum;
    // 扩展信息
    private String extInfo = "";

    // 商品ID
    private String productId;
    // 商品名称
    private String productName;
    // 商品描述
    private String productDesc = "无";
    // 商品数量
    private String productCount = "1";
    // 商品价格
    private String productPrice;
    // 货币名称
    private String currencyName = "金币";
    // 汇率
    private String exchangeRate;

    public String getExtSign() {
        return extSign;
    }

    /**
     * This setter returns void, so it cannot be part of a setter chain and must be called on its
     * own.
     */
    public void setExtSign(String extSign) {
        this.extSign = extSign;
    }

    /**
     * Has no default: it stays null until setOrderNum is called.
     */
    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Starts as an empty string rather than null, so serializing an untouched request never meets
     * a null extra-info field.
     */
    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Product setters return this so calls chain, e.g. new
     * QuataVanPay().setProductId(id).setProductPrice(p).
     */
    public QuataVanPay setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public QuataVanPay setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public QuataVanPay setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    /**
     * Unless overwritten, this holds the default description assigned at the field.
     */
    public String getProductDesc() {
        return productDesc;
    }

    public QuataVanPay setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    /**
     * The count is a String that defaults to "1". Any arithmetic on it needs parsing first.
     */
    public String getProductCount() {
        return productCount;
    }

    public QuataVanPay setProductCount(String productCount) {
        this.productCount = productCount;
        return this;
    }

    /**
     * Price is a String with no default, so a request built without setProductPrice carries null
     * here.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public QuataVanPay setProductPrice(String productPrice) {
        this.productPrice = productPrice;
        return this;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public QuataVanPay setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    /**
     * The exchange rate is a String with no default. It is null until set.
     */
    public String getExchangeRate() {
        return exchangeRate;
    }

    public QuataVanPay setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    /**
     * These overrides only narrow the return type, so a chain that starts with role setters keeps
     * QuataVanPay. The cast holds as long as the parent setter returns this.
     */
    @Override
    public QuataVanPay setRoleId(String roleId) {
        return (QuataVanPay) super.setRoleId(roleId);
    }

    @Override
    public QuataVanPay setRoleName(String roleName) {
        return (QuataVanPay) super.setRoleName(roleName);
    }

    @Override
    public QuataVanPay setRoleLevel(String roleLevel) {
        return (QuataVanPay) super.setRoleLevel(roleLevel);
    }

    @Override
    public QuataVanPay setServerId(String serverId) {
        return (QuataVanPay) super.setServerId(serverId);
    }

    @Override
    public QuataVanPay setServerName(String serverName) {
        return (QuataVanPay) super.setServerName(serverName);
    }

    @Override
    public QuataVanPay setBalance(String balance) {
        return (QuataVanPay) super.setBalance(balance);
    }

    @Override
    public QuataVanPay setCreateTime(String createTime) {
        return (QuataVanPay) super.setCreateTime(createTime);
    }

    @Override
    public QuataVanPay setPartyId(String partyId) {
        return (QuataVanPay) super.setPartyId(partyId);
    }

    @Override
    public QuataVanPay setPartyName(String partyName) {
        return (QuataVanPay) super.setPartyName(partyName);
    }

    @Override
    public QuataVanPay setVipLevel(String vipLevel) {
        return (QuataVanPay) super.setVipLevel(vipLevel);
    }

    @Override
    public QuataVanPay setRolePower(String rolePower) {
        return (QuataVanPay) super.setRolePower(rolePower);
    }

    /**
     * Unlike the other role setters, this takes an Event value rather than a String. The cast
     * still relies on the parent returning this.
     */
    @Override
    public QuataVanPay setRoleEvent(Event roleEvent) {
        return (QuataVanPay) super.setRoleEvent(roleEvent);
    }

    @Override
    public QuataVanPay setReincarnation(String reincarnation) {
        return (QuataVanPay) super.setReincarnation(reincarnation);
    }

    @Override
    public QuataVanPay setProfession(String profession) {
        return (QuataVanPay) super.setProfession(profession);
    }

    /**
     * Takes a Gender value. Like the other overrides, it only narrows the return type.
     */
    @Override
    public QuataVanPay setGender(Gender gender) {
        return (QuataVanPay) super.setGender(gender);
    }

    /**
     * Returns void like setExtSign, so the order number has to be set outside any chain of product
     * or role setters.
     */
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

}
