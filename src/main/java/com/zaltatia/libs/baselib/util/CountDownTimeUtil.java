/*
 * Runs one-per-second countdowns through a process-wide singleton, either with an Android
 * CountDownTimer (startTimer) or with an RxJava interval (both setTimer overloads). Each starter
 * cancels the earlier timer of its own kind, and the two kinds live in separate fields, so
 * stopTimer cancels both. The Rx variants deliver every value on the main thread.
 */
package com.zaltatia.libs.baselib.util;

import android.os.CountDownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownTimeUtil {


    /**
     * Subscription of the current Rx countdown; both setTimer overloads dispose it before
     * replacing it, and being public lets callers dispose it directly.
     */
    public Disposable mDisposable;

    private CountDownTimer countDownTimer;

    /**
     * volatile, so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile CountDownTimeUtil mCountDownTimeUtil = null;

    private CountDownTimeUtil(){}

    public static CountDownTimeUtil getInstance(){
        if (mCountDownTimeUtil == null){
            synchronized (CountDownTimeUtil.class){
                if (mCountDownTimeUtil == null){
                    mCountDownTimeUtil = new CountDownTimeUtil();
                }
            }
        }
        return mCountDownTimeUtil;
    }

    public void startTimer(long delyTime, final CountTimeListener timeListener){
        // A timer left from an earlier call is cancelled and replaced with one for the new
        // duration and listener.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null){
            // delyTime is in seconds and becomes milliseconds with a one-second tick; integer
            // division truncates, so a tick with 4999 ms left reports 4.
            countDownTimer = new CountDownTimer(delyTime*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeListener.timerRuning((int) (millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    timeListener.timerFinish();
                }
            };
        }

        countDownTimer.start();
    }

    public void stopTimer(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mDisposable != null){
            mDisposable.dispose();
        }
    }


    public void setTimer(final int delyTime, final CountDownTimeListener timeListener){
       if (mDisposable != null){
           mDisposable.dispose();
       }
       // interval emits 0, 1, 2, and so on, starting at once; map turns tick n into delyTime - n,
       // and take(delyTime+1) stops after 0, so delyTime 3 gives 3, 2, 1, 0.
       mDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return delyTime - aLong.intValue();
                    }
                }).take(delyTime+1)
                .observeOn(AndroidSchedulers.mainThread(),false,100)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Every value, including the final 0, goes to timerFinish(int), so the
                        // listener has to check for zero itself.
                        timeListener.timerFinish(integer);
                    }
                });
    }
    public void setTimer(final int delyTime, final CountTimeListener timeListener){
        if (mDisposable != null){
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {

                        return delyTime - aLong.intValue();
                    }
                }).take(delyTime+1)
                .observeOn(AndroidSchedulers.mainThread(),false,100)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Zero goes to timerFinish and any other value goes to timerRuning, so
                        // delyTime 2 gives timerRuning(2), timerRuning(1), timerFinish().
                        if (integer == 0){
                            timeListener.timerFinish();
                        }else{
                            timeListener.timerRuning(integer);
                        }
                    }
                });
    }

    public interface CountDownTimeListener{
        void timerFinish(int second);
    }
    public  interface CountTimeListener{
        void timerRuning(int second);
        void timerFinish();
    }
}
