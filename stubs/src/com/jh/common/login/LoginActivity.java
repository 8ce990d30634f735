/*
 * Stand-in for the host's login screen: signs in the typed user id.
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.login.callback.LoginReceiver;

public class LoginActivity extends Activity {

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startLoginForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText userId = new EditText(this);
		userId.setHint("用户ID");
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = userId.getText().toString().trim();
				if (id.length() > 0) {
					ILoginService.getIntance().login(id);
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		layout.addView(userId);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		LoginReceiver.notifyCancel();
		super.onBackPressed();
	}
}
