/*
 * Entry point that records a boot page (property 4) in a fresh process, after loading saved
 * statistics. When the session has expired instead, it records a session page (property 3);
 * otherwise it records nothing.
 */
package com.nordaza;

import android.content.Context;

public final class StatLauncher
{
    public static void start(Context context)
    {
    	if (context == null) {
    		StatUtil.logError("context is null");
            return;
		}
    	
        if (StatUtil.isNewProcess())
        {	StatUtil.logDebug("new boot");
            UploadManager.getInstance();
            StatModel.getInstance();
            StatModel.init(context);
            StatModel.getInstance().recordPageStart(context, "boot", 4);
        }
        else if (StatUtil.isSessionExpired())
        {
        	StatUtil.logDebug("new session");
            UploadManager.getInstance();
            StatModel.getInstance().recordPageStart(context, "session", 3);
        }
    }
}
