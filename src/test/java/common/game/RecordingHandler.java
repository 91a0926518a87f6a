/*
 * Records handler callbacks for the lifecycle tests. Each instance appends "name.callback" to a
 * list it shares with the other handlers, so the list keeps the order across all of them. For
 * activity results only the request code is recorded; the result code, intent and saved state are
 * ignored.
 */
package common.game;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/** Adds "name.callback" to a shared list for each callback it receives. */
class RecordingHandler extends GameActivityHandler {
    private final String name;
    private final List<String> calls;

    RecordingHandler(String name, List<String> calls) {
        this.name = name;
        this.calls = calls;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        calls.add(name + ".onCreate");
    }

    @Override
    public void onStart() {
        calls.add(name + ".onStart");
    }

    @Override
    public void onStop() {
        calls.add(name + ".onStop");
    }

    @Override
    public void onDestroy() {
        calls.add(name + ".onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add(name + ".onActivityResult " + requestCode);
    }
}
