/*
 * Host activity built on the prime31 native Unity player. Each callback calls super, then the
 * handler manager. For onActivityResult with Facebook's default authorize request code, it also
 * passes the result to the active Session, if there is one.
 */
package common.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.prime31.UnityPlayerNativeActivity;

public class GameActivityUnityNativePlayer_Prime31 extends UnityPlayerNativeActivity implements IGameActivity {
	final String title = "GameActivityN_unity";
	GameActivityHandlerManager m_Manager = new GameActivityHandlerManager();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);

    	Log.i(title, "onCreate");
        
    	m_Manager.onCreate(savedInstanceState);
    }
    
    public void RegisterHandler(GameActivityHandler handler)
    {
    	m_Manager.RegisterHandler(handler);
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		
        Log.i(title, "onStart");

		m_Manager.onStart();
	}
    
	@Override
	protected void onStop()
	{
		super.onStop();
        Log.i(title, "onStop");
		m_Manager.onStop();
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
        Log.i(title, "onDestroy");
		m_Manager.onDestroy();
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
        Log.i(title, "onActivityResult");
		// Handlers see every result, including those carrying the Facebook request code.
		m_Manager.onActivityResult(requestCode, resultCode, data);
		// forward the result to the active Facebook session, if any
    	if( requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE )
    	{
    		Session session = Session.getActiveSession();
    		if( session != null )
    			session.onActivityResult( this, requestCode, resultCode, data );
    	}
	}
}
