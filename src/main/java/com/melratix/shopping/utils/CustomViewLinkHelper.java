/*
 * Routes a numeric link type and an argument map to an app screen. handlerLink switches on type (1
 * to 25) and takes screen-specific values such as data_id, url or condition out of the map. It
 * packs them into a Bundle on an Intent aimed at the matching Activity class, then hands that
 * Intent to ActivityUtil.openActivity. The four-argument overload does all the work, and the
 * three-argument one forwards with activityFlag -1. Types 14 and 15 also read the logged-in user
 * from BSZXApplication, and type 14 may show a dialog or call handlerLink again as type 15.
 */
package com.melratix.shopping.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melratix.customview.bean.SearchGoodsCondition;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.ui.activity.ActivityDetailsActivity;
import com.melratix.shopping.ui.activity.ActivityListActivity;
import com.melratix.shopping.ui.activity.CouponCenterActivity;
import com.melratix.shopping.ui.activity.CustomPageActivity;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.FindStoryDetailsActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.activity.GrouponGoodsListActivity;
import com.melratix.shopping.ui.activity.LabourActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.LogisticsDetailsActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.NewGroupActivity;
import com.melratix.shopping.ui.activity.NewGroupMineActivity;
import com.melratix.shopping.ui.activity.RegisterActivity;
import com.melratix.shopping.ui.activity.SignInActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;
import com.melratix.tencentim.ui.activity.ChatActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.Map;

/**
 * Stateless holder of static routing methods; there is no instance state to set up before calling
 * handlerLink.
 */
public class CustomViewLinkHelper
{
    /**
     * Log tag passed to LogUtil.d for each routed link.
     */
    private static final String TAG = "CustomViewLinkHelper";

    /**
     * Convenience overload that passes activityFlag -1, which is not positive, so none of the
     * Intents it produces get FLAG_ACTIVITY_NEW_TASK.
     */
    public static void handlerLink(Context cotnext, int type, Map<String, Object> argument)
    {
        handlerLink(cotnext, type, argument, -1);
    }

