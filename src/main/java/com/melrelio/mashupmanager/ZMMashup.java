/*
 * Entry screen that routes to the account flows: login opens ZMLogin, join opens ZMEulaView and
 * the Facebook button opens ZMConnectFacebook. Buttons are looked up once in onCreate after the
 * layout is set.
 */
package com.melrelio.mashupmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrelio.R;

public class ZMMashup extends Activity
{

    /**
     * Public and filled in onCreate; they stay null until setContentView and findViewById have
     * run.
     */
    public Button loginButton, mcButton, fcButton, woButton;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before the lookups below, otherwise findViewById returns null
        // and setOnClickListener would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mashup_login_view);

        loginButton = (Button)findViewById(R.id.login_view_login);
        mcButton    = (Button)findViewById(R.id.login_view_join);
        fcButton    = (Button)findViewById(R.id.login_view_withfacebook);
        woButton    = (Button)findViewById(R.id.login_view_withoutlogin);

        loginButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // Each click starts a new activity on top of this one rather than replacing it.
                Intent intent = new Intent(getBaseContext(), ZMLogin.class);
                startActivity(intent);
            }
        });

        mcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ZMEulaView.class);
                startActivity(intent);
            }
        });

        fcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ZMConnectFacebook.class);
                startActivity(intent);
            }
        });
    }
}
