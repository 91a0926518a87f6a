/*
 * Reaches the Unity player through reflection: Init looks up the UnityPlayer class, its public
 * static currentActivity field and its static UnitySendMessage method, and caches them.
 * getActivity and UnitySendMessage then use the cached members, so Init must be called first. The
 * lookups stop at the first failure, leaving the later members null; getActivity then returns null
 * and UnitySendMessage only logs its arguments. Every exception is logged rather than thrown.
 */
package common.game;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CPluginHelper {

	public CPluginHelper()
	{
	}
	public void Init()
	{
		Log.i("CPluginHelper_unity", "CPluginHelper:Init begin");
        // Cache reflection classes, fields, etc.
        try {
            _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            
            // getField only finds public fields, so a non-public currentActivity ends in
            // NoSuchFieldException and leaves the method lookup undone.
            _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
            _unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);        
        } 
        catch (ClassNotFoundException e) {
            Log.i("CPluginHelper_unity", "could not find UnityPlayer class: " + e.getMessage());
        } 
        catch (NoSuchFieldException e) {
            Log.i("CPluginHelper_unity", "could not find currentActivity field: " + e.getMessage());
        } 
        catch (Exception e) {
            Log.i("CPluginHelper_unity", "unkown exception occurred locating getActivity(): " + e.getMessage());
        }
		Log.i("CPluginHelper_unity", "CPluginHelper:Init end");
	}
	
	public Activity getActivity()
	{
		if (_unityPlayerActivityField != null)
		{
			try {
				// The field is static, so Field.get ignores the object it is given.
				return (Activity) _unityPlayerActivityField.get(_unityPlayerClass);
			}
	        catch (Exception e) {
	        	Log.i("CPluginHelper_unity", "error getting currentActivity: " + e.getMessage());
	        }
		}
		
		return null;
	}
	
	public void UnitySendMessage(String go, String m, String p)
	{
        if (_unitySendMessageMethod != null)
        {
        	 try {
        		 // Invoked with a null receiver because the method is static; any failure is only
        		 // logged.
        		 _unitySendMessageMethod.invoke(null, go, m, p);
        	 }
        	 catch (IllegalArgumentException e) {
        		 Log.i("CPluginHelper_unity", "could not find UnitySendMessage method: " + e.getMessage());
        		 
        	 } 
             catch (IllegalAccessException e) {
            	 Log.i("CPluginHelper_unity", "could not find UnitySendMessage method: " + e.getMessage());
   
             }
             catch (InvocationTargetException e) {
            	 Log.i("CPluginHelper_unity", "could not find UnitySendMessage method: " + e.getMessage());

             }
        }
        else {
        	Log.i("CPluginHelper_unity", "UnitySendMessage: " + go + ", " + m  + ", " + p);
        }
	}
	private Class<?> _unityPlayerClass;
	private Field _unityPlayerActivityField;
	private Method _unitySendMessageMethod;
}
