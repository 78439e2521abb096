/*
 * Shows the signed-in user's membership card: avatar, tier name, a tier benefit line, growth value
 * and points, all filled from one user-info request. After views are bound, the screen fetches a
 * UserInfoBean through UserNetService, and setData copies it into the bound labels. Tapping the
 * growth link opens GetMemeberActivity.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.UserInfoBean;
import com.melratix.shopping.net.listener.UserInfoBeanListener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.view.CircleImageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Implements OnClickListener itself so a single onClick can route every registered view by id.
 */
public class PersonMemberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_person_member)
    CircleImageView ivPersonMember;

    @BindView(R.id.tv_person_member)
    TextView tvPersonMember;

    @BindView(R.id.tv_person_member_group)
    TextView tvPersonMemberGroup;

    @BindView(R.id.tv_person_member_points)
    TextView tvPersonMemberPoints;

    @BindView(R.id.tv_person_member_bri_points)
    TextView tvPersonMemberBriPoints;

    @BindView(R.id.tv_get_growup_value)
    TextView tvGetGrowupValue;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_member;
    }

    /**
     * Binding must happen before getUserInfo, because the success callback writes into the bound
     * fields and would find them null otherwise.
     */
    @Override
    public void bindViews() {
        ButterKnife.bind(this);
        // This is the same view that is bound to tvGetGrowupValue; the listener is attached by
        // looking it up again by id.
        findViewById(R.id.tv_get_growup_value).setOnClickListener(this);
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_growup_value:
                ActivityUtil.openActivity(GetMemeberActivity.class, false);
                break;
        }

    }

    private void getUserInfo() {
        UserNetService.getInstance(this).getUserInfo(new UserInfoBeanListener() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // A null bean updates nothing, so the labels keep whatever the layout declares.
                if (bean != null) {
                    LogUtil.d("UserInfoBean", "UserInfoBean=======" + bean.toString());
                    setData(bean);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
            }
        });
    }

    /**
     * The grade picks the tier name and benefit line. For example, grade 2 gives the platinum
     * label and a 1000-point birthday gift. Grades 1–3 show birthday gifts of 500, 1000 and 2000
     * points.
     */
    private void setData(UserInfoBean bean) {
        ImageLoader.getInstance().displayImage(bean.getUser_portrait(), ivPersonMember);
        // Grades outside 1–4 match no case, so the tier and benefit labels are left unchanged,
        // while growth and points below are still set.
        switch (bean.getUser_grade()) {
            case 1:
                tvPersonMember.setText("普通会员");
                tvPersonMemberBriPoints.setText("生日礼包：500积分");
                break;
            case 2:
                tvPersonMember.setText("白金会员");
                tvPersonMemberBriPoints.setText("生日礼包：1000积分");
                break;
            case 3:
                tvPersonMember.setText("砖石会员");
                tvPersonMemberBriPoints.setText("生日礼包：2000积分");
                break;
            // The top tier shows a 9.5-discount rule instead of a birthday gift.
            case 4:
                tvPersonMember.setText("特权会员");
                tvPersonMemberBriPoints.setText("购物打折：9.5折   (部分商品不参与打折)");
                break;
        }
        // Growth and points are appended to fixed prefixes, so a value of 0 shows as a literal 0.
        tvPersonMemberGroup.setText("成长值：" + bean.getUser_achievement());
        tvPersonMemberPoints.setText("积分：" + bean.getUser_integral());
    }
}
