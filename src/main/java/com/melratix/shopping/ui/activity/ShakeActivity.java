/*
 * Turns a shake of the phone into a prize draw. While resumed it listens to the accelerometer; a
 * reading above 30 on any axis, with no shake running, starts a thread that posts three messages
 * to a handler half a second apart: vibrate, play a sound and rock the image; vibrate again; then
 * clear the running flag, stop the rocking and call the shake service. Success updates the counts
 * text, plays a second sound and shows the prize image in a popup linking to past prizes. Sound
 * pools, vibrator, handler and popup come from bindViews and init, which must run before a shake
 * arrives.
 */
package com.melratix.shopping.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.ShakeBean;
import com.melratix.shopping.net.listener.ShakeListener;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShakeActivity extends BaseActivity implements SensorEventListener {

    private static final String TAG = "ShakeActivity";
    /**
     * Message codes the shake thread sends in this order, at roughly 0, 500 and 1000 ms;
     * handleMessage switches on them.
     */
    private static final int START_SHAKE = 1;
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    ImageView image;
    TextView textView;
    private MyHandler mHandler;
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    private Vibrator mVibrator;
    /**
     * Two single-stream pools, one for the start sound and one for the success sound, so playing
     * one does not cut off the other.
     */
    private SoundPool mSoundPool;
    private SoundPool mSoundPoolSussed;
    private int mWeiChatAudio;
    private int mSussedAudio;
    /**
     * True from the moment a shake is detected until END_SHAKE is handled, so sensor readings
     * during that second start no new thread.
     */
    private boolean isShake = false;
    ImageView iv_close;
    ImageView iv_img;
    BasePopupWindon basePopupWindon;
    View contentView;
    /**
     * The rotation started by the last START_SHAKE, kept so END_SHAKE can cancel it; null until
     * the first shake.
     */
    private AnimatorSet mShakeAnimatorSet;

    @Override
    public int getContentViewLayout() {

        return R.layout.activity_shake;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits shake detection to while the
        // activity is in the foreground; with no sensor service or no accelerometer nothing is
        // registered and shaking has no effect.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                mSensorManager.registerListener(this, mAccelerometerSensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mSoundPoolSussed != null) {
            mSoundPoolSussed.release();
        }
        super.onDestroy();
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // One stream per pool on the system stream; load returns an ID at once while the sound
        // decodes in the background, so a play issued before decoding ends may be silent.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        mSoundPoolSussed = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        mWeiChatAudio = mSoundPool.load(this, R.raw.start, 1);
        mSussedAudio = mSoundPoolSussed.load(this, R.raw.sussed, 1);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        textView = (TextView) findViewById(R.id.tv_shake);
    }

    @Override
    public void init() {
        super.init();

        // A Handler built without a looper argument uses the creating thread's looper, so
        // handleMessage runs there and can touch views even though the messages come from the
        // shake thread.
        mHandler = new MyHandler(ShakeActivity.this);

        image = (ImageView) findViewById(R.id.image);

        // Square popup sized to three fifths of the screen width; the integer division runs first,
        // so a 1080 px width gives 1080/5*3 = 648 and 1079 gives 215*3 = 645.
        basePopupWindon = new BasePopupWindon(this, WindownUtils.getScreenWidth(this) / 5 * 3,
                WindownUtils.getScreenWidth(this) / 5 * 3);

        // Inflated once without a parent and reused by every showPop call.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_shake, null);

        // Asks for the vibrate permission with a rationale dialog; granting needs no action and
        // denial only shows a toast, so shake detection still runs.
        Acp.getInstance(ShakeActivity.this).request(
                new AcpOptions.Builder().setPermissions(Manifest.permission.VIBRATE).setDeniedMessage("正在获取手机权限，拒绝将无法使用摇一摇功能，请谨慎处理。。。").setDeniedCloseBtn("拒绝").setDeniedSettingBtn("确定").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.show(ShakeActivity.this, "权限拒绝");
                    }
                });
    }

    @Override
    public void requestPermissionsAccept(String[] permissions) {
        // Only the first granted permission is checked; a null or empty array just logs.
        if (permissions != null && permissions.length > 0) {
            if (Manifest.permission.VIBRATE.equals(permissions[0])) {
                LogUtil.d(TAG, "Manifest.permission.CAMERA  =1");
                ToastUtils.show(this, "授权成功！再次进入即可使用");
            }
        } else {
            LogUtil.d(TAG, "Manifest.permission.CAMERA====3");
        }
    }

    @Override
    public void requestPermissionsRefuse(String[] permissions) {
        showToast("权限被拒绝");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer values are in m/s² per axis and include gravity, about 9.8 at rest, so the
        // threshold of 30 needs a sharp jolt: 9.8 on an axis is ignored, -31 on any axis counts.
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float valueX = event.values[0];
            float valueY = event.values[1];
            float valueZ = event.values[2];
            // A shake is any axis exceeding the threshold while no shake is in progress
            if ((Math.abs(valueX) > 30 || Math.abs(valueY) > 30 || Math.abs(valueZ) > 30)
                    && !isShake) {
                // Set before the thread starts so the next sensor event already sees a shake in
                // progress.
                isShake = true;

                // The pauses run on their own thread so the sensor callback returns at once; if a
                // sleep is interrupted the stack trace is printed and the later messages are not
                // sent.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Log.d(TAG, "onSensorChanged: 摇动");
                            mHandler.obtainMessage(START_SHAKE).sendToTarget();
                            Thread.sleep(500);
                            mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                            Thread.sleep(500);
                            mHandler.obtainMessage(END_SHAKE).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void useShake() {

        // Each completed shake makes one call; the listener methods update the views directly.
        UserNetService.getInstance(this).useShake(new ShakeListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(ShakeBean result) {
                LogUtil.d(TAG, "result===" + result);

                // The two %d fill in order with the count used today and the count left, for
                // example 2 and 1.
                textView.setText(String.format("今日已摇%d次，剩余%d次", result.getUser_get_sum(), result.getSurplus_get_num()));

                ToastUtils.show(ShakeActivity.this, result.getPrizes_name());
                // Plays the success sound once at full volume on both channels, no loop, normal
                // rate.
                mSoundPoolSussed.play(mSussedAudio, 1, 1, 0, 0, 1);

                showPop(result.getPrizes_img());

            }

            @Override
            public void onFail(int resultCode, String msg) {

                // On failure only the service's message is shown; the counts text keeps its old
                // value.
                ToastUtils.show(ShakeActivity.this, msg);

            }
        });

    }

    /**
     * Views are looked up on every call and listeners set again; because contentView is shared,
     * each new listener replaces the one from the previous popup.
     */
    private void showPop(String url) {

        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_img = (ImageView) contentView.findViewById(R.id.iv_img);
        ImageLoader.getInstance().displayImage(url, iv_img);
        basePopupWindon.setContentView(contentView);
        basePopupWindon.show(Gravity.CENTER);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupWindon.dismiss();
            }
        });
        // Tapping the prize opens the record page in WebViewActivity with a fixed URL and title;
        // the popup itself stays open.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://shop.example/mobile/shake/get_record.html?");
                bundle.putString("title", "中奖记录");
                ActivityUtil.openActivity(WebViewActivity.class, bundle);
            }
        });
        basePopupWindon.isShowing();
    }

    /**
     * Builds a new 2 s rotation on each call. With isBack false it starts and stores it; with
     * isBack true the new one is never started and only the stored one is cancelled. The keyframes
     * rock the image between +30 and -30 degrees twice, eight segments over 2000 ms, and END_SHAKE
     * comes after about 1000 ms, so roughly half of the swing plays.
     */
    private void startAnimation(boolean isBack) {
        AnimatorSet animatorSetGroup1 = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "rotation", 0, 30, 0, -30, 0, 30, 0, -30, 0);
        animator.setDuration(2000);
        animatorSetGroup1.play(animator);
        if (isBack) {
            if (mShakeAnimatorSet != null) {
                mShakeAnimatorSet.cancel();
            }
        } else {
            mShakeAnimatorSet = animatorSetGroup1;
            animatorSetGroup1.start();
        }
    }

    /**
     * Runs the three shake steps on the handler's thread, reaching the activity's fields through
     * mActivity; as an inner class it also calls useShake on the outer activity directly.
     */
    private class MyHandler extends Handler {
        private WeakReference<ShakeActivity> mReference;
        private ShakeActivity mActivity;

        public MyHandler(ShakeActivity activity) {
            mReference = new WeakReference<>(activity);
            if (mReference != null) {
                mActivity = mReference.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case START_SHAKE:
                    // Vibrates for 300 ms, which needs the VIBRATE permission asked for in init.
                    mActivity.mVibrator.vibrate(300);
                    mActivity.mSoundPool.play(mActivity.mWeiChatAudio, 1, 1, 0, 0, 1);
                    mActivity.startAnimation(false);
                    break;
                case AGAIN_SHAKE:
                    mActivity.mVibrator.vibrate(300);
                    break;
                case END_SHAKE:
                    // Clearing the flag first lets a new shake start while the network call below
                    // is still pending.
                    mActivity.isShake = false;
                    mActivity.startAnimation(true);
                    useShake();
                    break;
                default:
                    break;
            }
        }
    }
}
