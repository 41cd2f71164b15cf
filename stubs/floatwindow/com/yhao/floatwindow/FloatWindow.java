// Stand-in for FloatWindow (com.yhao.floatwindow.FloatWindow): only destroy(tag) is called. The project never
// builds a float window through this library, so no window with any tag exists and there is nothing to remove.
package com.yhao.floatwindow;

public class FloatWindow {

    public static void destroy(String tag) {
    }
}
