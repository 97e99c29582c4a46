/*
 * Draws a full-screen help overlay: a hand image at each listed point, with a caption box below
 * it, rendered once into a bitmap that becomes the layout background. onCreate calls
 * startHelpDraw. That method must measure the screen into rectMain before calling startHelp,
 * because addHand turns percentages into pixels. Tapping the overlay or the close image finishes
 * the activity. Any exception while drawing is swallowed, leaving the plain layout.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ArbHelpActivity extends Activity 
{
	/**
	 * Filled in order by addHand, with indexHand as the next free slot. setCountHand must run
	 * first, and its count fixes how many addHand calls fit.
	 */
	private THand[] hand;
	private int indexHand = 0;
    private Rect rectMain;
    private int sizeHand;
	 
    private class THand
    {
	    private int x = -1;
	    private int y = -1;
	    private String text  ="";	    
    }
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arb_help_activity);
        
        startHelpDraw();
    }
    
	 public void setCountHand(int count)
	 {
		 hand = new THand[count];
	 }
	 
	 // x and y are given in percent of the screen size
	 public void addHand(int x, int y, String text)
	 {		
		 hand[indexHand] = new THand();
		 // Multiplying before dividing keeps precision. On a 1080x1920 screen, addHand(10, 10,
		 // ...) gives x=108 and y=192.
		 hand[indexHand].x = rectMain.width() * x / 100;
		 hand[indexHand].y = rectMain.height() * y / 100;
		 hand[indexHand].text = text;
		 
		 indexHand++;
	 }
	 
	 
	 public void startHelp()
	 {
		 setCountHand(5);	 
		
		 addHand(10, 10, "Menu1");
		 addHand(20, 20, "Menu2");
		 addHand(30, 30, "Menu3");
		 addHand(40, 40, "Menu4");
		 addHand(50, 50, "Menu5");
	 }
	 
    private void startHelpDraw()
    {
    	try
    	{
    		Bitmap bmpHand = 
    				  BitmapFactory.decodeResource(getResources(), R.drawable.arb_hand);
    		
    		rectMain = new Rect(0, 0 ,
  			  getResources().getDisplayMetrics().widthPixels,
	  			 getResources().getDisplayMetrics().heightPixels  );
    		
    		startHelp();
    		
    		// The hand is a square one tenth of the shorter screen side, so a 1080x1920 screen
    		// gives 108 pixels.
    		if(rectMain.width() > rectMain.height()) {sizeHand = rectMain.height() / 10;}
    		else sizeHand = rectMain.width() / 10; 
    		
    		
	      	LinearLayout layoutHelp = (LinearLayout)findViewById(R.id.layoutHelp);
	      	
	      	Bitmap bmp = Bitmap.createBitmap(rectMain.width(),
							rectMain.height(), Bitmap.Config.ARGB_8888);
	      
			Canvas canvas = new Canvas(bmp);
			
			Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());		
			drawColor(canvas, rect, Color.TRANSPARENT);
			
			// Every slot is drawn, so all slots set by setCountHand must be filled beforehand.
			for(int i = 0; i < hand.length; i++)
	    		drawHand(canvas, bmpHand, hand[i].text, hand[i].x, hand[i].y);
			
			
			layoutHelp.setBackground(new BitmapDrawable(bmp));
			
			layoutHelp.setOnClickListener(new close_clicker());
			
			  ImageView image = (ImageView) findViewById(R.id.imageClose);
		      image.setOnClickListener(new close_clicker());
    	} 
    	catch(Exception e)
    	{
    	}
    	
    }
    
    
    private void drawColor(Canvas canvas, Rect rect, int color)
    {
		Paint color_paint = new Paint();
		color_paint.setColor(color);
		color_paint.setStyle(Paint.Style.FILL);
				
		canvas.drawRect(rect, color_paint);    	
    }
    
    
    private void drawHand(Canvas canvas, Bitmap bmp, String text, int x, int y)
    {
    	Rect rect;
    	
		// The point given to addHand is the top-left corner of the hand square.
		rect = new Rect(x, y, sizeHand + x ,  sizeHand + y);
		
		canvas.drawBitmap(bmp, null, rect, null);	
		
		
		//рисуем текстовую рамку
		Rect rectCenter = new Rect(
				x - sizeHand, sizeHand + y, 2 * sizeHand + x,sizeHand + y + sizeHand / 2);
		
		// The caption box spans from one hand width left of x to two hand widths right of it, and
		// is half a hand tall directly below the hand. With x=108, y=192 and size 108, this gives
		// (0, 300, 324, 354).
		rectTextCenter(canvas, rectCenter, text);
    }
    
	
	public void rectTextCenter(Canvas canvas, Rect rect, String text)
	{	
		try 
        {	       
			Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        paint.setTextAlign(Paint.Align.CENTER);			               
	        paint.setTextSize(30);
			
			Rect textBounds=new Rect();
			paint.getTextBounds(text, 0, text.length(), textBounds);						
			// Shifting the baseline down by 0.4 of the text height roughly centres the glyphs
			// vertically.
			float y = rect.centerY() + textBounds.height() * 0.4f;	
			
			
			Rect textBack = new Rect(rect);
			// This narrows the white background to the text width plus 3 pixels on each side. A
			// box 324 wide with text 100 wide gives r=109, leaving a background 106 wide.
			int r = (rect.width() - textBounds.width()) / 2 - 3;
			textBack.left = textBack.left + r;
			textBack.right = textBack.right - r;
			
			drawColor(canvas, textBack, Color.WHITE);
			canvas.drawText(text,	rect.left + (rect.right-rect.left)/2, y, paint);			
		}
		catch(Exception e)
		{}
	}
	    
	        public class close_clicker implements View.OnClickListener 
	        {
		        public void onClick(View v) 
		        {		        		            	
		        	 finish();
		        }
        }
}
