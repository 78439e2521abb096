/*
 * Builds property-animator sets that scale, translate, fade or rotate a given view. Each factory
 * creates a fresh AnimatorSet bound to the view passed in and returns it without starting it, so
 * the caller decides when to start it. The dialogs pick one of these sets through the integer type
 * constants when opening and closing.
 */
package com.melratix.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class AnimSetList {

    /**
     * TestDialog switches on these values to choose which factory builds its opening animation;
     * any other value yields no animation there.
     */
    public static final int ANIM_SCALE=1; //缩放
    public static final int ANIM_TRANSLATE=2;//移动
    public static final int ANIM_ALPHA=3;//透明度
    public static final int ANIM_ROTATE=4;//旋转

    /**
     * Grows the view from one tenth of its size to full size, with both axes run together over 800
     * ms so it keeps its aspect ratio.
     */
    public static AnimatorSet creatSclae(View view){
        AnimatorSet animSet=new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,"scaleX",0.1f,1.0f);
        animatorX.setDuration(800);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,"scaleY",0.1f,1.0f);
        animatorY.setDuration(800);

        animSet.play(animatorX).with(animatorY);

        return animSet;
    }


    /**
     * Mirrors creatSclae: shrinks both axes from full size to one tenth over 800 ms, leaving the
     * view small when the set ends.
     */
    public static AnimatorSet creatSclaeClose(View view){
        AnimatorSet animSet=new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,"scaleX",1f,0.1f);
        animatorX.setDuration(800);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,"scaleY",1f,0.1f);
        animatorY.setDuration(800);

        animSet.play(animatorX).with(animatorY);

        return animSet;
    }


    public static Animator creatTransLate(View view){
        AnimatorSet animSet=new AnimatorSet();
        // The four values become evenly spaced keyframes at 0, 1/3, 2/3 and 1 of the 2000 ms
        // timeline, so the view rests, rises 500 px (negative Y is up) and comes back down, with
        // the bounce interpolator reshaping the overall timing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,0.0f,-500f,0.0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(2000);
        animSet.play(animator);

        return animSet;
    }


    /**
     * Despite the name, it scales both axes from 0.1 to 1 and fades alpha from 0 to 1, all
     * together over 1500 ms.
     */
    public static Animator creatAlpha(View view){
        AnimatorSet animSet=new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,"scaleX",0.1f,1.0f);
        animatorX.setDuration(1500);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,"scaleY",0.1f,1.0f);
        animatorY.setDuration(1500);

        ObjectAnimator animatorA = ObjectAnimator.ofFloat(view,"alpha",0.0f,1.0f);
        animatorA.setDuration(1500);

        animSet.play(animatorX).with(animatorY).with(animatorA);

        return animSet;
    }


    public static Animator creatRotate(View view){
        AnimatorSet animSet=new AnimatorSet();
        // Nine keyframes give eight equal segments of 250 ms each over 2000 ms, so the view swings
        // to +30 and -30 degrees twice and ends back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"rotation",0.0f,30f,0.0f,-30.0f,0.0f,30f,0.0f,-30.0f,0.0f);
        animator.setDuration(2000);
        animSet.play(animator);

        return animSet;
    }

}
