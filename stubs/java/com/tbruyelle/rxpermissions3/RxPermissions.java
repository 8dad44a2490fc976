/*
 * Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3), which no registry serves. requestEach asks through
 * the platform's permission request (the activity's ActivityResultRegistry, i.e. Activity.requestPermissions) for the
 * permissions not yet held and emits, on the main thread, one RxJava 3 Permission per requested permission in the
 * order given, then completes. requestEachCombined emits one Permission for them all instead.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** The fragment's activity is taken when a request is made. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Subscribe on the main thread: the request is made on subscription. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(host, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitAll(emitter, host, permissions, null);
                return;
            }
            // one registration per request, dropped once the platform answers
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = host.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        emitAll(emitter, host, permissions, result);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        });
    }

    /** One answer for all: granted when each is, a rationale when any denied one would show it. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                granted &= answer.granted;
                rationale |= answer.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    private static void emitAll(ObservableEmitter<Permission> emitter, FragmentActivity host, String[] permissions,
                                Map<String, Boolean> answers) {
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED
                    || (answers != null && Boolean.TRUE.equals(answers.get(name)));
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
            emitter.onNext(new Permission(name, granted, rationale));
        }
        emitter.onComplete();
    }
}
