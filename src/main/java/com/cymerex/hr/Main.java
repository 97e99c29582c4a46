/*
 * Drives the app's main screen from an activity whose base class handles language and startup.
 * onCreate registers the activity as Global.Act. reloadLanguageReg loads the language table and
 * opens the database. showProgram swaps the splash for the main layout, wires the menu, search and
 * Face buttons, and builds the tabs; it then either syncs or fills the current tab. Every tab
 * refresh goes through UpdateIndex, which asks Global.GetTypeTab what the selected tab is and
 * rebuilds that list with the current search word, so the tab order here and that mapping must
 * agree.
 */
package com.cymerex.hr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cymerex.aristandard.AriAbout;
import com.cymerex.aristandard.AriGlobal;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSystem;

public class Main extends ArbLangActivity {

	/**
	 * This filter applies to every list refresh and stays set after a search until the user clears
	 * the search box.
	 */
	private String searchWord = "";
	private AutoCompleteTextView editSearch;
	/**
	 * False while the title bar shows. The search button's first tap opens the search bar and sets
	 * this flag; later taps run the search.
	 */
	private boolean isViewSearch = false;
	private TabHost tabMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArbSystem.enableAndroid4();
		setContentView(R.layout.main);
		 
		TypeApp.StartTypeApp(this);
		// Must be set before anything calls Global.OpenConnection(null) or the toast helpers,
		// which all use Global.Act.
		Global.Act = this;
		this.startTimer();
	}
 	
	@Override
	public void startSetting() {
		super.startSetting();	
		Setting.AddMessage("Start Setting");
		Setting.ReloadRegister(this);
	}
	
 	@Override
	public void reloadLanguageReg() {
		super.reloadLanguageReg();
		
		Global.LoadFileLang(this);
  		Global.SetLayoutLang(this, R.id.layoutMain);
		// A null context makes OpenConnection use the Global.Act set in onCreate.
		Global.OpenConnection(null);
		Setting.ReloadSetting();	
 	}
	
 	private void setTab() {
 		tabMain = (TabHost) this.findViewById(R.id.tab_host);
		tabMain.setup();

		TabHost.TabSpec tabParts = tabMain.newTabSpec("tabParts");
		tabParts.setIndicator(getLang("Parts"));
		tabParts.setContent(R.id.tabParts);
 		// Tabs are added only for enabled features, so tab indexes shift; Fav is always present.
 		// Example with only text enabled: Texts is 0, Fav is 1, and Face is 2 if enabled.
 		if (TypeApp.IsParts) {
 			tabMain.addTab(tabParts);
 		}
 		
		TabHost.TabSpec tabTexts = tabMain.newTabSpec("tabLast");
 		// The same tab is labelled "Text" when an images tab also exists and "Last" otherwise.
 		if (TypeApp.IsCartoons) {
 			tabTexts.setIndicator(getLang("Text"));
 		} else {
 			tabTexts.setIndicator(getLang("Last"));
  		}
		tabTexts.setContent(R.id.tabTexts);
 		if (TypeApp.IsText) {
			tabMain.addTab(tabTexts);
		}   		
 		
		TabHost.TabSpec tabCartoons = tabMain.newTabSpec("tabCartoons");
 		tabCartoons.setIndicator(getLang("Images"));  
		tabCartoons.setContent(R.id.tabCartoons);
 		if (TypeApp.IsCartoons) {
 			tabMain.addTab(tabCartoons);
 		}  						
		
		TabHost.TabSpec tabFav = tabMain.newTabSpec("tabFav");
 		tabFav.setIndicator(getLang("FAV"));
		tabFav.setContent(R.id.tabFav);
 		tabMain.addTab(tabFav);
		
 		TabHost.TabSpec tabFace = tabMain.newTabSpec("tabFace");
 		tabFace.setIndicator(getLang("facebook"));
 		tabFace.setContent(R.id.tabFace);
		if (TypeApp.IsFace) {
			tabMain.addTab(tabFace);
		} 
		
 		tabMain.setCurrentTab(0);
		tabMain.setOnTabChangedListener(new TabHost.OnTabChangeListener () {
			@Override
			public void onTabChanged(String tabId) {
 				UpdateIndex();
 			}
		 });
 						
	}

	public void UpdateThread() {
		// Posts UpdateIndex to the UI thread so that callers on other threads can refresh the
		// lists.
		Global.Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UpdateIndex();
            }
        });
	}
	
	private void UpdateIndex() {
 		int i = tabMain.getCurrentTab();
 		// Part does nothing here, since UpdateParts fills the parts list once in showProgram. Each
 		// non-Face refresh builds a new adapter, and every call also requests an ad.
 		Global.TTypeTab typeTab = Global.GetTypeTab(i);
 		if (typeTab == Global.TTypeTab.Texts) {
			UpdateTexts(searchWord);
  		} else if (typeTab == Global.TTypeTab.Cartoons) {
			UpdateCartoons(searchWord);
 		} else if (typeTab == Global.TTypeTab.Fav) {
			UpdateFav(searchWord);
 		} else if (typeTab == Global.TTypeTab.Face) {
			openFaceUrl();
		}
 		this.showAdmobThread();
  
	}
		
	@Override
	public void showProgram() { 
		super.showProgram();
		
 		this.IsDoubleClose = true;
  		this.findViewById(R.id.include_splash).setVisibility(View.GONE);
		this.findViewById(R.id.include_main).setVisibility(View.VISIBLE);
		LinearLayout linearMenu = (LinearLayout)this.findViewById(R.id.linearMenu);
		linearMenu.setOnClickListener(new menu_click());

		ImageView imageSearch = (ImageView)this.findViewById(R.id.imageSearch);
		imageSearch.setOnClickListener(new search_click());
 		ImageView imageFace = (ImageView)this.findViewById(R.id.imageFace);
		imageFace.setOnClickListener(new face_click());
		
		editSearch = (AutoCompleteTextView)this.findViewById(R.id.editSearch);
		editSearch.setOnEditorActionListener(new Edit_Search());
   		
 		if (!TypeApp.Notes.equals("")) {
			TextView textNotes = (TextView)this.findViewById(R.id.textNotes);
 			textNotes.setVisibility(View.VISIBLE);
  			textNotes.setText(TypeApp.Notes);
 		}
  		
 		if (!TypeApp.IsFace) {
  			this.findViewById(R.id.imageFace).setVisibility(View.GONE);
 		} 
  		
 		// setTab must run before AutoUpdate, because UpdateIndex reads tabMain.
 		setTab();

		this.startAdmob(TypeApp.adsID, R.id.layoutADS, true);
 		this.startAdmobInterstitial(TypeApp.adsInterstitialID, false);
 		
 		UpdateParts();
  		AutoUpdate();

		Setting.StartApp();

   	} 
	
	public void About() {
 		AriAbout about = new AriAbout();
 		about.Execute(this, TypeApp.AboutID);
	}

	public void MoreApp() {
		AriGlobal.OpenMoreApp(this);
	}

	public void RatingApp() {
		ArbInternet.ratingApp(this);
	} 
  
	public void ShareApp() {
		ArbInternet.shareApp(this);
  	}
	  
	public void UpdateParts() {
 		ListView listParts = (ListView) this.findViewById(R.id.listParts); 
 		AdapterPart adapter = new AdapterPart(this, listParts);
		listParts.setAdapter(adapter);
	}

	public void UpdateTexts(String searchWord) {
 		ListView list = (ListView) this.findViewById(R.id.listTexts);
 		String where = "";
 		// When an images tab exists, the texts list keeps only rows with IsImage 0, so image rows
 		// appear only under the images tab.
 		if (TypeApp.IsCartoons) {
  			where = " (IsImage = 0) ";
  		} 
 		AdapterParagraph adapter = new AdapterParagraph(this, where, list, searchWord, false);
		list.setAdapter(adapter);
	}

	public void UpdateCartoons(String searchWord) {
 		ListView list = (ListView) this.findViewById(R.id.listCartoons);
 		String where = " (IsImage = 1) ";
 		AdapterParagraph adapter = new AdapterParagraph(this, where, list, searchWord, false);
		list.setAdapter(adapter);
	}

	public void UpdateFav(String searchWord) {
 		ListView listFav = (ListView) this.findViewById(R.id.listFav); 
 		// Keeps only rows whose fav.ID is neither null nor 0.
 		String where = " COALESCE(fav.ID, 0) <> 0 ";
		AdapterParagraph adapter = new AdapterParagraph(this, where, listFav, searchWord, false);
		listFav.setAdapter(adapter); 
 	}
	
    public void ShowSetting() {
 		startActivity(new Intent(Global.Act, Setting.class));
    }

 	public void CloseAll() {
 		super.finish();
  	}

 	public void Sync() {
 		if (ArbInternet.isInternet(this)) {
 			// Switches to tab 0 first, then replaces Global.network with a new updater.
 			// GetURLImage reads that updater's URL when it first builds the downloader.
 			tabMain.setCurrentTab(0);
		   	Global.network = new UpdateNetwork(this, Global.con, TypeApp.TableName);
		   	Global.network.SyncText();
	   		} else {
	   		Global.Mes(this.getLang("Please make sure your connection settings"));
	   	}
 	}
 	
 	public void AutoUpdate() {
 	   if (ArbInternet.isInternet(this)) {
	   		ArbInternet.StateInternet stateInternet = ArbInternet.getStateInternet(this);
	   		// Syncs only when the current connection type is allowed in settings; for example,
	   		// mobile data counts only when Is3G is set. Otherwise, or when offline, it just
	   		// refreshes the current tab.
	   		if ((Setting.IsWifi && stateInternet.IsWifi) || (Setting.Is3G && stateInternet.IsMobile)) {
			   Sync();
	   		} else {
	   			UpdateIndex();  
	   		}
	   	} else {
	         UpdateIndex();
	   	}
	}
  	  
	private class search_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (isViewSearch) {
				SearchWord();
			} else {
		  		findViewById(R.id.linearTitle).setVisibility(View.GONE);
				findViewById(R.id.linearSearch).setVisibility(View.VISIBLE); 
				editSearch.setText("");
				editSearch.requestFocus();
		
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
			        imm.toggleSoftInput(0, 0);
			        imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
				}
				
				isViewSearch = true;
			}
		}
	}
	
	private void SearchWord() {
		searchWord = editSearch.getText().toString();
		// An empty search closes the search bar. The refresh runs either way, so clearing the box
		// also removes the filter.
		if (searchWord.equals("")) {
  			isViewSearch = false;
			findViewById(R.id.linearTitle).setVisibility(View.VISIBLE); 
			findViewById(R.id.linearSearch).setVisibility(View.GONE);
  		}  		
		UpdateIndex();
	}
	 
  	private class menu_click implements View.OnClickListener {
  		@Override
  		public void onClick(View v) {
 			new AppMenu(Main.this);
  		}
 	}
  
 	private class Edit_Search implements TextView.OnEditorActionListener {
		@Override
   		public boolean onEditorAction(TextView v,
				int actionId, KeyEvent event)
		{
			boolean flag = false;
			// Returns true only for the search action, so other editor actions keep their default
			// handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	 			SearchWord();
				flag = true;
			}
			return flag;
		}
	}
	
 	@SuppressLint("SetJavaScriptEnabled") 
	public void openFaceUrl(){  
 		// Reconfigures the web view and reloads FaceUrl each time the Face tab is selected.
 		WebView wv = (WebView) findViewById(R.id.webView);
 		WebSettings ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);
		final WebChromeClient chromeClient = new WebChromeClient() {
		      @Override
		      public void onProgressChanged(WebView view, int progress){
		      }
		};
		wv.setWebChromeClient(chromeClient);   
		WebViewClient wc = new WebViewClient() {
		     @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url)
		     {
		         boolean flag = false;
		         // links to this host open in an external browser
		         if (url.indexOf("vendor-site.example") > 0) {
		             flag = true;
		             Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		             startActivity(myIntent);  
		         } else {
			       // Other links load inside the same web view. Returning true stops the WebView
			       // from loading them a second time.
			       view.loadUrl(url);
			       flag = true;
		         }
		         return flag;
		     }
  		 };   
 		wv.setWebViewClient(wc);
		wv.loadUrl(TypeApp.FaceUrl);
		Toast.makeText(Global.Act, "الرجاء الأنتظار", Toast.LENGTH_SHORT).show();
   	}
 	
 	private class face_click implements View.OnClickListener {
 		@Override
		public void onClick(View v) {
			// Unlike the Face tab, the header button opens FaceUrl outside the app.
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TypeApp.FaceUrl));
			startActivity(myIntent);  
 		}
	}

}
