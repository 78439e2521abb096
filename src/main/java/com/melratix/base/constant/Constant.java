package com.melratix.base.constant;

/**
 * Each code must stay unique. Codes 1 to 20 are link jump types and 21 to 25 are in-app pages.
 */
public interface Constant {

    //链接跳转
    int LINK_LINK = 1;               //链接
    int LINK_REGISTER = 2;           //注册
    int LINK_SIGNIN = 3;             //登录
    int LINK_COUPON = 4;             //优惠券
    int LINK_OPEN_GROUPON = 5;       //开团
    int LINK_GROUPON_DETAILS = 6;    //开团详情
    int LINK_PART_GROUPON = 7;       //参团
    int LINK_CUSTOM_PAGE = 8;        //自定义页面
    int LINK_STROY_DETAIL = 9;       //故事详情
    int LINK_ACTIVITY_LIST = 10;     //活动列表
    int LINK_ACTIVITY_GOODS = 11;    //活动商品列表
    int LINK_GOODS_LIST = 12;        //商品列表
    int LINK_GOODS_DETAILS = 13;     //商品详情
    int LINK_CONTACT_GUIT = 14;      //联系客服
    /**
     * Has the same label as 14 but is a separate code, so the two values must not be merged.
     */
    int LINK_CONTACT_SERVICE = 15;   //联系客服
    int LINK_TO_LOGIN = 16;          //登录
    int LINK_TO_GROUPON = 17;        //开团
    int LINK_TO_NEARBY_SHOP = 18;    //附近门店
    int LINK_SUIT_DETAILS = 19;      //组合套装详情
    int LINK_WULIU = 20;             //物流信息

    //拼团相关
    int WRITE_OPEN = 21;             //填写开团表单
    int WRITE_PART = 22;             //填写参团表单
    int GROUP_MINE = 23;             //我的拼团
    //现金券
    int COUPON_MINE = 24;            //我的优惠券
    //福利积分
    int POINTS_MINE = 25;            //福利积分

}
