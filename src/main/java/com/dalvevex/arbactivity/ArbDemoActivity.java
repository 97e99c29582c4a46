/*
 * Shows the demo layout. Tapping the close image opens the help overlay screen, and this activity
 * stays underneath it on the back stack.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ArbDemoActivity extends Activity 
{
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.arb_demo_activity);
	       
	        ImageView image = (ImageView) findViewById(R.id.imageClose);
	        image.setOnClickListener(new close_clicker());
	    }
	    public class close_clicker implements View.OnClickListener 
	    {
	        public void onClick(View v) 
	        {	        		            	
	        	Intent intent = new Intent(ArbDemoActivity.this, ArbHelpActivity.class);
	        	startActivity(intent);
	        }
	    } 
}
