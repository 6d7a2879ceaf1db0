/*
 * Holds an Application and, in init(), sets up ARouter routing and then the Bmob backend;
 * ARouter's debug and log switches are turned on before ARouter.init because they must come first.
 */
package co.telnofen.bxsdkdemo.ui;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyApplication {
    /**
     * Bmob 应用 ID
     */
    private final String BMOB_APPID = "YOUR_BMOB_APP_ID";
    /**
     * 是否是debug调试模式
     */
    private final boolean isDebug = true;

    private Application app;

    public MyApplication(Application app) {
        this.app = app;
    }

    public void init() {
        if (isDebug) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(app);
        Bmob.initialize(app,BMOB_APPID);
    }

}
