/*
 * Pulls new or changed records for one table from a remote HTTP server and writes them into the
 * local SQLite table data. SyncText shows a progress dialog and runs ExecuteSyncText on a
 * background thread. ExecuteSyncText picks a server once through CheckURL, asks the server for a
 * record count, then downloads the records and replaces each one by ID inside a single
 * transaction. Errors are not thrown: they are appended to Message. The Number of the last parsed
 * record is kept in the Options table as UpdateNumber and sent as the number parameter on the next
 * run.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateNetwork
{
	 /**
	  * Sent as the ty value for both the count request and the update request.
	  */
	 private final String updateCode = "network1";
	 public String Message = "";
	 private Activity Act;
	 public ArbSQLiteDB con;
	 private String TableName = "";
	 public static String URL1 = "http://sync-a.example/index.php";
	 public static String URL2 = "http://sync-b.example/index.php";

	 /**
	  * Empty means no server has been chosen yet. "ERROR" means neither server answered, and since
	  * this class never resets it, later syncs on the same instance skip all work.
	  */
	 public String ConnectionURL = "";
	 /**
	  * Marks the end of each record in the update reply.
	  */
	 public final String CodeLine = "%^#@&^*";
	 
	 private final String Mes000 = "UpNet000";
	 private final String Mes001 = "UpNet001";
	 private final String Mes002 = "UpNet002";
	 
	
	public UpdateNetwork(Activity act, ArbSQLiteDB db, String tableName)
	{
		Act = act;
		con = db;
		TableName = tableName;
	}
	
	private void AddMessage(String id, String mes)
	{	  
		// Entries accumulate and are never cleared here; for example, id UpNet000 with message
		// timeout appends "\nUpNet000:timeout\n".
		Message = Message + "\n" + id + ":" + mes +  "\n";  
	}
	
	protected String GetURL(String connectionURL, String type, String para) 
	{ 
		return GetURL(connectionURL,  type,  para, 0) ;
	}

	/**
	 * POSTs the form body "ty=<type>&<para>" and returns the reply lines, each trimmed and
	 * followed by "\n". Any exception is recorded under Mes000, and the text read so far, usually
	 * empty, is returned. A timeout of 0 keeps the default connect timeout, and only the connect
	 * timeout is set.
	 */
	protected String GetURL(String connectionURL, String type, String para, int timeout) 
	{ 
	  String res = ""; 
	  String parameters = "ty="+type+"&" + para;
	  try
	  {     
	    // Define the URL you want to send 
	    URL url = new URL(connectionURL);        
	   
	    // Open the connection       
	    HttpURLConnection connection = (HttpURLConnection)url.openConnection();             
	   
	    if(timeout != 0) connection.setConnectTimeout(timeout);
	    
	    // Set it's POST request output type 
	    connection.setDoOutput(true);       
	    
	    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    connection.setRequestMethod("POST");
	   
	    // get the os of the URL connection and 
	    // paste your parameter towards the content of the stream (OS)     
	    OutputStreamWriter request = new OutputStreamWriter(
	      connection.getOutputStream());
	    request.write(parameters);
	    request.flush();
	    request.close();   
	   
	    // get the URL connection input stream  
	    String line = null; 
	    InputStreamReader isr = new InputStreamReader(connection.getInputStream());         
	    BufferedReader reader = new BufferedReader(isr);       
	   
	    // paste the readed line into the result 
	    while ((line = reader.readLine()) != null)
	    {
	       // Trimming lets a reply such as " 12 " parse as a count.
	       res = res + line.trim() + "\n"; 
	    }  
	    // close both the readear and the inputstreamreader 
	    isr.close();
	    reader.close();      
	  }   
	  catch(Exception e)
	  {
		  AddMessage(Mes000,e.getMessage());
	  }
	  return res; 
	} 
	
	/**
	 * Returns at once, because the network and database work runs on a new thread.
	 */
	public void SyncText()
	{
		
	     final ProgressDialog dialog = ProgressDialog.show(Act, "", 
	  	    	  "Loading. Please wait...", true);
	  	    new Thread() 
	  	    {
	  	         public void run() 
	  	         {
	  	        	 try
	  	        	 {
	  	        		 sleep(1);
	  	        		ExecuteSyncText();
	  	        		// Called from the background thread only after the sync step has finished.
	  	        		Global.Act.UpdateThread();
	  	        		dialog.cancel();
	  	        	 }
	  	        	 catch(Exception e)
	  	        	 {
	  	        		AddMessage(Mes002, e.getMessage());  
	  	        	 }
	  	         }
	  	    }.start();
	}
	
	/**
	 * Posts the toast to the UI thread, because CheckURL runs on the background thread.
	 */
	protected void showMes(final String mes)
	{
		Act.runOnUiThread(new Runnable()
	    {
	      public void run() 
	      {
	    	  Toast.makeText(Act, mes, Toast.LENGTH_SHORT).show();
	      }
	    });
	}
	
	/**
	 * Each server gets a 10-second connect timeout. A server is accepted only when its trimmed
	 * reply exactly equals the expected marker text, and server 2 is tried only after server 1
	 * fails.
	 */
	protected void CheckURL()
	{
		String nameID = "tb=" + TableName; 
				
			showMes("Check Server 1");
			
			String res = GetURL(URL1, "company", nameID, 10000);
			if(res.trim().equals("Ideas-Arabic"))
			{
				Setting.AddMessage("Check Server 1: OK");
				ConnectionURL = URL1;
			}
			else
			{
				showMes("Check Server 2");
				res = GetURL(URL2, "company", nameID, 10000);
				if(res.trim().equals("Ideas-Arabic"))
				{
					Setting.AddMessage("Check Server 2: OK");
					ConnectionURL = URL2;
				}
				else
				{
					showMes("Server communication error");
					ConnectionURL = "ERROR";
				}
			}
	}

	private void ExecuteSyncText() 
	{
		String res, sql;
		// The server check runs only once per instance, on the first sync.
		if(ConnectionURL.equals(""))
			CheckURL();
		
		if(!ConnectionURL.equals("ERROR"))
		{
			String parTable = "tb=" + TableName + "&";
			String paraURL = parTable;
			// A stored number of 0 means no earlier sync, so the parameter is omitted. With 57
			// stored, the count request body becomes "ty=network1&tb=<table>&number=57&count=ok&".
			int number = GetUpdateNumber();
			if(number != 0)
				paraURL = paraURL + "number=" + Integer.toString(number) + "&";
			
			res = GetURL(ConnectionURL, updateCode, paraURL +"count=ok&"); 
	
			int count;  
			count = ArbConvert.StrToInt(res);
			// The records are fetched only when the count reply parses to a positive number.
			if(count > 0)
			{
				res = GetURL(ConnectionURL, updateCode, paraURL + "update=ok&");
				
				if(!res.trim().equals(""))
				{
					sql = " insert into data  (ID, Number, Title, Description, PartID, Ord, IsImage) values (?, ?, ?, ?, ?, ?, ?) ";
					
					// endTransaction in the finally block commits only if setTransactionSuccessful
					// was reached. An exception partway through therefore rolls back every insert
					// from this run.
					con.con.beginTransaction();
					SQLiteStatement updateAdd = con.con.compileStatement(sql);
					
					try
					{
						// each record ends with CodeLine; its fields are separated by ";"
						int lastLine = 0;
						String line;
						int number_ID = 0;
											
						// The reply is split into records at each CodeLine. Any text after the
						// last CodeLine is ignored.
						while(res.indexOf(CodeLine) >= 0)
						{
							lastLine = res.indexOf(CodeLine);				
							line = res.substring(0, lastLine);
							res = res.substring(lastLine + CodeLine.length(), res.length());					
							if(!line.equals(""))
							{							
								int id = 0;
								number_ID = 0;
								int partID = 0;
								int ord = -1;
								String title = "";
								String description = "";
								boolean isImage = false;
								boolean endDetect = false;
								
								int index = 0;
								// Each field must be followed by ";", so "7;3;A;B;1;2;0;1;" yields
								// eight fields. A last field without a trailing ";" is not read,
								// and fields after the eighth are ignored.
								while(line.indexOf(";") >= 0)
								{
									lastLine = line.indexOf(";");				
									String str = line.substring(0, lastLine);
									line = line.substring(lastLine + 1, line.length());	
									index++;
									
									switch(index)
									{
									case 1: 
										id = ArbConvert.StrToInt(str);
										break;
									case 2: 
										number_ID = ArbConvert.StrToInt(str);
										break;
									case 3: 
										title = str;
										break;
									case 4: 
										description = str;	
										break;
									case 5: 
										partID = ArbConvert.StrToInt(str);	
										break;
									case 6: 
										ord = ArbConvert.StrToInt(str);	
										break;
									case 7:
										isImage = ArbConvert.StrToInt(str) == 1;
										break;
									case 8:
										endDetect = ArbConvert.StrToInt(str) == 1;
										break;
									}
								}
								
								//если ID и номер больше ноля и есть символ конца строки - добавляем
								if(id > 0 && number_ID > 0 &&  endDetect)
								{	
									//убираем старое значение
									String check_str = " delete from data where ID = " + Integer.toString(id);
									
									con.execute(check_str);
									
									// The statement is compiled once and rebound for every record.
									// The bind positions follow the column order in sql.
									updateAdd.bindLong(1, id);
									updateAdd.bindLong(2, number_ID);
									// Title and description are stored through Global.encrypt, not
									// as received.
									updateAdd.bindString(3, Global.encrypt(title));
									
									updateAdd.bindString(4, Global.encrypt(description));
									updateAdd.bindLong(5, partID);
									updateAdd.bindLong(6, ord);
									if(!isImage) 
										updateAdd.bindLong(7, 0);
									else
										updateAdd.bindLong(7, 1);
									
									updateAdd.executeInsert();
								}								
							}
						}
						
						con.con.setTransactionSuccessful();
						
						// number_ID comes from the last non-empty record parsed, whether or not
						// that record was inserted. It is saved only if it is non-zero.
						if(number_ID != 0)
							SetUpdateNumber(number_ID);
						
					} 
			        catch(Exception e)
			        {
			        	// Because setTransactionSuccessful was skipped, the finally block rolls
			        	// the inserts back.
			        	AddMessage(Mes001,e.getMessage());        	
			        }
					finally
					{
						updateAdd.close();
						con.con.endTransaction();
					}	
				}
			} 
		}
	}
	
	
	///// Global by Update ////////
	
	  public void SetStr(String key, String value)
	  {
		  // Deleting and then inserting keeps one row per key. Single quotes are doubled, so the
		  // value it's is stored as it''s.
		  String sql =
					" delete from Options" +
					" where key = " + "'" + String.valueOf(key).replace("'", "''") + "'";
		  con.execute(sql);
			
		  
		  sql =
					" insert into Options ( key, Name)" +
					" values " +
					"('" + String.valueOf(key).replace("'", "''") + "' , " + "'" + String.valueOf(value).replace("'", "''") + "'" + ")";
			con.execute(sql);
	  }
		  
	  public void SetInt(String key, int value)
	  {
		  String str = Integer.toString(value);
		  SetStr(key, str);
	  }  
	  
	  
	  /**
	   * defaultValue is passed through to getValueInt for the case where the key has no row.
	   */
	  public int GetInt(String key, int defaultValue)
	  {
		  int result = defaultValue;
		  
		  result =  con.getValueInt("Options", "Name", "key = '" + String.valueOf(key).replace("'", "''") + "'" , defaultValue);
		  
		  return result;
	  }  
	  
	  public int GetUpdatePartNumber()
	  {
		  return GetInt("UpdatePartNumber", 0);
	  }
	    
	  public int GetUpdateNumber()
	  {
		  return GetInt("UpdateNumber", 0);
	  }
	  
	  public void SetUpdatePartNumber(int number)
	  {
		  SetInt("UpdatePartNumber", number);
	  }	  
	   
	  public void SetUpdateNumber(int number)
	  {
		  SetInt("UpdateNumber", number);
	  }
}
