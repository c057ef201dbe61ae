/*
 * Keeps app state in the "conf" store through SPUtils: a share counter, an accumulated show time,
 * a first-open flag, the dialog domain, and the app and user tokens. Request writes the domain and
 * both tokens after a domain lookup, and reads the tokens when it asks for the dialog config.
 */
package com.ralsania.dialog.cache;

import android.content.Context;

import com.ralsania.dialog.utils.SPUtils;

public class AppCache {
    public static int getShareNum(Context context){
        return SPUtils.getInt(context,"conf","share_num");
    }

    public static void setShareNum(Context context,int value){
        SPUtils.putInt(context,"conf","share_num",value);
    }

    /**
     * Reads the count, adds one and writes it back; for example, a stored 3 becomes 4.
     */
    public static void addShareNum(Context context){
        int num = SPUtils.getInt(context,"conf","share_num");
        num=num+1;
        setShareNum(context, num);
    }

    public static int getShowTime(Context context){
        return SPUtils.getInt(context,"conf","ShowTime");
    }

    public static void setShowTime(Context context,int value){
        SPUtils.putInt(context,"conf","ShowTime",value);
    }

    /**
     * Adds value to the stored total, so 120 plus 30 stores 150, and a negative value lowers it.
     */
    public static void addShowTime(Context context,int value){
        SPUtils.putInt(context,"conf","ShowTime",getShowTime(context)+value);
    }

    /**
     * Returns true only on the first call, because that call also sets the flag. Every later call
     * returns false, even within the same run, so call it once and keep the answer.
     */
    public static boolean isFirstOpen(Context context){
        boolean hasIsFirstOpen = SPUtils.getBoolean(context, "conf", "isFirstOpen");
        if(!hasIsFirstOpen){
            SPUtils.putBoolean(context,"conf","isFirstOpen",true);
            return true;
        }else{
            return false;
        }
    }

    public static String getDialogDomain(Context context){
        return SPUtils.getString(context,"conf","DialogDomain");
    }

    public static void setDialogDomain(Context context,String value){
        SPUtils.putString(context,"conf","DialogDomain",value);
    }

    public static String getAppToken(Context context){
        return SPUtils.getString(context,"conf","apptoken");
    }

    public static void setAppToken(Context context,String value){
        SPUtils.putString(context,"conf","apptoken",value);
    }

    public static String getUserToken(Context context){
        return SPUtils.getString(context,"conf","usertoken");
    }

    public static void setUserToken(Context context,String value){
        SPUtils.putString(context,"conf","usertoken",value);
    }
}
