/*
 * Lets code register a handler with the host activity without knowing its concrete class.
 */
package common.game;

public interface IGameActivity {
    public void RegisterHandler(GameActivityHandler handler);    
}
