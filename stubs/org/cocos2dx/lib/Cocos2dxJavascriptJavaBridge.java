// Stand-in for the Cocos2d-x JavaScript bridge: prints each script the game would evaluate.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("js <- " + value);
        return 1;
    }
}
