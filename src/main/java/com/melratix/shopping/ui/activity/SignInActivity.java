/*
 * Shows a sign-in calendar and signs the user in for the day automatically. Without a logged-in
 * user it opens the login screen and, on its result, either loads the data or closes. Loading
 * fetches the sign data, stores it in SigninStoryDataHepler and redraws the calendar; if the data
 * says today is not signed, sign-in follows, and its success records the day, redraws and shows a
 * popup whose tap fetches the data again. The loading page's reload button repeats the fetch after
 * a failure.
 */
package com.melratix.shopping.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.SignDataBean;
import com.melratix.shopping.net.listener.GetSigninDataBeanListener;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.CalendarPageView;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.SigninStoryDataHepler;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;

public class SignInActivity extends BaseActivity {


    private static final String TAG = "SignInActivity";
    CalendarPageView calendarPageView;

    private LoaddingPageView loaddingPageView;
    private boolean isShowSignSuccessDialog;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void bindViews() {
        super.bindViews();

        calendarPageView = (CalendarPageView) findViewById(R.id.cpv_calendar);
        loaddingPageView = ((LoaddingPageView) findViewById(R.id.load_page_view));

        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getSigninData();
            }
        });

    }


    @Override
    public void init() {
        if (BSZXApplication.getUserInfo() == null) {
            ToastUtils.show(this, "请先登录");
            // Request code 10000 is matched in onActivityResult, which decides whether to load or
            // finish.
            ActivityUtil.openActivityForResult(LoginQQActivity.class, null, 10000);
        } else {

            getSigninData();
        }
    }


    /**
     * Public with a single View parameter, the form a layout onClick attribute calls.
     */
    public void toPoints(View view) {
        ActivityUtil.openActivity(PersonPoints.class);
    }

    private void signin() {
        UserNetService.getInstance(this).signin(new EmptyResultListener() {

            @Override
            public void onSuccess() {

                // Records today locally before redrawing, so the calendar marks the day without
                // waiting for a new fetch.
                SigninStoryDataHepler.addSignDay(System.currentTimeMillis(), 10);
                calendarPageView.setCurrTime(System.currentTimeMillis());
                openSignSuccessPop();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                // No loading page is passed here, unlike a fetch failure, so the calendar stays as
                // loaded.
                handlerError(null, resultCode, desc);
            }
        });
    }

    private void getSigninData() {
        // The loading state is set on every fetch, including reloads and the fetch after the
        // success popup.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        UserNetService.getInstance(this).getSigninData(new GetSigninDataBeanListener() {

            @Override
            public void onSuccess(final SignDataBean signIn) {

                SigninStoryDataHepler.setSignIn(signIn);
                calendarPageView.setCurrTime(System.currentTimeMillis());
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);

                // onPostExecute runs on the main thread once the task with argument 200 completes,
                // so sign-in starts after the loaded state is shown.
                new DelayedAsyncTask(200) {
                    @Override
                    protected void onPostExecute(Object o) {
                        // A null bean or a day already signed skips sign-in, so the fetch after
                        // the popup does not sign in again once the server reports the day signed.
                        if (signIn != null && !signIn.getIs_sign()) {
                            signin();
                        }
                    }
                }.execute();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                handlerError(loaddingPageView, resultCode, desc);
            }
        });
    }

    private void openSignSuccessPop() {

        // The popup content is a bare image; the one-argument BasePopupWindon constructor is given
        // no explicit size.
        ImageView imageView = new ImageView(SignInActivity.this);
        imageView.setBackgroundResource(R.mipmap.signin_success);
        final BasePopupWindon popupWin = new BasePopupWindon(SignInActivity.this);
        popupWin.setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWin.dismiss();
                // Fetching again after dismissal brings the calendar in line with the server's
                // record of the new sign-in.
                getSigninData();
            }
        });
        popupWin.show(Gravity.CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 10000:
                // Any result other than RESULT_OK, including backing out of login, shows a toast
                // and closes this screen, which cannot load without a user.
                if (resultCode == RESULT_OK){
                    getSigninData();
                }else{
                    showToast("未登录");
                    finish();
                }
                break;
            default:break;
        }

    }
}
