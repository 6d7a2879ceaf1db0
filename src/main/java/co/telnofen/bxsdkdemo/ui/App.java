package co.telnofen.bxsdkdemo.ui;

import android.app.Application;

/**
 * The Application named in the manifest: starts ARouter and Bmob through MyApplication.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new MyApplication(this).init();
    }
}
