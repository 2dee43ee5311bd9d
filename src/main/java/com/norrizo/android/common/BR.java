/*
 * Gives each bindable name a fixed int id from 0 to 11, with _all as 0; the myids mapper's
 * InnerBrLookup maps these same numbers back to these same names.
 */
package com.norrizo.android.common;

public class BR {
  public static final int _all = 0;
  
  public static final int commonConst = 1;
  
  public static final int date = 2;
  
  public static final int faqModel = 3;
  
  public static final int identityCallSettingsViewModel = 4;
  
  public static final int item = 5;
  
  public static final int messageModel = 6;
  
  public static final int mmlNumber = 7;
  
  public static final int model = 8;
  
  public static final int recentDataModel = 9;
  
  public static final int userName = 10;
  
  public static final int viewModel = 11;
}
