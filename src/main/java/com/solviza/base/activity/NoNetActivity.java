/*
 * Offline screen that BaseActivity opens when it finds no network. It reads the ClassBean stored
 * under "class" in the intent extras. Back just closes this screen, while refresh closes it and
 * relaunches the recorded activity class with the same extras.
 */
package com.solviza.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solviza.base.R;
import com.solviza.base.bean.ClassBean;

/**
 * @Description: 无网络界面
 */
public class NoNetActivity extends Activity {
    private TextView tv_title;
    private Bundle bundle;
    private Class name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_net_no);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("无网络");
        ClassBean classBean = (ClassBean) getIntent().getExtras().getSerializable("class");
        if (classBean!=null){
            name = classBean.name;
            // The whole extras bundle, including the "class" entry, is forwarded on refresh.
            bundle = getIntent().getExtras();
        }


        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relaunched class came from BaseActivity, so if the network is still down its
                // onCreate sends the user back to this screen.
                finish();
                if (name != null){
                    Intent intent = new Intent(NoNetActivity.this, name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }
}
