/*
 * Holds process-wide state shared by the activity and the adapters: the current Main activity, the
 * SQLite connection, the AES helper, the network updater, the language table and the image
 * downloader. OpenConnection must run before the favourites, view and encryption helpers, since
 * they use the con and aes objects it creates. Other helpers map tab indexes to tab kinds in step
 * with the tabs Main adds, and resolve resource IDs from names. GetURLImage finds an image for a
 * view by trying bundled resources, then the offline cache, then a download.
 */
package com.cymerex.hr;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridanor.arbaes.ArbAES;
import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbnetwork.ArbDownloadImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class Global {
	
	public static class TRow
	{
		public int ID;
		public int Number;
		public String Title;
		public String Description; 
		public boolean IsFav;
		public boolean IsImage;
		public int ImageID;
		public TRow()
		{
			this.ID = 0;
			this.Number = 0;
			this.Title = "";
			this.Description = "";
			this.IsFav = false;
			this.IsImage = false;
			this.ImageID = 0;
		}
	}
	
	public static enum TTypeTab {
		Part,
		Texts,
		Cartoons,
		Fav,
		Face
	}
	
	public static Main Act;
 	public static ArbSQLiteDB con;
 	public static ArbAES aes;
 	public static UpdateNetwork network;
 	public static ArbLang lang;
 				
	public static ArbDownloadImage downloadImage = null;
	/**
	 * Serves both as the database name and as the stored schema version. Changing it opens a
	 * different database file and makes OpenConnection rerun the table script.
	 */
	public static String DataBase = "Data.15"; 
	public static ArbDownloadImage.TBitmapField[] BitmapField = new ArbDownloadImage.TBitmapField[20];
 	public static String UrlImage = "";
  	 
 	public static boolean OpenConnection(Context context) {
  		aes = new ArbAES();
		// With a null context the current activity is used; Main passes null, so Global.Act must
		// already be set.
		Context target = Act;
		if (context!= null) {
			target = context;
		}
		con = new ArbSQLiteDB(target, DataBase);
		if (con.open()) {
			String version = DataBase;
			String v = Setting.GetVersion();
			// Rebuilds only when the stored version differs from DataBase, then records it, so the
			// table script and sample data run once per version. The toast shows only on the
			// null-context path.
			if (!v.equals(version)) {
				if (context == null) {
					Toast.makeText(Global.Act, " Start Setting ", Toast.LENGTH_SHORT).show();
				}
				con.executeFile(R.raw.tables);
				int id = ArbFile.getRawID(Global.Act, "db");
				if (id != 0) {
					con.exampleDB(id);
				}
				Setting.SetVersion(version);
			}
  			return true;
		} else {
			return false;
		}
 	}
 	
 	public static void SetLayoutLang(ArbLangActivity a, int id) {
 	
  		LinearLayout layout = (LinearLayout)a.findViewById(id);
 		a.setLayoutLang(lang, layout);
 	}
 	
 	public static String encrypt(String text) {
 		String result = "";
 		try {
			result = aes.encrypt(text, "AES_KEY_PLACEHOLDER");
		} catch (Exception e) {}
  		return result;  
  	}
  
  	public static String decrypt(String text) {
 		String result = "";
 		try {
			result = aes.decrypt(text, "AES_KEY_PLACEHOLDER");
		} catch (Exception e) {}
 		return result;
  	}
 	
 	public static void LoadFileLang(Context context) {
		Global.lang = new ArbLang(context);
		
		int englishID = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName); 
		int arabicID = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
		int latinID = context.getResources().getIdentifier("lang_fr", "raw", context.getApplicationInfo().packageName);

		// An IndexLang of 0 or below loads with no conversion, 1 converts English to Arabic, and 2
		// or above converts English to Latin.
		if (Setting.IndexLang >= 2) { 
			Global.lang.load(englishID, arabicID, latinID, ArbLang.TConvertType.EngToLat);
		} else if (Setting.IndexLang == 1) {
				Global.lang.load(englishID, arabicID, latinID, ArbLang.TConvertType.EngToArb);							
		} else {
			Global.lang.load(englishID, arabicID, latinID, ArbLang.TConvertType.None);							
		}

		
 	} 
 	
 	public static void Mes(String mes) {
 		Toast.makeText(Global.Act, mes, Toast.LENGTH_SHORT).show();
  	}
 	
 	public static void MesErro(String id, String mes) {
 		Toast.makeText(Global.Act, id + ":" + mes, Toast.LENGTH_SHORT).show();
  	}
 	
 	/**
 	 * Example: part "intro" and word "My-Page 2" give "intro_My-Page 2", then "intro_my_page_2".
 	 * An empty part skips the prefix. Returns 0 when no resource has that name.
 	 */
 	public static int TextToID(Context context, String part, String word, String folder) {
  		if (!part.equals("")) {
 			word = part + "_" +  word;
 		} 
 		word = word.replace("-", "_").replace(" ", "_").trim().toLowerCase();
  		
   		return context.getResources().getIdentifier(word, folder, context.getApplicationInfo().packageName);
  	}
 	
 	public static void SetFAV (int id) {
  		try {
 			// getValueInt falls back to 0 when no row matches, so a match removes the favourite
 			// and no match adds it. Each call flips the state.
 			if (Global.con.getValueInt("fav", "ID", "ID = " + Integer.toString(id), 0)
 					== id) {
 				String sql = " delete from fav where ID = " + Integer.toString(id);
  				Global.con.execute(sql);
 			} else {
 				String sql = " insert into fav (ID) values (" + Integer.toString(id) + ")";
  				Global.con.execute(sql);
 			}
 		} catch (Exception ex) {
 			Setting.AddMessage(Message.Mes011, ex.getMessage());
 		}
 	}
 	
	public static void SetView(int id) {
  		try {
  			// Inserts only when the ID is not yet recorded, so repeated views keep a single row.
  			if (Global.con.getValueInt("view", "ID", "ID = " + Integer.toString(id), 0)
 					!= id) {
 				String sql = " insert into view (ID) values (" + Integer.toString(id) + ")";
  				Global.con.execute(sql);
 			} 
 		} catch (Exception ex) {
 			Setting.AddMessage(Message.Mes012, ex.getMessage());
 		}
 	}
	
	/**
	 * The index order must mirror the tabs Main.setTab adds for the same TypeApp flags. Example:
	 * with IsParts and IsCartoons true and IsText false the tabs are Part, Cartoons, Fav, Face, so
	 * index 1 returns Cartoons. Index 0 in the last branch, and any index that no branch matches,
	 * falls through to Part.
	 */
	public static TTypeTab GetTypeTab(int currentTab) {
		int i = currentTab;
 		if ((!TypeApp.IsParts) && (!TypeApp.IsCartoons)) {
			if (i == 0) {
				return TTypeTab.Texts;
			} else if (i == 1) {
				return TTypeTab.Fav;
			} else if (i == 2) {
				return TTypeTab.Face;
			}
 		} else if (!TypeApp.IsParts) {
 			if (i == 0) {
 				return TTypeTab.Texts;
 			} else if (i == 1) {
				return TTypeTab.Cartoons;
			} else if (i == 2) {
				return TTypeTab.Fav;
			} else if (i == 3) {
				return TTypeTab.Face;
			}
  		} else if ((TypeApp.IsText) && (TypeApp.IsCartoons)) {
			if (i == 0) {
				return TTypeTab.Part;
 			} else if (i == 1) {
				return TTypeTab.Texts;
			} else if (i == 2) {
				return TTypeTab.Cartoons;
			} else if (i == 3) {
				return TTypeTab.Fav;
			} else if (i == 4) {
				return TTypeTab.Face;
			}
 		} else {
			if (i == 1) {
				return TypeApp.IsText ? TTypeTab.Texts : TTypeTab.Cartoons;
			} else if (i == 2) {
				return TTypeTab.Fav;
			} else if (i == 3) {
				return TTypeTab.Face;
			}
  		}
 		return TTypeTab.Part;
 	}
	
 	public static void GetURLImage(ImageView iv, int id, BaseAdapter adapter) {
 		try {
			// The downloader is built only once. If network is still null at that point, UrlImage
			// keeps its current value, and later Sync calls do not rebuild the downloader.
			if (Global.downloadImage == null) {
				if (Global.network != null) {
					// Example: a ConnectionURL ending in "/api/index.php" becomes one ending in
					// "/api/images/", followed by the table name and a slash.
					UrlImage = Global.network.ConnectionURL.replace("/index.php", "/images/");
					UrlImage +=  TypeApp.TableName + "/";

					Setting.AddMessage("UrlImage: " + UrlImage);
				}
				Global.downloadImage = new ArbDownloadImage(Global.Act, UrlImage, 
						TypeApp.DefPath, TypeApp.TableName);
				Global.downloadImage.isSaveImage = Setting.IsSaveImage;
			}
 			int imageID = ArbFile.getRawID(Global.Act, "image_" + Integer.toString(id));
			if (imageID != 0) {
				iv.setImageResource(imageID);
			} else {
				if (!Global.downloadImage.loadImageOffline(iv, Integer.toString(id))) {
					// The network download is skipped while UrlImage is empty or equals "ERROR",
					// so the view keeps what it already showed.
					if ((!UrlImage.equals("")) && (!UrlImage.equals("ERROR"))) {
	 					Global.downloadImage.getURLImage(BitmapField, iv, Integer.toString(id), adapter);
					}
 				}

	 		}
		} catch (Exception ex) {
 			Setting.AddMessage(Message.Mes016, ex.getMessage());
 		}
  	} 
 	
  }
