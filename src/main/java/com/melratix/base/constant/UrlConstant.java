/*
 * Collects the server addresses the app uses, as string constants. Entries built from BASE_URL
 * follow the shop.base.url system property, while entries written as full literals keep the
 * default host. Entries with %d or %s are templates for String.format; for example,
 * String.format(GOODS_DETAIL_BASE_URL, 42) gives the goods-42.html page.
 */
package com.melratix.base.constant;

/**
 * BASE_URL comes from a method call, so it and every constant built on it are fixed when this
 * interface is first initialized; the property must be set before then.
 */
public interface UrlConstant {

    // 正式服务器 (the system property shop.base.url points the app at another server)
    String BASE_URL = System.getProperty("shop.base.url", "https://www.shop.example/");

    // 商品详情 url
    String BASE_DETAIL_URL = "http://www.shop.example/";

    //商品详情链接
    String GOODS_DETAIL_BASE_URL = "http://www.shop.example/goods-%d.html";

    //套装详情分享的链接
    String SUIT_DETAIL_BASE_URL = "http://www.shop.example/combination-%d.html";

    //团购详情url
    String GROUPON_DETAIL_BASE_URL = "http://www.shop.example/group-%d.html";

    //我的团购详情url
    String GROUPON_DETAIL_MINE = "http://www.shop.example/mobile/limitgroup/mygroup.html";

    //分享链接相关
    String GROUP = BASE_URL + "mobile/groupbuy/index.html?";
    /**
     * Written as a full literal, so it keeps the default host even when shop.base.url is
     * overridden.
     */
    String GROUP_SHARE = "https://www.shop.example/mobile/Groupbuy/share.html?";
    /**
     * Both share links end in id= so the caller appends the id; for example, GROUP_SHARE_URL + 7
     * ends in join_goods.html?id=7.
     */
    String GROUP_SHARE_URL = BASE_URL + "mobile/group/join_goods.html?id=";//分享拼团链接
    String GROUP_SHARE_URL_JOIN = BASE_URL + "mobile/limitgroup/spelldetails?id=";//分享拼团链接

    // 获取接口数据的链接
    String API_URL = BASE_URL + "api/app.html";

    //销售公告接口
    String SALE_NOTICE_URL = String.format("%s%s", BASE_URL, "mobile/user/notice.html?isApp=1");
    //积分规则接口
    String INTEGRAL_RULE_URL = String.format("%s%s", BASE_URL, "mobile/user/integral_rule.html?isApp=1");
    //会员福利接口
    String MEMBER_WELFARE_URL = String.format("%s%s", BASE_URL, "mobile/user/welfare.html?isApp=1");
    //关于页面接口
    String ABOUT_URL = String.format("%s%s", BASE_URL, "mobile/user/about.html?isApp=1");

    /**
     * Regular expression: the host text followed by word characters, slashes or dots up to the end
     * of the input.
     */
    String CODE_URL = "www.shop.example[\\w/.]*$";
    //合作授权页面
    String AUTHORIZED_WEBSITE = "https://www.shop.example/mobile/user/author?user_id=%s&author_code=%s";
    //支付结果的回调
    String PAY_RESULT = "https://www.shop.example/mobile/user/payResult.html?";
    //奖品查询
    String RECORD = "https://www.shop.example/mobile/shake/get_record.html?";
    //新建售后
    String AFTER_SALE_ADD = BASE_URL + "mobile/aftersales/add.html?num=";
    //售后列表
    String AFTER_SALE_LIST = BASE_URL + "mobile/aftersales/index.html?";

    String URL_CHECK = "www.shop.example";

    //意见投诉
    String ADVICE = "https://www.shop.example/mobile/bosemail/index.html?";
    //赔付申请
    String COMPENSATE = "https://www.shop.example/mobile/clientrestitution/index.html?";

    //下载地址
    String SHARE_DOWNLOAD_URL = "https://www.shop.example/mobile/download/app.html";
    //分享(QQ空间纯图片的话,需要上传图片的http地址)
    String SHARE_QQ_PIC = "http://img.shop.example/images/2040/1507887478802472.png";

    //拼团分享
    String GROUPON_INFO = "http://www.shop.example/mobile/limitgroup/open_details.html?id=%s&type=%s";
}
