/*
 * Stand-in for the Cocos2d-x engine's activity (the engine itself is not rebuilt here): it keeps
 * the running activity, starts a plain game view on init() and runs GL-thread work on the UI
 * thread, since there is no GL surface.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The engine starts: its game view becomes the content.
     */
    public void init() {
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
        System.out.println("[engine] init: game view started");
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
