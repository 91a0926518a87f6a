package common.game;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the lifecycle callbacks of the activity it is registered with. Each does nothing until
 * a handler overrides it.
 */
public class GameActivityHandler {

	public void onCreate(Bundle savedInstanceState)
	{
	}

	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void onDestroy()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
