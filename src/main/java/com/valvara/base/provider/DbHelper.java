/*
 * Gives access to a prebuilt SQLite database shipped in the app's assets: createDb copies it once
 * into a private "data" directory, and openDb or openWritableDb then open that copy directly into
 * the public db field. The schema comes from the asset, so the SQLiteOpenHelper create and upgrade
 * hooks do nothing.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvara.base.vo.ApplicationDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {
	
	public SQLiteDatabase db;
	
	File databaseDir;
	
	/**
	 * Static, so it is overwritten by each new DbHelper and shared by all instances.
	 */
	public static Context currentContext;

	public DbHelper(Context context) {
		super(context, ApplicationDetails.getDbName(), null, ApplicationDetails.getDbVersion());
		currentContext = context;
		databaseDir = new File(currentContext.getDir("data", Context.MODE_PRIVATE) + "/databases/");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	
	public void createDb() throws IOException {
		// Copies only when the target file is missing, so an existing copy and any changes in it
		// are kept.
		if (!checkDbExists()) {
			this.getReadableDatabase();
			try {
				copyDb();
			} catch (IOException e) {
				// A failed copy is rethrown as an Error, not as the declared IOException.
				throw new Error("Error copying database");
			}
		}
	}
	
	private boolean checkDbExists() {
		File dbFile = new File(databaseDir.getAbsoluteFile() + ApplicationDetails.getDbName());
		return dbFile.exists();
	}

	private void copyDb() throws IOException {
		 //Open a stream from the asset
        InputStream myInput = currentContext.getAssets().open(ApplicationDetails.getDbName());
 
        // Path of the target db file
        String outFileName = databaseDir.getAbsolutePath() + ApplicationDetails.getDbName();
        
        //Open the target file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);        
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0){
        	myOutput.write(buffer, 0, length);
        }
        
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public void openDb() throws SQLException {
		// Opens the copied file with only the NO_LOCALIZED_COLLATORS flag, so no locale collator
		// is set up.
		db = SQLiteDatabase.openDatabase(databaseDir.getAbsolutePath() + ApplicationDetails.getDbName(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	
	public void openWritableDb() throws SQLException {
		db = SQLiteDatabase.openDatabase(databaseDir.getAbsolutePath() + ApplicationDetails.getDbName(), null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public synchronized void close() {
		
		// Closes the directly opened database first; super.close only covers databases opened
		// through the helper.
		if (db != null) {
			db.close();
		}
		
		super.close();
	}
	
}
