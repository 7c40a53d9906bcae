/*
 * Runs queries against the verb table of the copied database, with table and column names taken
 * from ApplicationDetails. Each DbQuery opens its own DbHelper in the constructor, and every read
 * helper and the favorite update close it in a finally block, so one instance serves one query. A
 * failed open or query is logged, and the caller gets an empty list, null or nothing in return.
 * getFirstTabList caches, in a static field, one list of verbs per entry in Constants.HEADERS.
 */
package com.valvara.base.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.valvara.base.util.Constants;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;

public class DbQuery {
	
	/**
	 * Built once per process by getFirstTabList and then returned as is.
	 */
	public static ArrayList<ArrayList<String>> firstTabList = null;
	
	private DbHelper dbh;
	
	public DbQuery(Context context, boolean toWrite) {		
		try {
			dbh = new DbHelper(context);
			
			if (toWrite) {
				dbh.openWritableDb();
			} else {
				dbh.openDb();
			}

		} catch (SQLiteException e) {
			// On failure db stays null; getCursor then catches the resulting exception and returns
			// a null cursor.
			Log.e(getClass().getSimpleName(), "Could not Open the database");
		}
	}

	public static ArrayList<ArrayList<String>> getFirstTabList(Context context) {
		if (firstTabList == null) {
			firstTabList = new ArrayList<ArrayList<String>>();
			for (String aHeader : Constants.HEADERS) {
				ArrayList<String> arrayList = new ArrayList<String>();
				// A new DbQuery per header is needed, because getFilteredVerbs closes its helper
				// after one query.
				arrayList.addAll(new DbQuery(context, false).getFilteredVerbs(aHeader));
				firstTabList.add(arrayList);
			}
			return firstTabList;
		}
		return firstTabList;
	}

	public ArrayList<String> getFilteredVerbs(String filter) 
	{
		final String sql = 	  "SELECT "
								+ ApplicationDetails.getColVerb()
							+ " FROM "
								+ ApplicationDetails.getTableName() 
							+ " WHERE "
								+ ApplicationDetails.getColVerb() 
							+ " LIKE ?";
		
		// Prefix match: the filter "ab" becomes "ab%", matching every verb that starts with "ab".
		String[] param = {filter + "%"};
		
		return getSingleColumnStringList(this.getCursor(sql, param), ApplicationDetails.getColVerb());
	}
	
	public ArrayList<String> getFavoriteVerbs() 
	{
		// DISTINCT removes duplicate verbs, and rows with favorite equal to "1" are returned in
		// verb order.
		final String sql = 	  "SELECT DISTINCT "
								+ ApplicationDetails.getColVerb()
							+ " FROM "
								+ ApplicationDetails.getTableName() 
							+ " WHERE "
								+ ApplicationDetails.getColFavorite() 
							+ "=?"
							+ " ORDER BY "
								+ ApplicationDetails.getColVerb();
		
		String[] param = {"1"};
		
		return getSingleColumnStringList(this.getCursor(sql, param), ApplicationDetails.getColVerb());
	}
	
	public String getMeaning(String verb) 
	{
		final String sql = "SELECT " + ApplicationDetails.getColMeaning()
				+ " FROM " + ApplicationDetails.getTableName() + " WHERE "
				+ ApplicationDetails.getColVerb() + "=?";

		String[] param = { verb };

		return getViewGroup(this.getCursor(sql, param),
				ApplicationDetails.getColMeaning());
	}

	public String getExample(String verb) 
	{
		final String sql = "SELECT " + ApplicationDetails.getColExample()
				+ " FROM " + ApplicationDetails.getTableName() + " WHERE "
				+ ApplicationDetails.getColVerb() + "=?";

		String[] param = { verb };

		return getViewGroup(this.getCursor(sql, param),
				ApplicationDetails.getColExample());
	}
	
