/*
 * Snapshots the three StatModel record lists into one JSON object and writes it to statData.st in
 * the model's data directory, the file StatModel.loadFromFile reads back and deletes at startup.
 * Each list becomes an object keyed by index strings, plus a count field that tells the loader how
 * many keys to fetch. The task runs on StatModel's save thread when scheduled by postSave, and
 * writes nothing when all three lists are empty.
 */
package com.nordaza;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class SaveTask  implements Runnable {
	private StatModel model;

	 SaveTask (StatModel stat)
	{
		model = stat;
	}
	
    @Override
    public final void run ()
    {
        if(StatModel.hasData())
        {
            DataOutputStream writer = null;
            try
            {
                JSONObject jobject = new JSONObject();

                // An empty list gets no object, so its size field below becomes 0, which the
                // loader treats as nothing to restore.
                if(StatModel.statBeans.size() > 0)
                {
                    JSONObject statBeanList = new JSONObject();
                    jobject.put("statBeanList",statBeanList);
                    // Holding the list's own lock stops other threads from adding while the loop
                    // reads by index, as Collections.synchronizedList requires for traversal.
                    synchronized (StatModel.statBeans)
                    {
                        for (int i = 0; i < StatModel.statBeans.size(); i++)
                        {
                            JSONObject json = new JSONObject();
                            EventRecord bean = StatModel.statBeans.get(i);
                            json.put("tag",bean.label);
                            json.put("value",bean.value);
                            json.put("catelog",bean.category);
                            json.put("action",bean.action);
                            json.put("time",bean.timestamp);
                            json.put("network",bean.networkType);
                            json.put("ssid",bean.ssid);
                            // Keys are the index as a string, so two events give
                            // {"0":{...},"1":{...}}, matching the String.valueOf(j) lookups in
                            // loadFromFile.
                            statBeanList.put(String.valueOf(i),json);
                        }
                    }
                }
                // The count comes from the built object rather than the list, so it equals the
                // number of keys actually written, 2 in the example above.
                jobject.put("statBeanSize",jobject.has("statBeanList") ? jobject.optJSONObject("statBeanList").length() : 0);

                if (StatModel.viewPageStats.size()>0)
                {
                    JSONObject statViewList = new JSONObject();
                    jobject.put("statViewList",statViewList);
                    synchronized (StatModel.viewPageStats)
                    {
                        for (int i = 0; i < StatModel.viewPageStats.size(); i++)
                        {
                            JSONObject json = new JSONObject();
                            PageRecord bean = StatModel.viewPageStats.get(i);
                            json.put("pageName",bean.pageName);
                            json.put("time",bean.time);
                            json.put("property",bean.property);
                            json.put("network",bean.networkType);
                            json.put("ssid",bean.ssid);
                            statViewList.put(String.valueOf(i),json);
                        }
                    }
                }
                jobject.put("statViewPageSize",jobject.has("statViewList") ? jobject.optJSONObject("statViewList").length() : 0);

                if (StatModel.crashStats.size() > 0)
                {
                    JSONObject statCrashList = new JSONObject();
                    // The crash section uses the lowercase keys statcrashlist and statcrashsize,
                    // which loadFromFile must match exactly.
                    jobject.put("statcrashlist",statCrashList);
                    synchronized (StatModel.crashStats)
                    {
                        for (int i = 0; i < StatModel.crashStats.size(); i++)
                        {
                            JSONObject json = new JSONObject();
                            CrashRecord bean = StatModel.crashStats.get(i);
                            // The short keys fp and en hold the file path and reason; the loader
                            // maps them back to filePath and reason.
                            json.put("fp",bean.filePath);
                            json.put("time",bean.timestamp);
                            json.put("network",bean.networkType);
                            json.put("ssid",bean.ssid);
                            json.put("en",bean.reason);
                            statCrashList.put(String.valueOf(i),json);
                        }
                    }
                }
                jobject.put("statcrashsize",jobject.has("statcrashlist") ? jobject.optJSONObject("statcrashlist").length() : 0);


                // dataDir is set by initDataDir in recordPageStart and recordPageEnd, which run
                // before the postSave calls that schedule this task.
                File f = new File(model.dataDir + File.separator + "statData.st");
                if (!f.exists())
                {
                    f.createNewFile();
                }
                
				String jsonString = jobject.toString();
				// writeUTF throws for strings that encode to more than 65535 bytes, so the snapshot
				// is encoded in memory first. Only one that fits reaches the file, and a failed save
				// leaves the previous snapshot in place.
				ByteArrayOutputStream encoded = new ByteArrayOutputStream();
				new DataOutputStream(encoded).writeUTF(jsonString);
				writer = new DataOutputStream(new FileOutputStream(f));
				// The bytes include writeUTF's two-byte length prefix, which readUTF in
				// loadFromFile needs to read the string back.
				writer.write(encoded.toByteArray());
				StatUtil.logDebug("serialize string is \n " + jsonString);
				
            } catch (Exception e) {
                // JSON and I/O failures are only logged. The lists are left as they are, so a
                // later postSave writes them again.
                e.printStackTrace();
                StatUtil.logError("StatModel serialize " + e.toString());
            }
            finally{ 
            	// Runs on every path, including failures before the file is opened, when writer is
            	// still null.
            	StatUtil.closeStream(writer);
            }
        }
        else
        {
            StatUtil.logDebug("no data no need save data");
        }
    }
}
