/*
 * Builds and shows a popup menu dialog listing six localized commands, each tagged with a numeric
 * ID. The constructor fills the Row table, lowers PageCount to the number of rows filled and shows
 * the dialog at once, so each new AppMenu opens a fresh dialog. The adapter reads Row and
 * PageCount to draw the list. The click listener maps the tapped row's ID to a method on
 * Global.Act, then closes the dialog.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AppMenu {
	private final int SyncID = 0;
	private final int AboutID = 2;
	private final int ExitID = 3;
	private final int SettingID = 4;  
	private final int RatingAppID = 7;
	private final int ShareAppID = 8;
	private Activity activity;
	/**
	 * Declared before Row so that Row's initializer sees 25 and allocates 25 slots. The
	 * constructor later lowers this to the count actually filled, which is what getCount reports.
	 */
	private int PageCount = 25;
	
	public class TRow {
		public int ID;
		public String Text;
		public TRow(int id, String text) {
			this.ID = id;
			this.Text = text;  
		}
	}
	public TRow[] Row = new TRow[this.PageCount];
	
	public AppMenu(Activity act) {
		this.activity = act;
		
		int i = 0;
				
		this.Row[i++] = new TRow(this.SyncID, Global.lang.getLang("Sync")); 
		this.Row[i++] = new TRow(this.RatingAppID, Global.lang.getLang("Rating App"));
		this.Row[i++] = new TRow(this.ShareAppID, Global.lang.getLang("Share App"));
		this.Row[i++] = new TRow(this.SettingID, Global.lang.getLang("Setting"));
		this.Row[i++] = new TRow(this.AboutID, Global.lang.getLang("About"));
		this.Row[i++] = new TRow(this.ExitID, Global.lang.getLang("Exit"));
		// After the six assignments i is 6, so the list shows six rows and never reaches the null
		// slots 6 to 24.
		this.PageCount = i;

		this.ShowMenu();
	}
  
	public boolean ShowMenu() {
		final Dialog dialog = new Dialog(this.activity);
		dialog.setContentView(R.layout.list_menu);
		dialog.setTitle(Global.lang.getLang("Menu"));
 		dialog.setCanceledOnTouchOutside(true);
 		
   		AdapterMenu adapter = new AdapterMenu();
   		ListView listView = (ListView) dialog.findViewById(R.id.listArbSearch);
   		listView.setAdapter(adapter);
   		listView.setClickable(true);
   		listView.setCacheColorHint(Color.TRANSPARENT);
   		
   		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
 				// The position indexes Row directly, so the display order is the order of the
 				// constructor's assignments, not ID order. A null slot is ignored and leaves the
 				// dialog open.
 				if (AppMenu.this.Row[position] != null) {
 					if (AppMenu.this.Row[position].ID == AppMenu.this.SyncID) {
 						Global.Act.Sync(); 						
 					} else if (AppMenu.this.Row[position].ID == AppMenu.this.SettingID) {
 						Global.Act.ShowSetting();  
 					} else if (AppMenu.this.Row[position].ID == AppMenu.this.RatingAppID) {
 						Global.Act.RatingApp(); 
 					} else if (AppMenu.this.Row[position].ID == AppMenu.this.ShareAppID) {
 						Global.Act.ShareApp(); 
 					} else if (AppMenu.this.Row[position].ID == AppMenu.this.AboutID) {
 						Global.Act.About(); 
 					} else if (AppMenu.this.Row[position].ID == AppMenu.this.ExitID) {
 						Global.Act.CloseAll();
 					}
  					dialog.dismiss();
 				}
			}  			  			
		});
   		  		
   		dialog.show();
  		return true;
	}
	
	public class AdapterMenu extends BaseAdapter {
		
		@Override
		public int getCount() {
			return AppMenu.this.PageCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
   			LayoutInflater in = AppMenu.this.activity.getLayoutInflater();
 			// Inflates a row only when no recycled view is offered, and caches its TextView in the
 			// tag so that recycled rows skip findViewById.
 			if (convertView == null) {
				WordView v = new WordView();
				convertView = in.inflate(R.layout.arb_box_menu, null);
 				v.textName = (TextView)convertView.findViewById(R.id.textName);
 				convertView.setTag(v);
  			}
			WordView v = (WordView)convertView.getTag();  
			if (AppMenu.this.Row[position] != null) {
				v.textName.setText(AppMenu.this.Row[position].Text);
			} else {
				v.textName.setText("");
			}
 				
			return convertView;
		}

		private class WordView 
		{
			TextView textName;
		} 
		
	}
	   
	 
}
