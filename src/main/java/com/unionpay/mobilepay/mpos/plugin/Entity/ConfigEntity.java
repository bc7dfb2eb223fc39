/*
 * Holds configuration values as plain strings and raw lists. These cover app and config versions,
 * a configuration note, and two public keys, each given as a version, N and E parts and a one-line
 * form. They also cover limits such as the card-binding count and timeout, and lists of payment
 * methods and security questions. Values are set one at a time and read back through getters, but
 * several fields have a setter and no getter, so outside this class they show up only through
 * toString.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.util.List;

public class ConfigEntity {
    private String versionCode; // 应用版本代码
    private String configText; // 配置说明文字
    private String configVersion; // 配置文件版本号
    private String frontPubKeyVersion; // 前置公钥版本号
    private String frontPubKeyN; // 前置公钥N
    private String frontPubKeyE; // 前置公钥E
    private String frontPubKeyOneline; // 前置公钥一行
    private String upopPubKeyVersion; // 银联公钥版本号
    private String upopPubKeyN; // 银联公钥N
    private String upopPubKeyE; // 银联公钥E
    private String upopPubKeyOneline; // 银联公钥一行
    /**
     * Counts and flags are kept as strings with no parsing, so conversion and range checks fall to
     * whoever reads them.
     */
    private String bindCardCount; // 最大可绑卡数
    private String allowUpdate; // 支持软件更新
    /**
     * Raw List with no checked element type; the setter stores the caller's list reference as it
     * is.
     */
    private List paymentMethod; // 允许支付的方式
    private String serverTimeout; // 交易超时时间
    private String noTradeTime;
    private List secureQuestion; // 密保问题

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getConfigText() {
        return configText;
    }

    public void setConfigText(String configText) {
        this.configText = configText;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this entity's questions.
     */
    public List getSecureQuestion() {
        return secureQuestion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setSecureQuestion(List secureQuestion) {
        this.secureQuestion = secureQuestion;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setPaymentMethod(List paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * frontPubKeyVersion and frontPubKeyOneline have no getter. The same holds for
     * upopPubKeyVersion, upopPubKeyOneline, allowUpdate, paymentMethod, serverTimeout and
     * noTradeTime.
     */
    public void setFrontPubKeyVersion(String frontPubKeyVersion) {
        this.frontPubKeyVersion = frontPubKeyVersion;
    }

    public String getFrontPubKeyN() {
        return this.frontPubKeyN;
    }

    public void setFrontPubKeyN(String frontPubKeyN) {
        this.frontPubKeyN = frontPubKeyN;
    }

    public String getFrontPubKeyE() {
        return this.frontPubKeyE;
    }

    public void setFrontPubKeyE(String frontPubKeyE) {
        this.frontPubKeyE = frontPubKeyE;
    }

    public String getUpopPubKeyN() {
        return this.upopPubKeyN;
    }

    public void setFrontPubKeyOneline(String frontPubKeyOneline) {
        this.frontPubKeyOneline = frontPubKeyOneline;
    }

    public String getUpopPubKeyE() {
        return this.upopPubKeyE;
    }

    public void setUpopPubKeyVersion(String upopPubKeyVersion) {
        this.upopPubKeyVersion = upopPubKeyVersion;
    }

    public String getBindCardCount() {
        return bindCardCount;
    }

    public void setUpopPubKeyN(String upopPubKeyN) {
        this.upopPubKeyN = upopPubKeyN;
    }

    public void setUpopPubKeyE(String upopPubKeyE) {
        this.upopPubKeyE = upopPubKeyE;
    }

    public void setUpopPubKeyOneline(String upopPubKeyOneline) {
        this.upopPubKeyOneline = upopPubKeyOneline;
    }

    public void setBindCardCount(String bindCardCount) {
        this.bindCardCount = bindCardCount;
    }

    public void setAllowUpdate(String allowUpdate) {
        this.allowUpdate = allowUpdate;
    }

    public void setServerTimeout(String serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public void setNoTradeTime(String noTradeTime) {
        this.noTradeTime = noTradeTime;
    }

    @Override
    public String toString() {
        // Covers every field except versionCode and configText and prints key parts in full. The
        // key labels use underscore names such as frontPubKey_n, which differ from the field
        // names, so searching logs by field name will miss them.
        return "ConfigEntity [configVersion=" + configVersion + ", frontPubKeyVersion=" + frontPubKeyVersion + ", frontPubKey_n=" + frontPubKeyN
                + ", frontPubKey_e=" + frontPubKeyE + ", frontPubKey_oneline=" + frontPubKeyOneline + ", upopPubKeyVersion=" + upopPubKeyVersion
                + ", upopPubKey_n=" + upopPubKeyN + ", upopPubKey_e=" + upopPubKeyE + ", upopPubKey_oneline=" + upopPubKeyOneline + ", bindCardCount="
                + bindCardCount + ", allowUpdate=" + allowUpdate + ", paymentMethod=" + paymentMethod + ", serverTimeout=" + serverTimeout
                + ", noTradeTime=" + noTradeTime + ", secureQuestion=" + secureQuestion + "]";
    }

}