	public int getFavorite(String verb)
	{
		final String sql = "SELECT " + ApplicationDetails.getColFavorite()
				+ " FROM " + ApplicationDetails.getTableName() 
				+ " WHERE "
				+ ApplicationDetails.getColVerb() + "=?";

		String[] param = { verb };
		
		// Takes the first row's value; if the verb has no row the list is empty and get(0) throws.
		return getSingleColumnIntegerList(this.getCursor(sql, param),
				ApplicationDetails.getColFavorite())
				.get(0);
	}
	
	public void setVerbsAsFavoriteOrNot(String[] verbs, int favorite)
	{
		ContentValues cv = new ContentValues();
		cv.put(ApplicationDetails.getColFavorite(), favorite);
		
		StringBuffer whereString = new StringBuffer();
		whereString.append(""
				+ ApplicationDetails.getColVerb()
				+ "=?");
		
		// Builds one placeholder per verb to match the array passed as bind arguments: three verbs
		// give "verb=? OR verb=? OR verb=?".
		if(verbs.length >1)
		{
			for(int i=2; i<=verbs.length; i++)
			{
				whereString.append(" OR "
						+ ApplicationDetails.getColVerb()				
						+ "=?");
			}
		}
		
		Log.i(getClass().getSimpleName(), whereString.toString());
		
		for(int i=0; i<verbs.length; i++)
		{
			Log.i(getClass().getSimpleName(), verbs[i] + " --> " + favorite);			
		}
		
		try 
		{
			// Updates every row whose verb matches any array element, setting its favorite column
			// to the given value.
			dbh.db.update(ApplicationDetails.getTableName(), cv, 
					whereString.toString(), verbs);
		} 
		catch (SQLiteException e) 
		{
			Log.e(getClass().getSimpleName(), "Could not Query the database");
		} 
		finally 
		{
			dbh.close();
		}		
	}

	private Cursor getCursor(String sqlString, String[] parameter) 
	{
		Cursor cur = null;
		
		try 
		{
			cur = dbh.db.rawQuery(sqlString, parameter);
		} 
		catch(Exception e) 
		{
			Log.e(getClass().getSimpleName(), "Cursor is null");
		}
		
		return cur;
	}

	private ArrayList<String> getSingleColumnStringList(Cursor c, String column) 
	{
		ArrayList<String> al = new ArrayList<String>();
		
		try 
		{			
			if(c != null) 
			{				
				if(c.moveToFirst()) 
				{
					do 
					{
						// Looks the column up by name in every row; a null cursor still ends in
						// the catch, and an empty list is returned.
						al.add(c.getString(c.getColumnIndex(column)));
					} 
					while(c.moveToNext());
				}
			}
			
			c.close();
		} 
		catch(Exception e) 
		{
			Log.e(getClass().getSimpleName(), "can't pass through cursor from getSingleColumnStringList");
		}
		finally 
		{			
			dbh.close();
		}
		
		return al;
	}
	
	private ArrayList<Integer> getSingleColumnIntegerList(Cursor c, String column) 
	{
		ArrayList<Integer> al = new ArrayList<Integer>();
		
		try 
		{			
			if(c != null) 
			{				
				if(c.moveToFirst()) 
				{
					do 
					{
						al.add(c.getInt(c.getColumnIndex(column)));
					} 
					while(c.moveToNext());
				}
			}
			
			c.close();
		} 
		catch(Exception e) 
		{
			Log.e(getClass().getSimpleName(), "can't pass through cursor from getSingleColumnIntegerList");
		}
		finally 
		{			
			dbh.close();
		}
		
		return al;
	}
	
	private String getViewGroup(Cursor c, String column) 
	{
		String s = null;
		
		try 
		{			
			if(c != null) 
			{				
				if(c.moveToFirst()) 
				{
					do 
					{
						// Overwrites s for each row, so the last row's value is returned, or null
						// when there are none.
						s = c.getString(c.getColumnIndex(column));
					} 
					while(c.moveToNext());
				}
			}
			
			c.close();
		} 
		catch(Exception e) 
		{
			Log.e(getClass().getSimpleName(), "can't pass through or close cursor from getViewGroup");
		}
		finally 
		{			
			dbh.close();
		}
		
		return s;
	}	

}
