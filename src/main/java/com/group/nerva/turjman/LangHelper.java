/*
 * Keeps the chosen interface language as a full name, English or Arabic, in the private preference
 * file lang_choosen, and maps it to and from the two-letter codes used by the activity and
 * fragments. When nothing is stored, the device locale's display name is used instead. Any name
 * other than English or Arabic reads as code en, shows ar as the language to switch to, and
 * toggles to ar.
 */
package com.group.nerva.turjman;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

	public class LangHelper {
		public static String getLangName(Context base) 
		{
			String languageName= Locale.getDefault().getDisplayLanguage();
			SharedPreferences prefs = base.getSharedPreferences("lang_choosen",base.MODE_PRIVATE);
			// The sentinel non marks that no choice was ever saved.
			String languageNamePref = prefs.getString("lang","non");
			if (languageNamePref.equals("non"))
			{
				return languageName;
			}
			else
				return languageNamePref;
		}
		public static String getLangShortName(Context base) 
		{
			if (LangHelper.getLangName(base).equals("English")) 
			{
				return "en";
			}
			else if (LangHelper.getLangName(base).equals("Arabic"))
			{
				return "ar";
			}
			else
				return "en";
		}
		
		private static void setLang(Context base, String strLang)
		{
			SharedPreferences prefs = base.getSharedPreferences("lang_choosen",base.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("lang",strLang);
			edit.apply();
		}
		 
		   public static void setShortLang(Context base, String strLang) 
		   {
			// Codes other than en and ar store nothing and leave the previous choice in place.
			if (strLang.equals("en")) 
			{
				LangHelper.setLang(base, "English");
			}
			else if (strLang.equals("ar")) {
				LangHelper.setLang(base, "Arabic");
			}
		   }	
		   
		   public static void ToggleLang(Context base)
		   {
		   	  // Reads the current code and stores the other one, so a following getLangName call
		   	  // returns the new full name.
		   	  if (LangHelper.getLangShortName(base).equals("en")) 
		      {
		      	 LangHelper.setShortLang(base, "ar");
		      }
			  else if (LangHelper.getLangShortName(base).equals("ar"))
			  {
			     LangHelper.setShortLang(base, "en");
			  }
		   }
		   
			// returns the short name of the language to switch to
			public static String getDisplayShortName(Context base) 
			{
				if (LangHelper.getLangName(base).equals("English"))
				{
					return "ar";
				}
				else if (LangHelper.getLangName(base).equals("Arabic")) 
				{
					return "en";
				}
				else
					
					return "ar";
			}		
		
		
		
		
}
