/*
 * Login and sign-up screen for a Bmob user. Both buttons go through getInputUser, which reads the
 * two fields and turns away empty input with a toast. login then calls MyUser.login and register
 * calls signUp. Each shows a progress dialog that its callback hides. On success it shows a toast,
 * posts LoginSucEvent or RegisterSucEvent on the default EventBus and closes the activity. On
 * failure it shows the Bmob error message and stays open so the user can try again.
 */
package co.telnofen.bxsdkdemo.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.MyUser;
import co.telnofen.bxsdkdemo.ui.event.LoginSucEvent;
import co.telnofen.bxsdkdemo.ui.event.RegisterSucEvent;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;
import co.telnofen.bxsdkdemo.ui.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录与注册
 */
@Route(path = "/login/login")
public class LoginActivity extends Activity {
    /**
     * Read only when a button is tapped, so the latest typed text is always used.
     */
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    /**
     * Wires the back arrow, the header title and the two action buttons. The fields are bound here
     * so that getInputUser can read them later.
     */
    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("登录");

        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);

        TextView tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * 由输入框生成用户；用户名或密码为空时提示并返回 null
     */
    private MyUser getInputUser() {
        String name = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so input such as a single space
        // passes this check and goes to Bmob.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort("用户名和密码不能为空哦，亲", this);
            return null;
        }
        // The new object carries only the typed credentials. Avatar and intro stay null on it.
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setPassword(password);
        return user;
    }

    private void login() {
        MyUser user = getInputUser();
        if (user == null) {
            return;
        }
        // A new dialog for each attempt. It is final so the async callback can hide it.
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        user.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                // Hidden first, so the dialog closes on both success and failure.
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    ToastUtils.showShort("登录成功", LoginActivity.this);
                    // Posted before finish(), so other screens subscribed to this event learn of
                    // the login while this screen closes.
                    EventBus.getDefault().post(new LoginSucEvent());
                    finish();
                } else {
                    // On failure the activity stays open with the fields intact, and the toast
                    // shows Bmob's own error message.
                    ToastUtils.showShort(e.getMessage(), LoginActivity.this);
                }
            }
        });
    }

    private void register() {
        MyUser user = getInputUser();
        if (user == null) {
            return;
        }
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        // Same flow as login, but signUp creates the account from the typed name and password.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    ToastUtils.showShort("注册成功", LoginActivity.this);
                    // A separate event type from LoginSucEvent, so subscribers can react to
                    // sign-up differently from login.
                    EventBus.getDefault().post(new RegisterSucEvent());
                    finish();
                } else {
                    ToastUtils.showShort(e.getMessage(), LoginActivity.this);
                }
            }
        });
    }
}
