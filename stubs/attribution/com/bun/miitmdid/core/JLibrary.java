// Stand-in for the MSA device-id (OAID) SDK loader (com.bun.miitmdid.core.JLibrary). Nothing to load here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
