// 替代 RxPermissions (com.tbruyelle.rxpermissions2) 的无界面 Fragment：申请权限并把结果交给等待的订阅者
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private ObservableEmitter<Boolean> emitter;

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // One pending emitter: a later ask replaces an unanswered one, while the library tracks
        // each permission.
        this.emitter = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        ObservableEmitter<Boolean> e = emitter;
        emitter = null;
        e.onNext(granted);
        e.onComplete();
    }
}
