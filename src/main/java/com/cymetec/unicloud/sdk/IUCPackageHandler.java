/*
 * Contract for handling UCPackage objects: adding, sending the first or next, closing the first,
 * pausing and resuming, and reporting a finished package's response and JSON.
 */
package com.cymetec.unicloud.sdk;

import org.json.JSONObject;

public interface IUCPackageHandler {
	public void AddPackage(UCPackage pack);

	public void SendFirstPackage();

	public void SendNextPackage();

	public void CloseFirstPackage();

	public void PauseSending();

	public void ResumeSending();

	public boolean IsEmpty();

	public String GetErrorMessage();

	public void FinishedTrackingActivity(UCPackage pack, UCResponseData responseData, 
			JSONObject json);

	public boolean IgnoreOfflineActivities();
}
