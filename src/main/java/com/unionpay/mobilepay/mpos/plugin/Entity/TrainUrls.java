/*
 * Holds string settings filled from parsed platform configuration, together with query endpoint
 * addresses that start from built-in defaults and can be replaced through setters. Each value is
 * only stored and handed back; the class does no parsing, validation or request building itself.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

/**
 * 平台配置（platformConfig.xml，由 PlatformConfigHandler 填写，存于 CardEncryptor.platformConfigParser）。
 * 字段与配置项：baseUrl = platformConfig@version，cookie = platformPubKey@version，userAgent、token、
 * sessionId = platformPubKey 的 oneline、n、e，queryParams = netTimeout，referer = frontValidateCodeUrl，
 * origin = chinaRailWayId，host = queryRules，accept = teamInfoUrl，sessionToken = isShowApp；
 * 其余是火车票查询地址（下面的缺省值在配置给出地址时被替换）。
 */
public class TrainUrls {
    // 设置发送请求的URL
    private String baseUrl;
    // 设置cookie
    private String cookie;
    // 设置Token
    private String token;
    /**
     * sessionId starts as null until set, like baseUrl, cookie, token, userAgent and sessionToken.
     * The fields below that start as empty strings never read as null unless null is set.
     */
    private String sessionId;
    // 设置User-Agent
    private String userAgent;
    // 请求的参数
    private String queryParams = "";
    // 设置Referer
    private String referer = "";
    // 设置Origin
    private String origin = "";
    // 设置Host
    private String host = "";
    // 设置Accept
    private String accept = "";
    private String sessionToken;
    // 设置leftTicket的查询
    private String leftTicketQueryUrl = "https://kyfw.12306.cn/otn/leftTicket/query?";
    // 设置车站名称的获取的网址
    private String stationNameUrl = "https://kyfw.12306.cn/otn/resources/js/framework/station_name.js";

    /**
     * The query addresses end in "?" so a caller can append its parameters directly; the resource
     * addresses that fetch script files do not.
     */
    public String getLeftTicketQueryUrl() {
        return leftTicketQueryUrl;
    }

    public void setLeftTicketQueryUrl(String leftTicketQueryUrl) {
        this.leftTicketQueryUrl = leftTicketQueryUrl;
    }


    public String getStationNameUrl() {
        return stationNameUrl;
    }

    public void setStationNameUrl(String stationNameUrl) {
        this.stationNameUrl = stationNameUrl;
    }





    /**
     * favoriteNameUrl, trainNoQueryUrl and ticketPriceUrl are declared beside their accessors but
     * behave like the fields above. Each gets its default at construction and is replaced only by
     * its setter.
     */
    private String favoriteNameUrl = "https://kyfw.12306.cn/otn/resources/js/framework/favorite_name.js";
    public String getFavoriteNameUrl() {
        return favoriteNameUrl;
    }
    public void setFavoriteNameUrl(String url) {
        this.favoriteNameUrl = url;
    }




    private String trainNoQueryUrl = "https://kyfw.12306.cn/otn/czxx/queryByTrainNo?";
    public String getTrainNoQueryUrl() {
        return trainNoQueryUrl;
    }
    public void setTrainNoQueryUrl(String url) {
        this.trainNoQueryUrl = url;
    }

    private String ticketPriceUrl = "https://kyfw.12306.cn/otn/leftTicket/queryTicketPrice?";
    public String getTicketPriceUrl() {
        return ticketPriceUrl;
    }
    public void setTicketPriceUrl(String ticketPriceUrl) {
        this.ticketPriceUrl = ticketPriceUrl;
    }






    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(String queryParams) {
        this.queryParams = queryParams;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        // The value is passed to LogUtil.log before it is stored, so every configured referer
        // reaches the log. This is the only setter with a side effect.
        LogUtil.log(referer);
        this.referer = referer;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * origin and userAgent have setters but no getters, so once set they cannot be read back from
     * this class.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getToken() {
        return token;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Stored as given, with no check that it is a well-formed address.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