    /**
     * Dispatches one link. activityFlag matters only by sign: any value above 0 (for example 1)
     * adds FLAG_ACTIVITY_NEW_TASK, while 0 or -1 leaves the flags untouched. argument may be null
     * for types that ignore it (2-4, 10, 14-18, 23-25). The data-bearing cases test it and do
     * nothing when it is null or the id is not positive.
     */
    public static void handlerLink(final Context cotnext, int type, Map<String, Object> argument, int activityFlag)
    {
        // Logged before the switch, so an unknown type such as 0 or 26 is still recorded even
        // though no case matches and nothing opens.
        LogUtil.d(TAG, "type = " + type + ",argument = " + argument);
        // Labels 0x1 to 0x9 are hex but equal 1 to 9, so together with the decimal labels from 10
        // on they cover 1 to 25 without gaps.
        switch (type)
        {
            case 0x1://网页
            {
                if (argument != null)
                {
                    // Map values are Objects, so each case casts its key to the type it expects; a
                    // non-String url here would throw ClassCastException.
                    String url = (String) argument.get("url");
                    if (!TextUtils.isEmpty(url))
                    {
                        Bundle bundle = new Bundle();
                        // page_title may be absent, in which case a null title is stored; only a
                        // non-empty url is required to open the page.
                        bundle.putString("title", (String) argument.get("page_title"));
                        bundle.putString("url", url);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // Same sign test as in every case below. FLAG_ACTIVITY_NEW_TASK is what
                        // Android requires when an Activity is started from a context that is not
                        // itself an Activity.
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // setClass only takes the package from cotnext to build the component
                        // name; the start itself is left to ActivityUtil.openActivity, which is
                        // given no context.
                        intent.setClass(cotnext, WebViewActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            // Cases 2, 3 and 4 attach no extras and differ only in the target class.
            case 0x2://会员注册
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, RegisterActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 0x3://会员登录
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, SignInActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 0x4://优惠券
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, CouponCenterActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 0x5://单购
            {
                if (argument != null)
                {
                    // data_id is unboxed from Integer, so it must be present and hold an Integer.
                    // A missing key throws NullPointerException, and a Long or String throws
                    // ClassCastException, before the > 0 test runs.
                    int partGrouponId = (int) argument.get("data_id");
                    if (partGrouponId > 0)
                    {
                        Bundle bundle = new Bundle();
                        // Cases 5 and 7 share GrouponGoodsListActivity and differ by grouponType:
                        // 0 here, 1 in case 7, which also adds groupvalue 0.
                        bundle.putInt("grouponType", 0);
                        bundle.putInt("grouponId", partGrouponId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, GrouponGoodsListActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 0x6://开团
            {
                if (argument != null)
                {
                    int openGrouponId = (int) argument.get("data_id");
                    if (openGrouponId > 0)
                    {
                        Bundle bundle = new Bundle();
                        // This screen receives the id under group_id, not under grouponId as the
                        // list screen does in cases 5 and 7.
                        bundle.putInt("group_id", openGrouponId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, GrouponDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 0x7://拼团
            {
                if (argument != null)
                {
                    int grouponId = (int) argument.get("data_id");
                    if (grouponId > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("grouponType", 1);
                        bundle.putInt("grouponId", grouponId);
                        bundle.putInt("groupvalue",0);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, GrouponGoodsListActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 0x8://自定义页面
            {
                if (argument != null)
                {
                    Bundle bundle = new Bundle();
					// The Bundle is created before the id test, so a pageId of 0 or less drops it
					// without opening anything.
					int pageId=(int) argument.get("data_id");
                    if (pageId > 0)
                    {
                        String title = (String) argument.get("page_title");
                        // argument is already known to be non-null in this branch, so the value
                        // stored under ID is always pageId.
                        bundle.putInt("ID", argument == null ? -1 : pageId);
                        bundle.putString("title", title);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, CustomPageActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 0x9://故事
            {
                if (argument != null)
                {
                    int storyId = (int) argument.get("data_id");
                    if (storyId > 0)
                    {
                        Bundle bundle = new Bundle();
                        // The story screen receives its id under the lowercase key id.
                        bundle.putInt("id", storyId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, FindStoryDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            // Labels switch to decimal from here; 10 follows 0x9 directly.
            case 10://活动列表
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, ActivityListActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 11://活动详情
            {
                if (argument != null)
                {
                    int actId = (int) argument.get("data_id");
                    if (actId > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("activityId", actId);
                        // activityTypeId is fixed at 0 for every link; only activityId comes from
                        // the map.
                        bundle.putInt("activityTypeId", 0);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, ActivityDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 12://搜索商品列表
            {
                Bundle bundle = null;
                // Unlike the other data cases, argument is used without a null test, so type 12
                // needs a map. putSerializable requires SearchGoodsCondition to be Serializable.
                // The bundle is created and attached only when a condition exists; otherwise
                // GoodsListActivity opens with no extras.
                SearchGoodsCondition conditionBean = (SearchGoodsCondition) argument.get("condition");
                if (conditionBean != null)
                {
                    bundle = new Bundle();
                    bundle.putSerializable("condition", conditionBean);
                }
                Intent intent = new Intent();
                if (bundle != null)
                {
                    intent.putExtras(bundle);
                }
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, GoodsListActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 13://商品详情
            {
                if (argument != null)
                {
                    int goodsId = (int) argument.get("data_id");
                    if (goodsId > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", goodsId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, GoodsDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 14://专属导购
            {
                // A null result means nobody is logged in: a toast is shown and return skips the
                // rest, which here has the same effect as break.
                LoginResult loginResult = BSZXApplication.getUserInfo();

                if (loginResult == null)
				{
					ToastUtils.show(cotnext, "您还没有登录");
					return;
				}
				// user_guide holds the guide's id: 0 or below means none is assigned, and a
				// positive value such as 42 becomes the chat userid "42".
				int user_guide = loginResult.getUser_guide();

				if (user_guide <= 0)
				{
					// 没有专属导购时询问用户是否转到客服对话
					if (!(cotnext instanceof Activity) && !(cotnext instanceof ContextWrapper
							&& ((ContextWrapper) cotnext).getBaseContext() instanceof Activity))
					{
						// A dialog needs an Activity window (a dialog's own context wraps one), so
						// without one go straight to customer service.
						handlerLink(cotnext, 15, null, activityFlag);
						return;
					}
					// Only reached with an Activity-backed context. The dialog is shown and the
					// method returns at once, and the user's choice arrives later through the
					// button listeners.
					AlertDialog.Builder builder = new AlertDialog.Builder(cotnext);
					builder.setMessage("您还没有专属导购，是否联系客服");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Uses the three-argument overload, so activityFlag is -1 and this
							// customer-service Intent never gets FLAG_ACTIVITY_NEW_TASK, whatever
							// the caller passed. cotnext is final so the listener can capture it.
							handlerLink(cotnext, 15, null);

						}
					});
					builder.create().show();
				} else
				{
					// 找到专属导购时连接
					Bundle bundle = new Bundle();
					// Fixed display name for the chat screen; userid is the guide id as a String.
					bundle.putString("username", "专属导购");
					bundle.putString("userid", String.valueOf(user_guide));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					if (activityFlag > 0)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.setClass(cotnext, ChatActivity.class);
					ActivityUtil.openActivity(intent);
				}
                break;
            }
            case 15://在线客服
            {
                // Also reached from case 14 with argument null, which this case never reads.
                LoginResult loginResult = BSZXApplication.getUserInfo();

                if (loginResult == null)
                {
                    ToastUtils.show(cotnext, "您还没有登录");
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", "客服");
                    // getService() supplies the chat partner's id, turned into a String the same
                    // way as the guide id in case 14.
                    bundle.putString("userid", String.valueOf(loginResult.getService()));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    if (activityFlag > 0)
                    {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setClass(cotnext, LabourActivity.class);
                    ActivityUtil.openActivity(intent);
                }
                break;
            }
            case 16://登录
            {
                // BSZXApplication.loginout() is called first, before the Intent is built, on every
                // type-16 link, whether or not a user is logged in.
                BSZXApplication.loginout();
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, LoginQQActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 17://拼团列表
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, NewGroupActivity.class);
                // Cases 17, 23, 24 and 25 attach no extras and differ only in the target class.
                ActivityUtil.openActivity(intent);
                break;
            }
            case 18://发现页
            {
                Bundle bundle = new Bundle();
                // Opens MainActivity rather than a dedicated screen, with fragment_tag set to find
                // as the only extra.
                bundle.putString("fragment_tag", "find");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, MainActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 19://礼包详情
            {
                if (argument != null)
                {
                    int suitId = (int) argument.get("data_id");
                    if (suitId > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("suitId", suitId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, SuitDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 20://物流详情
            {
                if (argument != null)
                {
                    // The wu_liu string is forwarded under orderNum; a null or empty value opens
                    // nothing.
                    String wuliu = (String) argument.get("wu_liu");
                    if (!TextUtils.isEmpty(wuliu))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", wuliu);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, LogisticsDetailsActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 21://去开团
            {
                if (argument != null)
                {
                    // data_id is unboxed twice, for the test and for the put, and num is unboxed
                    // too, so both keys must hold Integers or the cast throws.
                    if ((int) argument.get("data_id") > 0)
                    {
                        Bundle bundle = new Bundle();
                        // type 1 with gr_id here, against type 2 with pr_id in case 22, is what
                        // tells apart the two ways of opening FillingOrderActivity.
                        bundle.putInt("type", 1);
                        bundle.putInt("gr_id", (int) argument.get("data_id"));
                        bundle.putInt("number",(int) argument.get("num"));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, FillingOrderActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 22://去参团
            {
                if (argument != null)
                {
                    if ((int) argument.get("data_id") > 0)
                    {
                        Bundle bundle = new Bundle();
                        // Same shape as case 21; only the type value and the id key differ.
                        bundle.putInt("type", 2);
                        bundle.putInt("pr_id", (int) argument.get("data_id"));
                        bundle.putInt("number",(int) argument.get("num"));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (activityFlag > 0)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setClass(cotnext, FillingOrderActivity.class);
                        ActivityUtil.openActivity(intent);
                    }
                }
                break;
            }
            case 23://我的拼团
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, NewGroupMineActivity.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 24://我的钱包
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, PersonStamps.class);
                ActivityUtil.openActivity(intent);
                break;
            }
            case 25://我的积分
            {
                Intent intent = new Intent();
                if (activityFlag > 0)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(cotnext, PersonPoints.class);
                ActivityUtil.openActivity(intent);
                break;
            }
        }
    }
}
