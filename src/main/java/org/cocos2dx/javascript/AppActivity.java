package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's own activity on the engine: the engine starts first, then the SDK hook runs.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInit();
    }

    /**
     * Hook for the SDK layer; GameActivity overrides it and calls through super.
     */
    public void SDKInit() {
    }
}
