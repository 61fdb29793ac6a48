/*
 * Stand-in for the Cocos2d-x script bridge: it records and prints each script that the Java side
 * hands to the script engine, which is not here.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        scripts.add(script);
        System.out.println("[script] " + script);
        return 0;
    }
}
