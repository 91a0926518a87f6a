/*
 * Holds the handler list and fan-out as a separate object, so activities with other base classes
 * can delegate to it. Each callback calls the handlers in registration order.
 */
package common.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameActivityHandlerManager {

	List<GameActivityHandler> m_Handler = new ArrayList<GameActivityHandler>();
    public void onCreate(Bundle savedInstanceState) {
        
    	Log.i("GameActivity_unity", "onCreate");
        
        // The size is read on every pass, so a handler registered during dispatch is reached in
        // the same loop.
        for (int i = 0; i < m_Handler.size(); i++)
    	{
    		m_Handler.get(i).onCreate(savedInstanceState);
    	}
    }
    
    public void RegisterHandler(GameActivityHandler handler)
    {
    	m_Handler.add(handler);
    }

	public void onStart()
	{
		for (int i = 0; i < m_Handler.size(); i++)
    	{
    		m_Handler.get(i).onStart();
    	}
	}
    
	public void onStop()
	{
		for (int i = 0; i < m_Handler.size(); i++)
    	{
    		m_Handler.get(i).onStop();
    	}
	}
    
	public void onDestroy()
	{
		for (int i = 0; i < m_Handler.size(); i++)
    	{
    		m_Handler.get(i).onDestroy();
    	}
	}
    
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (int i = 0; i < m_Handler.size(); i++)
    	{
    		m_Handler.get(i).onActivityResult(requestCode, resultCode, data);
    	}
	}
}
